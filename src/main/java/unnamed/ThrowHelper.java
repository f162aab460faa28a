/*
 * Gathers static helpers that each build and throw one exception, with messages made by appending
 * the given values to a prefix. The same class also formats labels and acts as a boolean supplier
 * whose answer depends on the type passed at construction. The throwing helpers never return
 * normally, so a call to one ends the caller's path. Two of them raise checked exceptions without
 * declaring them, by way of sneakyThrow.
 */
package unnamed;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

public final class ThrowHelper implements LabelProvider, BooleanSupplier {
	
	public final int type;
	
	public ThrowHelper(int type) {
		this.type = type;
	}
	
	public static LinkOption noFollowLinks() {
		return LinkOption.NOFOLLOW_LINKS;
	}
	
	public static void throwUnsupported() {
		throw new UnsupportedOperationException();
	}
	
	public static void throwNullField(int pos, Object value) {
		throw new IllegalStateException("Source subfield " + pos + " is present but null: " + value);
	}
	
	public static void throwIllegalStateCause(Object first, Object second, Object third, Throwable cause) {
		// Values are joined with no separators and nulls appear as the text null, so (a, null, 1)
		// gives anull1.
		throw new IllegalStateException("" + first + second + third, cause);
	}
	
	public static void throwSecurityWithMessage(Object value, String prefix) throws GeneralSecurityException {
		throw new GeneralSecurityException(new StringBuilder(prefix).append(value).toString());
	}
	
	public static void throwSecurity(String message) {
		// GeneralSecurityException is checked, yet this method declares no throws clause, so
		// callers need no catch.
		throw sneakyThrow(new GeneralSecurityException(message));
	}
	
	public static void throwIllegalArgument(String prefix, Object first, Object second) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
	}
	
	public static void throwIllegalArgumentDetailed(String prefix, Object first, Object second, Object third) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
	}
	
	public static void throwIllegalStateDetailed(String prefix, Object first, Object second, Object third, Object fourth) {
		throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
	}
	
	public static void throwNoSuchElement() {
		throw new NoSuchElementException();
	}
	
	public static void throwIoException(Object value, String prefix) {
		throw sneakyThrow(new IOException(new StringBuilder(prefix).append(value).toString()));
	}
	
	public static void throwIllegalStateFormatted(String prefix, Object first, Object second) {
		throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
	}
	
	public static void throwIllegalStateWithFour(String prefix, Object first, Object second, Object third, Object fourth) {
		throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
	}
	
	public static void throwIllegalStateWithObject(Object value, String prefix) {
		throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
	}
	
	@Override
	public boolean get() {
		// The type selects which setting this supplier reports
		switch (type) {
			// Type 10 reports whether the logbook has logging enabled, and type 11 reports the
			// opposite.
			case 10:
				return AppModels.getLogbook().loggingEnabled;
			case 11:
				return !AppModels.getLogbook().loggingEnabled;
			// Any other type is true unless the current activity exists and its player has a
			// recorder set.
			default: {
				int i = MidiRecorderCC.NO_FLAGS;
				// A MIDI player has a recorder exactly while it records (MidiRecorderCC sets it at the
				// start, MidiSequenceBuilder clears it when the take is built).
				BaseActivity activity = App.context;
				MidiPlayer player = activity != null ? activity.lifecycleHelper : null;
				return player == null || player.recorder == null;
			}
		}
	}
	
	@Override
	public String getLabel(int value) {
		// Formats the number as a plain decimal, so 42 becomes 42.
		return String.format("%d", value);
	}
	
	public ThrowHelper(SongListController owner, int type) {
		this.type = type;
	}
	
	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call and the cast is erased, so the original
		// checked throwable propagates unchanged; the RuntimeException return type only lets
		// callers write throw before the call.
		throw (T) thrown;
	}
}
