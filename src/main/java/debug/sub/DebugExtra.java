package debug.sub;

import android.content.Context;

import debug.Lib.AbstractDebugLayout;

/** アプリ専用：エクストラ (row 7 of the debug menu; it holds only its title row) */
public final class DebugExtra extends AbstractDebugLayout
{
	public DebugExtra(Context context)
	{
		super(context);
		setTitle("[ アプリ専用 ] エクストラ");
	}
}
