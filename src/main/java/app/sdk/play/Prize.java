package app.sdk.play;

/**
 * One prize of the event data: type, name, and its counts for event play and normal play.
 */
public class Prize {
    private final int type;
    private final String name;
    private final int eventPlayCount;
    private final int normalPlayCount;

    Prize(int type, String name, int eventPlayCount, int normalPlayCount) {
        this.type = type;
        this.name = name;
        this.eventPlayCount = eventPlayCount;
        this.normalPlayCount = normalPlayCount;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getEventPlayCount() {
        return eventPlayCount;
    }

    public int getNormalPlayCount() {
        return normalPlayCount;
    }
}
