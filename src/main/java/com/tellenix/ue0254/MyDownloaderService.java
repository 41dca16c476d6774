package com.tellenix.ue0254;

/**
 * Version and total size of the resource pack (the pieces in ResCRC), and the licence key.
 */
public class MyDownloaderService {
	public static final int latestVerCode = 1;
	public static final long TOTAL_FSIZE = 4096 + 4096 + 1000 + 3000;

	public MyDownloaderService() {
	}

	/**
	 * The key comes only from the setting "ue0254.publicKey"; with none it is null.
	 */
	public String getPublicKey() {
		return System.getProperty("ue0254.publicKey");
	}
}
