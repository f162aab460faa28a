package de.bravitro.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.instrument.InstrumentTranslatorActivity;
import de.ralribex.chords.model.Variation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.ChordCollection;
import unnamed.ChordDef;
import unnamed.ChordFilter;
import unnamed.ChordFragment;
import unnamed.ChordInstance;
import unnamed.ChordNameUtils;
import unnamed.ChordVariations;
import unnamed.ChordVoicing;
import unnamed.FontBase;
import unnamed.Grip;
import unnamed.Tuning;

/** The chord rules the chords jobs rest on: names, notes, grips, simplification, tunings. */
@RunWith(RobolectricTestRunner.class)
public class ChordsRulesTest {

    private BraviTroDroid dashboard;

    @Before
    public void start() {
        // The program's start registers the chord types and the settings.
        dashboard = Jobs.dashboard();
    }

    /** The pitch classes a grip sounds on a tuning. */
    private static Set<Integer> sounded(Tuning tuning, int[] frets) {
        Set<Integer> sounded = new HashSet<>();
        for (int string = 0; string < frets.length; string++) {
            if (frets[string] >= 0) {
                sounded.add(tuning.getPitch(string, frets[string]) % 12);
            }
        }
        return sounded;
    }

    private static List<String> names(List<?> variations) {
        List<String> names = new ArrayList<>();
        for (Object v : variations) {
            names.add(((Variation) v).getName());
        }
        return names;
    }

    @Test
    public void chordTypesAreNamedFromTheirIntervalsInAnyOrder() {
        assertTrue(names(ChordVariations.findVariations(new int[] {7, 3})).contains("m"));
        assertTrue(names(ChordVariations.findVariations(new int[] {10, 4, 7})).contains("7"));
        assertTrue(names(ChordVariations.findVariations(new int[] {3, 6})).contains("dim"));
        // No known type has these intervals: the type built from them is named after the nearest known one.
        assertEquals(Arrays.asList("7_2"), names(ChordVariations.findVariations(new int[] {4, 10})));
    }

    @Test
    public void chordNameScreenNamesTheGripPlayedWithItsBassAndShowsNoChordForASingleNote() throws Exception {
        ChordNameActivity a = (ChordNameActivity) Jobs.open(2131296716);
        a.fretboardTouchListener.setGrip(new int[] {-1, 3, 2, 0, 1, 0});
        assertEquals("C", a.displayedChords.get(0).label);
        a.fretboardTouchListener.setGrip(new int[] {3, 3, 2, 0, 1, 0});
        assertEquals("C/G", a.displayedChords.get(0).label);
        a.fretboardTouchListener.setGrip(new int[] {-1, 4, 6, 6, 6, 4});
        assertEquals("Db", a.displayedChords.get(0).label);
        // One note names no chord: the last chord's names must not stay.
        a.fretboardTouchListener.setGrip(new int[] {2, -1, -1, -1, -1, -1});
        assertFalse(ChordNameActivity.hasChordItems(a));
    }

    @Test
    public void chordNamesReadRootTypeAndSlashBassAndSpellEnharmonicsOnce() {
        ChordDef c = new ChordDef("C#m7/G");
        assertEquals(1, c.baseTone);
        assertEquals(7, c.bassTone);
        assertEquals("m7", c.variationName);
        assertEquals("C#m7/G", c.getName());
        // A bass equal to the root is no bass.
        assertFalse(new ChordDef("C/C").hasBass());
        assertEquals("C", ChordNameUtils.normalizeNotation("C/C"));
        // Root and bass compare as pitches: C# under Db is dropped; roots take the usual spelling.
        assertEquals("Db", ChordNameUtils.normalizeNotation("Db/C#"));
        assertEquals("Bbm", ChordNameUtils.normalizeNotation("A#m"));
    }

    @Test
    public void chordNotesFollowRootAndTypeWithTheBassBelowAndLettersSpelledFromTheRoot() {
        assertArrayEquals(new int[] {6, 10, 13, 16}, new ChordDef(6, "7").getAbsoluteTones());
        assertArrayEquals(new String[] {"F#", "A#", "C#", "E"}, new ChordDef("F#7").getToneNames());
        assertArrayEquals(new String[] {"Gb", "Bb", "Db", "Fb"}, new ChordDef("Gb7").getToneNames());
        assertArrayEquals(new String[] {"E", "G#", "B", "D", "F##"}, new ChordDef("E7#9").getToneNames());
        // The bass sounds first; the root is raised above it.
        ChordDef cOverE = new ChordDef("C/E");
        assertArrayEquals(new int[] {4, 12, 16, 19}, cOverE.getAbsoluteTones());
        assertArrayEquals(new String[] {"E", "C", "E", "G"}, cOverE.getToneNames());
    }

