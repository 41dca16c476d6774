package sdk.api.data.item;

/**
 * One item of the user's stock, as the slot data answer (3001) lists it.
 */
public class ItemInfo {
    public int id;
    public int count;
    public String name;
    public String description;
    public int[] paramTypes;
    public String paramString;
    public int category;
    public int slot;
    public int priority;
    public int[] usablePositions;
    public String imageUrl;
}
