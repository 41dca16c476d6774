package app.sdk.core.model;

import app.sdk.api.ErrorInfo;

/**
 * The play state the server answered (6000): the event's description, and a notice (title and
 * message) that is ready to be shown when the server has one, e.g. when the event has ended.
 */
public class EventState extends ErrorInfo {
    public final String description;
    private final boolean ready;

    public EventState(String title, String message, boolean ready, String description) {
        this.title = title;
        this.message = message;
        this.ready = ready;
        this.description = description;
    }

    public boolean isReady() {
        return ready;
    }
}
