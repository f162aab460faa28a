/*
 * A single choice-list setting whose behaviour is picked by the integer kind, 0 to 29, given at
 * construction. The constructor turns kind into an id, a title and a summary through three lookup
 * tables. createChoices builds the labels, and getDefaultIndex turns the stored value into a
 * position among them. onChoiceSelected or onChoiceSelectedText writes a picked position or label
 * back, mostly with the inverse arithmetic. Kinds 10, 11 and 17 read the pick from the inherited
 * selectedChoice or selectedIndex and store it only through applySetting, which the handlers call
 * right away unless dirty is set.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizDurationUnit;
import de.ralribex.chords.tone.model.TonesPlayingDirection;
import de.ralribex.chords.tone.model.TonesPlayingMode;
import de.ralribex.chords.tone.model.TonesPlayingTempo;

public class FretboardQuizBase extends NumberPreference
{

    /**
     * Byte sizes for kind 0, parallel by index to SIZE_LABELS. getDefaultIndex finds the stored
     * sizeLimit here, and onChoiceSelected stores SIZE_VALUES[index]; for example, index 4 is 1024
     * * 1024 = 1048576, labelled "1 MB".
     */
    public static final int[] SIZE_VALUES = new int[]{ 10 * 1024, 50 * 1024, 100 * 1024,
            512 * 1024, 1024 * 1024, 5 * 1024 * 1024, 10 * 1024 * 1024, 25 * 1024 * 1024 };

    public static final String[] SIZE_LABELS = new String[]{ "10 KB", "50 KB", "100 KB",
            "500 KB", "1 MB", "5 MB", "10 MB", "25 MB" };

    /**
     * Chooses the branch taken in every switch below; it is final, so one object always stays the
     * same kind of setting.
     */
    public final int kind;

    /**
     * Gives the preference id handed to the superclass. Kinds 3 to 5, 13 to 16 and 20 to 23 have
     * no case and share kind 0's id through default. Kind 1's id is also the event id fired in
     * onChoiceSelected, and kind 12's id is the one passed to notifyValueChanged.
     */
    private static int idFor(int kind)
    {
        switch (kind)
        {
            case 0:
                return 51822;
            case 1:
                return 50017;
            case 2:
                return 50020;
            case 6:
                return 51225;
            case 7:
                return 51250;
            case 8:
                return 50223;
            case 9:
                return 50237;
            case 10:
                return 50280;
            case 11:
                return 50290;
            case 12:
                return 51140;
            case 17:
                return 50370;
            case 18:
                return 50240;
            case 19:
                return 51340;
            case 24:
                return 50643;
            case 25:
                return 50644;
            case 26:
                return 50645;
            case 27:
                return 50657;
            case 28:
                return 50658;
            case 29:
                return 50659;
            default:
                return 51822;
        }
    }

    /**
     * Title resource per kind, with the same fallback to kind 0 as idFor; kinds 8, 12 and 19 share
     * one title.
     */
    private static int titleResFor(int kind)
    {
        switch (kind)
        {
            case 0:
                return 2131821864;
            case 1:
                return 2131823318;
            case 2:
                return 2131821437;
            case 6:
                return 2131820728;
            case 7:
                return 2131821869;
            case 8:
                return 2131821940;
            case 9:
                return 2131821698;
            case 10:
                return 2131821867;
            case 11:
                return 2131821875;
            case 12:
                return 2131821940;
            case 17:
                return 2131822951;
            case 18:
                return 2131821371;
            case 19:
                return 2131821940;
            case 24:
                return 2131821229;
            case 25:
                return 2131821232;
            case 26:
                return 2131821237;
            case 27:
                return 2131823321;
            case 28:
                return 2131823323;
            case 29:
                return 2131823325;
            default:
                return 2131821864;
        }
    }

    /**
     * Summary resource per kind; kinds without a case fall back to kind 0's summary.
     */
    private static int summaryResFor(int kind)
    {
        switch (kind)
        {
            case 0:
                return 2131821865;
            case 1:
                return 2131823317;
            case 2:
                return 2131821438;
            case 6:
                return 2131821439;
            case 7:
                return 2131821870;
            case 8:
                return 2131820934;
            case 9:
                return 2131820896;
            case 10:
                return 2131821868;
            case 11:
                return 2131821876;
            case 12:
                return 2131820947;
            case 17:
                return 2131822952;
            case 18:
                return 2131820969;
            case 19:
                return 2131820987;
            case 24:
                return 2131821234;
            case 25:
                return 2131821233;
            case 26:
                return 2131821238;
            case 27:
                return 2131823322;
            case 28:
                return 2131823324;
            case 29:
                return 2131823326;
            default:
                return 2131821865;
        }
    }

    /**
     * Looks up id, title and summary from kind, then assigns kind before loadChoices so the
     * kind-based overrides see the right value. Only this constructor marks kind 12 with the chord
     * piano pro feature.
     */
    public FretboardQuizBase(BaseActivity activity, int kind)
    {
        super(activity, idFor(kind), titleResFor(kind), summaryResFor(kind));
        this.kind = kind;
        loadChoices();
        if (kind == 12) proFeature = ProFeature.CHORD_PIANO;
    }

    /**
     * Takes the id and resources from the caller instead of the lookup tables, and sets no pro
     * feature, even for kind 12.
     */
    public FretboardQuizBase(BaseActivity activity, int id, int titleRes, int descRes, int kind)
    {
        super(activity, id, titleRes, descRes);
        this.kind = kind;
        loadChoices();
    }

    @Override
    public String getTitleText()
    {
        // For kind 9 the title follows the instrument's display mode. Modes 1, 2 and 3 use the
        // same three strings, in the same order, that createChoices lists for this kind, and any
        // other mode uses a fourth string.
        switch (kind)
        {
            case 9:
                int mode = AppContext.getInstrument().displayMode;
                String text;
                switch (mode)
                {
                    case 1:
                        text = context.getString(2131820817);
                        break;
                    case 2:
                        text = context.getString(2131820682);
                        break;
                    case 3:
                        text = context.getString(2131822423);
                        break;
                    default:
                        text = context.getString(2131821597);
                        break;
                }
                return text;
            default:
                return super.getTitleText();
        }
    }

    /**
     * Writes the pending pick for kinds 10, 11 and 17; all other kinds defer to the superclass.
     */
    @Override
    public void applySetting()
    {
        switch (kind)
        {
            case 10:
                FontBase instrument = AppContext.getInstrument();
                // selectedChoice is a numeric label from createChoices and parses to the fret
                // count; with no pick, the current fretsPerChord is set again.
                instrument.setFretsPerChord(selectedChoice != null ? Integer.parseInt(selectedChoice) : AppContext.getInstrument().fretsPerChord);
                break;
            case 11:
                FontBase setting11 = AppContext.getInstrument();
                setting11.setMaxFingers(selectedChoice != null ? Integer.parseInt(selectedChoice) : AppContext.getInstrument().maxFingers);
                break;
            case 17:
                FontBase setting17 = AppContext.getInstrument();
                int currentValue = getCurrentValue();
                // Writes only on a real change, resetting cachedDisplay to null next to the new
                // value and saving, so an unchanged option costs no save.
                if (setting17.displayOption != currentValue)
                {
                    setting17.displayOption = currentValue;
                    setting17.cachedDisplay = null;
                    setting17.save(null);
                }
                break;
            default:
                super.applySetting();
                break;
        }
    }

    /**
     * Turns the stored setting into a position in the choices list, mostly the inverse of the
     * arithmetic in onChoiceSelected. Kind 20 returns null while no cloud type is set, leaving no
     * position chosen.
     */
    @Override
    public final Integer getDefaultIndex()
    {
        Integer i;
        switch (kind)
        {
            case 0:
                int sizeLimit = AppModels.getSetListLink().sizeLimit;
                // Finds the stored byte limit among SIZE_VALUES; for example, 5 * 1024 * 1024 =
                // 5242880 gives index 5, "5 MB".
                i = ArrayUtil.indexOfValue(SIZE_VALUES, sizeLimit);
                break;
            case 1:
                i = AppModels.appModel.notationStyle.index;
                break;
            case 2:
                i = AppModels.appModel.listStyle;
                break;
            case 3:
                // Inverse of a 100-step scale starting at 100: a swipeDelay of 300 gives (300 -
                // 100) / 100 = 2.
                i = (AppModels.appModel.swipeDelay - 100) / 100;
                break;
            case 4:
                // Inverse of iconSize = index * 20 in onChoiceSelected, so an iconSize of 60 gives
                // index 3.
                i = AppModels.appModel.iconSize / 20;
                break;
            case 5:
                i = AppModels.appModel.minVersion;
                break;
            case 6:
                i = ((FretboardViewMode) AppModels.getArpeggio().secondaryModel).index;
                break;
            case 7:
                // onChoiceSelected stores index + 3, so a fretsPerPosition of 5 gives index 2.
                i = AppModels.getArpeggio().fretsPerPosition - 3;
                break;
            case 8:
                i = AppContext.getInstrument().chordCountMode;
                break;
            case 9:
                // Display modes start at 1 while positions start at 0; onChoiceSelected calls
                // setMode(index + 1).
                i = AppContext.getInstrument().displayMode - 1;
                break;
            case 10:
                // With no pick yet, the position is the stored count minus one, so 4 frets per
                // chord gives index 3; kind 11 does the same for maxFingers.
                if (selectedChoice != null) {
                    i = Integer.valueOf(ArrayUtil.indexOfString(choices, selectedChoice));
                } else
                    i = Integer.valueOf(AppContext.getInstrument().fretsPerChord - 1);
                break;
            case 11:
                if (selectedChoice != null) {
                    i = Integer.valueOf(ArrayUtil.indexOfString(choices, selectedChoice));
                } else
                    i = Integer.valueOf(AppContext.getInstrument().maxFingers - 1);
                break;
            case 12:
                i = AppModels.getChordName().layoutMode;
                break;
            case 13:
                i = AppModels.getChordProgression().getProgression().timingModel.getCountIn();
                break;
            case 14:
                // Shifts getSTBPMPerLoop's value up by 20, so -20 gives position 0 and 0 gives
                // position 20.
                i = AppModels.getChordProgression().getProgression().timingModel.getSTBPMPerLoop() + 20;
                break;
            case 15:
                i = AppModels.getChordProgression().getProgression().timingModel.getSTLoops() - 1;
                break;
            case 16:
                // Inverse of delay = index * 20 in onChoiceSelected; a delay of 100 gives 5.
                i = AppModels.getChordProgression().getProgression().delay / 20;
                break;
            case 17:
                i = StringFormat2.ordinalOf(getCurrentValue());
                break;
            case 18:
                i = AppContext.getInstrument().getDifficulty().ordinal();
                break;
            case 19:
                i = AppModels.getCircleOfFifths().position;
                break;
            case 20:
                // With cloudType 0 no position is returned; otherwise the sync type is converted
                // to its position among the StringFormat2 values.
                if (AppModels.getCloud().cloudType != 0) {
                    i = StringFormat2.ordinalOf(AppModels.getCloud().getSyncType());
                } else {
                    i = null;
                }
                break;
            case 21:
                // Takes the name for the logger's numeric level and looks up its position in
                // LEVEL_NAMES, the same array createChoices returns for this kind.
                i = ArrayUtil.indexOfString(AndroidLogger.LEVEL_NAMES, AndroidLogger.LEVEL_NAMES[(App.logger.level)]);
                break;
            case 22:
                String[] names = choices;
                int index = StringUtils.indexInArray(String.valueOf(App.logger.bufferSize), names);
                // A buffer size that is not among the choices falls back to position 4, which is
                // "500000" in createChoices.
                if (index < 0)
                    index = 4;
                i = index;
                break;
            case 23:
                i = ((QuizSetSelectable) AppModels.getQuiz().freeQuiz).selectedIndex;
                break;
            case 24:
                // onChoiceSelected stores index + 1, so a duration of 1 gives index 0.
                i = getQuiz().getDuration() - 1;
                break;
            case 25:
                i = getQuiz().getDurationPerQuestionMax();
                break;
            case 26:
                i = getQuiz().getDurationUnit().ordinal();
                break;
            case 27:
                // A quiz with no direction shows the first position; mode and tempo below are
                // handled the same way.
                if (getQuiz().getTonesPlayingDirection() != null) {
                    i = getQuiz().getTonesPlayingDirection().ordinal();
                } else
                        i = 0;
                break;
            case 28:
                if (getQuiz().getTonesPlayingMode() != null) {
                    i = getQuiz().getTonesPlayingMode().ordinal();
                } else
                        i = 0;
                break;
            // The default covers kind 29 and any kind without its own case.
            default:
                if (getQuiz().getTonesPlayingTempo() != null) {
                    i = getQuiz().getTonesPlayingTempo().ordinal();
                } else
                        i = 0;
                break;
        }
        return i;
    }

    /**
     * Builds the labels for each kind. Positions in these arrays are what getDefaultIndex returns
     * and onChoiceSelected receives, so their order must match those mappings.
     */
    @Override
    public final String[] createChoices()
    {
        switch (kind)
        {
            case 0:
                return SIZE_LABELS;
            case 1:
                return context.getResources().getStringArray(2130903052);
            case 2:
                return context.getResources().getStringArray(2130903053);
            case 3:
                return StringUtils.intRangeStrings(100, 5000, 100);
            case 4:
                return StringUtils.intRangeStrings(0, 500, 20);
            case 5:
                return StringUtils.intRangeStrings(1, 3, 1);
            case 6:
                return context.getResources().getStringArray(2130903054);
            case 7:
                return StringUtils.intRangeStrings(3, 7, 1);
            case 8:
                return context.getResources().getStringArray(2130903041);
            case 9:
                // Uses the same three strings, in the same order, that getTitleText uses for
                // display modes 1 to 3.
                return new String[]{ context.getString(2131820817), context.getString(2131820682), context.getString(2131822423) };
            case 10:
                return StringUtils.intRangeStrings(1, 8, 1);
            case 11:
                return StringUtils.intRangeStrings(1, 5, 1);
            case 12:
                // The first label is the note name of the instrument's key note.
                return new String[]{ NoteNames.nameOf(AppContext.getInstrument().keyNote), context.getString(2131822252) };
            case 13:
                return StringUtils.intRangeStrings(0, 12, 1);
            case 14:
                return StringUtils.intRangeStrings(-20, 20, 1);
            case 15:
                return StringUtils.intRangeStrings(1, 50, 1);
            case 16:
                return StringUtils.intRangeStrings(0, 500, 20);
            case 17:
                return context.getResources().getStringArray(2130903055);
            case 18:
                return context.getResources().getStringArray(2130903045);
            case 19:
                return context.getResources().getStringArray(2130903046);
            case 20:
                // Built from StringFormat2.valuesOf(4); onChoiceSelected maps a position back through
                // StringFormat2.valuesOf.
                String[] names = new String[StringFormat2.valuesOf(4).length];
                int[] values = StringFormat2.valuesOf(4);
                for (int j = 0; j < values.length; j++)
                {
                    names[j] = StringFormat2.cloudName(values[j]);
                }
                return names;
            case 21:
                return AndroidLogger.LEVEL_NAMES;
            case 22:
                // Fixed buffer sizes inside the 10000 to 1000000 range that onChoiceSelectedText
                // clamps to; getDefaultIndex falls back to index 4 of this list.
                return new String[] { "10000", "50000", "100000", "200000", "500000", "1000000" };
            case 23:
                return context.getResources().getStringArray(2130903062);
            case 24:
                return StringUtils.intRangeStrings(1, 50, 1);
            case 25:
                String[] labels = StringUtils.intRangeStrings(0, 10, 1);
                // Replaces the first label with a string resource. onChoiceSelected stores the
                // position itself, so position 0 still means a value of 0.
                labels[0] = context.getString(2131823402);
                return labels;
            case 26:
                return context.getResources().getStringArray(2130903061);
            case 27:
                return context.getResources().getStringArray(2130903075);
            case 28:
                return context.getResources().getStringArray(2130903076);
            default:
                return context.getResources().getStringArray(2130903077);
        }
    }

    /**
     * Stores a picked position for the index-based kinds. Kinds 3, 10, 11, 14, 15, 21 and 22 have
     * no case here and are handled by label in onChoiceSelectedText, so the two methods together
     * cover each kind from 0 to 29 exactly once.
     */
    @Override
    public void onChoiceSelected(int index)
    {
        switch (kind)
        {
            case 0:
                SetListLinkSettings setListLink = AppModels.getSetListLink();
                // A position outside SIZE_VALUES throws ArrayIndexOutOfBoundsException before
                // anything is saved.
                setListLink.sizeLimit = SIZE_VALUES[index];
                setListLink.save(null);
                break;
            case 1:
                SettingsStore appModel = AppModels.appModel;
                NotationStyle value = NotationStyle.fromIndex(index);
                appModel.notationStyle = value;
                // Clears the three cached name arrays in NoteNotation before firing the change
                // with id 50017, the id that idFor gives kind 1.
                NoteNotation.localizedNoteNames = null;
                NoteNotation.spareNames = null;
                NoteNotation.altNames = null;
                appModel.fireEvent(50017, value);
                break;
            case 2:
                SettingsStore appModel2 = AppModels.appModel;
                appModel2.listStyle = index;
                appModel2.save(null);
                break;
            case 4:
                SettingsStore appModel4 = AppModels.appModel;
                appModel4.iconSize = index * 20;
                appModel4.save(null);
                break;
            case 5:
                SettingsStore appModel5 = AppModels.appModel;
                appModel5.minVersion = index;
                appModel5.save(null);
                App.metronome.playNoteTimed(false, ResourceIds.normalizeId(1069), 1069, 300, 127);
                break;
            case 6:
                ProFeature feature6 = ProFeature.CHORD_PROGRESSION;
                // Position 0 is always accepted. Any higher position needs the chord progression
                // feature; without it, the shop dialog opens and nothing is stored.
                if (index == 0 || index > 0 && App.playerService.hasFeature(feature6)) {
                    ChordProgressionState arpeggio = AppModels.getArpeggio();
                    arpeggio.secondaryModel = FretboardViewMode.fromIndex(index);
                    arpeggio.save(null);
                    break;
                } else {
                    AppNavigator.showShopDialog(context, feature6);
                    break;
                }
            case 7:
                ChordProgressionState arpeggio = AppModels.getArpeggio();
                arpeggio.fretsPerPosition = index + 3;
                ColorTable colorMap = (ColorTable) arpeggio.activeModel;
                if (colorMap != null) {
                    Object selected = colorMap.getSelectedItem();
                    PatternList patternList = (PatternList) colorMap.items;
                    patternList.refresh();
                    if (selected != null) {
                        int i;
                        // The refreshed list may no longer hold the old selection, and indexOf
                        // then gives a negative value. That value becomes 0 unless the list is
                        // empty, in which case it stays negative.
                        colorMap.selectedIndex = i = patternList.indexOf(selected);
                        if (i < 0 && !patternList.isEmpty())
                            colorMap.selectedIndex = 0;
                    }
                }
                arpeggio.save(null);
                break;
            case 8:
                FontBase instrument = AppContext.getInstrument();
                instrument.setChordCountMode(index);
                break;
            case 9:
                FontBase instrument9 = AppContext.getInstrument();
                // Mirrors displayMode - 1 in getDefaultIndex, so position 0 sets mode 1.
                instrument9.setMode(index + 1);
                App.dialogs.showToast(context, MessageType.Success, 2131820900);
                break;
            case 12:
                ChordNameSettings chordName = AppModels.getChordName();
                chordName.layoutMode = index;
                // Notifies with 51140, the same id that idFor gives kind 12.
                chordName.notifyValueChanged(51140, index);
                break;
            case 13:
                AppModels.getChordProgression().getProgression().timingModel.setCountIn(index);
                break;
            case 16:
                // For example, position 3 stores a delay of 60.
                AppModels.getChordProgression().getProgression().delay = index * 20;
                break;
            case 17:
                // When dirty is set, applySetting runs later instead.
                if (!dirty) {
                  applySetting();
                }
                break;
            case 18:
                ChordListFilter filter = ChordListFilter.fromOrdinal(index);
                // Filters whose value is above 99 are not applied, so picking one leaves the
                // instrument's difficulty unchanged.
                if (filter.value <= 99) {
                    AppContext.getInstrument().setDifficulty(filter);
                }
                break;
            case 19:
                AppModels.getCircleOfFifths().setPosition(index);
                break;
            case 20:
                SyncSettings syncSettings = AppModels.getCloud();
                // Uses the same StringFormat2.valuesOf(4) array that createChoices built the names
                // from, so position and cloud type line up.
                syncSettings.cloudType = StringFormat2.valuesOf(4)[index];
                syncSettings.save(null);
                break;
            case 23:
                ((QuizSetSelectable) AppModels.getQuiz().freeQuiz).selectedIndex = index;
                AppModels.getQuiz().save(null);
                break;
            case 24:
                getQuiz().setDuration(index + 1);
                break;
            case 25:
                getQuiz().setDurationPerQuestionMax(index);
                break;
            case 26:
                // values()[index] requires the label arrays to list the enum constants in
                // declaration order; a position past the last constant throws here.
                getQuiz().setDurationUnit(QuizDurationUnit.values()[index]);
                break;
            case 27:
                getQuiz().setTonesPlayingDirection(TonesPlayingDirection.values()[index]);
                break;
            case 28:
                getQuiz().setTonesPlayingMode(TonesPlayingMode.values()[index]);
                break;
            case 29:
                getQuiz().setTonesPlayingTempo(TonesPlayingTempo.values()[index]);
                break;
        }
    }

    /**
     * Stores a picked label for the text-based kinds. Numeric labels go through Integer.parseInt,
     * which throws NumberFormatException on non-numeric text.
     */
    @Override
    public void onChoiceSelectedText(String text)
    {
        switch (kind)
        {
            case 3:
                SettingsStore appModel = AppModels.appModel;
                appModel.swipeDelay = Integer.parseInt(text);
                appModel.save(null);
                break;
            case 10:
                if (!dirty)
                    applySetting();
                break;
            case 11:
                if (!dirty)
                    applySetting();
                break;
            case 14:
                AppModels.getChordProgression().getProgression().timingModel.setSTBPMPerLoop(Integer.parseInt(text));
                break;
            case 15:
                AppModels.getChordProgression().getProgression().timingModel.setSTLoops(Integer.parseInt(text));
                break;
            case 21:
                AndroidLogger logger = App.logger;
                // Maps each level name to a number, from 5 for DEBUG down to 0 for NOTHING; any
                // other text leaves the level as it is.
                if ("DEBUG".equals(text))
                {
                    logger.setLevel(5);
                } else if ("INFO".equals(text))
                {
                    logger.setLevel(4);
                } else if ("WARN".equals(text))
                {
                    logger.setLevel(3);
                } else if ("ERROR".equals(text))
                {
                    logger.setLevel(2);
                } else if ("FATAL".equals(text))
                {
                    logger.setLevel(1);
                } else if ("NOTHING".equals(text))
                {
                    logger.setLevel(0);
                }
                break;
            case 22:
                LogSink logger22 = App.logger;
                int bufferSize = Integer.parseInt(text);
                // Clamps the size to 10000 to 1000000, so "5000" becomes 10000 and "2000000"
                // becomes 1000000.
                if (bufferSize < 10000)
                {
                    bufferSize = 10000;
                }
                if (bufferSize > 1000000)
                {
                    bufferSize = 1000000;
                }
                logger22.bufferSize = bufferSize;
                logger22.buffer.ensureCapacity(bufferSize);
                // The secondary buffer gets half the clamped size, so 200000 gives 100000, before
                // update is called.
                logger22.secondaryBuffer.ensureCapacity(logger22.bufferSize / 2);
                logger22.update();
                break;
        }
    }

    /**
     * Every branch returns the same fretboard quiz, so kind does not change the result.
     */
    public Quiz getQuiz()
    {
        switch (kind)
        {
            case 24:
                return AppModels.getFretboardQuiz().getQuiz();
            case 25:
                return AppModels.getFretboardQuiz().getQuiz();
            case 26:
                return AppModels.getFretboardQuiz().getQuiz();
            case 27:
                return AppModels.getFretboardQuiz().getQuiz();
            case 28:
                return AppModels.getFretboardQuiz().getQuiz();
            default:
                return AppModels.getFretboardQuiz().getQuiz();
        }
    }

    @Override
    public boolean isEnabled()
    {
        // Kinds 27 to 29 are enabled only while the quiz allows the tone direction, mode or tempo;
        // other kinds use the superclass rule.
        switch (kind)
        {
            case 27:
                return getQuiz().isTonesPlayingDirectionAllowed();
            case 28:
                return getQuiz().isTonesPlayingModeAllowed();
            case 29:
                return getQuiz().isTonesPlayingTempoAllowed();
            default:
                return super.isEnabled();
        }
    }

    /**
     * Used by kind 17 to get the display option value. It falls back to the instrument's current
     * display option when nothing is picked; a pick at position 2 maps to 3.
     */
    public int getCurrentValue()
    {
        if (selectedIndex != null)
        {
            return selectedIndex + 1; // the kept value of the option at that list index (ordinal + 1)
        } else
        {
            return AppContext.getInstrument().getDisplayOption();
        }
    }

    /**
     * Reports a pending change only for a real difference. Kinds 10 and 11 compare the parsed
     * label with the instrument's value, kind 17 compares position + 1 with its display option,
     * and no pick means unchanged.
     */
    @Override
    public boolean isChanged()
    {
        boolean isChanged = false;
        switch (kind)
        {
            case 10:
                isChanged = selectedChoice != null && Integer.parseInt(selectedChoice) != AppContext.getInstrument().fretsPerChord;
                break;
            case 11:
                isChanged = selectedChoice != null && Integer.parseInt(selectedChoice) != AppContext.getInstrument().maxFingers;
                break;
            case 17:
                if (selectedIndex != null) {
                    isChanged = selectedIndex + 1 != AppContext.getInstrument().getDisplayOption();
                }
                break;
            default:
                isChanged = super.isChanged();
                break;
        }
        return isChanged;
    }
}
