package com.tellenix.ue0254;

/**
 * One row per OBB file in download order (main, then patch), each row a run of (CRC32, size)
 * pairs, one pair per piece the file server serves. A file served in one piece has one pair.
 */
public class ResCRC {
	public static final long[][] table = {
		{2289375087L, 4096, 1301837721L, 4096, 2338189411L, 1000},
		{2429722137L, 3000},
	};
}
