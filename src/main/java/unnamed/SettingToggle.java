/*
 * Toggle setting that maps a small integer code to one boolean field of an app model.
 * getDefaultChecked reads that field, and onToggled writes it and saves the model. The short
 * constructor derives the setting id, title and summary resources from the code through three
 * lookup tables; the long constructor takes them as given and keeps the code only to pick the
 * field. Some codes add extra rules: linked navigation options, a dark mode style reset, a
 * fingering hint, and per-code enabled and visibility checks.
 */
package unnamed;

import de.bravitro.droid.R;

public final class SettingToggle extends ToggleSetting
{
    /**
     * Picks the model field for getDefaultChecked, onToggled, isEnabled and isVisibleSetting.
     * Codes 0 to 28 each have their own field, and any other value falls back to the songbook's
     * fullscreenAutoPlay.
     */
    public final int settingId2;

    /**
     * The three ids must be derived from n before the super call, which is why the lookups are
     * static helpers.
     */
    public SettingToggle(final BaseActivity baseActivity, final int n)
    {
        super(baseActivity, settingIdFor(n), titleResFor(n), summaryResFor(n));
        this.settingId2 = n;
    }

    /**
     * Only codes 5, 6, 7, 8, 9, 13, 17, 20, 21, 22, 24 and 25 have their own id; every other code,
     * such as 0 or 3, shares the default 50701.
     */
    private static int settingIdFor(final int n)
    {
        int n2;
        switch (n)
        {
            default:
                n2 = 50701;
                break;

            case 5:
                n2 = 50745;
                break;

            case 6:
                n2 = 50750;
                break;

            case 7:
                n2 = 50752;
                break;

            case 8:
                n2 = 50753;
                break;

            case 9:
                n2 = 50754;
                break;

            case 13:
                n2 = 51827;
                break;

            case 17:
                n2 = 53815;
                break;

            case 20:
                n2 = 53840;
                break;

            case 21:
                n2 = 53850;
                break;

            case 22:
                n2 = 53855;
                break;

            case 24:
                n2 = 53870;
                break;

            case 25:
                n2 = 51701;
                break;
        }
        return n2;
    }

    /**
     * Handles the same codes as settingIdFor; codes 8 and 21 share one title resource, and all
     * other codes use the default title.
     */
    private static int titleResFor(final int n)
    {
        int n2;
        switch (n)
        {
            default:
                n2 = 2131820811;
                break;

            case 5:
                n2 = 2131822958;
                break;

            case 6:
                n2 = 2131821434;
                break;

            case 7:
                n2 = 2131822111;
                break;

            case 8:
                n2 = 2131822784;
                break;

            case 9:
                n2 = 2131820547;
                break;

            case 13:
                n2 = 2131822195;
                break;

            case 17:
                n2 = 2131821013;
                break;

            case 20:
                n2 = 2131822741;
                break;

            case 21:
                n2 = 2131822784;
                break;

            case 22:
                n2 = 2131822789;
                break;

            case 24:
                n2 = 2131822960;
                break;

            case 25:
                n2 = 2131820759;
                break;
        }
        return n2;
    }

    /**
     * Codes 8, 20, 21 and 22 share one summary, and codes outside the listed cases use the default
     * summary.
     */
    private static int summaryResFor(final int n)
    {
        int n2;
        switch (n)
        {
            default:
                n2 = 2131820812;
                break;

            case 5:
                n2 = 2131822604;
                break;

            case 6:
                n2 = 2131822610;
                break;

            case 7:
                n2 = 2131822112;
                break;

            case 8:
            case 20:
            case 21:
            case 22:
                n2 = 2131820577;
                break;

            case 9:
                n2 = 2131822800;
                break;

            case 13:
                n2 = 2131822196;
                break;

            case 17:
                n2 = 2131821014;
                break;

            case 24:
                n2 = 2131822961;
                break;

            case 25:
                n2 = 2131820760;
                break;
        }
        return n2;
    }

