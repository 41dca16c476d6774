/*
 * Treats the device as real unless the build manufacturer string is exactly "unknown", evaluated
 * once at construction.
 */
package devicecheck;

public class ManufacturerCheck{

	private boolean realDevice = false;

	public ManufacturerCheck() {
		if (android.os.Build.MANUFACTURER.equals("unknown")) {
			realDevice = false;
		} else {
			realDevice = true;
		}
	}

	/**
	 * デバイス判定の状態を取得
	 */
	public synchronized boolean getRealDevice(){
		return realDevice;
	}
}
