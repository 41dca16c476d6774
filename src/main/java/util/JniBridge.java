/*
 * Static native entry points into the native side; CustomButton uses setTitleNewsState to report
 * the title news state.
 */
package util;

public class JniBridge {
	public static native void nifaceCalc(int[] rc, int id);
	public static native void nsndCtrl();
	public static native void nscnInit();
	public static native void nscnEnd();
	public static native void nscnCalc();
	public static native void setTitleNewsState(int state);
}
