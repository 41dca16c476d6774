package app.image;

import e.GameScreen;

/**
 * アイテム一覧のアダプターを更新するためのクラス
 */
class AdapterRefreshTask implements Runnable {
	/**
	 * The parent is not kept; run reaches the item view only through GameScreen.
	 */
	AdapterRefreshTask(ItemImage _parent){
	}
	@Override
	public void run() {
		if(GameScreen.instance.getItemView()!=null){
			GameScreen.instance.getItemView().notifyDataSetChanged();
		}
	}
}
