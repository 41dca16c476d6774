/*
 * Builds a SpriteLayer from one image with fixed areas, and attachLayer then hands that layer to a
 * GameScreen as its data panel.
 */
package lordetro;

import android.app.Activity;

import e.GameScreen;
import e.SpriteLayer;

public class PanelImageLayout
{
	private SpriteLayer mResourceLayer = null;
	
	public PanelImageLayout(Activity activity)
	{
		mResourceLayer = new SpriteLayer(activity, "dp_254_v2.png");
		// In each set call, the leading count equals the length of both arrays after it: 2, 2, 3
		// and 1 entries, paired by index.
		mResourceLayer.setDigitArea(2, new int[]{370, 370}, new int[]{26, 88});
		mResourceLayer.setLabelArea(2, new int[]{175, 175}, new int[]{26, 88});
		mResourceLayer.setValueArea(3, new int[]{451, 523, 525}, new int[]{26, 26, 88});
		mResourceLayer.setMarkArea(1, new int[]{469}, new int[]{26});
	}
	
	public void attachLayer(GameScreen gameController)
	{
		gameController.setDataPanel(mResourceLayer);
	}
}
