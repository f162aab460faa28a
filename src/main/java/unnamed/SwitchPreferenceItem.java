/*
 * A toggle setting whose integer type picks one boolean in the app's settings models.
 * getDefaultChecked reads it, onToggled writes it and notifies that model, and isVisibleSetting
 * hides one switch depending on another. The first constructor derives the setting id, title and
 * description from the type, while the second takes them from the caller. Types 0 to 28 each have
 * a case, and any other value falls through to the QuizV2 autoScroll flag in both switches, so
 * reads and writes stay paired.
 */
package unnamed;

import de.bravitro.droid.R;

public final class SwitchPreferenceItem extends ToggleSetting {
    /**
     * Picks the model field in every switch, and it never changes after construction.
     */
    public final int type;

    public SwitchPreferenceItem(BaseActivity activity, int type) {
        // Only types 13, 14, 16, 17 and 18 get their own id and metronome strings. Every other
        // type, 0 for example, gets 50505 with audioSoundTitle and audioSpeakDesc. The three
        // ternary chains test the same values in the same order, so the id, title and description
        // always come from the same branch.
        super(
            activity,
            type == 13 ? 50532 : type == 14 ? 50533 : type == 16 ? 50540 : type == 17 ? 50551 : type == 18 ? 50580 : 50505,
            type == 13 ?
            R.string.settingsMetronomeSoundFeedbackTitle :
            type == 14 ?
            R.string.settingsMetronomeVisualFeedbackTitle :
            type == 16 ?
            R.string.settingsMetronomeVibratorTitle :
            type == 17 ?
            R.string.settingsMetronomeCompactTitle :
            type == 18 ?
            R.string.settingsMetronomeAutomaticTitle :
            R.string.audioSoundTitle,
            type == 13 ?
            R.string.settingsMetronomeSoundFeedbackDesc :
            type == 14 ?
            R.string.settingsMetronomeVisualFeedbackDesc :
            type == 16 ?
            R.string.settingsMetronomeVibratorDesc :
            type == 17 ?
            R.string.settingsMetronomeCompactDesc :
            type == 18 ?
            R.string.settingsMetronomeAutomaticDesc :
            R.string.audioSpeakDesc);
        // Assigned only after super returns. If the super constructor calls getDefaultChecked, it
        // sees type 0 and reads autoRepeat.
        this.type = type;
    }

    @Override
    public final boolean getDefaultChecked() {
        // Each case reads the field that the matching onToggled case writes; type 13, for example,
        // reads and writes soundFeedback. Any type outside 0 to 28 returns autoScroll.
        switch (type) {
            case 0:
                return AppModels.getInstTrans().autoRepeat;
            case 1:
                return AppModels.getInstTrans().autoSelect;
            case 2:
                // Cases 2 to 4 read the KeyIdent model directly, but onToggled writes cases 3 and
                // 4 through setters.
                return AppModels.getKeyIdent().ps;
            case 3:
                return AppModels.getKeyIdent().sfb;
            case 4:
                return AppModels.getKeyIdent().spn;
            case 5:
                return AppModels.getSave().enabled;
            case 6:
                return AppModels.appModel.tocCompact;
            case 7:
                return AppModels.appModel.soundEffectCustom;
            case 8:
                return AppModels.appModel.showStartCategories;
            case 9:
                return AppModels.appModel.tocShowTips;
            case 10:
                return AppModels.getDrumKit().enabled;
            case 11:
                return AppModels.getMetronome().speakCount;
            case 12:
                return AppModels.getMetronome().accentFirst;
            case 13:
                return AppModels.getMetronome().soundFeedback;
            case 14:
                return AppModels.getMetronome().visualFeedback;
            case 15:
                return AppModels.getMetronome().keepScreenOn;
            case 16:
                return AppModels.getMetronome().vibrateInput;
            case 17:
                return AppModels.getMetronome().compact;
            case 18:
                return AppModels.getMetronome().automatic;
            case 19:
                return AppModels.getSetList().midiAccess;
            case 20:
                return AppModels.getPattern().pickingPatternApply;
            case 21:
                return AppModels.getPattern().lowerTrebleFlag;
            case 22:
                return AppModels.getPiano().markCheck;
            case 23:
                return AppModels.getPiano().registrationWc;
            case 24:
                return AppModels.getPiano().signInClearSchedule;
            case 25:
                return AppModels.getPiano().signInNoAccount;
            case 26:
                return AppModels.getPiano().signInNoAll;
            case 27:
                return AppModels.getPiano().signInStart;
            case 28:
                return AppModels.getQuizV2().fullScreenScroll;
            default:
                return AppModels.getQuizV2().autoScroll;
        }
    }

