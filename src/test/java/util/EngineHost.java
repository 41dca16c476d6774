package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tellenix.ue0254.SlotMainActivity;

import mlib.sys.SysMng;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test host: what SlotMainActivity.startApp sets up before the engine creates or calls its
 * widgets (smInstance, the engine's SysMng, the activity's view group).
 */
public final class EngineHost {
	public static SlotMainActivity start() throws Exception {
		SlotMainActivity a = Robolectric.buildActivity(SlotMainActivity.class).get();
		SlotMainActivity.smInstance = a;
		a.mSysMng = new SysMng(a, 65, 30, a.getFilesDir().getPath(), "main.obb", 1);
		a.mViewGroup = new RelativeLayout(a);
		a.addContentView(a.mViewGroup, new ViewGroup.LayoutParams(-1, -1));
		return a;
	}

	public static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The first view of the given class under root, depth first. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
