package app.ui;

import e.GameScreen;

/**
 * Says that the chosen shortcut item is out of stock, in dialogG (which prepareNoItemDialog has
 * made ready). Its button and the back key close it and end the wait.
 */
class NoItemDialogTask implements Runnable {
    final GameScreen screen;

    NoItemDialogTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.dialogG.setMessageText("アイテムがありません。");
        screen.dialogG.setFirstButton(2, new DialogDismissListener(this));
        screen.dialogG.setOnKeyListener(new BackKeyListener(this));
        screen.dialogG.setFirstButtonLayout(screen.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        screen.dialogG.showDialog();
    }
}
