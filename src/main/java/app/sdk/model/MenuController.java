package app.sdk.model;

import app.sdk.core.net.NetError;

import e.GameScreen;

/**
 * Holds the SDK dialog's content and asks the controller to show it in its error dialog.
 */
public class MenuController {
    private final GameScreen screen;
    private MessageDialog dialogData;

    public MenuController(GameScreen screen) {
        this.screen = screen;
    }

    public void setDialogData(MessageDialog dialog) {
        dialogData = dialog;
    }

    public MessageDialog getDialogData() {
        return dialogData;
    }

    /** Shows the held dialog for the request interfaceId (0 for a notice of the SDK's own). */
    public void showDialog(int interfaceId) {
        screen.onNetError(new NetError(interfaceId, false));
    }

    public void showDialog() {
        showDialog(0);
    }
}
