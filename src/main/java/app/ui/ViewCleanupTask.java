/*
 * Removes the game screen's overlay views in order: the debugger text in debug builds, the menu
 * bar icons and bar, the pop and item views, and finally slotLayout. Each step is skipped when its
 * view is null.
 */
package app.ui;

import e.GameScreen;

import app.sdk.config.DebugFlags;

public class ViewCleanupTask implements Runnable {
    final GameScreen owner;

    public ViewCleanupTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        if (DebugFlags.isDebug() && this.owner.debugger != null) {
            this.owner.debugger.ChangeVisible();
            this.owner.debugger.RemoveDirText();
        }
        if (this.owner.menuBar != null) {
            this.owner.menuBar.UseIconRemove();
            this.owner.menuBar.Remove();
        }
        if (this.owner.popView != null) {
            this.owner.popView.Remove();
        }
        if (this.owner.itemView != null) {
            this.owner.itemView.Remove();
        }
        // slotLayout's children are removed before slotLayout itself is detached from dataLayout.
        if (this.owner.slotLayout != null) {
            this.owner.slotLayout.removeAllViews();
        }
        if (this.owner.dataLayout != null) {
            this.owner.dataLayout.removeView(this.owner.slotLayout);
        }
    }
}
