/*
 * Builds two lookup tables indexed by enum ordinal. One maps each listed SetListAction to a case
 * number from 1 to 10, and the other maps each listed SetListEntryType to 1 to 3, in the order
 * assigned below. A switch can read table[value.ordinal()] and jump to a fixed case whatever the
 * enum's declaration order. Constants not listed keep the default 0.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntryType;

public abstract class SetListSwitchMap {
	/**
	 * Sized from values().length, so every ordinal of the loaded enum has a slot.
	 */
	public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListAction = new int[SetListAction.values().length];
	public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType;

	static {
		// Each assignment has its own try block. A constant missing from the enum at run time
		// raises NoSuchFieldError, which is caught here. That slot stays 0 while the remaining
		// constants are still filled in.
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Previous.ordinal()] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Next.ordinal()] = 2;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Start.ordinal()] = 3;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageDown.ordinal()] = 4;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageUp.ordinal()] = 5;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollDown.ordinal()] = 6;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollUp.ordinal()] = 7;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartMetronome.ordinal()] = 8;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartPlayer.ordinal()] = 9;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartScroll.ordinal()] = 10;
		} catch (NoSuchFieldError unused) {
		}
		// Allocated only after the action table is filled, and filled with the same per-constant
		// pattern.
		$SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType = new int[SetListEntryType.values().length];
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Image.ordinal()] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.PDF.ordinal()] = 2;
		} catch (NoSuchFieldError unused) {
		}
		try {
			$SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Song.ordinal()] = 3;
		} catch (NoSuchFieldError unused) {
		}
	}
}
