package data.store;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects in the app's private files, one object per file name. Any read failure,
 * including a missing file, gives null.
 */
public class FileStore {

	public static Object readObject(Context context, String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeObject(Context context, Object obj, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(obj);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A stored object that is not a String also gives null.
	 */
	public static String readString(Context context, String name) {
		Object obj = readObject(context, name);
		if (obj instanceof String) {
			return (String) obj;
		}
		return null;
	}

	public static void deleteFile(Context context, String name) {
		context.deleteFile(name);
	}

	public static void removeFile(Context context, String name) {
		deleteFile(context, name);
	}

	public static void clearAll(Context context) {
		String[] names = context.fileList();
		for (int i = 0; i < names.length; i++) {
			context.deleteFile(names[i]);
		}
	}
}
