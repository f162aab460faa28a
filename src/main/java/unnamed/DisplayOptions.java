/*
 * Mutable display settings whose constructor sets index to -1, codes to one preset value, every
 * boolean flag to true and extra to empty.
 */
package unnamed;

import java.util.Optional;

public final class DisplayOptions {
    public int index;
	public int[] codes;
    public boolean vibrate;
	public boolean showLabels;
	public boolean autoScroll;
	public boolean showNotes;
	public final Optional extra;

	public DisplayOptions() {
		this.index = -1;
		this.codes = new int[] {101};
		this.vibrate = true;
		this.showLabels = true;
		this.showNotes = true;
		this.autoScroll = true;
		this.extra = Optional.empty();
		}
	}
