package app.ui;

import e.GameScreen;

/**
 * Asks whether to use the selected shortcut item, with three buttons; dialogF is created once and
 * reset afterwards.
 */
public class ItemUseRunnable implements Runnable {
    final GameScreen owner;

    public ItemUseRunnable(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        String str;
        if (this.owner.dialogF == null) {
            this.owner.dialogF = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.dialogF.reset();
        }
        // Without a menuBar a fixed placeholder replaces the item name.
        if (this.owner.menuBar != null) {
            str = this.owner.menuBar.ShortCutItemName(this.owner.itemCount);
        } else {
            str = "券";
        }
        this.owner.dialogF.setMessageText("「" + str + "」を使用しますか？");
        this.owner.dialogF.setCancelable(true);
        this.owner.dialogF.setCanceledOnTouchOutside(false);
        this.owner.dialogF.setFirstButton(7, new ShortCutUseYesListener(this));
        this.owner.dialogF.setSecondButton(8, new ShortCutUseNoListener(this));
        this.owner.dialogF.setThirdButton(9, new ShortCutUseListListener(this));
        this.owner.dialogF.setOnCancelListener(new ShortCutUseCancelListener(this));
        // Three 160-wide buttons at x 50, 220 and 390 leave a gap of 10 between each.
        this.owner.dialogF.setFirstButtonLayout(this.owner.buildLayoutParams(160, 68, 50, 150, 0, 0, true));
        this.owner.dialogF.setSecondButtonLayout(this.owner.buildLayoutParams(160, 68, 220, 150, 0, 0, true));
        this.owner.dialogF.setThirdButtonLayout(this.owner.buildLayoutParams(160, 68, 390, 150, 0, 0, true));
        this.owner.dialogF.showDialog();
    }
}
