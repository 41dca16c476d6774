package mlib.draw;

/**
 * The font texture that DrawMng.FontBmpCreate builds last: character count, each character's
 * width, the line height, the texture's side and its ARGB pixels (row-major).
 */
public class CFontBmp {
	public static int C_Num;
	public static float[] C_Widths;
	public static float C_Height;
	public static int TexSize;
	public static int[] pixels;
}
