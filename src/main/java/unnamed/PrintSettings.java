package unnamed;

import de.ralribex.chords.song.model.AppTheme;

/**
 * The print settings: the colour theme of printed pages (Printout while none is chosen), black and
 * white printing, which tags of a song are printed (its header tags, its other tags), how many
 * chord diagrams a printed row holds, and what the printed chords show (octave, accidentals,
 * inversion, and root, third, fifth and seventh marks).
 */
public final class PrintSettings extends PrefixedSettings {

    /** the theme of printed pages; null for Printout */
    public AppTheme theme;
    public boolean blackAndWhite;
    public boolean showHeaderTags = true;
    public boolean showTags;
    public int diagramsPerRow = 5;
    public boolean showOctave;
    public boolean showAccidental;
    public boolean showInversion;
    public boolean showRoot;
    public boolean showThird;
    public boolean showFifth;
    public boolean showSeventh;

    public PrintSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        theme = null;
        blackAndWhite = false;
        showHeaderTags = true;
        showTags = false;
        diagramsPerRow = 5;
        showOctave = false;
        showAccidental = false;
        showInversion = false;
        showRoot = false;
        showThird = false;
        showFifth = false;
        showSeventh = false;
    }

    @Override
    public void saveState() {
        putEnum("theme", AppTheme.class, theme);
        putBoolean("blackAndWhite", blackAndWhite);
        putBoolean("headerTags", showHeaderTags);
        putBoolean("tags", showTags);
        putInt(diagramsPerRow, "diagramsPerRow");
        putBoolean("octave", showOctave);
        putBoolean("accidental", showAccidental);
        putBoolean("inversion", showInversion);
        putBoolean("root", showRoot);
        putBoolean("third", showThird);
        putBoolean("fifth", showFifth);
        putBoolean("seventh", showSeventh);
    }

    @Override
    public void loadState() {
        theme = getEnum("theme", AppTheme.class, theme);
        blackAndWhite = getBoolean("blackAndWhite", blackAndWhite);
        showHeaderTags = getBoolean("headerTags", showHeaderTags);
        showTags = getBoolean("tags", showTags);
        diagramsPerRow = getInt(diagramsPerRow, "diagramsPerRow");
        showOctave = getBoolean("octave", showOctave);
        showAccidental = getBoolean("accidental", showAccidental);
        showInversion = getBoolean("inversion", showInversion);
        showRoot = getBoolean("root", showRoot);
        showThird = getBoolean("third", showThird);
        showFifth = getBoolean("fifth", showFifth);
        showSeventh = getBoolean("seventh", showSeventh);
    }
}
