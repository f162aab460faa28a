/*
 * Holds the display options used to render one song page. The short constructor fills most options
 * from the current songbook and takes the zoom, characters-per-line factor and scale factor from
 * the song when it has its own values. The full constructor normalises the zoom values, and the
 * public mutable fields can then be changed by callers. The getters turn the stored values into
 * render values, such as hex colours and an adjusted line width.
 */
package unnamed;

import android.graphics.Color;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.chords.song.model.SongbookMode;

public final class PageSettings {
    public final int columns;
    public final Float charsPerLineFactor;
    public final Integer maxCharsPerLine;
    public final boolean showComments;
    public final boolean showLyric;
    public final Float scaleFactor;
    public final Song song;
    /**
     * initialized is set to true by the full constructor, so every instance built through either
     * constructor starts initialized.
     */
    public boolean initialized, lineBreak, showChordDiagram, showSection, showTab;
    public final boolean showNumbers;
    public boolean showChords;
    public final float zoom;
    public boolean showHeader;
    public boolean showSongInfo;
    public boolean showFooter = true;
    /**
     * Only showCapo gets the initializer; showPageNumbers is set from its constructor argument.
     */
    public boolean showPageNumbers, showCapo = true;
    public String subtitle;
    public String title;

    public PageSettings(final Song song, final String name, boolean fromCapo) {
        // Line breaks are on only when both the songbook allows them and fromCapo is true. With a
        // null song the page has one column and no per-song line width.
        this(song, AppModels.getSongbook().songbookMode, //
                name, //
                AppModels.getSongbook().showNumbers, //
                AppModels.getSongbook().showPageNumbers, //
                song != null ? song.getColumnCount() : 1, //
                AppModels.getSongbook().lineBreaks && fromCapo, //
                AppModels.getSongbook().showChords, //
                AppModels.getSongbook().showComments, //
                AppModels.getSongbook().slideLyrics, //
                AppModels.getSongbook().showSection, // 
                AppModels.getSongbook().showTabs, //
                zoomPercentOf(song), //
                song != null ? song.getCharsPerLine() : null, //
                charsPerLineFactorOf(song), //
                scaleFactorOf(song), //
                AppModels.getSongbook().zoom / 100f, // percent as a factor
                AppModels.getSongbook().getAppTheme(), //
                AppModels.getSongbook().getSongColorCopy());

    }

    public PageSettings(final Song song, final SongbookMode songbookMode, final String name,
                        final boolean showNumbers, final boolean showPageNumbers, final int columns,
                        final boolean lineBreak,
                        final boolean showChords, final boolean showComments, final boolean showLyric,
                        final boolean showSection, final boolean showTab, final int zoomPercent,
                        final Integer maxCharsPerLine, final Float charsPerLineFactor, final Float scaleFactor,
                        final Float zoomFactor, final AppTheme theme, final SongColor songColor) {
        this.song = song;
        this.songbookMode = songbookMode;
        this.tuningString = null;
        this.name = name;
        this.showNumbers = showNumbers;
        this.columns = columns;
        this.showPageNumbers = showPageNumbers;
        this.lineBreak = lineBreak;
        this.showChordDiagram = false;
        this.showChords = showChords;
        this.showComments = showComments;
        this.showLyric = showLyric;
        this.showSection = showSection;
        this.showTab = showTab;
        // A zoom below 80 percent is replaced by 100, so 50 becomes 100 while 120 is kept. Values
        // above 200 are stored, but hasZoom rejects them.
        this.zoomPercent = zoomPercent >= 80 ? zoomPercent : 100;
        this.maxCharsPerLine = maxCharsPerLine;
        this.charsPerLineFactor = charsPerLineFactor;
        this.scaleFactor = scaleFactor;
        // A null zoom factor means no scaling, so 1 is used.
        this.zoom = zoomFactor != null ? zoomFactor : 1;
        this.theme = theme;
        this.songColor = songColor;
        this.fontScale = 1;
        this.initialized = true;
    }

    /**
     * A song line height of 100 counts as unset, so the songbook's line height is used, just as
     * for a null song or a null value.
     */
    private static int zoomPercentOf(final Song song) {
        if (song == null || song.lineHeight == null || song.lineHeight == 100) {
            return AppModels.getSongbook().lineHeight;
        }
        return song.getLineHeight();
    }

