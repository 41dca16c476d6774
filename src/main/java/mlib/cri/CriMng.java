/*
 * Loads the native libraries when the class initializes, then forwards init and pause control to
 * native code.
 */
package mlib.cri;

public class CriMng {
	static {
		// A load failure is swallowed, so it surfaces later as an UnsatisfiedLinkError at the
		// first native call.
		try{
			System.loadLibrary("boost_thread-1_59");
			System.loadLibrary("openal");
			System.loadLibrary("ogg_vorbise");  		
			System.loadLibrary("AMAIN");  		
		}catch(UnsatisfiedLinkError e){
			;
		}
	}

	//
	//非static関数
	//
	public CriMng(){
		jniCriInit();
	}

	/**
	 * Maps the flag to 1 or 0 because the native side takes an int.
	 */
	public synchronized void setPaused( boolean fFlag ) {
		int iFlag;
		if (fFlag) {
			iFlag = 1;
		} else {
			iFlag = 0;
		}
		jniCriPause(iFlag);
	}

	public native void jniCriInit();
	public native void jniCriPause(int iFlag);

	//
	//静的関数群
	//
	public static native void jniCriResMoveResume();
	public static native void jniCriManaInitialize();
	public static native void jniCriManaFinalize();
}
