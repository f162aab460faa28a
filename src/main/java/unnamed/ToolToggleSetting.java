/*
 * Binds one on/off toggle of the settings screens to a boolean field on one of the shared app
 * models, chosen by kind. getDefaultChecked reads that field and onToggled writes it and calls
 * notifyChanged(null) on the same model, so the two switches must stay in step case by case. The
 * short constructor looks up a preference id and title and summary strings for the kind and hands
 * them to the full constructor. isVisibleSetting can hide a toggle depending on another model
 * value.
 */
package unnamed;

import de.ralribex.chords.song.model.SongbookMode;

public final class ToolToggleSetting extends ToggleSetting {

    /**
     * Every switch in this class dispatches on this value; values outside 0 to 28 all act as the
     * scale name toggle.
     */
    public final int kind;

    /**
     * arguments is called three times, each call returning a fresh array, and the entries are
     * taken by position: the first as preference id, the second as title, the third as summary.
     */
    public ToolToggleSetting(final BaseActivity activity, final int kind) {
        this(activity, arguments(kind)[0], arguments(kind)[1], arguments(kind)[2], kind);
    }

    public ToolToggleSetting(final BaseActivity activity,
                          final int preferenceRid,
                          final int titleRid,
                          final int summaryId,
                          final int kind) {
        // ToggleSetting receives the preference id and strings; kind is only assigned after super
        // returns.
        super(activity, preferenceRid, titleRid, summaryId);
        this.kind = kind;
    }

    /**
     * Only kinds 2, 3, 4 and 10 have their own triple; every other kind, e.g. 0, 1 or 5, falls to
     * default and gets the same three values. The default label is written first, but Java still
     * matches the numbered cases, so its position changes nothing.
     */
    private static int[] arguments(final int n) {
        switch (n) {
            default:
                return new int[]{51745, 2131822190, 2131822192};
            case 10:
                return new int[]{51766, 2131822766, 2131820577};
            case 2:
                return new int[]{51749, 2131821398, 2131821399};
            case 3:
                return new int[]{51750, 2131822026, 2131822029};
            case 4:
                return new int[]{51751, 2131823432, 2131821895};
        }
    }

    /**
     * Reads the live value from the model rather than a stored default, so the toggle shows
     * whatever the model holds when asked. The case numbers must match those in onToggled; a kind
     * read from one field and written to another would show a state that never changes.
     */
    @Override
    public final boolean getDefaultChecked() {
        switch (this.kind) {
            case 0:
                return AppModels.getSongbook().imageOverlay;
            case 1:
                return AppModels.getSongbook().lineBreaks;
            case 2:
                return AppModels.getSongbook().mediaFlashVolume;
            case 3:
                return AppModels.getSongbook().mediaMute;
            case 4:
                return AppModels.getSongbook().mediaVibrate;
            case 5:
                return AppModels.getSongbook().playerPiano;
            case 6:
                return AppModels.getSongbook().playerFileLyrics;
            case 7:
                return AppModels.getSongbook().scaleWhitePage;
            case 8:
                return AppModels.getSongbook().showChords;
            case 9:
                return AppModels.getSongbook().showComments;
            case 10:
                return AppModels.getSongbook().showIndexAds;
            case 11:
                return AppModels.getSongbook().slideLyrics;
            case 12:
                return AppModels.getSongbook().showOriginalChordNames;
            case 13:
                return AppModels.getSongbook().showTabs;
            case 14:
                return AppModels.getSongbook().sortCustomNames;
            case 15:
                return AppModels.getSongbook().swipePage;
            case 16:
                return AppModels.getSongbook().videoAutoResume;
            case 17:
                // From here the kinds read other models: 17 to 19 the timer, 20 and 21 the triad's
                // tracker settings, 22 to 25 the tuner, 26 to 28 the virtual instrument.
                return AppModels.getTimer().lightEnabled;
            case 18:
                return AppModels.getTimer().soundEnabled;
            case 19:
                return AppModels.getTimer().vibrationEnabled;
            case 20:
                return AppModels.getTriad().lastTrackAtStart;
            case 21:
                return AppModels.getTriad().lastTrackOnly;
            case 22:
                return AppModels.getTuner().showStrings;
            case 23:
                return AppModels.getTuner().fretSpacing;
            case 24:
                return AppModels.getTuner().showHeaders;
            case 25:
                return AppModels.getTuner().visible;
            case 26:
                return AppModels.getVirtualInstrument().showPositions;
            case 27:
                return AppModels.getVirtualInstrument().showSingleNotes;
            case 28:
                return AppModels.getVirtualInstrument().showTab;
            // Any kind not listed, e.g. 29 or -1, lands on the scale name setting, matching the
            // default of onToggled.
            default:
                return AppModels.getScaleName().enabled;
        }
    }

