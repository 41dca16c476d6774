package app.sdk.api;

/**
 * An item chosen in a shortcut dialog: its id and count.
 */
public class ItemOption {
    private final int itemId;
    private final int itemCount;

    public ItemOption(int itemId, int itemCount) {
        this.itemId = itemId;
        this.itemCount = itemCount;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemCount() {
        return itemCount;
    }
}
