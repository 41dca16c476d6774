package app.achieve;

/**
 * One message for the achievement pop-up: its text and rank (1 silver, 2 gold, other plain).
 */
public class AchieveInfo {
    private int rank;
    private String message;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
