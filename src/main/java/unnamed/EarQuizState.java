/*
 * Keeps one ear quiz, stored as JSON, and its label under two keys. Load parses the JSON and
 * copies the quiz name into itemName. While load runs, the loading flag makes save write nothing.
 */
package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.util.JsonUtil;

public final class EarQuizState extends PrefixedSettings {
	public EarQuiz quiz;
	public EarQuiz savedQuiz;
	public String quizLabel;
	public String message;
	/** The name of the quiz item the state holds. */
	public String itemName;

	public EarQuizState(final String name, final Document document) {
		super(name, document);
		}

	@Override
	public final void save() {
		if (loading) return;
		beginEdit();
		putString("qEJson", JsonUtil.earQuizToJson(getQuiz()));
		putString("qELI", quizLabel);
		commit();
		}

	/**
	 * Creates an empty quiz on first use, so save never serializes null.
	 */
	public final EarQuiz getQuiz() {
		if (quiz == null) {
			quiz = new EarQuiz();
			}
		return this.quiz;
		}

	public final void setQuiz(final EarQuiz value) {
		this.quiz = value;
		// A null quiz leaves itemName with its previous value.
		if (value != null) itemName = value.getName();
		notifyChanged(null);
		}

	public final void setSavedQuiz(final EarQuiz value) {
		this.savedQuiz = value;
		notifyChanged(null);
		}

	public final void setQuizLabel(final String label) {
		this.quizLabel = label;
		notifyChanged(null);
		}

	/** A message for the quiz screen; not stored. */
	public final void setMessage(final String message) {
		this.message = message;
		notifyChanged(null);
		}

	@Override
	public final void setDefaults() {
		// Unlike the setters, this does not notify listeners.
		this.quiz = new EarQuiz();
		this.quizLabel = null;
		}

	@Override
	public final void load() {
		loading = true;
		beginLoad();
		// If parsing gives null, quiz stays null until getQuiz creates an empty one, and itemName
		// keeps its earlier value.
		this.quiz = JsonUtil.parseEarQuiz(getString("qEJson", null));
		if (this.quiz != null) itemName = this.quiz.getName();
		this.quizLabel = getString("qELI", this.quizLabel);
		notifyChanged(null);
		loading = false;
		}
	}
