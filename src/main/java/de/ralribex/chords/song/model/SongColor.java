package de.ralribex.chords.song.model;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextUtil;
import unnamed.AppGlobals;
import unnamed.ColorUtils2;

/**
 * Holds per-element colors in a map; an element with no entry falls back to the default text or
 * background color, and that fallback is then stored in the map.
 */
public class SongColor {

	/**
	 * mapping from SongStyleElement to color integer value
	 */
	private Map<SongStyleElement, Integer> colorMap;

	/**
	 * default background color
	 */
	private int defaultBackgroundColor;

	/**
	 * default text color
	 */
	private int defaultTextColor;

	/**
	 * @param songColor to clone
	 */
	public SongColor(SongColor songColor) {
		// A null source gives an empty map with white background and black text; otherwise the map
		// is copied, so later changes to either object do not reach the other.
		if (songColor != null) {
			this.colorMap = new HashMap<>(songColor.colorMap);
			this.defaultBackgroundColor = songColor.getDefaultBackgroundColor();
			this.defaultTextColor = songColor.getDefaultTextColor();
		} else {
			this.colorMap = new HashMap<>();
			// white
			this.defaultBackgroundColor = 0xFFFFFFFF;
			// black
			this.defaultTextColor = 0xFF000000;
		}
	}

	public SongColor() {
		this(null);
	}

	/**
	 * Text elements map to the default text color and background elements to the default
	 * background color; any other element, such as Chords, logs and gets opaque black.
	 */
	private Integer getDefaultColor(SongStyleElement element) {
		switch (element) {
		case TextVerse:
		case TextChorus:
		case TextBridge:
		case TextPreChorus:
		case TextTab:
		case TextHighlight:
		case TextInterlude:
		case Text:
			return defaultTextColor;
		case BackgroundVerse:
		case BackgroundChorus:
		case BackgroundBridge:
		case BackgroundPreChorus:
		case BackgroundTab:
		case BackgroundHighlight:
		case BackgroundInterlude:
		case Background:
			return Integer.valueOf(defaultBackgroundColor);
		default:
			AppGlobals.getLogger().log("No color defined for SongStyleElement");
			// black
			return 0xFF000000;
		}
	}

	/**
	 * get the defined color for an element
	 * 
	 * @param element
	 * @return color as int
	 */
	public Integer getColor(SongStyleElement element) {
		// A missing entry is filled in lazily, so later changes to the defaults do not affect
		// elements already read once.
		Integer colorInt = colorMap.get(element);
		if (colorInt == null) {
			// ChordsPage with no own color borrows the Chords color and is not cached itself, so
			// it follows Chords until set explicitly.
			if (element == SongStyleElement.ChordsPage) {
				return getColor(SongStyleElement.Chords);
			}
			colorInt = getDefaultColor(element);
			colorMap.put(element, colorInt);
		}

		return colorInt;
	}

	/**
	 * get the defined color for an element as hex string
	 * 
	 * @param element
	 * @return color as rgb string
	 */
	public String getColorRGB(SongStyleElement element) {
		return ColorUtils2.toHexColor(getColor(element));
	}

	/**
	 * get the default backgroundColor
	 * 
	 * @return the defaultBackgroundColor
	 */
	public int getDefaultBackgroundColor() {
		return defaultBackgroundColor;
	}

	/**
	 * get the default textColor
	 * 
	 * @return the defaultTextColor
	 */
	public int getDefaultTextColor() {
		return defaultTextColor;
	}

	/**
	 * remove the element color
	 * 
	 * @param element
	 */
	public void removeColor(SongStyleElement element) {
		// After removal the next getColor recomputes the element from the current defaults.
		colorMap.remove(element);
	}

	/**
	 * set the color for an element
	 * 
	 * @param element
	 * @param colorInt
	 */
	public void setColor(SongStyleElement element, Integer colorInt) {
		// Storing null here acts like removal, since getColor treats a null entry as missing.
		colorMap.put(element, colorInt);
	}

	/**
	 * set the default backgroundColor
	 * 
	 * @param color the defaultBackgroundColor to set
	 */
	public void setDefaultBackgroundColor(int color) {
		defaultBackgroundColor = color;
	}

	/**
	 * set the default textColor
	 * 
	 * @param textColor the defaultTextColor to set
	 */
	public void setDefaultTextColor(int textColor) {
		defaultTextColor = textColor;
	}
}
