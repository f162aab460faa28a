/*
 * Mutable holder tying a line item, label, start and size to a gradient background's corner and
 * stroke values.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Holds a background
 */
public final class BackgroundHolder {
	public SongBlockLineItem item;
	public String label;
	public int start;
	public int size;
	public GradientDrawable background;
	public int cornerRadius;
	public int strokeWidth;
}
