package unnamed;

public final class EarTrainingSettings extends SettingsBase
{
	public QuizSet textQuiz;

	public QuizSet multipleChoiceQuiz;

	public QuizSet matchQuiz;

	public QuizSet freeQuiz;

	public QuizSet audioQuiz;

	public QuizSet selectedQuiz;

	public boolean autoCorrect;

	/** Whether the next question follows a right answer by itself. */
	public boolean autoContinue;

	public EarTrainingSettings(String prefix, Document appContext)
	{
		super(prefix, appContext);
	}

	@Override
	public final void saveSettings()
	{
		// While suppressSave is set (during loadSettings), nothing is written, so the refresh
		// triggered by setQuizType cannot persist half-loaded state.
		if (suppressSave) { return; }
		putBoolean("qautoc", autoCorrect);
		putBoolean("qautocont", autoContinue);
		putString("qt", textQuiz.toString());
		putString("qma", multipleChoiceQuiz.toString());
		putString("qmi", matchQuiz.toString());
		putString("qfu", freeQuiz.toString());
		putString("qac", audioQuiz.toString());
		// Only the type number of the selected quiz is stored; loadSettings maps it back onto one
		// of the five fields.
		putInt(selectedQuiz.type, "qat");
		commit();
	}

	/**
	 * Stores newType in the slot matching its type (1 text, 2 multiple choice, 3 match, 4 audio, 5
	 * free) and makes it the selected quiz; an unknown type logs a failure and changes nothing.
	 */
	public final void setQuizType(QuizSet newType)
	{
		switch (newType.type)
		{
			case 1:
				textQuiz = newType;
				break;
			case 2:
				multipleChoiceQuiz = newType;
				break;
			case 3:
				matchQuiz = newType;
				break;
			case 4:
				audioQuiz = newType;
				break;
			case 5:
				freeQuiz = newType;
				break;
			default:
				AppLog.fail("Unknown QuizType");
				return;
		}
		selectedQuiz = newType;
		refresh(null);
	}

	@Override
	public final void resetDefaults()
	{
		// Type numbers used here must match the cases in setQuizType and loadSettings, or the quiz
		// cannot be selected.
		autoCorrect = false;
		autoContinue = false;
		textQuiz = new QuizSet(1);
		multipleChoiceQuiz = new QuizSet(2);
		matchQuiz = new QuizSet(3);
		// The free quiz is the only selectable variant and starts with the first entry chosen.
		QuizSetSelectable t = new QuizSetSelectable(5);
		t.selectedIndex = 0;
		freeQuiz = t;
		audioQuiz = new QuizSet(4);
		selectedQuiz = textQuiz;
	}

	@Override
	public final void loadSettings()
	{
		// Must be cleared again at the end, including before the failure for an unknown stored
		// type, or later saves are skipped.
		suppressSave = true;
		autoCorrect = getBoolean("qautoc", autoCorrect);
		autoContinue = getBoolean("qautocont", autoContinue);
		refresh(null);
		// The current serialization doubles as the default, so a missing key leaves the quiz
		// untouched and setFrom runs only when the stored text differs.
		String deserialized = textQuiz.toString();
		String defaultValue = getString("qt", deserialized);
//		 This checks the String if it has changed
		if (!deserialized.equals(defaultValue))
		{
			textQuiz.setFrom(defaultValue);
		}

		deserialized = multipleChoiceQuiz.toString();
		defaultValue = getString("qma", deserialized);
//		 This checks the String if it has changed
		if (!deserialized.equals(defaultValue))
		{
			multipleChoiceQuiz.setFrom(defaultValue);
		}

		deserialized = matchQuiz.toString();
		defaultValue = getString("qmi", deserialized);
//		 This checks the String if it has changed
		if (!deserialized.equals(defaultValue))
		{
			matchQuiz.setFrom(defaultValue);
		}

		deserialized = freeQuiz.toString();
		defaultValue = getString("qfu", deserialized);
//		 This checks the String if it has changed
		if (!deserialized.equals(defaultValue))
		{
			freeQuiz.setFrom(defaultValue);
		}

		deserialized = audioQuiz.toString();
		defaultValue = getString("qac", deserialized);
//		 This checks the String if it has changed
		if (!deserialized.equals(defaultValue))
		{
			audioQuiz.setFrom(defaultValue);
		}

		// Falls back to the currently selected type when nothing is stored.
		int selectedType = getInt(selectedQuiz.type, "qat");

		final QuizSet toSelect;
		switch (selectedType)
		{
			case 1:
				toSelect = textQuiz;
				break;
			case 2:
				toSelect = multipleChoiceQuiz;
				break;
			case 3:
				toSelect = matchQuiz;
				break;
			case 4:
				toSelect = audioQuiz;
				break;
			case 5:
				toSelect = freeQuiz;
				break;
			default:
				suppressSave = false;
				AppLog.fail("Unknown QuizType");
				return;
		}
		// Goes through setQuizType so the selection and the refresh happen the same way as a user
		// change.
		setQuizType(toSelect);
		suppressSave = false;
	}

}
