package mlib.draw;

/**
 * Named counts of the draw side. NUM is the debug list count that getDebugLists reads.
 */
enum DrawConstants {
	NUM
}
