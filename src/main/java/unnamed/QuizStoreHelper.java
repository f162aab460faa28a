package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.KeyAgreement;

public class QuizStoreHelper implements ComponentCreator, SetFactory, SettingsStringSource, ByteTransform, PoolHolder, KeyAgreementProvider, RemoteLogger, StateListener, StoreItemExporter, FileItemFactory, Range, SizeProvider {

	public static final QuizStoreHelper defaultInstance = new QuizStoreHelper();
	public static final QuizStoreHelper secondaryInstance = new QuizStoreHelper();
	public static final QuizStoreHelper tertiaryInstance = new QuizStoreHelper();
	public static final QuizStoreHelper quaternaryInstance = new QuizStoreHelper();

	/**
	 * Drops every HTTP_1_0 entry and returns the remaining protocols' names in their original
	 * order; a null list fails at once.
	 */
	public static ArrayList filterNonHttpVersions(List protocols) {
		protocols.getClass();
		ArrayList filtered = new ArrayList();
		for(Object protocol : protocols) {
			if(((HttpProtocol)protocol) != HttpProtocol.HTTP_1_0) {
				filtered.add(protocol);
			}
		}

		// The size from the filtered list is only a starting capacity for the names list.
		ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(filtered));
		for(Object protocol : filtered) {
			names.add(((HttpProtocol)protocol).protocolName);
		}
		return names;
	}

	/**
	 * A null tab view yields an empty rectangle at the origin.
	 */
	public static RectF getTabIndicatorBounds(TabLayout tabLayout, View tabView) {
		if(tabView == null) {
			return new RectF();
		}
		// With a full-width indicator, or a view without content measurements, the bounds are the
		// whole tab view.
		if(tabLayout.tabIndicatorFullWidth || !(tabView instanceof TabContentView)) {
			return new RectF(((float)tabView.getLeft()), ((float)tabView.getTop()), ((float)tabView.getRight()), ((float)tabView.getBottom()));
		}
		TabContentView tabContentView = (TabContentView)tabView;
		int contentWidth = tabContentView.getContentWidth();
		int contentHeight = tabContentView.getContentHeight();
		// The content width is raised to at least 24 dp, so a short label still gets a visible
		// indicator.
		int minWidth = (int)ViewUtils.dpToPx(tabContentView.getContext(), 24);
		if(contentWidth < minWidth) {
			contentWidth = minWidth;
		}
		// The rectangle is centered on the tab; with integer halves, a width of 25 spans 12 to
		// each side.
		int centerX = (tabContentView.getLeft() + tabContentView.getRight()) / 2;
		int centerY = (tabContentView.getTop() + tabContentView.getBottom()) / 2;
		float left = (float)(centerX - contentWidth / 2);
		float top = (float)(centerY - contentHeight / 2);
		float right = (float)(contentWidth / 2 + centerX);
		// The bottom edge is derived from centerX, not from the content height as the top is.
		float bottom = (float)(centerX / 2 + centerY);
		return new RectF(left, top, right, bottom);
	}

	// Each name is written as its length followed by its UTF-8 text.
	public static byte[] encodeStringList(List list) {
		list.getClass();
		DataBuffer buffer = new DataBuffer();
		for(Object name : QuizStoreHelper.filterNonHttpVersions(list)) {
			String string = (String)name;
			// The length takes a single byte, so it holds only for names of at most 255 chars, and
			// it counts chars, not UTF-8 bytes.
			buffer.writeByte(string.length());
			buffer.writeUtf8(string);
		}
		return buffer.readByteArray(buffer.size);
	}

	/**
	 * On a non-fretboard item or a null quiz, the result is an error text, not JSON, and the
	 * caller cannot tell the two apart.
	 */
	public static String serializeQuiz(StoreItem storeItem) {
		if(storeItem instanceof FretboardQuizSnapshot) {
			FretboardQuiz fretboardQuiz = ((FretboardQuizSnapshot)storeItem).getQuiz();
			if(fretboardQuiz == null) {
				App.logger.error("fretboardQuiz is null");
				return "Error 1230497";
			}
			// Logs are removed from a copy, so the stored quiz keeps its logs while the export
			// leaves them out.
			FretboardQuiz quizCopy = new FretboardQuiz(fretboardQuiz);
			quizCopy.deleteQuizLogs();
			return JsonUtil.fretboardQuizToJson(quizCopy);
		}
		App.logger.error("storeItem NOT instanceof StoreItemFretboardQuiz");
		return "Error 1230496";
	}

	@Override
	public Object apply(Object object) {
		// Returns the same array after a cast; any other type throws ClassCastException.
		return (byte[])object;
	}

	@Override
	public Object createExecutorHandler(ComponentLookup container) {
		Executor executor = (Executor)container.getDependency(new ClassPair(BackgroundTag.class, Executor.class));
		executor.getClass();
		return new ExecutorDispatcher(executor);
	}

	@Override
	public Object createSetInstance() {
		return new LinkedHashSet();
	}

	@Override
	public File exportToFile(File exportFolder, StoreItem storeItem) {
		String name = storeItem.getName();
		String quizContent = QuizStoreHelper.serializeQuiz(storeItem);
		if(quizContent == null) {
			quizContent = " ";
		}
		File quizFile = FileUtils.createFileWithExtension(exportFolder, name, ".scqfb");
		FileUtils.writeTextFile(quizFile.getAbsolutePath(), quizContent);
		return quizFile;
	}

	@Override
	public StoreItem createFromFile(File quizFolder, String quizName, Date createdDate) {
		App.logger.info(StringFormat2.appendFile(quizFolder, new StringBuilder("open File ")));
		String quizContent = FileUtils.readPathText(quizFolder.getAbsolutePath(), "UTF-8");
		// An unreadable file is parsed as empty text.
		if(quizContent == null) {
			quizContent = "";
		}
		if(quizName == null) {
			// Without a given name, the file name minus its extension is used.
			quizName = FileUtils.getBaseNameWithoutExtension(quizFolder.getName());
		}
		EarQuiz quiz = JsonUtil.parseEarQuiz(quizContent);
		quiz.setName(quizName);
		QuizStore quizStore = App.favoriteStore;
		StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
		EarQuizSnapshot existingSnapshot = (EarQuizSnapshot)quizStore.storeHelper.findByName(quizName, 790L);
		if(existingSnapshot != null) {
			// The existing item is updated in place, so all references to it see the new quiz and
			// date.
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
			if(provider == null) {
				return KeyAgreement.getInstance(algorithm);
			}
			return KeyAgreement.getInstance(algorithm, provider);
		} catch(Throwable thrown) {
			// Lets checked exceptions from getInstance leave without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public File exportFile(StoreItem storeItem) {
		return exportToFile(this.getDirectory(), storeItem);
	}

	@Override
	public int getEnd() {
		return 10;
	}

	@Override
	public String getSettingsString(String groupName) {
		Log2.getInstance().error("No settingsStringSource defined");
		// Falls back to echoing the group name after logging the missing source.
		return groupName;
	}

	@Override
	public int getSize() {
		return 200;
	}

	@Override
	public int getStart() {
		// Maps the tuner ratio to a 0-100 scale, e.g. 0.42 gives 42.
		return (int)(AppModels.getTuner().measureGap * 100.0f);
	}

	@Override
	public void logError(SpotifyRemoteException error, String msg, Object... args) {
		Log.e("SPOTIFY_APP_REMOTE", String.format(msg, args), error);
	}

	@Override
	public void logMessage(String msg, Object... args) {
		// Goes through the error path with no exception, so messages are logged at error level.
		this.logError(null, msg, args);
	}

	@Override
	public void onEventA() {
		int flag = ConfigFlags.value;
	}

	@Override
	public void onEventB() {
		int flag = ConfigFlags.value;
	}

	@Override
	public void onEventC() {
		int flag = ConfigFlags.value;
	}

	@Override
	public void exportItem(File exportFile, StoreItem storeItem) {
		FileUtils.writeText(exportFile, QuizStoreHelper.serializeQuiz(storeItem));
	}

	public void updateIndicatorBounds(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable tabIndicator) {
		RectF startBounds = QuizStoreHelper.getTabIndicatorBounds(tabLayout, startTitle);
		RectF endBounds = QuizStoreHelper.getTabIndicatorBounds(tabLayout, endTitle);
		int left = (int)startBounds.left;
		int right = (int)startBounds.right;
		int endLeft = (int)endBounds.left;
		int endRight = (int)endBounds.right;
		// The indicator's edges move linearly between the two tabs; positionOffset 0 keeps the
		// start tab and 1 the end tab, while top and bottom stay as they are.
		int left2 = AnimationUtils.lerp(left, endLeft, positionOffset);
		int top = tabIndicator.getBounds().top;
		int right2 = AnimationUtils.lerp(right, endRight, positionOffset);
		int bottom = tabIndicator.getBounds().bottom;
		tabIndicator.setBounds(left2, top, right2, bottom);
	}

	@Override
	public File getDirectory() {
		return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "quizfretboard");
	}

	/**
	 * The unchecked cast to T lets a checked Throwable be thrown as if unchecked; the return type
	 * only allows "throw sneakyThrow(...)".
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
