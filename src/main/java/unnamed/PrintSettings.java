package unnamed;

import de.ralribex.chords.song.model.AppTheme;

/**
 * The print settings: the colour theme of printed pages (Printout while none is chosen), black and
 * white printing, and which tags of a song are printed (its header tags, its other tags).
 */
public final class PrintSettings extends PreferenceBase2 {

    /** the theme of printed pages; null for Printout */
    public AppTheme theme;
    public boolean blackAndWhite;
    public boolean showHeaderTags = true;
    public boolean showTags;

    public PrintSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        theme = null;
        blackAndWhite = false;
        showHeaderTags = true;
        showTags = false;
    }

    @Override
    public void saveState() {
        putEnum("theme", AppTheme.class, theme);
        putBoolean("blackAndWhite", blackAndWhite);
        putBoolean("headerTags", showHeaderTags);
        putBoolean("tags", showTags);
    }

    @Override
    public void loadState() {
        theme = getEnum("theme", AppTheme.class, theme);
        blackAndWhite = getBoolean("blackAndWhite", blackAndWhite);
        showHeaderTags = getBoolean("headerTags", showHeaderTags);
        showTags = getBoolean("tags", showTags);
    }
}
