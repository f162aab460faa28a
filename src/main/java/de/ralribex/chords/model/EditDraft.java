package de.ralribex.chords.model;

import java.util.Objects;

import unnamed.Utils;

/**
 * Draft state of an editor.
 *
 */
public class EditDraft {

	/** one day in milliseconds */
	public static final long DAY_MILLIS = 1000L * 60L * 60L * 24L;

	/** max age before draft is considered expired (14 days) */
	public static final long MAX_AGE = DAY_MILLIS * 14L;

	/** max age when draft is discarded (1 day) */
	public static final long MAX_AGE_DISCARDED = DAY_MILLIS;

	/** editor context identifier */
	private String context;

	/** original text baseline for reopen */
	private String original;

	/** draft text state */
	private String text;

	/** selection start */
	private int selectionStart;

	/** selection end */
	private int selectionEnd;

	/** timestamp of last draft update */
	private long timestamp;

	/** is draft discarded */
	private boolean discarded;

	public EditDraft() {
		super();
	}

	/**
	 * @param context
	 * @param original
	 * @param text
	 * @param selectionStart
	 * @param selectionEnd
	 * @param timestamp
	 */
	public EditDraft(String context, String original, String text, int selectionStart, int selectionEnd,
			long timestamp) {
		super();
		this.context = context;
		this.original = original;
		this.text = text;
		this.selectionStart = selectionStart;
		this.selectionEnd = selectionEnd;
		this.timestamp = timestamp;
	}

	/**
	 * @param value
	 * @return empty String when value is null
	 */
	private static String nonNull(String value) {
		return value != null ? value : "";
	}

	/**
	 * @param context
	 * @param original
	 * @return true when draft belongs to this context and original
	 */
	public boolean belongsTo(String context, String original) {
		// null and "" count as the same context or original.
		return Objects.equals(nonNull(this.context), nonNull(context))
				&& Objects.equals(nonNull(this.original), nonNull(original));
	}

	/**
	 * @return the context
	 */
	public String getContext() {
		return context;
	}

	/**
	 * @return the original
	 */
	public String getOriginal() {
		return original;
	}

	/**
	 * @param maxLength
	 * @return the trimmed text, shortened to maxLength characters with "..." appended
	 */
	public String getPreview(int maxLength) {
		String previewText = nonNull(this.text).trim();
		// The cut text is trimmed again before "..." is appended; for example, with maxLength 5,
		// "abcd efgh" becomes "abcd...".
		return previewText.length() > maxLength ? Utils.concatStrings(previewText.substring(0, maxLength).trim(), "...")
				: previewText;
	}

	/**
	 * @return the selectionEnd
	 */
	public int getSelectionEnd() {
		return selectionEnd;
	}

	/**
	 * @return the selectionStart
	 */
	public int getSelectionStart() {
		return selectionStart;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return nonNull(text);
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return true when draft differs from original
	 */
	public boolean hasChanges() {
		return !Objects.equals(nonNull(this.text), nonNull(this.original));
	}

	/**
	 * @return the discarded
	 */
	public boolean isDiscarded() {
		return discarded;
	}

	/**
	 * Checks if draft is expired.
	 *
	 * @param now current time
	 * @return true if expired/outdated
	 */
	public boolean isExpired(long now) {
		long age = now - getTimestamp();
		// A timestamp in the future, for example after a clock change, never counts as expired.
		if (age < 0) {
			return false;
		}
		// A discarded draft expires after 1 day (86,400,000 ms) instead of 14 days.
		long maxAge = discarded ? MAX_AGE_DISCARDED : MAX_AGE;
		return age > maxAge;
	}

	/**
	 * @param discarded the discarded to set
	 */
	public void setDiscarded(boolean discarded, long currentTimeMillis) {
		this.discarded = discarded;
		// Changing the discarded flag restarts the age, so expiry is counted from that moment.
		this.timestamp = currentTimeMillis;
	}
}