    @Override
    public final void onToggled(final boolean checked) {
        // Most cases set one field and then call notifyChanged(null) on its model so listeners see
        // the change. Cases 3, 4 and 7 go through a setter or a fired event instead.
        switch (type) {
            case 0: {
                InTrainerSettings inTrainer = AppModels.getInstTrans();
                inTrainer.autoRepeat = checked;
                inTrainer.notifyChanged(null);
                return;
            }
            case 1: {
                InTrainerSettings inTrainer2 = AppModels.getInstTrans();
                inTrainer2.autoSelect = checked;
                inTrainer2.notifyChanged(null);
                return;
            }
            case 2: {
                ChordSettings keyIdent = AppModels.getKeyIdent();
                keyIdent.ps = checked;
                keyIdent.notifyChanged(null);
                return;
            }
            case 3: {
                // Unlike the direct field writes, this case leaves storing and any notification to
                // setSfb, and case 4 does the same with setSpn.
                AppModels.getKeyIdent().setSfb(checked);
                return;
            }
            case 4: {
                AppModels.getKeyIdent().setSpn(checked);
                return;
            }
            case 5: {
                SettingsPreferences save = AppModels.getSave();
                save.enabled = checked;
                save.notifyChanged(null);
                return;
            }
            case 6: {
                SettingsStore settingsStore = AppModels.appModel;
                settingsStore.tocCompact = checked;
                settingsStore.notifyChanged(null);
                return;
            }
            case 7: {
                SettingsStore settingsStore2 = AppModels.appModel;
                settingsStore2.soundEffectCustom = checked;
                // Case 7 announces the change with fireEvent, passing code 50120 and the new
                // value, instead of notifyChanged(null).
                settingsStore2.fireEvent(
                    50120,
                    checked);
                return;
            }
            case 8: {
                SettingsStore settingsStore3 = AppModels.appModel;
                settingsStore3.showStartCategories = checked;
                settingsStore3.notifyChanged(null);
                return;
            }
            case 9: {
                SettingsStore settingsStore4 = AppModels.appModel;
                settingsStore4.tocShowTips = checked;
                settingsStore4.notifyChanged(null);
                return;
            }
            case 10: {
                DrumKitSettings drumKit = AppModels.getDrumKit();
                drumKit.enabled = checked;
                drumKit.notifyChanged(null);
                return;
            }
            case 11: {
                MetronomeSettings metr = AppModels.getMetronome();
                metr.speakCount = checked;
                // Turning speakCount on turns vibrateInput and automatic off, while turning it off
                // leaves them as they are. Later cases keep the same pairing: speakCount and
                // soundFeedback exclude vibrateInput and automatic.
                if (checked) {
                    metr.vibrateInput = false;
                    metr.automatic = false;
                }
                metr.notifyChanged(null);
                return;
            }
            case 12: {
                MetronomeSettings metr2 = AppModels.getMetronome();
                metr2.accentFirst = checked;
                metr2.notifyChanged(null);
                return;
            }
            case 13: {
                MetronomeSettings metr3 = AppModels.getMetronome();
                metr3.soundFeedback = checked;
                // soundFeedback follows the same rule: turning it on clears vibrateInput and
                // automatic.
                if (checked) {
                    metr3.vibrateInput = false;
                    metr3.automatic = false;
                }
                metr3.notifyChanged(null);
                return;
            }
            case 14: {
                MetronomeSettings metr4 = AppModels.getMetronome();
                metr4.visualFeedback = checked;
                metr4.notifyChanged(null);
                return;
            }
            case 15: {
                MetronomeSettings metr5 = AppModels.getMetronome();
                metr5.keepScreenOn = checked;
                metr5.notifyChanged(null);
                return;
            }
            case 16: {
                MetronomeSettings metr6 = AppModels.getMetronome();
                metr6.vibrateInput = checked;
                // vibrateInput, and automatic in case 18, clear both speakCount and soundFeedback.
                // So after any of these switches turns on, the two groups are never on together.
                if (checked) {
                    metr6.speakCount = false;
                    metr6.soundFeedback = false;
                }
                metr6.notifyChanged(null);
                return;
            }
            case 17: {
                MetronomeSettings metr7 = AppModels.getMetronome();
                metr7.compact = checked;
                // compact and largeDisplay cannot both be on. Switching compact off does not
                // restore largeDisplay.
                if (checked) {
                    metr7.largeDisplay = false;
                }
                metr7.notifyChanged(null);
                return;
            }
            case 18: {
                MetronomeSettings metr8 = AppModels.getMetronome();
                metr8.automatic = checked;
                if (checked) {
                    metr8.speakCount = false;
                    metr8.soundFeedback = false;
                }
                metr8.notifyChanged(null);
                return;
            }
            case 19: {
                SetListState setList = AppModels.getSetList();
                setList.midiAccess = checked;
                setList.notifyChanged(null);
                return;
            }
            case 20: {
                PatternPreferences pattern = AppModels.getPattern();
                pattern.pickingPatternApply = checked;
                pattern.notifyChanged(null);
                return;
            }
            case 21: {
                PatternPreferences pattern2 = AppModels.getPattern();
                pattern2.lowerTrebleFlag = checked;
                pattern2.notifyChanged(null);
                return;
            }
            case 22: {
                PiaSettings piano = AppModels.getPiano();
                piano.markCheck = checked;
                piano.notifyChanged(null);
                return;
            }
            case 23: {
                PiaSettings piano2 = AppModels.getPiano();
                piano2.registrationWc = checked;
                if (checked) {
                    // Enabling registrationWc rounds registration down to a multiple of 7 using
                    // integer division. For example, 17 / 7 = 2, so 17 becomes 14, while 21 stays
                    // 21. Negative values round toward zero, so -3 becomes 0.
                    int whole = piano2.registration / 7;
                    piano2.registration = whole * 7;
                }
                piano2.notifyChanged(null);
                return;
            }
            case 24: {
                PiaSettings piano3 = AppModels.getPiano();
                piano3.signInClearSchedule = checked;
                piano3.notifyChanged(null);
                return;
            }
            case 25: {
                PiaSettings piano4 = AppModels.getPiano();
                piano4.signInNoAccount = checked;
                piano4.notifyChanged(null);
                return;
            }
            case 26: {
                PiaSettings piano5 = AppModels.getPiano();
                piano5.signInNoAll = checked;
                piano5.notifyChanged(null);
                return;
            }
            case 27: {
                PiaSettings piano6 = AppModels.getPiano();
                piano6.signInStart = checked;
                piano6.notifyChanged(null);
                return;
            }
            case 28: {
                AudioPreferences quizV2 = AppModels.getQuizV2();
                quizV2.fullScreenScroll = checked;
                quizV2.notifyChanged(null);
                return;
            }
            default: {
                // Also reached by any type outside 0 to 28, matching getDefaultChecked.
                AudioPreferences quizV22 = AppModels.getQuizV2();
                quizV22.autoScroll = checked;
                quizV22.notifyChanged(null);
                return;
            }
        }
    }

    @Override
    public boolean isVisibleSetting() {
        int index = type;
        // Type 25 (signInNoAccount) is shown only while signInNoAll is off, and every other type
        // uses the inherited rule. signInNoAll is the flag that type 26 toggles.
        return index != 25 ? super.isVisibleSetting() : !AppModels.getPiano().signInNoAll;
    }

    /**
     * Lets the caller supply the id and string resources directly. Here type only selects the
     * model field in the switches, not the labels.
     */
    public SwitchPreferenceItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int type) {
        super(activity, settingId, titleRes, summaryRes);
        this.type = type;
    }

}
