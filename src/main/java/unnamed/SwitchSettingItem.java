package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.droid.widget.MinMaxRangeControl;

/**
 * A quiz's range on a range slider (the quiz pages of SettingsHtml): kind 1 the ear quiz's tones
 * (its octave range, from C of the first octave to B of the last; the slider labels tones by
 * name), kind 3 the fretboard quiz's fret range, kind 4 the fretboard quiz's octave range. The
 * chosen range is written into the quiz.
 */
public final class SwitchSettingItem extends MinMaxRangePreference {

    public final int kind;

    /** Only kind 3 is built without its own id and texts. */
    public SwitchSettingItem(BaseActivity activity, int kind) {
        this(activity, 50647, R.string.quiz_fret_range, R.string.quiz_fret_range_summary, kind);
    }

    public SwitchSettingItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int kind) {
        super(activity, settingId, titleRes, summaryRes);
        this.kind = kind;
    }

    public FretboardQuiz getQuiz() {
        return kind == 1 ? PracticeCategory.getEarQuiz() : PracticeCategory.getFretboardQuiz();
    }

    private int currentMin() {
        if (minValue != null) {
            return minValue;
        }
        FretboardQuiz quiz = getQuiz();
        switch (kind) {
            case 1:
                return quiz.getLowestTone();
            case 3:
                return quiz.getFretStart();
            default:
                return quiz.getOctaveBegin();
        }
    }

    private int currentMax() {
        if (maxValue != null) {
            return maxValue;
        }
        FretboardQuiz quiz = getQuiz();
        switch (kind) {
            case 1:
                return quiz.getHighestTone();
            case 3:
                return quiz.getFretEnd();
            default:
                return quiz.getOctaveEnd();
        }
    }

    @Override
    public void applySetting() {
        FretboardQuiz quiz = getQuiz();
        switch (kind) {
            case 1:
                if (minValue != null) {
                    quiz.setOctaveBegin(minValue / 12);
                }
                if (maxValue != null) {
                    quiz.setOctaveEnd(maxValue / 12);
                }
                break;
            case 3:
                if (minValue != null) {
                    quiz.setFretStart(minValue);
                }
                if (maxValue != null) {
                    quiz.setFretEnd(maxValue);
                }
                break;
            default:
                if (minValue != null) {
                    quiz.setOctaveBegin(minValue);
                }
                if (maxValue != null) {
                    quiz.setOctaveEnd(maxValue);
                }
                break;
        }
    }

    @Override
    public String getMinText() {
        return kind == 1 ? NoteNames.getLocalizedName(currentMin()) : String.valueOf(currentMin());
    }

    @Override
    public String getMaxText() {
        return kind == 1 ? NoteNames.getLocalizedName(currentMax()) : String.valueOf(currentMax());
    }

    @Override
    public void updateRangeControl(MinMaxRangeControl rangeControl) {
        switch (kind) {
            case 1:
                // tones 0 (C0) to 119 (B9), at least one octave apart
                rangeControl.updateRange(0, 119, 11, 119, currentMin(), currentMax());
                break;
            case 3:
                rangeControl.updateRange(0, FretboardQuiz.MAX_FRET, 1, FretboardQuiz.MAX_FRET, currentMin(), currentMax());
                break;
            default:
                rangeControl.updateRange(0, 9, 0, 9, currentMin(), currentMax());
                break;
        }
    }
}
