/*
 * Chord sheet controller for a song screen. It renders the song's tags as an HTML page in the
 * songbook colors and font, switching between a multi-column table and a property table with the
 * expand button. Before each base update it fills a missing key from the song's chords. When the
 * key property is selected it compares that derived key with the stored one and asks through a
 * two-button dialog when they differ or none can be derived.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.droid.widget.ExpandButton;
import de.bravitro.droid.song.SongActivity;

import java.util.ArrayList;

/**
 * Controller for the song chord sheet
 */
public final class SongChordSheetController extends ChordSheetBase {

    public final SongActivity activity;

    /**
     * @param songActivity {@link SongActivity}
     */
    public SongChordSheetController(SongActivity songActivity) {
        super(songActivity);
        this.activity = songActivity;

        // property source
        this.propertySource = activity.getPropertySource();
    }

    /**
     * Both static helpers call the base class's onPropertySelected through
     * superOnPropertySelected, skipping this class's KEY handling.
     */
    public static void delegateToSuper(SongChordSheetController controller, String property) {
        controller.superOnPropertySelected(property);
    }

    public static void forwardToSuper(SongChordSheetController controller, String property) {
        controller.superOnPropertySelected(property);
    }

    @Override
    public final String createHtml() {
        SongPrintExporter songBridge = activity.songBridge;
        Song song = activity.song;
        ExpandButton expandButton = this.expandButton;
        // The collapse flag is passed so the collected tags fit the table chosen below; a null
        // expand button counts as collapsed.
        ArrayList tableElements = songBridge.collectTags(song, !(expandButton != null && expandButton.expanded));

        PlayerUtils.prepareProperties(activity, tableElements);

        boolean isExpanded = expandButton != null && expandButton.expanded;
        // Collapsed shows a multi-column table and expanded a property table; both pages use a
        // copy of the songbook colors, its font name and the color of the Text element.
        if (!isExpanded) {
            SongColor color = AppModels.getSongbook().getSongColorCopy();

            String directLine = HtmlBuilder.buildMultiColumnTable(tableElements);
            String colorBlack = color.getColorRGB(SongStyleElement.Text);

            return MultiBuffer.buildPageWithColors(directLine, 1, color, AppModels.getSongbook().fontName, colorBlack);
        } else {
            SongColor color = AppModels.getSongbook().getSongColorCopy();

            String propertyTabl = HtmlBuilder.buildPropertyTable(tableElements, true);
            String colorBlack = color.getColorRGB(SongStyleElement.Text);

            return MultiBuffer.buildPageWithColors(propertyTabl, 1, color, AppModels.getSongbook().fontName, colorBlack);

        }
    }

    @Override
    public final void update() {
        // use default key, if not defined
        Song song = activity.song;
        boolean hasKey = song.hasKey();
        // A missing key is derived from the chord names through ModeSelector and stored only if
        // non-blank, so update never overwrites a key that already exists.
        if (!hasKey) {
            // get key from notes
            ModeSelector noteModeSelector = new ModeSelector();
            String findKey = noteModeSelector.findName(TabJsonUtils.getNames(activity.song.getChordSet()));
            boolean keyFound = StringUtils.isNotBlank(findKey);
            if (keyFound) {
                activity.song.setKey(findKey);
            }
        }
        super.update();

    }

    @Override
    public final void onPropertySelected(String property) {
        // Matches KEY in any letter case and accepts a null property; every other property goes
        // straight to the base class.
        boolean equalsIgnoreCase = StringUtils.equalsIgnoreCaseNullable(property, "KEY");
        if (equalsIgnoreCase) {
            ModeSelector noteModeSelector = new ModeSelector();

            String findKey = noteModeSelector.findName(TabJsonUtils.getNames(activity.song.getChordSet()));
            // When the derived key equals the stored CHORD_PRO_KEY tag the base handling runs at
            // once; otherwise a dialog shows the derived key, with one action built on that key
            // and the other on the property.
            if (StringUtils.isNotBlank(findKey)) {
                // validate
                if (findKey.equals(activity.song.getTagValue(ChordProTag.CHORD_PRO_KEY))) {
                    super.onPropertySelected(property);
                } else {
                    String format = activity.getString(2131821660, findKey);

                    AppNavigator dialogs = App.dialogs;
                    KeyDialogAction cl = new KeyDialogAction(this, findKey, 0);
                    KeyDialogAction vcl = new KeyDialogAction(this, property, 1);
                    dialogs.showDialogWithTwoButtons(activity, 2131822432, format, cl, vcl);
                }
            } else {
                // No key can be derived from the chords, so a different message is shown with its
                // own pair of actions.
                AppNavigator dialogs = App.dialogs;
                ActionClickListener2 cl = new ActionClickListener2(20, this);
                KeyDialogAction vcl = new KeyDialogAction(this, property, 2);
                dialogs.showDialogWithTwoButtons(activity, 2131822432, activity.getString(2131821663), cl, vcl);
            }
        }
        else {
            super.onPropertySelected(property);
        }
    }

    @Override
    public final boolean isAvailable() {
        SongbookSettings songbook = AppModels.getSongbook();
        if (songbook.showInfo) {
            Song song = activity.song;
            // Available only when the songbook info setting is on and a song exists whose
            // hasNameAndText is false.
            if (null != song && !song.hasNameAndText()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void updateIcon() {
        super.updateIcon();
        ThemeDrawables settingsStore = App.settingsStore;
        SongbookSettings songbook = AppModels.getSongbook();
        // The tint attribute follows the songbook dark mode setting; expandButton must be set
        // before this runs.
        boolean x = songbook.darkMode;
        int id = R.attr.iconTintDarkTheme;
        if (!x) {
            id = R.attr.iconTintLightTheme;
        }
        Drawable drawable = settingsStore.getTintedDrawableFromAttr(2131231188, id);
        expandButton.setImageDrawable(drawable);
    }

    private void superOnPropertySelected(String property) {
        super.onPropertySelected(property);
    }

}
