package app.sdk.model;

/**
 * A stage of the session's stage list (the server sends none).
 */
public class Stage {
}