    @Override
    public final boolean getDefaultChecked()
    {
        boolean b;
        // Each case reads the same model field that onToggled writes for that code, so the shown
        // state matches what was last saved.
        switch (this.settingId2)
        {
            default:
                b = AppModels.getSongbook().fullscreenAutoPlay;
                break;

            case 1:
                b = AppModels.getQuizV2().playAlongMode;
                break;

            case 0:
                b = AppModels.getQuizV2().playAlongEnabled;
                break;

            // Codes 2 to 9 read display flags from the scale settings model.
            case 2:
                b = AppModels.getScale().showGrid;
                break;

            case 3:
                b = AppModels.getScale().showFingering;
                break;

            case 4:
                b = AppModels.getScale().showOpenStrings;
                break;

            case 5:
                b = AppModels.getScale().showRootNote;
                break;

            case 6:
                b = AppModels.getScale().showIntervals;
                break;

            case 7:
                b = AppModels.getScale().showScaleDegrees;
                break;

            case 8:
                b = AppModels.getScale().showNoteNames;
                break;

            case 9:
                b = AppModels.getScale().showFingerNumbers;
                break;

            // Codes 10 to 16 read set list options, except 13, which comes from the separate set
            // list link settings.
            case 10:
                b = AppModels.getSetList().autoPlay;
                break;

            case 11:
                b = AppModels.getSetList().autoScrollPi;
                break;

            case 12:
                b = AppModels.getSetList().fullScreen;
                break;

            case 13:
                b = AppModels.getSetListLink().autoLink;
                break;

            case 14:
                b = AppModels.getSetList().songNavByGesture;
                break;

            case 15:
                b = AppModels.getSetList().songNavBar;
                break;

            case 16:
                b = AppModels.getSetList().stopSpaceEnabled;
                break;

            // Codes 17 to 24 read song writer display flags, and codes 25 to 28 read songbook
            // flags.
            case 17:
                b = AppModels.getSongWriter().showChordDiagrams;
                break;

            case 18:
                b = AppModels.getSongWriter().showLyrics;
                break;

            case 19:
                b = AppModels.getSongWriter().autoSave;
                break;

            case 20:
                b = AppModels.getSongWriter().showDegrees;
                break;

            case 21:
                b = AppModels.getSongWriter().showNoteNames;
                break;

            case 22:
                b = AppModels.getSongWriter().showChordNames;
                break;

            case 23:
                b = AppModels.getSongWriter().showRhythm;
                break;

            case 24:
                b = AppModels.getSongWriter().showCapo;
                break;

            case 25:
                b = AppModels.getSongbook().autoSearch;
                break;

            case 26:
                b = AppModels.getSongbook().chordBuild;
                break;

            case 27:
                b = AppModels.getSongbook().darkMode;
                break;

            case 28:
                b = AppModels.getSongbook().fullscreenAutoInc;
                break;
        }
        return b;
    }

