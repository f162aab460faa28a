/*
 * Builds the per-section color palettes for songs and keeps one palette per app theme. A palette
 * is produced by setColors, which first fills every element from the theme's defaults in
 * setDefaultColors and then overwrites a subset with the chosen Variant's values, so any element a
 * variant leaves alone keeps the theme default. Every value goes through the private setColor
 * overloads, which turn hex strings into ints with ColorUtils2.parseColor before handing them to
 * SongColor.setColor. The instance side caches palettes in a map keyed by AppTheme: getSongColor
 * builds one lazily on first request, setSongColor replaces one, and migrateLegacyColors swaps
 * stored palettes for replacements from SongColorLegacy. Variant is also the catalogue of named
 * palettes, listing display names per theme and resolving a name back to a constant.
 */
package de.ralribex.chords.song.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.TextUtil;
import unnamed.ColorUtils2;

/**
 * Holds at most one SongColor per AppTheme for each instance, while the static methods build
 * palettes without reading or writing any instance state.
 */
public class SongColorSet {

	/**
	 * Named palettes, 31 for the Dark theme, 28 for Light and 2 for Printout, each pairing an
	 * AppTheme with a display name. The display name, not the constant name, is what getNames
	 * returns and what getVariant searches, so editing a display string changes which input
	 * strings resolve to that constant. Declaration order is the order getNames lists the names
	 * in.
	 */
	public static enum Variant {
		DarkArcade(AppTheme.Dark, "Arcade"),
		DarkAzure(AppTheme.Dark, "Azure"),
		DarkBandana(AppTheme.Dark, "Bandana"),
		DarkBeacon(AppTheme.Dark, "Beacon"),
		DarkBluish(AppTheme.Dark, "Bluish"),
		DarkBright(AppTheme.Dark, "Bright"),
		DarkCherrywood(AppTheme.Dark, "Cherrywood"),
		DarkChill(AppTheme.Dark, "Chill"),
		DarkCumin(AppTheme.Dark, "Cumin"),
		DarkDisco(AppTheme.Dark, "Disco"),
		DarkDusk(AppTheme.Dark, "Dusk"),
		DarkEmber(AppTheme.Dark, "Ember"),
		DarkGrenadier(AppTheme.Dark, "Grenadier"),
		DarkHemlock(AppTheme.Dark, "Hemlock"),
		DarkMaroon(AppTheme.Dark, "Maroon "),
		DarkMatte(AppTheme.Dark, "Matte"),
		DarkMidnight(AppTheme.Dark, "Midnight"),
		DarkMineral(AppTheme.Dark, "Mineral"),
		DarkNavy(AppTheme.Dark, "Navy"),
		DarkNeon(AppTheme.Dark, "Neon"),
		DarkOcean(AppTheme.Dark, "Ocean"),
		DarkOyster(AppTheme.Dark, "Oyster"),
		DarkPurpleHaze(AppTheme.Dark, "Purple Haze"),
		DarkRetro(AppTheme.Dark, "Retro"),
		DarkSandstorm(AppTheme.Dark, "Sandstorm"),
		DarkSlate(AppTheme.Dark, "Slate"),
		DarkTeal(AppTheme.Dark, "Teal"),
		DarkViolaPurple(AppTheme.Dark, "Viola Purple"),
		DarkViolet(AppTheme.Dark, "Violet"),
		DarkWood(AppTheme.Dark, "Wood"),
		DarkWhiteOnBlack(AppTheme.Dark, "White on black"),
		LightBanana(AppTheme.Light, "Banana"),
		LightBlush(AppTheme.Light, "Blush"),
		LightBubblegum(AppTheme.Light, "Bubblegum"),
		LightButterfly(AppTheme.Light, "Butterfly"),
		LightButtermilk(AppTheme.Light, "Buttermilk"),
		LightButterscotch(AppTheme.Light, "Butterscotch"),
		LightCarousel(AppTheme.Light, "Carousel"),
		LightCeladon(AppTheme.Light, "Celadon"),
		LightCoral(AppTheme.Light, "Coral"),
		LightCranberry(AppTheme.Light, "Cranberry"),
		LightDancer(AppTheme.Light, "Dancer"),
		LightDaylight(AppTheme.Light, "Daylight"),
		LightFiesta(AppTheme.Light, "Fiesta"),
		LightGolden(AppTheme.Light, "Golden"),
		LightJellyfish(AppTheme.Light, "Jellyfish"),
		LightLeafy(AppTheme.Light, "Leafy"),
		LightLemonGreen(AppTheme.Light, "Lemon Green"),
		LightMeadow(AppTheme.Light, "Meadow"),
		LightMistyRose(AppTheme.Light, "Misty Rose"),
		LightNebula(AppTheme.Light, "Nebula"),
		LightOasis(AppTheme.Light, "Oasis"),
		LightSandrift(AppTheme.Light, "Sandrift"),
		LightSorbet(AppTheme.Light, "Sorbet"),
		LightSpectrum(AppTheme.Light, "Spectrum"),
		LightTahuna(AppTheme.Light, "Tahuna"),
		LightValentine(AppTheme.Light, "Valentine"),
		LightWhiskey(AppTheme.Light, "Whiskey"),
		LightBlackOnWhite(AppTheme.Light, "Black on white"),
		
