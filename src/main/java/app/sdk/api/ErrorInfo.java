package app.sdk.api;

/**
 * A title and message for a dialog.
 */
public class ErrorInfo {
    protected String title;
    protected String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
