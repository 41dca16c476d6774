package app.sdk.play;

/**
 * One prize of the event data: type, name, and its counts for event play (A) and normal play (B).
 */
public class Prize {
    private final int type;
    private final String name;
    private final int countA;
    private final int countB;

    Prize(int type, String name, int countA, int countB) {
        this.type = type;
        this.name = name;
        this.countA = countA;
        this.countB = countB;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }
}
