package image;

import java.io.Serializable;

/**
 * An item waiting to be used, stored as reserveitem<slot> and then decideitem<slot> until the
 * server has confirmed it. The fields after itemId are the values handed to the engine.
 */
public class ReserveItem implements Serializable {
	public int itemId;
	public int useIndex;
	public int itemType;
	public int itemValue;
	public int itemCount;
	public int itemEffect;
	public int startGame;
	public int gameLength;
	public int rate;
	public int limitValue;
	public int option;
}