    @Override
    public final void onToggled(final boolean b)
    {
        // Every case assigns the flag before calling saveChanges(null) on the same model, so the
        // save sees the new value.
        switch (this.settingId2)
        {
            case 0:
                final AudioPreferences quizV2 = AppModels.getQuizV2();
                quizV2.playAlongEnabled = b;
                quizV2.saveChanges(null);
                break;

            case 1:
                final AudioPreferences quizV22 = AppModels.getQuizV2();
                quizV22.playAlongMode = b;
                quizV22.saveChanges(null);
                break;

            case 2:
                final PlayerSettings scale = AppModels.getScale();
                scale.showGrid = b;
                scale.saveChanges(null);
                break;

            case 3:
                final PlayerSettings scale2 = AppModels.getScale();
                scale2.showFingering = b;
                scale2.saveChanges(null);
                // Turning fingering on while the scale has none shows an info toast, and the flag
                // is saved anyway.
                if (b && !AppModels.getScale().hasFingering())
                {
                    // The result of getClass is unused; the call throws NullPointerException if
                    // App.dialogs is null, before the toast is shown.
                    App.dialogs.getClass();
                    AppNavigator.showToast(this.appContext, MessageType.Info, R.string.quizLengthInfo);
                }
                break;

            case 4:
                final PlayerSettings scale3 = AppModels.getScale();
                scale3.showOpenStrings = b;
                scale3.saveChanges(null);
                break;

            case 5:
                final PlayerSettings scale4 = AppModels.getScale();
                scale4.showRootNote = b;
                scale4.saveChanges(null);
                break;

            case 6:
                final PlayerSettings scale5 = AppModels.getScale();
                scale5.showIntervals = b;
                scale5.saveChanges(null);
                break;

            case 7:
                final PlayerSettings scale6 = AppModels.getScale();
                scale6.showScaleDegrees = b;
                scale6.saveChanges(null);
                break;

            case 8:
                final PlayerSettings scale7 = AppModels.getScale();
                scale7.showNoteNames = b;
                scale7.saveChanges(null);
                break;

            case 9:
                final PlayerSettings scale8 = AppModels.getScale();
                scale8.showFingerNumbers = b;
                scale8.saveChanges(null);
                // Same hint as code 3, shown when finger numbers are turned on without fingering.
                if (b && !AppModels.getScale().hasFingering())
                {
                    App.dialogs.getClass();
                    AppNavigator.showToast(this.appContext, MessageType.Info, R.string.quizLengthInfo);
                }
                break;

            case 10:
                final SetListState setList = AppModels.getSetList();
                setList.autoPlay = b;
                setList.saveChanges(null);
                break;

            case 11:
                final SetListState setList2 = AppModels.getSetList();
                setList2.autoScrollPi = b;
                setList2.saveChanges(null);
                break;

            case 12:
                final SetListState setList3 = AppModels.getSetList();
                setList3.fullScreen = b;
                setList3.saveChanges(null);
                break;

            case 13:
                final SetListLinkSettings setListLink = AppModels.getSetListLink();
                setListLink.autoLink = b;
                setListLink.saveChanges(null);
                break;

            case 14:
                final SetListState setList4 = AppModels.getSetList();
                setList4.songNavByGesture = b;
                // Turning gesture navigation off forces the navigation bar on, so setting false
                // here always leaves songNavBar true.
                if (!b)
                {
                    setList4.songNavBar = true;
                }
                setList4.saveChanges(null);
                break;

            case 15:
                final SetListState setList5 = AppModels.getSetList();
                setList5.songNavBar = b;
                // Mirror of code 14: turning the bar off forces gesture navigation on.
                if (!b)
                {
                    setList5.songNavByGesture = true;
                }
                setList5.saveChanges(null);
                break;

            case 16:
                final SetListState setList6 = AppModels.getSetList();
                setList6.stopSpaceEnabled = b;
                setList6.saveChanges(null);
                break;

            case 17:
                final DisplaySettings songWriter = AppModels.getSongWriter();
                songWriter.showChordDiagrams = b;
                songWriter.saveChanges(null);
                break;

            case 18:
                final DisplaySettings songWriter2 = AppModels.getSongWriter();
                songWriter2.showLyrics = b;
                songWriter2.saveChanges(null);
                break;

            case 19:
                final DisplaySettings songWriter3 = AppModels.getSongWriter();
                songWriter3.autoSave = b;
                songWriter3.saveChanges(null);
                break;

            case 20:
                final DisplaySettings songWriter4 = AppModels.getSongWriter();
                songWriter4.showDegrees = b;
                songWriter4.saveChanges(null);
                break;

            case 21:
                final DisplaySettings songWriter5 = AppModels.getSongWriter();
                songWriter5.showNoteNames = b;
                songWriter5.saveChanges(null);
                break;

            case 22:
                final DisplaySettings songWriter6 = AppModels.getSongWriter();
                songWriter6.showChordNames = b;
                songWriter6.saveChanges(null);
                break;

            case 23:
                final DisplaySettings songWriter7 = AppModels.getSongWriter();
                songWriter7.showRhythm = b;
                songWriter7.saveChanges(null);
                break;

            case 24:
                final DisplaySettings songWriter8 = AppModels.getSongWriter();
                songWriter8.showCapo = b;
                songWriter8.saveChanges(null);
                break;

            case 25:
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.autoSearch = b;
                songbook.saveChanges(null);
                break;

            case 26:
                final SongbookSettings songbook2 = AppModels.getSongbook();
                songbook2.chordBuild = b;
                songbook2.saveChanges(null);
                break;

            case 27:
                final SongbookSettings songbook3 = AppModels.getSongbook();
                // The cached song style is cleared only when the mode actually changes, and this
                // comparison must run before the new value is stored.
                if (songbook3.darkMode != b)
                {
                    songbook3.song.cachedStyle = null;
                }
                songbook3.darkMode = b;
                songbook3.saveChanges(null);
                break;

            case 28:
                final SongbookSettings songbook4 = AppModels.getSongbook();
                songbook4.fullscreenAutoInc = b;
                songbook4.saveChanges(null);
                break;

            // Codes outside 0 to 28 write fullscreenAutoPlay, matching the default branch of
            // getDefaultChecked.
            default:
                final SongbookSettings songbook5 = AppModels.getSongbook();
                songbook5.fullscreenAutoPlay = b;
                songbook5.saveChanges(null);
                break;
        }
    }

    @Override
    public boolean isEnabled()
    {
        // Auto linking cannot be changed while the link settings are read-only; all other codes
        // use the base class rule.
        return this.settingId2 == 13 ? !AppModels.getSetListLink().readOnly : super.isEnabled();
    }

    @Override
    public boolean isVisibleSetting()
    {
        // The auto scroll option shows only while autoPlay is on, so its visibility follows the
        // value that code 10 writes.
        return this.settingId2 == 11 ? AppModels.getSetList().autoPlay : super.isVisibleSetting();
    }

    /**
     * Uses the ids exactly as given and skips the lookup tables, while n still picks the model
     * field.
     */
    public SettingToggle(final BaseActivity baseActivity, final int settingId, final int titleRes, final int summaryRes, final int n)
    {
        super(baseActivity, settingId, titleRes, summaryRes);
        this.settingId2 = n;
    }
}
