/*
 * Recognizes song color sets stored in an older format and maps them to a current SongColorSet
 * variant. Each Legacy entry pairs an app theme and an optional variant with a space-separated
 * list of hex colors whose positions follow ORDER. getReplacement walks the LEGACY table in
 * declaration order. The first entry with the requested theme whose colors all match the given
 * SongColor supplies the variant passed to SongColorSet.createSongColor. When no entry fits, null
 * is returned.
 */
package de.ralribex.chords.song.model;

import static de.ralribex.chords.song.model.SongStyleElement.*;

import de.ralribex.chords.song.model.SongColorSet.Variant;

import unnamed.TextUtil;
import unnamed.ColorUtils2;

public class SongColorLegacy {

	/**
	 * element order of the legacy color strings
	 */
	private static final SongStyleElement[] ORDER = { Background, BackgroundBridge, BackgroundChorus, BackgroundHighlight,
		BackgroundInterlude, BackgroundPreChorus, BackgroundTab, BackgroundVerse, Chords,

		Text, TextBridge, TextChorus, TextHighlight, TextInterlude, TextPreChorus, TextTab, TextVerse };

	/**
	 * @return order of the legacy colors
	 */
	public static SongStyleElement[] getOrder() {
		// Returns the shared array itself rather than a copy, so writing into it would change the
		// positions that every Legacy.matches call reads.
		return ORDER;
	}

	/**
	 * replace legacy colors with their new variants
	 * 
	 * @param appTheme of the app
	 * @param songColor
	 * @return replacement or null
	 */
	public static SongColor getReplacement(AppTheme appTheme, SongColor songColor) {
		// A null song color yields null without scanning the table.
		if (songColor != null) {
			// Entries are tried in table order and the first hit returns, so if two entries of one
			// theme held the same colors, only the earlier one would ever be chosen.
			for (Legacy legacy : LEGACY) {
				// The theme is checked first, so matches, which reads every ORDER element from the
				// song color, only runs for entries of the requested theme.
				if (Legacy.getAppTheme(legacy) == appTheme && legacy.matches(songColor))
					return SongColorSet.createSongColor(appTheme, Legacy.getVariant(legacy));
			}
		}
		// Null means no entry of this theme matched, or no song color was given.
		return null;
	}

	/**
	 * legacy color sets with their replacement variant
	 */
	private static final Legacy[] LEGACY;