		PrintoutBlackWhite(AppTheme.Printout, "BlackWhite"),
		PrintoutGreyscale(AppTheme.Printout, "Greyscale");
		
		/**
		 * Theme the palette is listed under by getNames; setColors never reads this field, so
		 * nothing stops a variant from being applied under a different theme.
		 */
		private final AppTheme appTheme;
		/**
		 * Text returned by getNames and matched by getVariant; it may contain spaces, as in
		 * "Purple Haze" or "White on black".
		 */
		private final String name;
		
		private Variant(AppTheme appTheme, String name) {

			this.appTheme = appTheme;
			this.name = name;
		}
		
		/**
		 * Collects the display names of variants whose appTheme is the given theme, in declaration
		 * order, so Printout yields "BlackWhite" then "Greyscale". No constant is declared with
		 * ThemeDark, so that theme gives an empty result even though setDefaultColors treats it
		 * like Dark.
		 */
		public static String[] getNames(AppTheme theme) {
			List<String> list = new ArrayList<>();
			// A null theme skips the loop entirely, so an empty list is converted instead of
			// failing.
			if (theme != null) {
				for (Variant v : Variant.values()) {
					// Enum constants are singletons, so comparing by identity is enough here.
					if (v.getAppTheme() == theme) {
						list.add(v.getName());
					}
				}
			}
			// Turning the collected list into an array is left to StringUtils.toStringArray.
			return StringUtils.toStringArray(list);
		}
		
		/**
		 * Reverse of getName: returns the first constant whose display name equals the argument
		 * exactly, case and whitespace included, so "Purple Haze" finds DarkPurpleHaze while
		 * "purple haze" or "PurpleHaze" find nothing.
		 */
		public static Variant getVariant(String name) {
			for (Variant v : Variant.values()) {
				// Calling equals on the stored name rather than on the argument means a null
				// argument just compares false against every constant and ends in the null return
				// instead of throwing.
				if (v.getName().equals(name)) {
					return v;
				}
			}
			// Unknown names give null; passing that null on to setColors yields the bare theme
			// defaults, because the variant switch is skipped.
			return null;
		}		

		/**
		 * @return the appTheme
		 */
		public AppTheme getAppTheme() {

			return appTheme;
		}

		/**
		 * @return the name
		 */
		public String getName() {

			return name;
		}
	}

	/**
	 * One palette per theme, filled lazily by getSongColor or directly by setSongColor. HashMap
	 * accepts a null key, so setSongColor(null, color) does store an entry under null.
	 */
	private Map<AppTheme, SongColor> songColorMap = new HashMap<>();

	/**
	 * Builds a fresh palette on every call and, unlike getSongColor, neither reads nor writes the
	 * instance cache, so repeated calls with the same arguments return separate objects.
	 */
	public static SongColor createSongColor(AppTheme appTheme, Variant variant) {
		SongColor songColor = new SongColor();
		setColors(songColor, appTheme, variant);
		return songColor;
	}

	/**
	 * Hex-string form: parses the text with ColorUtils2.parseColor and delegates to the int
	 * overload, so literal ints and hex strings end in the same SongColor.setColor call.
	 */
	private static void setColor(SongColor songColor, SongStyleElement element, String hexColor) {
		setColor(songColor, element, ColorUtils2.parseColor(hexColor));
	}

