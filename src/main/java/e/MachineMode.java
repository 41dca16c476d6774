package e;

/**
 * The machine kind of the game: a slot machine or a pachinko machine.
 */
public enum MachineMode
{
	SLOT,
	PACHI
}
