/*
 * Runs a first-start introduction as a swipeable pager of six pages, with back, forward, skip and
 * done controls that animate as the page changes. onCreate calls initViews first; initViews wires
 * the views, the PageStore adapter and one PagerChangeDispatcher that passes each page change on
 * to the animation holders, the page callbacks and the done-button controller. onCreate then turns
 * on the settings' auto-chord flag, saves it, and appends the pages in order. Key presses,
 * permission results and the forward button all consult the current page's required permissions to
 * decide whether to move on, finish or show a snackbar.
 */
package de.bravitro.droid.intro;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import de.bravitro.droid.R;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;
import io.github.dreierf.materialintroscreen.widgets.OverScrollViewPager;
import io.github.dreierf.materialintroscreen.widgets.SwipeableViewPager;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.AudioBridge;
import unnamed.PageClickListener;
import unnamed.DoneButtonController;
import unnamed.IntroListener;
import unnamed.IntroTarget;
import unnamed.ActionClickListener;
import unnamed.IntroActivityHolder;
import unnamed.IntroTranslation;
import unnamed.ThemeSlide;
import unnamed.DispatchRunnable;
import unnamed.SelectionGroup;
import unnamed.PagerChangeDispatcher;
import unnamed.IntroPage;
import unnamed.AppModels;
import unnamed.InstrumentSlide;
import unnamed.AnimationHolder;
import unnamed.PagerListener;
import unnamed.LogSink;
import unnamed.PageStore;
import unnamed.StoreFileHandler;
import unnamed.SettingsStore;
import unnamed.TipsFragment;
import unnamed.MicSlide;
import unnamed.LevelSelectDialog;
import unnamed.App;

public class IntroActivity extends AppCompatActivity {

	public static final int DEFAULT_INDEX = 0;

	public SwipeableViewPager viewPager;

	public InkPageIndicator pageIndicator;

	public PageStore pageStore;

	public ImageButton backButton, skipButton, forwardButton;

	public CoordinatorLayout coordinatorLayout;

	public Button doneButton;
	public LinearLayout buttonsContainer;
	public OverScrollViewPager overScrollPager;

	public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
	public AnimationHolder forwardAnimation, backAnimation, indicatorAnimation, pagerAnimation, skipAnimation;
	public DoneButtonController doneButtonController;
	public ActionClickListener forwardClickListener;

	public PageClickListener finishClickListener;
	/**
	 * Maps a page position to an action; DPAD_CENTER only clicks the done button when this holds
	 * an entry for the current position, and the same map is handed to doneButtonController in
	 * initViews.
	 */
	public final SparseArray buttonActions = new SparseArray<>();

	/**
	 * Builds the first page from a Bundle alone: black background, teal buttons and the logo, the
	 * welcome text as description, no title and no needed or possible permissions.
	 */
	public static IntroPage createWelcomePage() {

		String description = App.getString(R.string.intro_msg_welcome);
		IntroPage introPage = new IntroPage();

		Bundle arguments = new Bundle();
		arguments.putInt("background_color", R.color.black);
		arguments.putInt("buttons_color", R.color.teal500_1000);
		arguments.putInt("image", R.drawable.img_logo);
		arguments.putString("title", null);
		arguments.putString("description", description);
		arguments.putStringArray("needed_permission", null);
		arguments.putStringArray("possible_permission", null);

		introPage.setArguments(arguments);
		return introPage;
	}

