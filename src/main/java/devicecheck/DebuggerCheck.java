/*
 * Records once, at construction, that no debugger is attached; attaching one later does not change
 * the result.
 */
package devicecheck;

public class DebuggerCheck{

	private boolean noDebugger = false;

	public DebuggerCheck() {
		//デバッガが無効ならtrue、デバッガが有効ならfalseを設定
		noDebugger = !android.os.Debug.isDebuggerConnected();
	}

	/**
	 * デバッガの状態を取得
	 */
	public synchronized boolean getNoDebugger(){
		return noDebugger;
	}
}
