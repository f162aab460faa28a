package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;

/** Song search: titles are compared as word sets without accents, apostrophes and search noise. */
public class SongSearchMatchTest {

    @Test
    public void tokenizeStripsAccentsApostrophesAndStopWords() {
        assertEquals(Arrays.asList("dont", "cafe", "tu", "amor"),
                new ArrayList<>(MatchType.tokenize("Don't Café – Tú & Amor (Chords by The Guitar)")));
    }

    @Test
    public void pageKeyKeepsItsSharp() {
        assertEquals("F#", HtmlEscape.firstMatch(HtmlEscape.KEY, "<div>Key: F# </div>"));
    }
}
