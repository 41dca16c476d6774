/*
 * Runs against Robolectric's application context: a string and an Integer are stored under their
 * own file names and read back. readString returns null for a file holding a non-string.
 * removeFile deletes a single file, and clearAll leaves the context's file list empty.
 */
package data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save files' store: what is written reads back, and the wipe leaves nothing. */
@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {
	@Test
	public void writtenObjectsReadBackAndDeleteAndClearRemoveThem() {
		Context c = RuntimeEnvironment.getApplication();
		FileStore.writeObject(c, "save-key", "uksaveA.dat");
		FileStore.writeObject(c, Integer.valueOf(7), "direction.dat");
		assertEquals("save-key", FileStore.readString(c, "uksaveA.dat"));
		assertEquals(7, FileStore.readObject(c, "direction.dat"));
		// not a string: no save data
		assertNull(FileStore.readString(c, "direction.dat"));

		FileStore.removeFile(c, "uksaveA.dat");
		assertNull(FileStore.readString(c, "uksaveA.dat"));
		// After clearAll, even the Integer file reads back null, and fileList has no entries.
		FileStore.clearAll(c);
		assertNull(FileStore.readObject(c, "direction.dat"));
		assertEquals(0, c.fileList().length);
	}
}