	/**
	 * Order matters: the defaults are written first and the variant then overwrites only the
	 * elements it lists. For (Dark, DarkAzure), BackgroundVerse goes from #6C110B to #0E4AAC,
	 * Chords goes from #FFCA61 to #FFD78D, and every text element stays -1 from the Dark defaults.
	 * Because the full default set is rewritten on each call, reusing one SongColor for a second
	 * call does not carry over the first variant's values for the elements written here.
	 */
	public static void setColors(SongColor songColor, AppTheme appTheme, Variant variant) {
		// A null appTheme fails inside setDefaultColors, before any variant value is applied.
		setDefaultColors(songColor, appTheme);
		// With a null variant the result is exactly the theme defaults.
		if (variant != null) {
			// The variant's own appTheme is never consulted, so (Light, DarkAzure) gives Light's
			// -1 background and -16777216 text under DarkAzure's section backgrounds and chord
			// color.
			switch (variant) {
				case DarkArcade:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F7B801");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FEE440");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#00F5D4");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#9B5DE5");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#F15BB5");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#00BBF9");
					setColor(songColor, SongStyleElement.Chords, "#67002C");
					// These overrides replace the -1 text from the Dark defaults with -16777216 in
					// five sections; TextInterlude is not listed, so under Dark the interlude text
					// on the #9B5DE5 background stays -1.
					setColor(songColor, SongStyleElement.TextBridge, -16777216);
					setColor(songColor, SongStyleElement.TextChorus, -16777216);
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					// ChordsPage exists only when a variant sets it, because setDefaultColors
					// removes it first; variants without such a line leave it absent.
					setColor(songColor, SongStyleElement.ChordsPage, "#FF5DA2");
					break;
				// This case sets only the six section backgrounds and Chords, so Background,
				// BackgroundTab and all text colors come from the theme defaults.
				case DarkAzure:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#0E4AAC");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#051986");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#093199");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#000073");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#1262BF");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#177BD2");
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkBandana:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F39E1D");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#6F70FC");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#EA4B95");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FBC700");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#6F3FD9");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#52CEA5");
					setColor(songColor, SongStyleElement.Chords, "#101010");
					// Only interlude and verse text switch to -16777216; chorus, pre-chorus,
					// bridge and highlight text keep the theme default, which is -1 under Dark.
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#EEEEEE");
					break;
				case DarkBeacon:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#009E73");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#D55E00");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#56B4E9");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#E69F00");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#CC79A7");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#0072B2");
					setColor(songColor, SongStyleElement.Chords, "#262303");
					// Highlight and interlude text become -16777216, the two sections with the
					// lightest backgrounds in this set; the other four texts keep the theme
					// default.
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#F0E442");
					break;
				case DarkBluish:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#225490");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#1B5584");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#57A6BE");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#4795B6");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#156494");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#2A7BA3");
					// Like DarkAzure, this case changes no text colors, so section text follows
					// the theme default.
					setColor(songColor, SongStyleElement.Chords, "#FFF3DB");
					break;
				case DarkBright:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#2EB5EA");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FF3939");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#1C3499");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#46C940");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FF982D");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFEB3B");
					setColor(songColor, SongStyleElement.Chords, "#111111");
					// Every section text except highlight is set to -16777216; TextHighlight keeps
					// the theme default, -1 under Dark, on the #1C3499 highlight background.
					setColor(songColor, SongStyleElement.TextBridge, -16777216);
					setColor(songColor, SongStyleElement.TextChorus, -16777216);
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#FFEB3B");
					break;
				case DarkChill:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#30A478");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#006993");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#3CB371");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#24957F");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#0C788C");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#188785");
					// Only backgrounds and Chords change here, so under Dark the text remains -1
					// on every section.
					setColor(songColor, SongStyleElement.Chords, "#FFFDF8");
					break;
				case DarkCumin:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#5b1e3d");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#9b7f15");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#c5b180");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#266f73");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#80602d");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#9a531d");
					setColor(songColor, SongStyleElement.Chords, "#FFE2A8");
					break;
				case DarkDisco:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F72585");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#7209B7");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#4CC9F0");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#4361EE");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#B5179E");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#3A0CA3");
					setColor(songColor, SongStyleElement.Chords, "#FFE875");
					// Only highlight text is switched, to -16777216 on the #4CC9F0 background; the
					// remaining section texts keep the theme default.
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					break;
				case DarkDusk:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#514343");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#1a2e4c");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#c7c3c9");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#6a6d6d");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#6e604f");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#3f4d70");
					setColor(songColor, SongStyleElement.Chords, "#FFBB33");
					// Same pattern as DarkDisco: only highlight text changes, here on the #c7c3c9
					// background.
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					break;
				case DarkEmber:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#4A2418");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#5C2A16");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#8A3A2A");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#6E3A18");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#7A4420");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#3D1F14");
					// No text overrides, so under Dark every section keeps -1 text and only the
					// section backgrounds and chord color differ from the defaults.
					setColor(songColor, SongStyleElement.Chords, "#FFB84D");
					break;
				case DarkGrenadier:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#BA3405");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#C4191C");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#AB1C37");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#EF1700");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#DB0F07");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#D62A05");
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkHemlock:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#788426");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#5b8731");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#9ec174");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#505e4f");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#34512b");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#4d683f");
					setColor(songColor, SongStyleElement.Chords, "#FFDA8F");
					break;
				case DarkMaroon:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#D40320");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#890D15");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#A20A19");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#701011");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#BB061C");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#ED0024");
					// The verse and highlight backgrounds here are the brightest of the six, yet
					// no text color is changed, so all sections keep the theme default text.
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkMatte:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#48864D");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#4A57BA");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#A7A15A");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#AD7E48");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#5F388B");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#A5494F");
					setColor(songColor, SongStyleElement.Chords, "#FFEBC5");
					break;
				case DarkMidnight:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#1A3330");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#241C33");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#3A3A44");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#33261A");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#2B1A33");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#1A2233");
					setColor(songColor, SongStyleElement.Chords, "#E0B060");
					break;
				case DarkMineral:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#5D6C6C");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#2B3638");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#6A7A79");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#515F5F");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#384445");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#445152");
					setColor(songColor, SongStyleElement.Chords, "#FFB41F");
					break;
				case DarkNavy:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#0F5C73");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#2B3DA3");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#6EC6FF");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#1F4E8C");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#051986");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#04146B");
					setColor(songColor, SongStyleElement.Chords, "#FFD24A");
					// Only the highlight text changes, to -16777216 on #6EC6FF; the other sections
					// keep -1 under Dark.
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					break;
				case DarkNeon:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#1F8A3B");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#7B2DFF");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#D62246");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#0C7A85");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#C71585");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#E38B00");
					setColor(songColor, SongStyleElement.Chords, "#181818");
					// Only verse text is switched, to -16777216 on #E38B00; chorus, pre-chorus,
					// bridge, interlude and highlight keep the theme default.
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#EEEEEE");
					break;
				case DarkOcean:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#4E5BAD");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#4C74A6");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#4F42B4");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#48BF92");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#4B8DA0");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#49A699");
					setColor(songColor, SongStyleElement.Chords, "#180F00");
					// Interlude and verse text become -16777216; together with the dark Chords
					// value, ChordsPage below supplies a separate light chord color.
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#FFD78D");
					break;
				case DarkOyster:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#5D8BA1");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#7B8962");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#4F5078");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#C3B286");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#73605B");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#A88C71");
					setColor(songColor, SongStyleElement.Chords, "#09142F");
					// Same text pattern as DarkOcean: interlude and verse become -16777216, the
					// rest keep the theme default.
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#4772DC");
					break;
				case DarkPurpleHaze:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#756f67");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#4e511f");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#e27030");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#7c5440");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#a56a15");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#4c3d72");
					setColor(songColor, SongStyleElement.Chords, "#FFCE6B");
					// Only highlight text changes, to -16777216 on the #e27030 highlight
					// background.
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					break;
				case DarkRetro:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#2C2C2E");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#264BCC");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#B3B4B6");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FF7F00");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#2AA146");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#E40027");
					setColor(songColor, SongStyleElement.Chords, "#EEEEEE");
					break;
				case DarkSandstorm:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#227694");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FA5659");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#484572");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#62B64D");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#F7A34A");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#F8D042");
					setColor(songColor, SongStyleElement.Chords, "#111111");
					// Four section texts become -16777216; bridge and highlight are not listed, so
					// under Dark they stay -1 on #227694 and #484572.
					setColor(songColor, SongStyleElement.TextChorus, -16777216);
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.ChordsPage, "#F8D042");
					break;
				case DarkSlate:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#29323D");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#343E4D");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#515D6E");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#46505F");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#3D4657");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#2C3440");
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkTeal:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#145C52");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#124A47");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#1C7A6E");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#0A4550");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#106060");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#0E3B3B");
					// Unlike most dark variants, the chord color here is a light teal rather than
					// a warm tone; no text overrides follow.
					setColor(songColor, SongStyleElement.Chords, "#7FE0D0");
					break;
				case DarkViolaPurple:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#5d466d");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#6c325b");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#c9a3c7");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#54454f");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#241530");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#7e5680");
					setColor(songColor, SongStyleElement.Chords, "#FFAA00");
					break;
				case DarkViolet:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#3C0466");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#4D0585");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#9308FF");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#8207E0");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#5F06A3");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#7006C2");
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkWood:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#453B3B");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#4E403E");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#705548");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#675045");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#564540");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#5F4B43");
					setColor(songColor, SongStyleElement.Chords, "#FFD78D");
					break;
				case DarkWhiteOnBlack:
					// Sets the default background and text colors too, then restates every value
					// the Dark defaults already set. The restatement makes the result independent
					// of the theme passed: with appTheme Light, the -1 background from Light's
					// defaults is replaced by -16777216 and the text by -1.
					songColor.setDefaultBackgroundColor(-16777216);
					songColor.setDefaultTextColor(-1);
					setColor(songColor, SongStyleElement.Background, -16777216);
					setColor(songColor, SongStyleElement.BackgroundVerse, -16777216);
					setColor(songColor, SongStyleElement.BackgroundPreChorus, -16777216);
					setColor(songColor, SongStyleElement.BackgroundBridge, -16777216);
					setColor(songColor, SongStyleElement.BackgroundChorus, -16777216);
					setColor(songColor, SongStyleElement.BackgroundInterlude, -16777216);
					// Highlight is the one section background here that is not -16777216; its text
					// is still set to -1 below.
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#CCCCCC");
					setColor(songColor, SongStyleElement.BackgroundTab, -16777216);
					// Chords is the only element in this case with a value not taken from -1 or
					// -16777216, apart from the highlight background.
					setColor(songColor, SongStyleElement.Chords, "#FFAA00");
					setColor(songColor, SongStyleElement.Text, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					setColor(songColor, SongStyleElement.TextBridge, -1);
					setColor(songColor, SongStyleElement.TextInterlude, -1);
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextHighlight, -1);
					setColor(songColor, SongStyleElement.TextTab, -1);
					break;
				// No text colors are set, so under Light every section keeps -16777216 text on
				// these yellow backgrounds.
				case LightBanana:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFE449");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFC711");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FFD52D");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#FFEC17");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFEE7E");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FFFD0E");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightBlush:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#F79E8C");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#F77271");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#F88F8E");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F7C9A5");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#F8E9CA");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#F88F8E");
					setColor(songColor, SongStyleElement.Chords, "#1E46A3");
					// Chorus, verse and pre-chorus text switch to -1; bridge, interlude and
					// highlight keep the theme default, -16777216 under Light.
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					break;
				case LightBubblegum:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFA6C9");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FF3CAC");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#C86DD7");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#FF6FB5");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FDEB71");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#7EE8FA");
					setColor(songColor, SongStyleElement.Chords, "#1A3D8E");
					// Only chorus and pre-chorus text become -1, matching the two darkest
					// backgrounds in this set (#FF3CAC and #C86DD7).
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					break;
				case LightButterfly:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#60B1EC");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#E98E99");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#F5D26A");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#EED8AA");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#38BF8F");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#4867C5");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					// Highlight, verse and interlude text become -1; chorus, pre-chorus and bridge
					// keep the theme default.
					setColor(songColor, SongStyleElement.TextHighlight, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					setColor(songColor, SongStyleElement.TextInterlude, -1);
					break;
				case LightButtermilk:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#C9E79A");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#D6ECA4");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#BBE38F");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFF9C4");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#E4F0AF");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#F1F5B9");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightButterscotch:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#f9b233");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#eb5c4d");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#d68954");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#a2c16f");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#efe870");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#dfa3ca");
					setColor(songColor, SongStyleElement.Chords, "#193985");
					// Chorus and pre-chorus text become -1; the other four sections keep the theme
					// default text.
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					break;
				case LightCarousel:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#FEC0CB");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FECBD4");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FFB5C2");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FCEDF0");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FDD7DE");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FDE2E7");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				// Every value in this case matches the Light branch of setDefaultColors, so under
				// Light it changes nothing. Under Dark it still swaps in these section backgrounds
				// and chord color but leaves Dark's -1 text.
				case LightCeladon:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#FFCAF2");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFB2B1");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#C9B1FF");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#BCFFBC");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FFF3AD");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#A2EDFF");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightCoral:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#FFCDB8");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFB8A8");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FF9E8A");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFF0E0");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FADEC8");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFE0D6");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightCranberry:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#DC5987");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#B32134");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#C13450");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#CE476B");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#E96CA2");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#F77FBE");
					setColor(songColor, SongStyleElement.Chords, "#070500");
					// Four section texts become -1; interlude and highlight keep the theme
					// default, -16777216 under Light.
					setColor(songColor, SongStyleElement.TextBridge, -1);
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					break;
				case LightDancer:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F0C567");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#DE625F");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#AC5893");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#4F9F83");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#E28B4F");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#94B35E");
					setColor(songColor, SongStyleElement.Chords, "#533800");
					// All six section texts become -1, so under Light only Text and TextTab keep
					// -16777216.
					setColor(songColor, SongStyleElement.TextBridge, -1);
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextInterlude, -1);
					setColor(songColor, SongStyleElement.TextHighlight, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					break;
				case LightDaylight:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#E8F5E0");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFE0E0");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FFE3C2");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFF9DB");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#F3E8FD");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#E3F2FD");
					// Chords uses #0B3D91 instead of the #204AAC that most light variants and the
					// Light defaults use.
					setColor(songColor, SongStyleElement.Chords, "#0B3D91");
					break;
				case LightFiesta:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#06D6A0");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#EF476F");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FFD166");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#118AB2");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FF9F1C");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#8338EC");
					setColor(songColor, SongStyleElement.Chords, "#041E27");
					// Chorus, interlude and verse text become -1; bridge, highlight and pre-chorus
					// keep the theme default.
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextInterlude, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					break;
				case LightGolden:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#EAA21F");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#F48200");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#D78F00");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFD700");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FE9F00");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFB900");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightJellyfish:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#ec656d");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#a2c980");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#e1b7f7");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#f4995b");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#dcb2d4");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#39BAD8");
					setColor(songColor, SongStyleElement.Chords, "#1B3F92");
					break;
				case LightLeafy:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#a7acaf");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#f1863e");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#08f9f9");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FCB001");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#e94849");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#50b04f");
					setColor(songColor, SongStyleElement.Chords, "#163478");
					// Bridge, chorus, pre-chorus and verse text become -1; interlude and highlight
					// keep the theme default.
					setColor(songColor, SongStyleElement.TextBridge, -1);
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					break;
				case LightLemonGreen:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#C2F70F");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#98D640");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#A3DE34");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#ADE628");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#B8EF1B");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#CDFF03");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightMeadow:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#C9DFB0");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#B5CDA3");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#A3C293");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#EDE9C0");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#E6D3B3");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#DCE7C8");
					// Chords uses #2E5B0E rather than the common #204AAC, and no text colors
					// change.
					setColor(songColor, SongStyleElement.Chords, "#2E5B0E");
					break;
				case LightMistyRose:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#EDFAE1");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFFFEF");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#B6B7D1");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#D8EDE7");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FEF9E8");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FAE0DB");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightNebula:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#F2D499");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#A3C1D9");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#8D9EC7");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#F7EDA3");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#A4CEDB");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#C3E3DC");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightOasis:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#E0ECFF");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFC4CD");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#CCCCFC");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFFEED");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FAD2FC");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFEBC9");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightSandrift:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#6ca5b2");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#f1884d");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#f088b6");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#f4f2b8");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#e5baac");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#af8f87");
					setColor(songColor, SongStyleElement.Chords, "#1C4196");
					break;
				case LightSorbet:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#CAFFBF");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#FFADAD");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#FFC6FF");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#FDFFB6");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#BDB2FF");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#FFD6A5");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightSpectrum:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#6DC7A6");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#F0B860");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#EE9A6A");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#F2E85C");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#D89CC0");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#8FCDEF");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightTahuna:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#AEDCAE");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#BEE3BA");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#9FD4A3");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#ECFADC");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#CDEBC5");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#DDF2D1");
					setColor(songColor, SongStyleElement.Chords, "#204AAC");
					break;
				case LightValentine:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#67c6e2");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#9f81ba");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#eceb90");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#f2b360");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#8db88b");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#EA5555");
					setColor(songColor, SongStyleElement.Chords, "#3C3C3C");
					// Chorus, pre-chorus and verse text become -1; bridge, interlude and highlight
					// keep the theme default.
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					setColor(songColor, SongStyleElement.TextVerse, -1);
					break;
				case LightWhiskey:
					setColor(songColor, SongStyleElement.BackgroundBridge, "#B26256");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#C3765D");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#A14F4F");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#F5B071");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#D38963");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#E49D6A");
					setColor(songColor, SongStyleElement.Chords, "#122B63");
					// Bridge, chorus, highlight and pre-chorus text become -1; interlude and verse
					// keep the theme default, -16777216 under Light.
					setColor(songColor, SongStyleElement.TextBridge, -1);
					setColor(songColor, SongStyleElement.TextChorus, -1);
					setColor(songColor, SongStyleElement.TextHighlight, -1);
					setColor(songColor, SongStyleElement.TextPreChorus, -1);
					break;
				case LightBlackOnWhite:
					// Mirror of DarkWhiteOnBlack with the two colors swapped, with one difference:
					// Chords is not set, so chord color comes from the theme default, #204AAC
					// under Light, #FFCA61 under Dark and -16777216 under Printout.
					songColor.setDefaultBackgroundColor(-1);
					songColor.setDefaultTextColor(-16777216);
					setColor(songColor, SongStyleElement.Background, -1);
					setColor(songColor, SongStyleElement.BackgroundVerse, -1);
					setColor(songColor, SongStyleElement.BackgroundPreChorus, -1);
					setColor(songColor, SongStyleElement.BackgroundBridge, -1);
					setColor(songColor, SongStyleElement.BackgroundChorus, -1);
					setColor(songColor, SongStyleElement.BackgroundInterlude, -1);
					// Highlight again gets #CCCCCC, the same value the Printout defaults use,
					// while every other section background is -1.
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#CCCCCC");
					setColor(songColor, SongStyleElement.BackgroundTab, -1);
					setColor(songColor, SongStyleElement.Text, -16777216);
					setColor(songColor, SongStyleElement.TextVerse, -16777216);
					setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
					setColor(songColor, SongStyleElement.TextBridge, -16777216);
					setColor(songColor, SongStyleElement.TextInterlude, -16777216);
					setColor(songColor, SongStyleElement.TextChorus, -16777216);
					setColor(songColor, SongStyleElement.TextHighlight, -16777216);
					setColor(songColor, SongStyleElement.TextTab, -16777216);
					break;
				case PrintoutBlackWhite:
					// The only change from the Printout defaults: Chords goes from -16777216 to
					// #222222, while backgrounds stay -1 and text stays -16777216.
					setColor(songColor, SongStyleElement.Chords, "#222222");
					break;
				case PrintoutGreyscale:
					// Section backgrounds become light greys between #DADADA and #F5F5F5, and
					// highlight a darker #a3a3a3.
					setColor(songColor, SongStyleElement.BackgroundBridge, "#DADADA");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#E1E1E1");
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#a3a3a3");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#EEEEEE");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#E7E7E7");
					setColor(songColor, SongStyleElement.BackgroundVerse, "#F5F5F5");
					// Highlight text becomes -1 on the #a3a3a3 band; the other section texts keep
					// the theme default.
					setColor(songColor, SongStyleElement.TextHighlight, -1);
					setColor(songColor, SongStyleElement.Chords, "#222222");
					break;
				// Reached only by constants without a case above; among the declared variants that
				// is DarkCherrywood. Its verse, chorus and highlight backgrounds equal the Dark
				// defaults, while pre-chorus, bridge, interlude and Chords differ, and no text
				// color is changed.
				default:
					setColor(songColor, SongStyleElement.BackgroundVerse, "#6C110B");
					setColor(songColor, SongStyleElement.BackgroundChorus, "#d93731");
					setColor(songColor, SongStyleElement.BackgroundPreChorus, "#B01911");
					setColor(songColor, SongStyleElement.BackgroundBridge, "#BA453F");
					setColor(songColor, SongStyleElement.BackgroundInterlude, "#C96262");					
					setColor(songColor, SongStyleElement.BackgroundHighlight, "#DB0069");
					setColor(songColor, SongStyleElement.Chords, "#FFE2A8");
					break;
			}
		}
	}

	/**
	 * Single write point for every palette value, used by both defaults and variants; the order of
	 * calls in setColors decides which value for an element is written last.
	 */
	private static void setColor(SongColor songColor, SongStyleElement element, int color) {
		songColor.setColor(element, color);
	}

	/**
	 * Every branch writes the same 17 elements (Background, six section backgrounds,
	 * BackgroundTab, Chords, Text, six section texts, TextTab) plus the default background and
	 * text colors, so each branch resets all of them before a variant runs.
	 */
	private static void setDefaultColors(SongColor songColor, AppTheme theme) {
		// ChordsPage is the one element variants set that no branch below rewrites, so it is
		// cleared here; without this, a SongColor reused for DarkBright and then DarkAzure would
		// keep DarkBright's #FFEB3B.
		songColor.removeColor(SongStyleElement.ChordsPage);
		// Switching on a null enum throws NullPointerException, so callers must supply a theme.
		switch (theme) {
			case Dark:
			// ThemeDark falls through to Dark and receives identical defaults.
			case ThemeDark:
				songColor.setDefaultBackgroundColor(-16777216);
				songColor.setDefaultTextColor(-1);
				// Default background
				setColor(songColor, SongStyleElement.Background, -16777216);
				// section background groups verse / pre-chorus / bridge | interlude /chorus | highlight
				setColor(songColor, SongStyleElement.BackgroundVerse, "#6C110B");
				// Verse, bridge and interlude share #6C110B in the Dark defaults, so without a
				// variant those three sections look the same.
				setColor(songColor, SongStyleElement.BackgroundChorus, "#d93731");
				setColor(songColor, SongStyleElement.BackgroundPreChorus, "#D8261C");
				setColor(songColor, SongStyleElement.BackgroundBridge, "#6C110B");
				setColor(songColor, SongStyleElement.BackgroundInterlude, "#6C110B");
				setColor(songColor, SongStyleElement.BackgroundHighlight, "#DB0069");
				// Table of content items / Tab sheets
				setColor(songColor, SongStyleElement.BackgroundTab, -16777216);
				// Chord color
				setColor(songColor, SongStyleElement.Chords, "#FFCA61");
				// Default text
				setColor(songColor, SongStyleElement.Text, -1);
				// Section texts 
				setColor(songColor, SongStyleElement.TextVerse, -1);
				setColor(songColor, SongStyleElement.TextPreChorus, -1);
				setColor(songColor, SongStyleElement.TextBridge, -1);
				setColor(songColor, SongStyleElement.TextInterlude, -1);
				setColor(songColor, SongStyleElement.TextChorus, -1);
				setColor(songColor, SongStyleElement.TextHighlight, -1);
				// Text on tab sheets
				setColor(songColor, SongStyleElement.TextTab, -1);
				break;
			case Printout:
				// Printout starts with -1 behind all sections except highlight, so only highlight
				// and variant overrides give sections a background distinct from Background.
				songColor.setDefaultBackgroundColor(-1);
				songColor.setDefaultTextColor(-16777216);
				// Default background
				setColor(songColor, SongStyleElement.Background, -1);
				// section background groups verse / pre-chorus / bridge | interlude /chorus | highlight
				setColor(songColor, SongStyleElement.BackgroundVerse, -1);
				setColor(songColor, SongStyleElement.BackgroundChorus, -1);
				setColor(songColor, SongStyleElement.BackgroundPreChorus, -1);
				setColor(songColor, SongStyleElement.BackgroundBridge, -1);
				setColor(songColor, SongStyleElement.BackgroundInterlude, -1);
				// The grey highlight band is the only colored section background in the Printout
				// defaults.
				setColor(songColor, SongStyleElement.BackgroundHighlight, "#CCCCCC");
				// Table of content items / Tab sheets
				setColor(songColor, SongStyleElement.BackgroundTab, -1);
				// Chord color
				setColor(songColor, SongStyleElement.Chords, -16777216);
				// Default text
				setColor(songColor, SongStyleElement.Text, -16777216);
				// Section texts 
				setColor(songColor, SongStyleElement.TextVerse, -16777216);
				setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
				setColor(songColor, SongStyleElement.TextBridge, -16777216);
				setColor(songColor, SongStyleElement.TextInterlude, -16777216);
				setColor(songColor, SongStyleElement.TextChorus, -16777216);
				setColor(songColor, SongStyleElement.TextHighlight, -16777216);
				// Text on tab sheets
				setColor(songColor, SongStyleElement.TextTab, -16777216);
				break;
			case Light:
				// The section backgrounds and chord color in this branch are identical to the
				// LightCeladon variant.
				songColor.setDefaultBackgroundColor(-1);
				songColor.setDefaultTextColor(-16777216);
				// Default background
				setColor(songColor, SongStyleElement.Background, -1);
				// section background groups verse / pre-chorus / bridge | interlude /chorus | highlight
				setColor(songColor, SongStyleElement.BackgroundVerse, "#A2EDFF");
				setColor(songColor, SongStyleElement.BackgroundChorus, "#FFB2B1");
				setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FFF3AD");
				setColor(songColor, SongStyleElement.BackgroundBridge, "#FFCAF2");
				setColor(songColor, SongStyleElement.BackgroundInterlude, "#BCFFBC");
				setColor(songColor, SongStyleElement.BackgroundHighlight, "#C9B1FF");
				// Table of content items / Tab sheets
				setColor(songColor, SongStyleElement.BackgroundTab, -1);
				// Chord color
				setColor(songColor, SongStyleElement.Chords, "#204AAC");
				// Default text
				setColor(songColor, SongStyleElement.Text, -16777216);
				// Section texts 
				setColor(songColor, SongStyleElement.TextVerse, -16777216);
				setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
				setColor(songColor, SongStyleElement.TextBridge, -16777216);
				setColor(songColor, SongStyleElement.TextInterlude, -16777216);
				setColor(songColor, SongStyleElement.TextChorus, -16777216);
				setColor(songColor, SongStyleElement.TextHighlight, -16777216);
				// Text on tab sheets
				setColor(songColor, SongStyleElement.TextTab, -16777216);
				break;
			default:
				// Used for any AppTheme constant not named above; its section backgrounds and
				// chord color differ from those of the Dark, Printout and Light branches.
				songColor.setDefaultBackgroundColor(-1);
				songColor.setDefaultTextColor(-16777216);
				// Default background
				setColor(songColor, SongStyleElement.Background, -1);
				// section background groups verse / pre-chorus / bridge | interlude /chorus | highlight
				setColor(songColor, SongStyleElement.BackgroundVerse, "#FFFAC5");
				setColor(songColor, SongStyleElement.BackgroundChorus, "#DC9274");
				setColor(songColor, SongStyleElement.BackgroundPreChorus, "#FFBA8C");
				setColor(songColor, SongStyleElement.BackgroundBridge, "#E8B074");
				setColor(songColor, SongStyleElement.BackgroundInterlude, "#FFCE80");
				setColor(songColor, SongStyleElement.BackgroundHighlight, "#DB2C66");
				// Table of content items / Tab sheets
				setColor(songColor, SongStyleElement.BackgroundTab, -1);
				// Chord color
				setColor(songColor, SongStyleElement.Chords, "#A2181A");
				// Default text
				setColor(songColor, SongStyleElement.Text, -16777216);
				// Section texts 
				setColor(songColor, SongStyleElement.TextVerse, -16777216);
				setColor(songColor, SongStyleElement.TextPreChorus, -16777216);
				setColor(songColor, SongStyleElement.TextBridge, -16777216);
				setColor(songColor, SongStyleElement.TextInterlude, -16777216);
				setColor(songColor, SongStyleElement.TextChorus, -16777216);
				// Highlight text is -1 here, the only text element in this branch that is not
				// -16777216, set against the #DB2C66 highlight background.
				setColor(songColor, SongStyleElement.TextHighlight, -1);
				// Text on tab sheets
				setColor(songColor, SongStyleElement.TextTab, -16777216);
				break;
		}
	}

	/**
	 * Get for a {@link AppTheme} the color set
	 * 
	 * @param appTheme the app theme
	 * @param variant the variant used when no color set exists yet
	 * @return the song color
	 */
	public SongColor getSongColor(AppTheme appTheme, Variant variant) {
		// Looks up the cached palette for the theme; the variant argument matters only when
		// nothing is cached yet.
		SongColor songColor = songColorMap.get(appTheme);
		if (songColor == null) {
			songColor = new SongColor();
			// The built palette is stored before returning, so calling getSongColor(Dark,
			// DarkTeal) after getSongColor(Dark, DarkNeon) returns the DarkNeon palette unchanged;
			// replacing a cached palette goes through setSongColor.
			setColors(songColor, appTheme, variant);
			songColorMap.put(appTheme, songColor);
		}
		// The cached object itself is returned, so changes the caller makes to it show up in later
		// calls for the same theme.
		return songColor;
	}

	/**
	 * Migrate legacy song color sets to current palette.
	 * @return <code>true</code> if at least one song color set was changed.
	 */
	public boolean migrateLegacyColors() {
		// Walks every stored palette and asks SongColorLegacy for a replacement; a null answer
		// means that entry is kept as it is.
		boolean changed = false;
		for (Map.Entry<AppTheme, SongColor> entry : songColorMap.entrySet()) {
			SongColor migrated = SongColorLegacy.getReplacement(entry.getKey(), entry.getValue());
			if (migrated != null) {
				// Map.Entry.setValue changes only the value, not the map's structure, so updating
				// during iteration over a HashMap does not trigger
				// ConcurrentModificationException.
				entry.setValue(migrated);
				changed = true;
			}
		}
		// False when the map is empty or no entry received a replacement.
		return changed;
	}

	/**
	 * Sets the song color set for an app theme
	 * 
	 * @param appTheme the specified app theme
	 * @param songColor the specified song color
	 */
	public void setSongColor(AppTheme appTheme, SongColor songColor) {
		// A null palette is ignored, leaving any existing entry for the theme in place; a non-null
		// one replaces whatever getSongColor had cached, including the variant chosen there.
		if (songColor != null){
			songColorMap.put(appTheme, songColor);
		}
	}
}
