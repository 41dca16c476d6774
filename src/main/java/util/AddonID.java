/*
 * Holds the add-on item identifier strings in a package-private static array.
 */
package util;

public class AddonID
{
  static final String[] item_ID = { "slotmadoka2_addon_001", "slotmadoka2_addon_002", "slotmadoka2_addon_003", "slotmadoka2_addon_004", "slotmadoka2_addon_005", "slotmadoka2_addon_008" };
}
