package de.ralribex.chords.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.junit.Test;

import unnamed.ChineseChordSheetParser;

public class VariationTest {

    @Test
    public void degreesSortWithTheirTonesAndTheRootHasNoTone() {
        // degrees[0] is the root: degree i goes with tone i - 1 (add9: 9 -> 2, 3 -> 4, 5 -> 7)
        Variation add9 = new Variation("add9", new int[] {2, 4, 7}, new int[] {1, 9, 3, 5});
        assertArrayEquals(new int[] {1, 3, 5, 9}, add9.getDegrees());
        assertArrayEquals(new int[] {4, 7, 2}, add9.getTones());
    }

    @Test
    public void textLinesLoseOnlyTheirLastNewline() {
        // Utils.trimRange(text, 1, 0) cuts one character from the end, none from the start
        StringBuilder out = new StringBuilder();
        ChineseChordSheetParser.appendTextLines(out, Jsoup.parse("<p>Am F\n</p>").body().child(0));
        assertEquals("Am F" + ChineseChordSheetParser.LINE_SEPARATOR, out.toString());
    }
}
