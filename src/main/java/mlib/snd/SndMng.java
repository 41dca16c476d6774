package mlib.snd;

import android.app.Activity;

import util.JniBridge;

/**
 * Host side of the engine's sound: requests go to the native side, which mixes and plays them.
 * idle runs the engine's sound control step (JniBridge.nsndCtrl) while a frame is waiting to be
 * drawn.
 */
public class SndMng {

	/**
	 * NDKメソッド
	 */
	private native void nsndInit(int backBufSize);
	private native void nsndEnd();
	private native void nsndPlay(int id);
	private native void nsndPause(int iFlag);
	private native int[] nsndGetSoundIds();

	public SndMng(Activity activity, int backBufSize)
	{
		nsndInit(backBufSize);
	}

	//サウンドの再生
	public void play(int id)
	{
		nsndPlay(id);
	}

	/**
	 * The native side takes the flag as an int, as CriMng does: 1 is paused, 0 is playing.
	 */
	public synchronized void setPause(boolean fFlag)
	{
		nsndPause(fFlag ? 1 : 0);
	}

	//描画待ちの間のサウンド処理
	public void idle()
	{
		JniBridge.nsndCtrl();
	}

	//登録されているサウンドIDの一覧
	public int[] getSoundIds()
	{
		return nsndGetSoundIds();
	}

	//終了処理
	public void end()
	{
		nsndEnd();
	}
}