    private static float charsPerLineFactorOf(final Song song) {
        if (song == null) {
            return AppModels.getSongbook().chordFontScale;
        }
        // The parsed tag value is cached on the song, so later calls skip parsing. A missing or
        // unparsable tag leaves the field null, and the tag is then read again on the next call.
        if (song.spacingFactor == null) {
            song.spacingFactor = StringUtils.parseFloatOrDefault(song.getTagValue(ChordProTag.CHORD_PRO_X_CHARS_PER_LINE_FACTOR), null);
        }
        if (song.spacingFactor != null) {
            return song.spacingFactor;
        }
        return AppModels.getSongbook().chordFontScale;
    }

    private static float scaleFactorOf(final Song song) {
        if (song == null) {
            return AppModels.getSongbook().scaleFactor;
        }
        // Same caching as for spacingFactor: the zoom-factor tag is parsed once into
        // scrollMultiplier, with the songbook scale factor as the fallback.
        if (song.scrollMultiplier == null) {
            song.scrollMultiplier = StringUtils.parseFloatOrDefault(song.getTagValue(ChordProTag.CHORD_PRO_X_ZOOM_FACTOR_FACTOR), null);
        }
        if (song.scrollMultiplier != null) {
            return song.scrollMultiplier;
        }
        return AppModels.getSongbook().scaleFactor;
    }

    public final String getColorString(final SongStyleElement songStyleElement) {
        Integer color;
        // A missing colour map or an element without a colour is logged and drawn in gray rather
        // than failing.
        if (songColor == null || (color = songColor.getColor(songStyleElement)) == null) {
            AppLog.getInstance().error("Error getColor: songColor is null or songStyleElement not defined");
            color = Color.GRAY;
        }
        return ColorUtils2.toHexColor(color);
    }

    /**
     * Uses the song's own limit when set, otherwise the songbook's. The compound division
     * truncates to int, so 60 with factor 1.5 gives 40 and 50 with factor 1.5 gives 33.
     */
    public final Integer getCharsPerLine() {
        int maxCharsPerLine = this.maxCharsPerLine != null ? this.maxCharsPerLine : AppModels.getSongbook().getCPL();
        // A factor of exactly 1, or none, leaves the limit unchanged.
        if (charsPerLineFactor != null && charsPerLineFactor != 1) {
            maxCharsPerLine /= charsPerLineFactor;
        }
        return maxCharsPerLine;
    }

    public final boolean hasColor(final SongStyleElement songStyleElement) {
        return songColor != null && songColor.getColor(songStyleElement) != null;
    }

    /**
     * True only for a real change within 80 to 200 percent. 100 means no zoom, and anything
     * outside that range is ignored.
     */
    public final boolean hasZoom() {
        return zoomPercent >= 80 && zoomPercent <= 200 && zoomPercent != 100;
    }

    public SongbookMode songbookMode;
    public String tuningString;
    public final String name;
    public final int zoomPercent;
    public AppTheme theme;
    public SongColor songColor;
    public float fontScale;
    public boolean boldChords;
    /** Chord lines above the lyrics; off, only the lyrics are shown. */
    public boolean showChordLines = true;
    /** Chord names as written, without the songbook's nomenclature. */
    public boolean rawChords;
    public boolean pageBreaks;
    /** Leaves out empty lines at the start of the page. */
    public boolean skipLeading;
    public boolean showSpecialTags;
    public boolean showImages = true;
    public boolean systemFontScale;
    public boolean showFretboards;
    public boolean blackAndWhite;
    public boolean printMode;
    public boolean useBackgroundColor;
    public boolean fontSizeSet;
    public boolean showColors;
    public boolean fullWidth;
    /** A complete HTML page (head and body) rather than a fragment. */
    public boolean fullPage;
    /** The font scale the character widths were measured at. */
    public float referenceScale = 1;
    public String highlightColor;
    /** Link text of the hint on the German B/H nomenclature. */
    public String nomenclature;
    public String columnRuleColor;
    public String columnColor;
    public String textColor;

    @Override
    public final String toString() {
        // The output is labelled SongHtmlSetting and lists only some of the options.
        return Utils.buildString("SongHtmlSetting{songbookMode='", String.valueOf(songbookMode),
                "', tuningString='", tuningString, "', columns=").append(columns).
                append(", lineBreak=").append(lineBreak).
                append(", showChordDiagram=").append(showChordDiagram).
                append(", showChords=").append(showChords).
                append(", showComments=").append(showComments).
                append(", showLyric=").append(showLyric).
                append(", showTab=").append(showTab).
                append(", maxCharsPerLine=").append(maxCharsPerLine).
                append(", minCharsPerLine=").append((Integer) null).
                append(", scaleFactor=").append(scaleFactor).
                append("}").toString();
    }
}
