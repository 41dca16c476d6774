package util;

/**
 * Immutable holder for the four drawable resource IDs of one row.
 */
public final class AddonDraw$Item
{
  public final int i_arrow;
  public final int i_doc;
  public final int i_icon;
  public final int i_prise;

  public AddonDraw$Item(int icon, int doc, int prise, int arrow)
  {
    this.i_icon = icon;
    this.i_doc = doc;
    this.i_prise = prise;
    this.i_arrow = arrow;
  }
}
