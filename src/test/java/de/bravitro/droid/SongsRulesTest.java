package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.bravitro.droid.setlist.SetListActivity;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;

import unnamed.ChordPosition;
import unnamed.ChordSheetParser;
import unnamed.LineBreaker;
import unnamed.LineLayoutState;
import unnamed.ChordProTag;
import unnamed.PageSettings;
import unnamed.SetListActionHandler;
import unnamed.Song;
import unnamed.SongHtmlRenderer;
import unnamed.SongLine;

/** Rules the songs jobs rest on: the song text parser and transposing, as the songbook parses a text; the set list's sort order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmJobsTest.P2pShadow.class)
public class SongsRulesTest {

    @Before
    public void startProgram() {
        Jobs.dashboard();
    }

    private static List<SongLine> parse(String text) {
        return new SongHtmlRenderer().parseSong(text).songLineInfos;
    }

    /** The chord names found in a line, with their positions. */
    private static String chords(SongLine line) {
        List<String> found = new ArrayList<>();
        for (ChordPosition position : line.chordPositions == null ? new ArrayList<ChordPosition>() : line.chordPositions) {
            found.add(position.getChordName() + "@" + position.position);
        }
        return String.join(" ", found);
    }

    /**
     * Chords in a line: bracketed ones at the position of their name (plain chord-like words then count as words);
     * a chord line is joined to the lyrics below it, with "(Am)" and slash chords; a line of real text keeps no
     * lone chord-like word; a capo shifts the chords; names in Latin notation are found when no letter names are.
     */
    @Test
    public void parserFindsTheChordsOfALine() {
        assertEquals("C@1 G@10", chords(parse("[C]Hello [G]world, Am I here").get(0)));

        List<SongLine> sheet = parse("Dm7  (Am)  Cmaj7/E\nla la");
        assertEquals("Dm7@0 Am@6 Cmaj7/E@11", chords(sheet.get(0)));
        assertTrue(sheet.get(0).mergedLines.contains(sheet.get(1)));

        assertEquals("", chords(parse("A man came home and said hello").get(0)));
        assertEquals("D@1", chords(parse("{capo: 2}\n[C]Hi").get(1)));
        assertEquals("C@1 D7@10", chords(parse("[Do]Ciao [Re7]bella").get(0)));
    }

    /** Fitting a song to a line width keeps a tab block that already fits as it stands, each line once and in order. */
    @Test
    public void lineBreakingKeepsATabBlockThatFits() {
        LineLayoutState layout = new LineLayoutState();
        layout.parser = new ChordSheetParser();
        layout.lines = parse("Intro\n{sot}\ne|---0---|\nB|---1---|\n{eot}\nOutro");
        List<String> before = new ArrayList<>();
        for (Object line : layout.lines) before.add(((SongLine) line).text);
        layout.lineWidth = 40;
        layout.apply(new LineBreaker(layout, 0));
        List<String> after = new ArrayList<>();
        for (Object line : layout.lines) after.add(((SongLine) line).text);
        assertEquals(before, after);
    }

    /** A header line ("Chorus:") opens a chorus that ends before the next blank line: the parser adds both tags, as transient lines. */
    @Test
    public void parserWrapsAHeaderedSectionInTransientTags() {
        List<SongLine> sheet = parse("Chorus:\nC  G\nla la\n\n[Am]Hey");
        List<ChordProTag> tags = new ArrayList<>();
        for (SongLine line : sheet.subList(0, 7)) {
            tags.add(line.tag);
        }
        assertEquals(Arrays.asList(ChordProTag.CHORD_PRO_START_OF_CHORUS, ChordProTag.HEADER, ChordProTag.TEXT, ChordProTag.TEXT,
                ChordProTag.CHORD_PRO_END_OF_CHORUS, ChordProTag.TEXT_BLANK, ChordProTag.TEXT), tags);
        assertEquals(Boolean.TRUE, sheet.get(0).transientLine);
        assertEquals(Boolean.TRUE, sheet.get(4).transientLine);
    }

    /** Transposing moves every chord (bass notes too) by the song's new transpose, writes it as a tag, and 0 brings the chords back. */
    @Test
    public void transposeMovesChordsByTheDifference() {
        Song song = new SongHtmlRenderer().parseSong("[C]Hello [G/B]world [Am7]x");
        SongHtmlRenderer.transposeSong(song, false, false, 2);
        assertEquals("D@1 A/Db@10 Bm7@21", chords(song.songLineInfos.get(0)));
        assertEquals(2, song.getTranspose());
        assertTrue(song.chordProText.contains("{x_sccrd_tr: 2}"));
        SongHtmlRenderer.transposeSong(song, false, false, -1);
        assertEquals("B@1 F#/Bb@10 Abm7@21", chords(song.songLineInfos.get(0)));
        SongHtmlRenderer.transposeSong(song, false, false, 0);
        assertEquals("C@1 G/B@10 Am7@21", chords(song.songLineInfos.get(0)));
        assertEquals(0, song.getTranspose());
    }

    /** A song renamed (the song writer's song, named on save) gets its name into its text as typed, a dollar sign too. */
    @Test
    public void renamedSongKeepsADollarSignInItsName() {
        de.ralribex.chords.song.model.SongWriter writer = new de.ralribex.chords.song.model.SongWriter();
        de.ralribex.chords.song.model.SongWriter.applySongtext(writer, null, "{x_sccrd_n: Old}\n[C]la\n");
        writer.setName("Pay $5");
        writer.getSong();
        assertTrue(writer.getSongtext(), writer.getSongtext().contains("{x_sccrd_n: Pay $5}"));
    }

    /**
     * The songbook's default view draws a chord line above its lyrics and a bracketed line as written, each chord a link
     * to its chord; with chords hidden only the lyrics show; the ChordPro view joins a chord line and its lyrics into one line.
     */
    @Test
    public void songPageShowsChordsAsLinksWithTheirLyrics() {
        Song song = new SongHtmlRenderer().parseSong("C     G\nHello world\n[Am]la");
        String html = new SongHtmlRenderer().renderHtml(song, unnamed.SongPrintExporter.createPageSettings(song));
        assertTrue(html, html.contains("<a href='scrd:C'>C</a>     <a href='scrd:G'>G</a><br/><scrln id='1'></scrln>Hello world<br/>"));
        assertTrue(html, html.contains("[<a href='scrd:Am'>Am</a>]la<br/>"));

        // chords hidden (the lyrics view, the set list's lyrics export): the chord line goes, the lyrics stay
        PageSettings noChords = unnamed.SongPrintExporter.createPageSettings(song);
        noChords.showChords = false;
        html = new SongHtmlRenderer().renderHtml(song, noChords);
        assertTrue(html, !html.contains("scrd:C") && html.contains("Hello world<br/>"));

        // the ChordPro view writes the chords into their lyrics line, as one line
        PageSettings chordPro = unnamed.SongPrintExporter.createPageSettings(song);
        chordPro.songbookMode = SongbookMode.ChordPro;
        html = new SongHtmlRenderer().renderHtml(new SongHtmlRenderer().parseSong("C     G\nHello world"), chordPro);
        assertTrue(html, html.contains("[<a href='scrd:C'>C</a>]Hello [<a href='scrd:G'>G</a>]world<br/>"));
    }

    /** A chorus line ({chorus}) above the song's chorus shows the chorus's name, as it does where the song has no chorus. */
    @Test
    public void chorusLineBeforeTheChorusShowsItsName() {
        Song song = new SongHtmlRenderer().parseSong("{chorus}\n{soc}\n[C]la\n{eoc}");
        String html = new SongHtmlRenderer().renderHtml(song, unnamed.SongPrintExporter.createPageSettings(song));
        assertTrue(html, html.startsWith("<b>Chorus</b><br/>"));
    }

    /** The song's header (the info panel's short form, the print header) gives the key and tempo the text sets. */
    @Test
    public void songHeaderGivesTheKeyAndTempoOfTheText() {
        Song song = new SongHtmlRenderer().parseSong("{key: G}\n{tempo: 96}\n[G]Paper boats on [D]morning streams");
        List<String> header = new ArrayList<>();
        for (Object tag : new unnamed.SongPrintExporter(Jobs.dashboard()).collectTags(song, true)) {
            header.add(((unnamed.SheetProperty) tag).name + "=" + ((unnamed.SheetProperty) tag).value);
        }
        assertTrue(header.toString(), header.contains("KEY=G") && header.contains("TEMPO=96"));
    }

    /**
     * The set list's sort (the pick its sort dialog hands to SetListActionHandler): by name, ignoring case, numbers
     * in their order ("2" before "10"); the third choice sorts by the part after the hyphen ("Artist - Title" by title).
     */
    @Test
    public void setListSortsByNameOrByThePartAfterTheHyphen() throws Exception {
        SetListActivity screen = RhythmJobsTest.setList(new SetListEntry(SetListEntryType.Note, "Song 10 - zed", null),
                new SetListEntry(SetListEntryType.Note, "song 2 - Bob", null), new SetListEntry(SetListEntryType.Note, "Song 2 - Abe", null));
        new SetListActionHandler(screen, 8).onResult(0);
        assertEquals("Intro, Pause, Song 2 - Abe, song 2 - Bob, Song 10 - zed", names(screen));
        new SetListActionHandler(screen, 8).onResult(2);
        assertEquals("Song 2 - Abe, song 2 - Bob, Intro, Pause, Song 10 - zed", names(screen));
    }

    /** The names of the set list's entries as its list shows them. */
    private static String names(SetListActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(((SetListEntry) screen.adapter.getItem(i)).getName());
        }
        return String.join(", ", names);
    }
}