	/**
	 * Appends at the end of the adapter's list and then notifies it, so the order of calls decides
	 * the page order and the pager sees each new page.
	 */
	public final void addPage(IntroPage introPage) {

		PageStore store = this.pageStore;
		ArrayList pages = store.pages;
		pages.add(pages.size(), introPage);
		store.notifyDataSetChanged();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Must come first, because it calls super.onCreate and creates pageStore, which the catch
		// block below reads.
		initViews(savedInstanceState);

		try {

			// The settings are loaded on this (the main) thread by the app's other screens, so
			// waiting here would only freeze the screen: without them the intro closes at once.
			if (AppModels.appModel == null) {
				finish();
				return;
			}

			SettingsStore settingsStore = AppModels.appModel;
			settingsStore.autoChordEnabled = true;
			settingsStore.save(null);
			viewPager.alphaExitTransitionEnabled(true);
			// Replaces the ENTER translation that initViews gave the back button, so the back
			// button fades in.
			backAnimation.enterTranslation = new IntroTranslation(IntroTranslation.FADE_IN);

			// Welcome is position 0 and TipsFragment is position 5, the page that the DPAD_RIGHT
			// and updateNavigation checks treat as last.
			addPage(IntroActivity.createWelcomePage());
			addPage(new InstrumentSlide());
			addPage(new ThemeSlide());
			addPage(new MicSlide());
			addPage(new LevelSelectDialog());
			addPage(new TipsFragment());

		} catch (Exception exception) {
			// Any failure while building the pages is logged only when a logger exists; the
			// activity then closes when no page was added, since it has no usable pages.
			LogSink logger = App.logger;
			if (logger != null) {
				logger.error(exception);
			}
			if (pageStore.pages.isEmpty()) {
				finish();
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			// On the first page, pressing left closes the intro instead of paging.
			if (this.viewPager.getCurrentItem() == 0) {
				finish();
			} else {
				SwipeableViewPager overScrollView = viewPager;
				int previousItem = overScrollView.getPreviousItem();
				overScrollView.setCurrentItem(previousItem, true);
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			int currentItem = viewPager.getCurrentItem();

			// Last item
			if (currentItem == pageStore.pages.size() - 1 && pageStore.getPage(currentItem).isRequired()) {

				finishIntro();
			} else {

				IntroPage page = pageStore.getPage(currentItem);
				// Advances one page only when the page is required and accepts() is false for its
				// required permissions; every other case shakes the forward button and shows the
				// complete-first snackbar.
				if (page.isRequired()
						&& !page.accepts(page.requiredPermissions)) {

					ViewPager pagerView = viewPager;
					int nextItem = pagerView.getCurrentItem() + 1;
					pagerView.setCurrentItem(nextItem, true);
				} else {
					IntroPage currentPage = pageStore.getPage(currentItem);
					showCompleteFirstMessage(currentPage);
				}
			}

		}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			int currentItem = viewPager.getCurrentItem();
			// buttonActions.get returns null when no action is stored for the position, so nothing
			// is clicked then.
			if (buttonActions.get(currentItem) != null) {
				doneButton.performClick();
			}
		}
			break;
		}

		// Every key, handled or not, is still passed to the superclass, and its result is
		// returned.
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {

		// Looks only at the page shown now, whatever the request code or grant results were.
		IntroPage introPage = pageStore.getPage(viewPager.getCurrentItem());
		if (!introPage.accepts(introPage.requiredPermissions)) {
			// Lets the user swipe on, then refreshes the forward button and the done button for
			// the same position.
			viewPager.setSwipingRightAllowed(true);

			updateNavigation(viewPager.getCurrentItem(), introPage);
			doneButtonController.onPageSelected(viewPager.getCurrentItem());
		} else {
			showSnackbar(getString(R.string.sco_missing_permissions));
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// A failure while restoring state is logged and the activity keeps running.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			App.logger.logError(e, "Error onRestoreInstanceState");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			App.logger.logError(e, "Error onSaveInstanceState");
		}
	}

	public final void showCompleteFirstMessage(IntroPage introPage) {

		// initViews loads the shake animation, so this is set unless that setup was skipped.
		if (this.forwardAnimation.errorAnimation != null) {
			this.forwardAnimation.view.startAnimation(forwardAnimation.errorAnimation);
		}

		showSnackbar(introPage.getString(R.string.sco_complete_first));
	}

	public final void updateNavigation(int position, IntroPage introPage) {

		// When accepts() is true the default forward listener is used, even on the last page.
		if (introPage.accepts(introPage.requiredPermissions)) {

			forwardButton.setImageDrawable(getDrawable(R.drawable.ic_forward));
			forwardButton.setOnClickListener(forwardClickListener);
			return;
		}

		// For example, with six pages only position 5 gets the done icon and finishClickListener.
		boolean isLastPage = position == pageStore.pages.size() - 1;
		if (isLastPage) {
			forwardButton.setImageDrawable(getDrawable(R.drawable.ic_done_white));
			forwardButton.setOnClickListener(finishClickListener);
			return;
		}

		forwardButton.setImageDrawable(getDrawable(R.drawable.ic_forward));
		// A new listener is made on each call and holds this page.
		forwardButton.setOnClickListener(new ActionClickListener(3, this, introPage));
	}

	public final void initViews(Bundle savedInstanceState) {

		// super.onCreate is called here, so onCreate does not call it again.
		super.onCreate(savedInstanceState);

		// System bar styling for Android 15 and later: the content goes behind the system bars (the
		// compiler had inlined androidx.activity's EdgeToEdge.enable here).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			EdgeToEdge.enable(this);
		}

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_intro);

		overScrollPager = findViewById(R.id.overScrollPager);
		// viewPager is the pager inside the over-scroll wrapper, so swipe-finish events come from
		// the wrapper and page changes from the inner pager.
		viewPager = overScrollPager.getOverScrollView();

		pageIndicator = findViewById(R.id.dots);
		backButton = findViewById(R.id.back);
		forwardButton = findViewById(R.id.forward);
		skipButton = findViewById(R.id.btnSkip);

		doneButton = findViewById(R.id.btnDone);
		coordinatorLayout = findViewById(R.id.main_content);
		buttonsContainer = findViewById(R.id.buttonsContainer);

