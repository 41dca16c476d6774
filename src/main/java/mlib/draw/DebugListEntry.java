package mlib.draw;

/**
 * One entry of the engine's draw debug list: the four ints the native side writes for it.
 */
public class DebugListEntry {
	public final int[] values = new int[4];

	public DebugListEntry(int[] buf, int offset) {
		System.arraycopy(buf, offset, values, 0, 4);
	}
}
