/*
 * Places the game screen's views by attaching the data panel, menu bar, cache view and popup to
 * the slot layout. It then posts the redraws and the scroll timer and sets isStarted and
 * isAddViewFinished. In debug builds it also adds the debugger panel and queues a notice that
 * shows the current setting number.
 */
package app.ui;

import e.GameScreen;

import app.sdk.config.DebugFlags;
import app.achieve.AchieveInfo;

public class ViewSetupTask implements Runnable {
    final GameScreen screen;

    public ViewSetupTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // 画面の配置
        screen.dataPanel.resetLayout();
        screen.slotLayout.addView(screen.dataPanel.getView());
        // slotLayout joins dataLayout after the data panel and before the other children; children
        // are drawn in the order they are added, so later views draw on top.
        screen.dataLayout.addView(screen.slotLayout);
        screen.slotLayout.addView(screen.menuBar.getLayout());
        screen.slotLayout.addView(screen.cacheView.getView());
        // ポップアップ
        screen.slotLayout.addView(screen.popView.getLayout());
        screen.postDataPanelRedraw();
        screen.postTelopRedraw();
        screen.postRefresh();
        screen.postItemIconClick();

        // ログイン時のみIsSettled変数を更新
        if (screen.isWithItem() && !screen.isSettled) {
            // ショートカットアイテム整理
            screen.updateShortCut();
            screen.isSettled = true;
        }

        // スクロールタイマー start
        screen.handler.post(screen.scrollTimerTask);

        // NetworkResultTask's 3001 answer checks isStarted to decide whether it should request the
        // play state.
        screen.isStarted = true;

        // デバッグ用のパネル
        if (DebugFlags.isDebug()) {
            if (screen.debugger != null) {
                screen.slotLayout.addView(screen.debugger.getLayout());
                screen.debugger.CheckVisible();
            }
        }

        if (DebugFlags.isDebug()) {
            final AchieveInfo info = new AchieveInfo();
            info.setMessage(new StringBuilder("デバッグチェック\n現在の設定は「 ").append(screen.listener.nscnGetSetNum()).append(" 」です。").toString());
            screen.netClient.getInfoQueue().add(info);

            if (screen.dataLayout != null) {
                screen.postEvent();
            }
        }
        screen.menuBar.updateVisible();

        GameScreen.logDebug("--- slotdraw AddView 描画 ---");

        screen.isAddViewFinished = true;
    }
}