    /**
     * Each case writes one field and only then calls notifyChanged(null) on the same model, so
     * listeners see the new value.
     */
    @Override
    public final void onToggled(final boolean checked) {
        switch (this.kind) {
            case 0: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.imageOverlay = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 1: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.lineBreaks = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 2: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.mediaFlashVolume = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 3: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.mediaMute = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 4: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.mediaVibrate= checked;
                songbook.notifyChanged(null);
                break;
            }
            case 5: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.playerPiano = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 6: {
                // Turning file lyrics on also turns line breaks off, with its own notify before
                // playerFileLyrics is written. Turning it off leaves line breaks as they are. When
                // checked, listeners are therefore notified twice; the first time line breaks is
                // already false but file lyrics still holds its old value.
                if (checked) {
                    final SongbookSettings songbook = AppModels.getSongbook();
                    songbook.lineBreaks = false;
                    songbook.notifyChanged(null);
                }
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.playerFileLyrics = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 7: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.scaleWhitePage = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 8: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.showChords = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 9: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.showComments = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 10: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.showIndexAds = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 11: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.slideLyrics = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 12: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.showOriginalChordNames = checked;
                // The song's caches are cleared before the notify, so anything listeners rebuild
                // from the song is worked out under the new setting instead of being read from a
                // cache made under the old one.
                songbook.song.clearCaches();
                songbook.notifyChanged(null);
                break;
            }
            case 13: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.showTabs = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 14: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.sortCustomNames = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 15: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.swipePage = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 16: {
                final SongbookSettings songbook = AppModels.getSongbook();
                songbook.videoAutoResume = checked;
                songbook.notifyChanged(null);
                break;
            }
            case 17: {
                final TimerPreference timer = AppModels.getTimer();
                timer.lightEnabled = checked;
                timer.notifyChanged(null);
                break;
            }
            case 18: {
                final TimerPreference timer = AppModels.getTimer();
                timer.soundEnabled = checked;
                timer.notifyChanged(null);
                break;
            }
            case 19: {
                final TimerPreference timer = AppModels.getTimer();
                timer.vibrationEnabled = checked;
                timer.notifyChanged(null);
                break;
            }
            case 20: {
                final TrackerSettings triad = AppModels.getTriad();
                triad.lastTrackAtStart = checked;
                triad.notifyChanged(null);
                break;
            }
            case 21: {
                final TrackerSettings triad = AppModels.getTriad();
                triad.lastTrackOnly = checked;
                triad.notifyChanged(null);
                break;
            }
            case 22: {
                final TuningSettings tuner = AppModels.getTuner();
                tuner.showStrings = checked;
                tuner.notifyChanged(null);
                break;
            }
            case 23: {
                final TuningSettings tuner = AppModels.getTuner();
                tuner.fretSpacing = checked;
                tuner.notifyChanged(null);
                break;
            }
            case 24: {
                final TuningSettings tuner = AppModels.getTuner();
                tuner.showHeaders = checked;
                tuner.notifyChanged(null);
                break;
            }
            case 25: {
                final TuningSettings tuner = AppModels.getTuner();
                tuner.visible = checked;
                tuner.notifyChanged(null);
                break;
            }
            case 26: {
                final ChordProgressionState virtualInstrument = AppModels.getVirtualInstrument();
                virtualInstrument.showPositions = checked;
                virtualInstrument.notifyChanged(null);
                break;
            }
            case 27: {
                final ChordProgressionState virtualInstrument = AppModels.getVirtualInstrument();
                virtualInstrument.showSingleNotes = checked;
                virtualInstrument.notifyChanged(null);
                break;
            }
            case 28: {
                final ChordProgressionState virtualInstrument = AppModels.getVirtualInstrument();
                virtualInstrument.showTab = checked;
                virtualInstrument.notifyChanged(null);
                break;
            }
            // This matches getDefaultChecked's default, so every kind without a case reads and
            // writes the same enabled flag.
            default: {
                final NotificationSettings scaleName = AppModels.getScaleName();
                scaleName.enabled = checked;
                scaleName.notifyChanged(null);
                break;
            }
        }
    }

    @Override
    public boolean isVisibleSetting() {
        // Only kind 6 has its own rule: it shows just while the songbook is in Lyrics mode, which
        // ties it to the line-break coupling in onToggled. Every other kind keeps the base class's
        // answer.
        switch (this.kind) {
            default:
                return super.isVisibleSetting();
            case 6:
                return AppModels.getSongbook().songbookMode == SongbookMode.Lyrics;
        }
    }

}