    @Test
    public void gripsFoundForAChordSoundOnlyItsNotesWithTheRootLowest() {
        FontBase settings = AppContext.getInstance();
        // a triad screen an earlier test left open keeps its triad state here (the screen drops it on pause)
        settings.displayState = null;
        settings.layout = null;
        Tuning tuning = settings.getTuning();
        for (String type : new String[] {"", "m", "7", "maj7", "dim"}) {
            ChordInstance found = ChordInstance.create(0, type, settings);
            Set<Integer> chordNotes = new HashSet<>();
            for (int tone : new ChordDef(0, type).getAbsoluteTones()) {
                chordNotes.add(tone % 12);
            }
            // (incomplete grips are allowed here: a C7 may leave out its fifth)
            assertTrue("C" + type, chordNotes.containsAll(sounded(tuning, found.grip.frets)));
            // ... and the lowest string sounds the root.
            assertTrue(ChordInstance.fitsFingering(tuning, found.chord, found.grip, true));
        }
        // A barre needs several strings on the lowest fret and no open string after the first of them.
        ChordVoicing f = new ChordVoicing(new ChordDef("F"));
        // With bar chords turned off, the grips found for F hold no barre.
        settings.showBarChords = false;
        List<Grip> noBarre = ((ChordCollection) settings.createLayout(f)).grips;
        settings.showBarChords = true;
        assertFalse(noBarre.isEmpty());
        for (Grip grip : noBarre) {
            assertFalse(grip.hasBarre());
            assertEquals(new HashSet<>(Arrays.asList(5, 9, 0)), sounded(tuning, grip.frets));
        }
        assertTrue(new Grip(f, new int[] {1, 3, 3, 2, 1, 1}).hasBarre());
        assertFalse(new Grip(f, new int[] {1, 3, 3, 0, 1, 1}).hasBarre());
        assertFalse(new Grip(new ChordVoicing(new ChordDef("C")), new int[] {-1, 3, 2, 0, 1, 0}).hasBarre());
    }

    @Test
    public void simplifyingDropsTheBassThenTheHighestAddedToneAndPrefersKnownTypes() {
        ChordFilter simplifier = new ChordFilter(8);
        assertEquals(Arrays.asList("G7/B", "G7", "G", "Gno5"), simplifier.simplifyVariationPath("G7/B", null));
        assertEquals(Arrays.asList("C13", "C11", "C9", "C7", "C", "Cno5"), simplifier.simplifyVariationPath("C13", null));
        // A type the user knows wins over the nearest name.
        LinkedHashSet<String> known = new LinkedHashSet<>(Arrays.asList("M7"));
        assertEquals("CM7", simplifier.simplifyVariationPath("Cmaj9", known).get(1));
    }

    @Test
    public void tuningsGiveEachStringsNoteWithCapoAndShortStrings() {
        Tuning guitar = Tuning.byName("guitar");
        assertArrayEquals(new int[] {40, 45, 50, 55, 59, 64}, guitar.strings);
        assertEquals(43, guitar.getPitch(0, 3));
        // A capo raises the open strings; frets below it cannot sound. The capo survives its stored form.
        Tuning capo = new Tuning(guitar);
        capo.setUniformCapo(2);
        assertEquals(42, capo.getPitch(0, 0));
        assertEquals(-1, capo.getPitch(0, 1));
        assertEquals(42, Tuning.parse(capo.toSerialized()).getPitch(0, 0));
        // The banjo's fifth string starts at the fifth fret.
        Tuning banjo = Tuning.byName("banjo5Standard");
        assertEquals(67, banjo.getPitch(0, 0));
        assertEquals(-1, banjo.getPitch(0, 3));
    }

    @Test
    public void instrumentTranslatorNamesThePlayedNotesAndFindsTheChordsGripsOnTheOutputTuning() throws Exception {
        Tuning mandolin = Tuning.byName("mandolin");
        AppModels.getInstTrans().outputTuning = mandolin;
        // Input on the fretboard, tuned as a banjo: the fretboard takes that tuning once shown.
        AppModels.getInstTrans().inputPlayed = false;
        AppModels.getInstTrans().inputTuning = Tuning.byName("banjo5Standard");
        dashboard.handleIntentExtras(new Intent().putExtra("redirectActivitiy", "instrumentTranslator"));
        ShadowLooper.idleMainLooper();
        ChordFragment translator = ((InstrumentTranslatorActivity) Jobs.next(dashboard)).chordFragment;
        assertEquals("banjo5Standard", translator.fretboardEditor.getTuning().name);
        // C, E and G played: C is named first, and its grips are looked up on the mandolin in the background.
        translator.process(new int[] {48, 52, 55}, new int[] {48, 52, 55}, new int[] {48, 52, 55});
        assertEquals("C", translator.chordListAdapter.getItem(0));
        for (int i = 0; i < 50 && translator.chordLoadTask.running.get(); i++) {
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        List<Grip> grips = ((ChordCollection) translator.chordAdapter.gripList).grips;
        assertFalse(grips.isEmpty());
        for (Grip grip : grips) {
            assertEquals(new HashSet<>(Arrays.asList(0, 4, 7)), sounded(mandolin, grip.frets));
        }
        // the translator as a new user has it (piano input) for the tests after this one
        AppModels.getInstTrans().reset();
    }
}