		pageStore = new PageStore(getSupportFragmentManager());
		viewPager.setAdapter(pageStore);
		// Keeps up to two pages on each side of the current one alive, which covers most of the
		// six pages.
		viewPager.setOffscreenPageLimit(2);
		pageIndicator.setViewPager(viewPager);

		// Each control gets its own AnimationHolder; all five are added to the dispatcher's colour
		// targets below.
		forwardAnimation = new AnimationHolder(forwardButton);
		forwardAnimation.exitTranslation = new IntroTranslation(IntroTranslation.EXIT);
		forwardAnimation.defaultTranslation = new AudioBridge(7);
		forwardAnimation.errorAnimation = AnimationUtils.loadAnimation(forwardButton.getContext(),
				R.anim.shake);

		doneButtonController = new DoneButtonController();
		doneButtonController.button = doneButton;
		doneButtonController.pageStore = pageStore;
		doneButtonController.buttonActions = this.buttonActions;

		backAnimation = new AnimationHolder(backButton);
		backAnimation.enterTranslation = new IntroTranslation(IntroTranslation.ENTER);
		backAnimation.defaultTranslation = new AudioBridge(7);
		backAnimation.exitTranslation = new IntroTranslation(IntroTranslation.EXIT);

		indicatorAnimation = new AnimationHolder(pageIndicator);
		indicatorAnimation.defaultTranslation = new AudioBridge(7);
		indicatorAnimation.exitTranslation = new IntroTranslation(IntroTranslation.EXIT);

		pagerAnimation = new AnimationHolder(viewPager);
		pagerAnimation.defaultTranslation = new IntroTranslation(IntroTranslation.OPAQUE);
		// The pager's exit translation is a different type from the EXIT translation that the
		// other holders use.
		pagerAnimation.exitTranslation = new StoreFileHandler(4);

		skipAnimation = new AnimationHolder(skipButton);
		skipAnimation.enterTranslation = new IntroTranslation(IntroTranslation.ENTER);
		skipAnimation.defaultTranslation = new AudioBridge(7);
		skipAnimation.exitTranslation = new IntroTranslation(IntroTranslation.EXIT);

		// Called when the over-scroll wrapper reports a finished swipe past the end.
		overScrollPager.setOnSwipeFinishListener(new PagerListener(
				23, this));

		ViewPager pagerView = viewPager;
		// One listener passes each change on to three groups in turn: colour targets, callbacks
		// and page listeners.
		PagerChangeDispatcher pagerChangeDispatcher = new PagerChangeDispatcher(pageStore);
		pagerChangeDispatcher.colorTargets.add(forwardAnimation);
		pagerChangeDispatcher.colorTargets.add(backAnimation);
		pagerChangeDispatcher.colorTargets.add(indicatorAnimation);
		pagerChangeDispatcher.colorTargets.add(pagerAnimation);
		pagerChangeDispatcher.colorTargets.add(skipAnimation);

		pagerChangeDispatcher.callbacks.add(new IntroTarget(this, 0));
		pagerChangeDispatcher.callbacks.add(new IntroTarget(this, 1));

		// This target is given pageStore rather than the activity.
		IntroTarget introTarget = new IntroTarget();
		introTarget.activity = pageStore;
		pagerChangeDispatcher.callbacks.add(introTarget);

		pagerChangeDispatcher.pageListeners.add(doneButtonController);
		pagerChangeDispatcher.pageListeners.add(new
		IntroListener(this));

		pagerView.addOnPageChangeListener(pagerChangeDispatcher);

		// The default forward action; updateNavigation swaps it for the finish listener or a
		// page-bound listener.
		forwardClickListener = new ActionClickListener(4, this, forwardAnimation, false);
		finishClickListener = new PageClickListener(this, 1);
		// Skip is hidden for the whole intro, and back is shown from the start.
		skipButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new PageClickListener(this, 0));
		// Posted so that it runs on the main thread after the pager has been attached and laid
		// out.
		viewPager.post(new DispatchRunnable(28, this));
		// The callback is tied to this activity's lifecycle and is removed when the activity is
		// destroyed.
		getOnBackPressedDispatcher().addCallback(this, new SelectionGroup(this, 2));
	}

	public final void finishIntro() {

		App.logger.logInfo("onFinish: ");

		// The chosen instrument gets its first favourite grips (setInstrument seeds them only
		// when the instrument changes) before the activity closes.
		AppContext.addFirstFavoriteGrips(AppContext.getInstance());
		// finish() comes after the grips are seeded, so they are added before the activity closes.
		finish();
	}

	public final void showSnackbar(String message) {
		// Shown inside the coordinator layout, so it is placed within that layout.
		Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
		IntroActivityHolder introActivityHolder = new IntroActivityHolder(this);
		// setCallback removes a callback set by an earlier call before adding the new one, so
		// only one stays registered.
		snackbar.setCallback(introActivityHolder);

		snackbar.show();
	}
}
