/*
 * Holds one item's display data for the item list adapter: bitmap or drawable, count label, name,
 * slot, parsed parameter values and a usage bit mask. One constructor wraps an existing bitmap.
 * The other copies fields from an ItemInfo and starts an ImageLoadTask thread, which later fills
 * bitmap and posts notifyTask to the UI handler. release frees the bitmap and the source list.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import sdk.api.data.item.ItemInfo;
import e.GameScreen;

import java.util.ArrayList;

/**
 * アイテムの画像と個数、パラメータ情報を保持する
 * 
 */
public final class ItemImage {
	/**
	 * Adapterで使うビットマップ
	 */
	public Bitmap bitmap = null;
	
	/**
	 * 表示するかどうか
	 */
	public boolean visible = true;
	
	/**
	 * Adapterで使用するイメージ
	 */
	public BitmapDrawable drawable = null;
	
	// URLから読み込んだビットマップのオプション
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	// ItemViewのアダプターを更新するためのタイミング
	// 非同期で読み込む画像なので画像を表示し忘れる場合があるため
	Runnable notifyTask = new AdapterRefreshTask(this);
	
	/**
	 * 元になったアイテム情報
	 */
	public ArrayList sourceItems = new ArrayList();
	
	/**
	 * アイテムの数
	 */
	public int itemNumber;
	
	/**
	 * 個数表示用
	 */
	public String labelText = null;
	/**
	 * アイテム名,アイテム効果
	 */
	public String itemName = null;
	public String extraText = null;
	
	
	/**
	 * アイテムの装着先のスロット
	 */
	public int slot = 0;
	
	
	// パラメータの種類が1357001,1357002の場合の値
	public int valueA = 0;
	public int valueB = 0;
	public int valueC = 0;
	public int valueD = 0;
	// パラメータ種別
	public int paramType;

	/**
	 * アイテムのカテゴリ
	 */
	public int category = 0;

	/**
	 * アイテムの種類
	 */
	public int kind;

	// アイテムの優先度
	public int priority;

	// アイテムの使用可否ビット列
	public long usageMask;

	// パラメータの種類が1357003の場合の値
	public int countLimit;

	/**
	 * Only this constructor sets decodeOptions (ARGB_4444, purgeable); the ItemInfo constructor
	 * loads its image with default options and leaves drawable null.
	 */
	public ItemImage(Bitmap bm, int slot){
		super();
		drawable = new BitmapDrawable(bm);
		this.slot = slot;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		decodeOptions.inPurgeable = true;
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param _imageItem
	 * @param kindNumber
	 */
	public ItemImage(ItemInfo _imageItem, int kindNumber) {
			
		// Field initializers have already run, so notifyTask and decodeOptions exist before the
		// load thread starts and reads them.
		super();
		// 画像を非同期で読み込むため、ここで読み込みを開始する
		new Thread(new ImageLoadTask(this,_imageItem)).start();
		
		// アイテム情報を追加する
		sourceItems.add(_imageItem);
		itemNumber = _imageItem.count;
		// Count label with three leading line breaks: 5 gives x05, 42 gives x42, and 150 is capped
		// at x99.
		if(itemNumber < 10) labelText = "\n\n\n" + "x0" + itemNumber;
		else if(itemNumber > 99) labelText = "\n\n\nx99";
		else labelText = "\n\n\n" + "x" + itemNumber;
		itemName = _imageItem.name;
		extraText = _imageItem.description;
		// Only the first parameter type is used; an empty paramTypes array throws here.
		paramType = _imageItem.paramTypes[0];
		category = _imageItem.category;
		slot = _imageItem.slot; // アイテムデータからスロットを取得する
		priority = _imageItem.priority; // アイテムの優先度
		usageMask = 0; // アイテムの使用可否ビットマスク
		
		// アイテムの種別毎の処理
		switch(paramType){
		case 1357001:
		case 1357002:
			// With 3 comma-separated entries, valueA to valueC are filled and valueD is zeroed;
			// with 4 or more, valueA to valueD are filled and the rest ignored; 1 or 2 entries are
			// only logged. A non-numeric entry makes parseInt throw NumberFormatException out of
			// the constructor.
			String[] vals = _imageItem.paramString.split(",");
			if(vals.length==0) break;
			if(vals.length == 3) {
				valueA = Integer.parseInt(vals[0]);
				valueB = Integer.parseInt(vals[1]);
				valueC = Integer.parseInt(vals[2]);
				valueD = 0;
			}
			else if(vals.length > 3) {
				valueA = Integer.parseInt(vals[0]);
				valueB = Integer.parseInt(vals[1]);
				valueC = Integer.parseInt(vals[2]);
				valueD = Integer.parseInt(vals[3]);
			} else {
				GameScreen.logDebug("item_param_sから情報取得失敗");
			}
			break;
		case 1357003:
			String[] vals3 = _imageItem.paramString.split(",");
			if(vals3.length==0) break;
			// Only the first comma-separated entry is read.
			countLimit = Integer.parseInt(vals3[0]);
			break;
		default:
			break;
		}
		
		// アイテムの使用可否ビットマスク設定
		if(_imageItem.usablePositions != null) {
			// Position p adds bit p-1, so {1,3} gives 1 + 4 = 5 (binary 101); a 0 anywhere sets
			// Long.MAX_VALUE and stops the loop.
			for(int i=0;i < _imageItem.usablePositions.length;i++) {
				if(_imageItem.usablePositions[i] == 0) {
					usageMask = Long.MAX_VALUE;
					break;
				}
				usageMask += 1L << (_imageItem.usablePositions[i]-1);
				String binaryString = Long.toBinaryString(usageMask);
				GameScreen.logDebug("使用可能箇所:"+(_imageItem.usablePositions[i]-1)+"bits:"+binaryString);
			}
		}
		
		// アイテム表示を行う種別のパラメータを設定する
		this.kind = kindNumber;
		
		GameScreen.logDebug("使用可能箇所:"+usageMask+"");
	}

	/**
	 * インスタンスの変数のBitmapをrecycleする
	 */
	public void release() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		// Call at most once: sourceItems is null afterwards, so a second call throws
		// NullPointerException here.
		sourceItems.clear();
		sourceItems = null;
		try{
			finalize();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
