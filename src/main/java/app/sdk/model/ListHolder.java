package app.sdk.model;

import app.achieve.AchieveInfo;

import e.GameScreen;

/**
 * Hands the pop-up its next message: the selected one (the play start message) first, then the
 * info queue in order.
 */
public class ListHolder {
    private final GameScreen screen;
    private AchieveInfo selected;

    public ListHolder(GameScreen screen) {
        this.screen = screen;
    }

    public void setSelected(AchieveInfo selected) {
        this.selected = selected;
    }

    public AchieveInfo getSelected() {
        return selected;
    }

    /** Drops the queued messages, so the selected one comes next. */
    public void clear() {
        screen.netClient.getInfoQueue().clear();
    }

    public AchieveInfo getAchieveInfo() {
        final AchieveInfo info = selected;
        if (info != null) {
            selected = null;
            return info;
        }
        return screen.netClient.getInfoQueue().poll();
    }
}
