/*
 * Declares static native entry points. The Java side has no bodies, so each call throws
 * UnsatisfiedLinkError unless a loaded native library registers a matching symbol. Int-returning
 * calls are getters, and void calls trigger actions in native code. Renaming or moving any method
 * or this class changes the symbol name native code must match.
 */
package lordetro;

public class ukJniBridge {
	
	public static native void nscnSetting();
	public static native void nscnGamePause();
	public static native void nscnGameResume();
	public static native void nscnAuto();
	public static native int nscnGetAutoMode();
	public static native int nscnGetPlayIn();
	public static native int nscnGetPlayOut();
	public static native int nscnGetNowGame();
	public static native void nscnCancelButton();
	public static native void nscnSeisanSend();
	public static native void nscnMenuBtnClick();
	public static native int nscnGetCntGame();
	public static native int nscnGetMaxGame();
	public static native int nscnGetGameState();
	/**
	 * Ten ints are passed positionally; native code fixes their order, so reordering parameters
	 * here breaks the call silently.
	 */
	public static native void nscnItem( int _addCntMax, int _cntMax, int _addCnt, int _addGet, int _get, int _getCnt, int _lampChg, int _lampSt, int _lampCntMax, int _lampCnt );
	public static native int nscnGetCoinNum();
	public static native void nscnSetToMenuFlg(boolean bflg);
	public static native int nscnGetSetNum();
	public static native void nscnDeleteData();
	public static native void nscnOKButton();
	
	/**
	 * Each call takes an int array and returns a new int array from native code; ControlCodeGet
	 * also passes a count.
	 */
	public static native int[] EvaluationGet(int _eval[]);
	public static native int[] ControlCodeGet(int _ctrl[], int m_nSendCtrlNum);
	
	public static native int[] nscnGetPlayData();
	public static native int[] nscnGetUsedItem();
	public static native int[] nscnGetPanelNum();
	public static native int[] nscnGetDebugParameter();
	
}
