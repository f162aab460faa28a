/*
 * Reads a Parcelable of a given class from a Bundle across SDK levels, and collects the strings a
 * line sequence yields from a reader into a list.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BundleReaders {
	
	public static Object getParcelableCompat(Bundle bundle, String key, Class<?> clazz) {
		if (Build.VERSION.SDK_INT >= 34) {
			return CredentialParser.getParcelable(bundle, key, clazz);
		}
		else {
			Object value = bundle.getParcelable(key);
			// An absent key gives null, which fails isInstance, so a missing or wrongly typed
			// value returns null.
			if (clazz.isInstance(value)) {
				return (Parcelable) value;
			}
			return null;
		}
	}
	
	public static final ArrayList<String> readLines(BufferedReader bufferedReader) throws IOException {
		ArrayList<String> result = new ArrayList<String>();

		try {
			LineReader lineReader = new LineReader(1, bufferedReader);
			for (Iterator<?> iterator = new OnceSequence(lineReader).iterator(); iterator.hasNext();) {
				String string = (String) iterator.next();
				// Throws NullPointerException on a null element.
				string.getClass();
				result.add(string);
			}
		}
		catch (Throwable e) {
			// Rethrows the original failure after the finally block hands it to closeFinally.
			try {
				throw e;
			} finally {
				CloseHelper.closeFinally(bufferedReader, e);
			}
		}
		bufferedReader.close();
		return result;
	}
	
}
