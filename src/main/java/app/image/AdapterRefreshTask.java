package app.image;

import app.ui.GameController;

/**
 * アイテム一覧のアダプターを更新するためのクラス
 */
class AdapterRefreshTask implements Runnable {
	/**
	 * The parent is not kept; run reaches the item view only through GameController.
	 */
	AdapterRefreshTask(ItemImage _parent){
	}
	@Override
	public void run() {
		if(GameController.instance.getItemView()!=null){
			GameController.instance.getItemView().notifyDataSetChanged();
		}
	}
}
