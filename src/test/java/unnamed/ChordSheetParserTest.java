/*
 * Runs both sheet parsers on small jsoup documents. UltimateGuitarSheetParser.extractChordSheet
 * turns section headings, beat chords and lyric lines into text, and
 * ChineseChordSheetParser.appendChordSheet appends a page body to a StringBuilder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class ChordSheetParserTest {

    @Test
    public void chordsSitAtTheSummedBeatWidthsAboveTheLyrics() {
        Document page = Jsoup.parse("<div class='part_type'>Verse</div>"
                + "<div class='line'>"
                + "<span class='beat'><span class='chordLabel'>C</span><div class='beat_info' style='--w: 4.0'></div></span>"
                + "<span class='beat'><span data-chord='G'></span><div class='beat_info' style='--w: 3.6'></div></span>"
                + "<div class='white-space'>Hello world</div></div>");
        // C sits at column 0 and G at column 4, the first beat's width, so three spaces follow C.
        assertEquals("[Verse]\nC   G\nHello world", UltimateGuitarSheetParser.extractChordSheet(page));
    }

    @Test
    public void headingsAloneGiveNoSheet() {
        assertNull(UltimateGuitarSheetParser.extractChordSheet(Jsoup.parse("<div class='part_type'>Intro</div>")));
    }

    @Test
    public void tabSectionsAreLeftOutAndRowsKeepTheirLines() {
        StringBuilder out = new StringBuilder();
        ChineseChordSheetParser.appendChordSheet(out, Jsoup.parse("<div><div class='tab-section'>e|--0--|</div>"
                + "<div class='chord-row'>Am  F  </div><br><pre>la la</pre></div>").body());
        // The tab section leaves no text, the chord row loses its trailing spaces, and the br adds
        // an empty line.
        assertEquals("Am  F\n\nla la\n", out.toString());
    }
}
