/*
 * Static entry points that forward to the uk_SystemModule singleton, its current GameScreen (held
 * in screen) and SlotMainActivity. Most calls fetch instance.screen and call one GameScreen method
 * or field with no null check. The cancel and exit dialog listeners set the shared errorCode, and
 * getLordetroDLFlg reads it back. The class also keeps one csMenuBtn in a static field:
 * DispMenuBtn creates it and SetVisibleMenuBtn toggles it. GetVersionName_UK packs the app's
 * version name into an int.
 */
package lordetro;

import android.util.Log;

import com.tellenix.ue0254.SlotMainActivity;

import app.sdk.config.DebugFlags;
import e.GameScreen;

import util.csMenuBtn;
import util.csResMove;

/**
 * Static bridge onto the module singleton. Most methods dereference instance.screen without a
 * null check, so they must run only while a controller is attached; exitApp clears it.
 */
public class uk_SystemController {
	
	
	//----- リソース移動用 -----//
	public static void SetObbResPath(String resPath) {
		String str = null;
		str = resPath;
		SlotMainActivity.smInstance.mSysMng.resetDataPath(str);
	}
	
	/**
	 * Starts csResMove first, then raises mResMoveFlg on the activity.
	 */
	public static void ResMoveTask() {
		csResMove.start();
		SlotMainActivity.smInstance.mResMoveFlg = true;
	}
	//----- リソース移動用終了 -----//
	

	
	
	//----- ゲーム制御コード送信 -----//
	public static void ReqSendControl(int n) {
		uk_SystemModule.instance.refreshControlCode(n);
	}
	
	public static void ReqSendEvaluation() {
		uk_SystemModule.instance.refreshEvaluation();
	}
	//-----評価変数送信 -----//
	
	
	
