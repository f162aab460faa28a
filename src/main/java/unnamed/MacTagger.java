/*
 * Builds the styled HTML for a song page and keeps one print exporter per song screen.
 * buildStyledHtml puts a fixed style sheet first, then link colours taken from the page settings,
 * and wraps the page in a div coloured with the song's text and background colours.
 * getOrCreateRenderer reuses the exporter cached in key and refreshes only its tuning.
 */
package unnamed;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;
import de.bravitro.droid.song.SongActivity;



public final class MacTagger {
    public int tagLength;
    public Object algorithm;
    public Object key;
    public Object holder;

    /**
     * The output order is fixed: the static style block, then a second style block colouring all
     * links with the ChordsPage colour and links inside .scSection with the chord colour, then the
     * div. The .scSection rule is more specific, so it wins there. pageHTML is inserted as given,
     * without escaping.
     */
    public static String buildStyledHtml(final PageSettings c,
                                         final String pageHTML) {
        final SongColor colors = c.songColor;
        // Colours are read once as RGB strings and used as CSS values: Text and Background go to
        // the wrapping div, and Chords goes to .scSection links.
        final String textColor = colors.getColorRGB(SongStyleElement.Text),
                backgroundColor = colors.getColorRGB(SongStyleElement.Background),
                chordColor = colors.getColorRGB(SongStyleElement.Chords);

        return "<style>a {text-decoration: none; }" +

            "table {" +
            "  border:2px solid grey;" +
            "  border-collapse: collapse;" +
            "}" +
            "table tr th," +
            "table tr td {" +
            "  height:25px;" +
            "  overflow:hidden;" +
            "  text-overflow: ellipsis;" +
            "  border:1px solid grey;" +
            "}" +

            ".header-background {" +
            "    background-color: #FFFDE8;" +
            "}" +
            ".even-background {" +
            "    background-color: #D9D9D9;" +
            "}" +
            ".odd-background {" +
            "    background-color: #EFEFEF;" +
            "}" +

            ".darkgrey-background {" +
            "    background-color: #3F3F3F; display: block;" +
            "}" +
            ".darkgrey-box-background {" +
            "    background-color: #3F3F3F; " +
            "    border:2px #AFAFAF solid;" +
            "    line-height: 150%;" +
            "}" +

            ".lightgrey-background {" +
            "    background-color: #E9E9E9; display: block;" +
            "}" +
            ".lightgrey-box-background {" +
            "    background-color: #E9E9E9; " +
            "    display: block;" +
            "    border:2px #AFAFAF solid;" +
            "    line-height: 150%;" +
            "}" +

            ".vertical-text {" +
            "    -ms-transform: rotate(-90deg);" +
            "    -moz-transform: rotate(-90deg);" +
            "    -webkit-transform: rotate(-90deg);" +
            "    transform: rotate(-90deg);" +
            "    height: 150px;" +
            "    width: 30px;" +
            "}" +
            ".vertical-line {" +
            "   border-left: solid #ff0000;" +
            "}" +
            ".centered-text {" +
            "    text-align:center;" +
            "}" +
            ".page-break {" +
            "    page-break-after: always;" +
            "}" +

            "PLACEHOLDER_STYLE</style>" +

            FormatUtils.concat("<style>a{color:", colors.getColorRGB(SongStyleElement.ChordsPage), ";" + "}.scSection a{color:",
                                  chordColor, ";}</style>") +

            // div page
            Strings2.join(Utils.buildString("<div style='color:", textColor,
                                                     ";background:", backgroundColor, ";'>").toString(),
                       pageHTML,
                       "</div>");
    }

    /**
     * Here algorithm holds the song screen's ActivityHolder, key the cached exporter and holder the
     * SongActivity. The exporter is created once and afterwards only has the song's tuning refreshed.
     */
    public SongPrintExporter getOrCreateRenderer() {
        // The tuning is read fresh on every call, so a song change on the screen reaches the
        // cached exporter.
        Tuning tuning = ((ActivityHolder) algorithm).activity.getSong().tuning;
        SongPrintExporter renderer = (SongPrintExporter) key;
        // The first call creates the exporter with the SongActivity held in holder. Later calls
        // only update its tuning, so any other exporter state survives between calls.
        if (renderer == null) {
            key = new SongPrintExporter((SongActivity) holder, tuning);
        } else {
            renderer.tuning = tuning;
        }

        // The exporter is read from key again because the local renderer is still null on the
        // first call.
        return (SongPrintExporter) key;
    }

    public MacTagger() {}
}
