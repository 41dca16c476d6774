package mlib.sys;

/**
 * The engine's receiver of the debug menu's values: DebugRoot enables it while the debug menu is
 * open and disables it when the menu closes.
 */
public final class DebugDispatcher {
	public native void setEnabled(boolean enabled);
}