	public static void BatteryCheck() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// Only statusHolder is null-checked here; screen itself must already be set.
		if ( ctr.statusHolder != null ){
			ctr.statusHolder.check(true);
		}
	}
	//端末のバッテリーチェック結果チェック
	
	
	public static void UpdateDataPanel() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.postDataPanelRedraw();
	}

	
	
	public static int GetGameMode() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.checkPlayState();
	}
	
	
	
	public static void SetGameMode(int gameMode) {
			
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.goNext(gameMode);
	}
	

	
	public static void AddDirection(int direction) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.addDirection(direction);
	}
	
	public static void AddMenubar() {
		// AddMenubar and RemoveMenubar only set a pending flag on the module and do not read
		// screen here.
		uk_SystemModule.instance.setRedrawPending(true);
	}
	
	public static void RemoveMenubar() {
		uk_SystemModule.instance.setRemovePending(true);
	}
	
	public static void isSaveData(boolean value) {
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen controller = inst.screen;
		
		controller.setNetFlag(value);
	}
	
	public static void DispMenuBtn() {
		// Each call replaces menuBtn with a fresh csMenuBtn, so this class keeps no reference to
		// the earlier one.
		menuBtn = new csMenuBtn();
	}
	
	
	public static int GetSettingNum(){
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen controller = inst.screen;
		
		// Wait until a setting number other than 0 is available
		while (controller.netClient.getSettingNum() == 0) {
			// Spins with yield, with no sleep or timeout, so the calling thread stays here until
			// the net client reports a nonzero setting number; the number is then read once more
			// to return.
			Thread.yield();
		}
		return controller.netClient.getSettingNum();
	}


	public static int getSaveCode(){
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen controller = inst.screen;
		
		return controller.getSaveSlot();
	}
	
	public static int getLordetroDLFlg() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		// errorCode is static, so reading it through inst gives the value set by the dialog
		// listeners: -1 after a cancel, 0 after OK or exit. setUKResDLFlg writes the same field.
		return inst.errorCode;
	}	
	
	public static void setUKResDLFlg(int flg) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		inst.errorCode = flg;
	}	

	
	public static int getLoadCode(){
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen controller = inst.screen;
		
		return controller.loadCode;
	}
	
	
	
	public static int isCalledHomeAppli() {
			
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		int playerMode;
		playerMode = ctr.getPlayerMode();
		return playerMode;
	}
	

	public static void CheckPlaySessionCode( int answer ) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.checkPlaySessionCode(answer);
	}
	
	public static int GetPlaySessionCode() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.getState();
	}
	
	public static void NoMatchSaveData(int val) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.sendReplayDialog(val);
	}
	
	
	
	public static void MaxGameCount() {
		Log.d("SystemController", "MaxGameCount");
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.postNotice();
	}
	
	
	
	public static void CheckAutoMode() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.postRefresh();
	}

	public static void SendBackPressed() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.closeOpenView();
	}
	
	public static void AppGameResume() {
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.resumeGame();
	}

	
	public static void StartGetItemList() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.sleepAndSend();
	}

	
	public static boolean IsGetItemListWait() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.isGetItemListWait();
	}

	
	public static void OpenCheckDialog(String inStr) {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.sendErrorMessage(inStr);
	}

	
	public static void OpenInterruptDialog() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.postCloseSave();
	}

	
	public static int GetSoundPackPurchase(){

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// Returns the purchase value only when the client reports a purchase; otherwise 0xFF
		// (255), which callers must treat as the not-purchased result.
		if ( ctr.netClient.isSoundPackPurchased() == true ){
			return ctr.netClient.getSoundPackPurchase();
		}
		
		return 0xFF;
	}

	
	public static void OpenSoundPackDialog(){

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.postPurchaseProgress();
	}

	
	public static void SetAddViewFinishFlg( boolean isFinish ){
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// Stored in isAddViewFinished, which GetAddViewFinishFlg reads back.
		ctr.isAddViewFinished = isFinish;
	}

	

	
	
	public static boolean GetAddViewFinishFlg() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.isAddViewFinished;
	}

	
	
	public static void LordetroDataSave() {

		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.saveAll(false);
	}

	
	public static void CheckUsedItem(){
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		ctr.checkUsedItem();
	}
	
	public static int AppearDialogChk() {
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.getStatus();
	}
	
	public static void ReqCalcMenuView() {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// Enables the menu and refreshes only while isBusy is true; otherwise the call does
		// nothing, unlike setMenuEnableFlg below.
		if ( ctr.isBusy == true ){
			ctr.menuEnabled = true;
			ctr.postRefresh();
		}
	}
	
	public static void setMenuEnableFlg(boolean val) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// Sets the flag and posts a refresh whatever the busy state.
		ctr.menuEnabled = val;
		ctr.postRefresh();
	}
	
	
	
	/**
	 * Packs up to four numeric parts of the version name into one int,
	 * eight bits each; missing parts are 0xFF, non-digit characters are skipped.
	 */
	public static int GetVersionName_UK () {
		
		String src[];
		// The dot is escaped because split takes a regex and a bare "." would match every
		// character. Trailing empty parts are dropped, so "1.2." gives two parts.
		src = SlotMainActivity.getInstance().mPackageInfo.versionName.split("\\.");
		
		int res[] = new int[4];
		// Parts absent from the name keep 0xFF; for example, "3.1" leaves bytes 2 and 3 at 0xFF.
		for (int i = 0; i < res.length; i++) {
			res[i] = 0xff;
		}
		
		// A fifth part would index past res and throw ArrayIndexOutOfBoundsException. An empty
		// part, as in "1..2", becomes 0.
		for (int i = 0; i < src.length; i++) {
			char[] c = src[i].toCharArray();
			// k grows only on digits, so skipped characters do not shift place values; for
			// example, "12a3" is read right to left as 3, 2, 1, giving 123.
			int k = 1;
			res[i] = 0;
			for (int j = c.length - 1; j >= 0; j--) {
				int m = (int) c[j] - '0';
				if (m < 0 || m > 9) {
					continue;
				}
				res[i] += m * k;
				k *= 10;
			}
		}
		// Example: "1.2.10" gives res {1, 2, 10, 0xFF}, so the result is 0x01020AFF. A part above
		// 255 spills into the next byte, and a first part of 128 or more makes the result
		// negative.
		return res[0] << 24 | res[1] << 16 | res[2] << 8 | res[3];
	}


	
	public static boolean getDebugMode(){
		return DebugFlags.isDebug();
	}
	
	public static void requestDebugTextUpdate(){
		// Debug parameters are logged only when DebugFlags reports debug mode; otherwise the call
		// does nothing.
		if(uk_SystemController.getDebugMode() == true){
			uk_SystemModule.instance.logDebugParameter();
		}
	}
	
	
	public static boolean isEventEnabled() {
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen controller = inst.screen;
		return controller.netClient.isEventEnabled();
	}
	
	public static void setTelopDrawFlg(boolean flg) {
		
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		// The draw flag is set before the redraw is posted, so that redraw works from the new
		// value.
		ctr.cacheView.setDrawFlg(flg);
		
		ctr.postTelopRedraw();
	}
	
	
	public static boolean IsEasyItemUI() {
		uk_SystemModule inst;
		inst = uk_SystemModule.instance;
		
		GameScreen ctr;
		ctr = inst.screen;
		
		return ctr.isEasyItemUI();
	}
	
	public static void SetVisibleMenuBtn(boolean isVisible){
        // menuBtn is null until DispMenuBtn runs, so calls made earlier are ignored.
        if(menuBtn != null){
            menuBtn.SetVisible(isVisible);
        }
	}
	
	/**
	 * Shared by DispMenuBtn and SetVisibleMenuBtn.
	 */
	static csMenuBtn menuBtn = null;
}
