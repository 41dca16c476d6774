package app.ui;

import e.GameScreen;

/**
 * Says that the chosen shortcut item is out of stock, in noItemDialog (which prepareNoItemDialog has
 * made ready). Its button and the back key close it and end the wait.
 */
class NoItemDialogTask implements Runnable {
    final GameScreen screen;

    NoItemDialogTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.noItemDialog.setMessageText("アイテムがありません。");
        screen.noItemDialog.setFirstButton(2, new DialogDismissListener(this));
        screen.noItemDialog.setOnKeyListener(new BackKeyListener(this));
        screen.noItemDialog.setFirstButtonLayout(screen.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        screen.noItemDialog.showDialog();
    }
}
