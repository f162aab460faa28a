package unnamed;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base class for {@link FileFilter}s that score file names against a
 * search name, its keywords and a set of allowed extensions.
 */
public abstract class MediaFileFilter implements FileFilter {

	public final HashSet extensions;
	public final boolean hasKeywords;
	public final String name;
	public ArrayList keywords;

	public MediaFileFilter(final String name, final String[] extensions) {

		String name2 = null;

		if (name != null) {
			name2 = name.toLowerCase();
		}

		// The pattern is a regex character class: each of the characters "(),.-_'´`" becomes a space,
		// so the name splits into keywords on these separators and on spaces.
		if (StringUtils.isNotBlank(name2)) {
			name2 = name2.replaceAll("[(),.\\-_'\u00b4`]", " ");
			keywords = CollectionUtil.createArrayList(name2.trim().split(" +"));

			// Removes only the first "-" and "_" token each.
			keywords.remove("-");
			keywords.remove("_");
		}
		// False when the name is null or blank, since keywords stays null.
		hasKeywords = NullSafeCollections.isNotEmpty(keywords);

		if (extensions == null) {
			this.extensions = new HashSet();
		} else {
			this.extensions = new HashSet(CollectionUtil.createArrayList(extensions));
		}
		this.name = name2;
	}

	/**
	 * @return true to accept only directories; false by default
	 */
	public boolean isHidden() {
		return false;
	}

	/**
	 * @param fileItem must not be null
	 * @return true for directories, otherwise true if {@link #isHidden()} is false
	 *         and {@link #matchScore(String)} is positive
	 */
	public boolean accept2(final FileItem fileItem) {
		return fileItem.isDirectory() ||
		        (!isHidden() &&
		                matchScore(fileItem.getName()) > 0);
	}

	/**
	 * @param filename must not be null
	 * @return 0 if the extension does not match, {@link Integer#MAX_VALUE} if the
	 *         name is contained in the file name, otherwise the number of matching
	 *         keywords (plus 1 if extensions are defined)
	 */
	public int matchScore(final String filename) {

		int score = 0;

		String filename2 = FileUtils.normalizeName(filename.toLowerCase());

		// Split off the extension
		String extension = null;
		final int extensionPos = filename2.lastIndexOf('.');
		// A leading dot (position 0) is not an extension, so ".mid" keeps no extension.
		if (extensionPos > 0) {
			extension = filename2.substring(extensionPos + 1);
			filename2 = filename2.substring(0, extensionPos);
		}

		// Extension must match (if defined for the filter):
		if (!extensions.isEmpty()
		        && (extension == null || !extensions.contains(extension))) {
			return score;
		}

		if (name != null
		        && name.length() > 0
		        && filename2.indexOf(name) >= 0) {
			// Name contained in the file name => best match:
			score = Integer.MAX_VALUE;
			return score;
		}

		// The extension match counts 1, so such a file is accepted even with no keyword hits.
		if (!extensions.isEmpty()) {
			score = 1;
		}

		final ArrayList keywords2 = keywords;

		if (NullSafeCollections.isNotEmpty(keywords2)) {
			final String[] tokens = filename2.replaceAll(
					"(),.-_'\u00b4`",
					" ")
					.split(" ");
			for (final Object o : keywords2) {

				final String keyword = (String) o;

				// Each keyword counts at most once, however many tokens contain it.
				for (int i = 0; i < tokens.length; i++) {
					if (tokens[i].indexOf(keyword) >= 0) {
						score++; // another keyword hit
						break;
					}
				}
			}
		}

		return score;
	}
}
