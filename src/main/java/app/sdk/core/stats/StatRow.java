package app.sdk.core.stats;

/**
 * One row of the statistics panel: label, unit and value.
 */
public class StatRow {
    public final String label;
    public final String unit;
    public final int value;

    public StatRow(String label, String unit, int value) {
        this.label = label;
        this.unit = unit;
        this.value = value;
    }
}
