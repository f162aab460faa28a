package unnamed;

/**
 * A settings row for one MIDI sound: it shows the sound's program name and opens the MIDI sound
 * screen (MIDISoundActivity) to change it. The kind says which sound the row edits:
 * <ul>
 * <li>1, 2: the chord progression's beat and off-beat sounds (its chart's start and end markers;
 * chord progression settings, PracticeCategory type 11)</li>
 * <li>5, 6: the metronome's beat and off-beat sounds (metronome settings, SettingsGroup type 1)</li>
 * <li>13: the metronome's beat sound, opened from the metronome's menu with its own configuration</li>
 * <li>0, 3, 4, 7, 8, 9, 10, 16: sounds whose stored setting the tree does not hold (general settings,
 * fretboard quiz, ear quiz, the two menu sound dialogs, the two instrument rows of the settings
 * groups and the chord progression's instrument row); the row keeps the chosen sound for the session.</li>
 * </ul>
 */
public final class MidiEventItem extends MidiSoundPreferenceBase {

    public final int kind;

    /** What the sound screen offers; set by the caller, else a default for the kind. */
    public MidiConfig midiConfig;

    /** The sound of the kinds that have no stored setting. */
    public LoopMarker sound;

    public MidiEventItem(BaseActivity activity, int settingId, int titleId, int hintId, int kind) {
        super(activity, settingId, titleId, hintId, kind);
        this.kind = kind;
    }

    /** A row that configures itself (kind 13: the metronome's beat sound). */
    public MidiEventItem(BaseActivity activity, int kind) {
        this(activity, 50520, 2131820613, 2131821893, kind);
        prepare();
        midiConfig = new MidiConfig(MetronomeSettings.DEFAULT_SCHEDULE, MetronomeSettings.KEY_CODES, false, true);
    }

    /** The action button opens the sound screen, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }

    @Override
    public LoopMarker getSoundInfo() {
        switch (kind) {
            case 1: {
                LoopMarker marker = AppModels.getChordProgression().getProgression().startMarker;
                return marker != null ? marker : MetronomeSettings.DEFAULT_SCHEDULE;
            }
            case 2: {
                LoopMarker marker = AppModels.getChordProgression().getProgression().endMarker;
                return marker != null ? marker : MetronomeSettings.ALT_SCHEDULE;
            }
            case 5:
            case 13:
                return AppModels.getMetronome().getInSchedule();
            case 6:
                return AppModels.getMetronome().getOutSchedule();
            default:
                if (sound == null) {
                    sound = midiConfig != null && midiConfig.defaultSound != null ? midiConfig.defaultSound : MetronomeSettings.DEFAULT_SCHEDULE;
                }
                return sound;
        }
    }

    @Override
    public void applySoundInfo(LoopMarker loopMarker) {
        switch (kind) {
            case 1:
            case 2: {
                ChordProgressionSettings settings = AppModels.getChordProgression();
                if (kind == 1) {
                    settings.getProgression().startMarker = loopMarker;
                } else {
                    settings.getProgression().endMarker = loopMarker;
                }
                settings.saveSettings();
                break;
            }
            case 5:
            case 6:
            case 13: {
                MetronomeSettings metronome = AppModels.getMetronome();
                if (kind == 6) {
                    metronome.outSchedule = loopMarker;
                } else {
                    metronome.inSchedule = loopMarker;
                }
                metronome.save(null);
                break;
            }
            default:
                App.logger.warn("MIDI sound of kind " + kind + " has no stored setting; kept for this session");
                sound = loopMarker;
                break;
        }
        refresh();
        notifyListeners();
    }

    @Override
    public MidiConfig getMidiConfig() {
        if (midiConfig == null) {
            midiConfig = new MidiConfig(getSoundInfo(), MetronomeSettings.KEY_CODES, false, true);
        }
        return midiConfig;
    }
}