	static {
		// @formatter:off
		AppTheme light = AppTheme.Light;
		AppTheme dark = AppTheme.Dark;
		// Each string lists one color per ORDER position, in the same order, so adding or
		// reordering ORDER elements means updating every string here. The final entry has a null
		// variant, so a match on it passes null to SongColorSet.createSongColor.
		LEGACY = new Legacy[] { 
			// light variants
			new Legacy(light, Variant.LightButterscotch, "#FFFFFF #A2C16F #EB5C4D #DFA3CA #EFE870 #D68954 #FFFFFF #F9B233 #204AAC #000000 #000000 #FFFFFF #000000 #000000 #FFFFFF #000000 #000000")
			, new Legacy(light, Variant.LightBlush, "#FFFFFF #F7C9A5 #F77271 #F88F8E #F8E9CA #F88F8E #FFFFFF #F79E8C #204AAC #000000 #000000 #FFFFFF #000000 #000000 #FFFFFF #000000 #FFFFFF")
			, new Legacy(light, Variant.LightLeafy, "#FFFFFF #A7ACAF #F1863E #08F9F9 #FCB001 #E94849 #FFFFFF #50B04F #204AAC #000000 #FFFFFF #FFFFFF #000000 #000000 #FFFFFF #000000 #FFFFFF")
			, new Legacy(light, Variant.LightJellyfish, "#FFFFFF #EC656D #A2C980 #E1B7F7 #F4995B #DCB2D4 #FFFFFF #39BAD8 #204AAC #000000 #000000 #000000 #000000 #000000 #000000 #000000 #000000")
			, new Legacy(light, Variant.LightSandrift, "#FFFFFF #6CA5B2 #F1884D #F088B6 #F4F2B8 #E5BAAC #FFFFFF #AF8F87 #204AAC #000000 #000000 #000000 #000000 #000000 #000000 #000000 #000000")
			, new Legacy(light, Variant.LightValentine, "#FFFFFF #67C6E2 #9F81BA #ECEB90 #F2B360 #8DB88B #FFFFFF #EA5555 #DDDDDD #000000 #000000 #FFFFFF #000000 #000000 #FFFFFF #000000 #FFFFFF")
			, new Legacy(light, Variant.LightCranberry, "#FFFFFF #CE476B #B32134 #F77FBE #E96CA2 #C13450 #FFFFFF #DC5987 #FFF4DD #000000 #FFFFFF #FFFFFF #000000 #000000 #FFFFFF #000000 #FFFFFF")
			, new Legacy(light, Variant.LightDancer, "#FFFFFF #F0C567 #DE625F #AC5893 #4F9F83 #E28B4F #FFFFFF #94B35E #FFF4DD #000000 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF")
			, new Legacy(light, Variant.LightWhiskey, "#FFFFFF #B26256 #C3765D #A14F4F #F5B071 #D38963 #FFFFFF #E49D6A #204AAC #000000 #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #000000 #000000")
			, new Legacy(light, Variant.LightBubblegum, "#FFFFFF #FF6FB5 #FF3CAC #7EE8FA #FDEB71 #C86DD7 #FFFFFF #FFA6C9 #204AAC #000000 #000000 #FFFFFF #000000 #000000 #FFFFFF #000000 #000000")
			, new Legacy(light, Variant.LightFiesta, "#FFFFFF #06D6A0 #EF476F #FFD166 #118AB2 #FF9F1C #FFFFFF #8338EC #073B4C #000000 #000000 #FFFFFF #000000 #FFFFFF #000000 #000000 #FFFFFF")

			// dark variants
			, new Legacy(dark, Variant.DarkPurpleHaze, "#000000 #756F67 #4E511F #E27030 #7C5440 #A56A15 #000000 #4C3D72 #FFAA00 #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkDusk, "#000000 #514343 #1A2E4C #C7C3C9 #6A6D6D #6E604F #000000 #3F4D70 #FFAA00 #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkCumin, "#000000 #5B1E3D #9B7F15 #C5B180 #266F73 #80602D #000000 #9A531D #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkHemlock, "#000000 #788426 #5B8731 #9EC174 #505E4F #34512B #000000 #4D683F #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkBluish, "#000000 #225490 #1B5584 #57A6BE #4795B6 #156494 #000000 #2A7BA3 #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkChill, "#000000 #30A478 #006993 #3CB371 #24957F #0C788C #000000 #188785 #FFD78D #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkMatte, "#000000 #48864D #4A57BA #A7A15A #AD7E48 #5F388B #000000 #A5494F #FFD78D #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkOyster, "#000000 #5D8BA1 #7B8962 #4F5078 #C3B286 #73605B #000000 #A88C71 #204AAC #FFFFFF #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkMineral, "#000000 #5D6C6C #2B3638 #6A7A79 #515F5F #384445 #000000 #445152 #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkBandana, "#000000 #F39E1D #6F70FC #EA4B95 #FBC700 #6F3FD9 #000000 #52CEA5 #EEEEEE #FFFFFF #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkOcean, "#000000 #4E5BAD #4C74A6 #4F42B4 #48BF92 #4B8DA0 #000000 #49A699 #FFD78D #FFFFFF #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkSandstorm, "#000000 #227694 #FA5659 #484572 #62B64D #F7A34A #000000 #F8D042 #111111 #FFFFFF #FFFFFF #000000 #FFFFFF #000000 #000000 #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkBright, "#000000 #2EB5EA #FF3939 #1C3499 #46C940 #FF982D #000000 #FFEB3B #111111 #FFFFFF #000000 #000000 #FFFFFF #000000 #000000 #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkArcade, "#000000 #F7B801 #FEE440 #00F5D4 #9B5DE5 #F15BB5 #000000 #00BBF9 #FF5DA2 #FFFFFF #000000 #000000 #000000 #FFFFFF #000000 #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkBeacon, "#000000 #009E73 #D55E00 #56B4E9 #E69F00 #CC79A7 #000000 #0072B2 #F0E442 #FFFFFF #FFFFFF #FFFFFF #000000 #000000 #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkDisco, "#000000 #F72585 #7209B7 #4CC9F0 #4361EE #B5179E #000000 #3A0CA3 #FFD60A #FFFFFF #FFFFFF #FFFFFF #000000 #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
			, new Legacy(dark, Variant.DarkNeon, "#000000 #1F8A3B #7B2DFF #D62246 #0C7A85 #C71585 #000000 #E38B00 #EEEEEE #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #000000")
			, new Legacy(dark, Variant.DarkCherrywood, "#000000 #BA453F #D93731 #DB0069 #C96262 #B01911 #000000 #6C110B #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")

			// no variant
			, new Legacy(dark, null, "#000000 #6C110B #D93731 #DB0069 #6C110B #D8261C #000000 #6C110B #FFAA00 #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF #FFFFFF")
		};
		// @formatter:on
	}

	/**
	 * for identification
	 */
	public static class Legacy {
		private final AppTheme appTheme;
		private final SongColorSet.Variant variant;
		/**
		 * Color tokens indexed like ORDER; matches reads colors[i] for each ORDER index, so each
		 * string needs at least as many tokens as ORDER has elements.
		 */
		private final String[] colors;

		public Legacy(AppTheme appTheme, SongColorSet.Variant variant, String colors) {
			this.appTheme = appTheme;
			this.variant = variant;
			// Splits on single spaces only, so a doubled space would produce an empty token and
			// shift every following color one position away from its ORDER element.
			this.colors = colors.split(" ");
		}

		public static AppTheme getAppTheme(Legacy theme) {
			return theme.appTheme;
		}

		public static Variant getVariant(Legacy theme) {
			return theme.variant;
		}

		/**
		 * compares the RGB part of each color in legacy order
		 */
		public boolean matches(SongColor songColor) {
			// Every position must agree; the loop stops at the first difference.
			for (int i = 0; i < getOrder().length; i++) {
				// getColor fills in and caches a default for any element the song color lacks, so
				// checking a SongColor also adds those defaults to its map. For Chords, which
				// getDefaultColor does not list, that default is opaque black, and a log line is
				// written.
				Integer color = songColor.getColor(getOrder()[i]);
				if (color == null)
					return false;

				// Masking with 0xFFFFFF keeps only the low 24 RGB bits, so alpha is ignored:
				// 0xFF123456 and 0x80123456 both reduce to 0x123456 and compare equal.
				if ((color.intValue() & 0xFFFFFF) != (ColorUtils2.parseColor(colors[i]) & 0xFFFFFF))
					return false;
			}
			// All ORDER positions agreed.
			return true;
		}
	}
}
