package app.data;

import java.io.Serializable;

/**
 * An item registered to a menu bar shortcut slot, stored as shortcutitem_<user>_<slot>; its icon
 * is stored as itemicon_<user>_<slot>.
 */
public class ShortCutItem implements Serializable {
	public int itemId;
	public String itemName = "";
	public String iconUrl = "";
}
