/*
 * Runs after a network request succeeds and branches on the screen's netWorkId to the next step of
 * the screen's flow. Several cases chain further requests: 1000 calls sendCollect, 15000 stores
 * the URL entries and sends the slot command, and 3002 checks reserved items and then decides
 * them. The item answers 3001 and 3003 update the shortcut bar, the item view and the paused game.
 * 6001 and 6002 both send event 6001 to the bridge, or notify the listener when there is no
 * bridge. Unknown ids do nothing.
 */
package app.ui;

import e.GameScreen;

// 通信結果をハンドリングする Runnable
public class NetworkResultTask implements Runnable {
    final GameScreen screen;

    public NetworkResultTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The id is logged before the switch, so every success leaves a debug trace, including one
        // with an unknown id.
        GameScreen.logDebug(new StringBuilder("通信成功 net_work_id:").append(screen.netWorkId).toString());
        switch (screen.netWorkId) {
            case 1000:
                screen.sendCollect();
                return;

            case 2000:
                // The answer may have queued achievements: their pop-ups start while the layout is up.
                if (screen.dataLayout != null) {
                    screen.postEvent();
                }
                // postSettingCheck runs whether or not the layout exists; only the event post
                // needs the layout.
                screen.postSettingCheck();
                return;

            case 3002:
                GameScreen.logDebug("checkItem アイテム消費予約通信 完了");
                screen.checkReserveItems();
                screen.decideItems();
                return;

            case 3003: {
                GameScreen.logDebug("checkItem アイテム消費確定通信 完了");
                screen.menuBar.ShortCutItemUsedFix();

                screen.resetItems();
                if (screen.itemView != null) {
                    // アイテムを選択している時
                    screen.itemView.isUsed = true;
                    screen.itemView.CloseItemView();
                    // Returning here leaves isItemSending and isRestored unchanged; only the path
                    // without an open item view clears them.
                    return;
                }

                screen.isAutoPlay = false;
                screen.postItemIconClick();

                screen.isItemSending = false;

                // Resumes play only once for a restored session with items: isRestored is cleared
                // first, so a later 3003 answer skips this block.
                if ((screen.isWithItem() && screen.isRestored)) {
                    screen.isRestored = false;
                    screen.menuEnabled = true;
                    screen.postDataPanelRedraw();
                    screen.resumeGame();
                    screen.menuBar.setItemData();
                }
                return;
            }

            case 3001: {
                if (screen.isWithItem()) {
                    // isGetItemListWait takes precedence over isItemSwitchWait; when it is set,
                    // only the shortcut task is posted.
                    if (screen.isGetItemListWait) {
                        screen.postTaskShortCut();
                        GameScreen.logDebug("IsGetItemListWaitFlg:通信成功");
                    } else {
                        if (screen.isItemSwitchWait) {
                            screen.updateShortCut();

                            // アイテム消費と在庫チェック
                            if (screen.menuBar.getItemNum(screen.shortCutSlot) <= 0) {
                                // アイテムが無い時の処理
                                if (screen.pendingKind == 0) {
                                    screen.prepareNoItemDialog();
                                    screen.setPendingKind(4);
                                    // Re-read after setPendingKind(4); the dialog is posted only while
                                    // pendingKind is 0 or 4.
                                    if (screen.pendingKind == 0 || screen.pendingKind == 4) {
                                        screen.handler.post(new NoItemDialogTask(screen));
                                    }
                                }
                            } else {
                                // アイテムが有る時の処理
                                screen.dialogKind = 1;
                                // With stock, item use is posted only when nothing is pending (0)
                                // or the pending kind is 6; otherwise dialogKind still becomes 1
                                // but nothing is posted.
                                if (screen.pendingKind == 0 || screen.pendingKind == 6) {
                                    screen.handler.post(new ItemUseRunnable(screen));
                                }
                            }
                        } else {
                            // 「アイテム」ボタンからの場合は、現在の在庫を受け取り表示
                            screen.openItemViewWithData();
                            screen.updateShortCut();
                        }
                    }
                } else {
                    screen.openItemView();
                }
                // Both wait flags are cleared on every 3001 path, including the no-stock path and
                // the no-item-view path.
                screen.isItemSwitchWait = false;
                screen.isItemRequesting = false;
                // Before the game screen is set up, this answer ends the session start's collect:
                // the play-state request follows, and its answer resumes the game.
                if (!screen.isStarted) {
                    screen.requestEventState();
                }
                return;
            }

            case 6001: {
                if (screen.bridge != null) {
                    screen.bridge.sendEvent(6001);
                    screen.bridge.finishEvent();
                } else {
                    screen.listener.onNetworkFinished();
                }
                return;
            }
            // Handled the same as 6001, and it also sends event 6001 to the bridge.
            case 6002: {
                if (screen.bridge != null) {
                    screen.bridge.sendEvent(6001);
                    screen.bridge.finishEvent();
                } else {
                    screen.listener.onNetworkFinished();
                }
                return;
            }

            case 6000: {
                // 復帰情報の取得完了
                screen.checkEventState();
                return;
            }

            case 15000: {
                // The entries are stored on the screen first, so they are in place when the slot
                // command is sent.
                screen.urlEntries = screen.netClient.getUrlEntries();
                screen.sendSlotCommand();
                return;
            }
            default:
                return;
        }
    }
}
