/*
 * Backs a document node with a java.io.File and turns each operation into direct file system
 * calls. Every child or newly created node is wrapped in a new FileDocument, so callers can walk
 * down a tree of them. Create operations return null on failure rather than throwing. Listing a
 * directory that cannot be read gives an empty array.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Wrapper around {@link File}.
 */
public final class FileDocument extends xf0 {
	public final File file;

	@Override
	public xf0 a(String displayName) {
		File dir = new File(file, displayName);
		if (dir.isDirectory() || dir.mkdir()) {
			return new FileDocument(this, dir);
		} else {
			return null;
		}
	}

	@Override
	public xf0 b(String mimeType, String displayName) {
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		if (extension != null) {
			displayName = Strings2.join(displayName, ".", extension);
		}
		File target = new File(file, displayName);
		try {
			// createNewFile returns false when the file already exists, and that result is
			// ignored, so an existing file is wrapped and returned too. Only an IOException leads
			// to the log and the null result.
			target.createNewFile();
			return new FileDocument(this, target);
		} catch (IOException e) {
			Log.w("DocumentFile", (new StringBuilder("Failed to createFile: "))
					.append(e).toString());
		}
		return null;
	}

	@Override
	public boolean c() {
		return file.exists();
	}

	@Override
	public String g() {
		return file.getName();
	}

	@Override
	public Uri h() {
		return Uri.fromFile(file);
	}

	@Override
	public boolean i() {
		return file.isDirectory();
	}

	@Override
	public xf0[] j() {
		ArrayList arraylist = new ArrayList();
		// listFiles gives null for a non-directory or an I/O error, and that becomes an empty
		// array instead of null.
		File afile[] = file.listFiles();
		if (afile != null) {
			int i = afile.length;
			for (int j = 0; j < i; j++) {
				arraylist.add(new FileDocument(this, afile[j]));
			}

		}
		return (xf0[]) arraylist
				.toArray(new xf0[arraylist.size()]);
	}

	public FileDocument(FileDocument parent, File file1) {
		file = file1;
	}
}
