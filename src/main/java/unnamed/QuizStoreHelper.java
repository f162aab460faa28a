/*
 * Imports and exports quiz files between the external "quizfretboard" folder and
 * App.favoriteStore. serializeQuiz turns a fretboard quiz snapshot into JSON, and the three export
 * methods write that text out. createFromFile parses a file by storeGroup, then updates the stored
 * item of the same name or adds a new one. The class also implements several small interfaces with
 * fixed or derived values.
 */
package unnamed;



import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.security.Provider;
import java.util.Date;
import java.util.LinkedHashSet;

import javax.crypto.KeyAgreement;

public class QuizStoreHelper implements SettingsStringSource, PoolHolder, KeyAgreementProvider, StoreItemExporter, FileItemFactory, Range, SizeProvider {

	/**
	 * All four shared instances use the no-argument constructor, so each has storeGroup QUIZ_EAR.
	 */
	public static final QuizStoreHelper defaultInstance = new QuizStoreHelper();
	public static final QuizStoreHelper secondaryInstance = new QuizStoreHelper();
	public static final QuizStoreHelper tertiaryInstance = new QuizStoreHelper();
	public static final QuizStoreHelper quaternaryInstance = new QuizStoreHelper();

	/** The quiz store whose files createFromFile reads: the ear quizzes, or the fretboard quizzes. */
	public final StoreGroup storeGroup;

	public QuizStoreHelper() {
		this(StoreGroup.QUIZ_EAR);
	}

	public QuizStoreHelper(StoreGroup storeGroup) {
		this.storeGroup = storeGroup;
	}

	/**
	 * Returns error text instead of null for wrong or empty items, so exporting still writes a
	 * file containing that text.
	 */
	public static String serializeQuiz(StoreItem storeItem) {
		if(storeItem instanceof FretboardQuizSnapshot) {
			FretboardQuiz fretboardQuiz = ((FretboardQuizSnapshot)storeItem).getQuiz();
			if(fretboardQuiz == null) {
				App.logger.error("fretboardQuiz is null");
				return "Error 1230497";
			}
			FretboardQuiz quizCopy = new FretboardQuiz(fretboardQuiz);
			// Logs are deleted on the FretboardQuiz built from the stored one, and that instance
			// is what gets serialized.
			quizCopy.deleteQuizLogs();
			return JsonUtil.fretboardQuizToJson(quizCopy);
		}
		App.logger.error("storeItem NOT instanceof StoreItemFretboardQuiz");
		return "Error 1230496";
	}

	/** Gson's constructor of a Set field's value (Settings3's object constructors). */
	public Object createSetInstance() {
		return new LinkedHashSet();
	}

	@Override
	public File exportToFile(File exportFolder, StoreItem storeItem) {
		String name = storeItem.getName();
		String quizContent = QuizStoreHelper.serializeQuiz(storeItem);
		// A null result becomes a single space before the file is written.
		if(quizContent == null) {
			quizContent = " ";
		}
		// The file is named after the item, with the .scqfb extension.
		File quizFile = FileUtils.createFileWithExtension(exportFolder, name, ".scqfb");
		FileUtils.writeTextFile(quizFile.getAbsolutePath(), quizContent);
		return quizFile;
	}

	@Override
	public StoreItem createFromFile(File quizFolder, String quizName, Date createdDate) {
		App.logger.info(StringFormat2.appendFile(quizFolder, new StringBuilder("open File ")));
		// Unreadable content is treated as an empty string before parsing.
		String quizContent = FileUtils.readPathText(quizFolder.getAbsolutePath(), "UTF-8");
		if(quizContent == null) {
			quizContent = "";
		}
		if(quizName == null) {
			// Without a given name, the file's base name without its extension is used.
			quizName = FileUtils.getBaseNameWithoutExtension(quizFolder.getName());
		}
		if(storeGroup == StoreGroup.QUIZ_FRETBOARD) {
			FretboardQuiz fretboardQuiz = JsonUtil.parseFretboardQuiz(quizContent);
			fretboardQuiz.setName(quizName);
			// A match of the same name within the fretboard group gets the new date and quiz and
			// is updated, so re-importing a name replaces it rather than adding a duplicate.
			FretboardQuizSnapshot existingItem = (FretboardQuizSnapshot)App.favoriteStore.storeHelper.findByName(quizName, StoreGroup.QUIZ_FRETBOARD.id);
			if(existingItem != null) {
				existingItem.createdDate = createdDate;
				existingItem.setQuiz(fretboardQuiz);
				App.favoriteStore.updateStoreItem(existingItem);
				return existingItem;
			}
			existingItem = new FretboardQuizSnapshot(fretboardQuiz);
			existingItem.setName(quizName);
			existingItem.createdDate = createdDate;
			App.favoriteStore.addStoreItem(existingItem);
			return existingItem;
		}
		EarQuiz quiz = JsonUtil.parseEarQuiz(quizContent);
		quiz.setName(quizName);
		StoreDatabase quizStore = App.favoriteStore;
		StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
		// Ear quizzes follow the same update-or-add rule, looked up with group id 790.
		EarQuizSnapshot existingSnapshot = (EarQuizSnapshot)quizStore.storeHelper.findByName(quizName, 790L);
		if(existingSnapshot != null) {
			existingSnapshot.createdDate = createdDate;
			existingSnapshot.setQuiz(quiz);
			App.favoriteStore.updateStoreItem(existingSnapshot);
			return existingSnapshot;
		}
		existingSnapshot = new EarQuizSnapshot(quiz);
		existingSnapshot.setName(quizName);
		existingSnapshot.createdDate = createdDate;
		App.favoriteStore.addStoreItem(existingSnapshot);
		return existingSnapshot;
	}

	// Checked exceptions from KeyAgreement are rethrown unchanged.
	@Override
	public Object getKeyAgreement(String algorithm, Provider provider) {
		try {
			// A null provider falls back to the default provider lookup.
			if(provider == null) {
				return KeyAgreement.getInstance(algorithm);
			}
			return KeyAgreement.getInstance(algorithm, provider);
		} catch(Throwable thrown) {
			// Checked exceptions such as NoSuchAlgorithmException pass through without being
			// declared.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public File exportFile(StoreItem storeItem) {
		// Writes into getDirectory.
		return exportToFile(this.getDirectory(), storeItem);
	}

	@Override
	public int getEnd() {
		return 10;
	}

	@Override
	public String getSettingsString(String groupName) {
		// Logs the missing source and echoes groupName back unchanged.
		AppLog.getInstance().error("No settingsStringSource defined");
		return groupName;
	}

	@Override
	public int getSize() {
		return 200;
	}

	@Override
	public int getStart() {
		// A measure gap of 0.257 gives 25.7, truncated to 25.
		return (int)(AppModels.getTuner().measureGap * 100.0f);
	}

	@Override
	public void exportItem(File exportFile, StoreItem storeItem) {
		FileUtils.writeText(exportFile, QuizStoreHelper.serializeQuiz(storeItem));
	}

	@Override
	public File getDirectory() {
		// Created under the external files directory if it is missing.
		return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "quizfretboard");
	}

	/**
	 * The unchecked cast lets any throwable escape as if unchecked; the return type lets callers
	 * write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
