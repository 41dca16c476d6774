package sys;

import app.sdk.core.stats.StatRow;

/**
 * The game side that GameScreen forwards to when one is set, in place of the native ukJniBridge
 * calls and the uk_LibMethodListener.
 */
public interface GameBridge
{
	boolean isSaveCheckOk();
	void pauseGame();
	void resumeGame();
	void stopGame();
	void restart();
	void exitApp();
	void setTimeout(int timeout);
	void sendCommand(int command);
	void sendEvent(int event);
	void finishEvent();
	void openSetting();
	void seisanSend();
	void auto();
	void cancel();
	void pressOk();
	void gamePause();
	void gameResume();
	void deleteData();
	void setReserveItems(int[][] items);
	int getSetNum();
	int getMachineType();
	int getNowGame();
	int getMaxGame();
	int getGameCount();
	int getGameState();
	int getPlayIn();
	int getPlayOut();
	int getCoinNum();
	int[] getPlayData();
	int[] getUsedItem();
	int[] getPanelNum();
	StatRow[] getStatRows();
}
