package app.sdk.model;

import app.sdk.api.ErrorInfo;

/**
 * The content of an SDK dialog for the controller's error dialog: title, message, the buttons
 * (each the "which" value GameScreen.onDialogClick takes: 0 exit, 1 retry, 2 home, 3 home,
 * 4 resend on "204"), the result code ("000" for a notice) and the mode handed to launchHomeApp.
 */
public class MessageDialog extends ErrorInfo {
    private int[] buttons;
    private int result;
    private String code;

    /** With two buttons the second one is exit (0). */
    public void setContent(String title, String message, int buttonCount, int result, String code, int firstButton) {
        this.title = title;
        this.message = message;
        this.buttons = buttonCount == 1 ? new int[]{firstButton} : new int[]{firstButton, 0};
        this.result = result;
        this.code = code;
    }

    public int[] getButtons() {
        return buttons;
    }

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
