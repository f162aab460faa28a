package unnamed;

/**
 * A quiz switch whose state lives in the quiz settings; kind 0: the next question follows a right
 * answer by itself (EarTrainingSettings.autoContinue). defaultOn is the state shown until the user
 * switches it; initialize() takes it over (set it before calling initialize()).
 */
public final class RepeatSettingItem extends ToggleSetting {

    public final int kind;

    /** the state shown before the first switch */
    public boolean defaultOn;

    public RepeatSettingItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int kind) {
        super(activity, settingId, titleRes, summaryRes);
        this.kind = kind;
    }

    /** Shows the switch on when the setting is on or defaultOn is set. */
    public void initialize() {
        storedValue = getDefaultChecked() || defaultOn;
        refresh();
    }

    @Override
    public boolean getDefaultChecked() {
        return AppModels.getQuiz().autoContinue;
    }

    @Override
    public void onToggled(boolean checked) {
        EarTrainingSettings quiz = AppModels.getQuiz();
        quiz.autoContinue = checked;
        quiz.notifyChanged(null);
    }
}
