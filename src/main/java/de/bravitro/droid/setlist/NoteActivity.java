/*
 * Shows a set-list item's title and notes, taken from the launch or a new intent. It also ties the
 * screen to the shared set-list controller for touch, key and title handling. The controller is
 * read from App.prefsHelper in onPrepareWindow and again on each resume, wired to the views there,
 * and detached and cleared in onPause. noteSet is therefore non-null only between resume and
 * pause, and only when a controller exists. loadIntent can be overridden, so subclasses can read
 * further extras after this one.
 */
package de.bravitro.droid.setlist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.ColorHelper;
import unnamed.HtmlEscape;
import unnamed.LinkClickListener;
import unnamed.LinkHandler;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.SetListController;
import unnamed.SetListHost;
import unnamed.StringUtils;
import unnamed.ThemeUtil;

public class NoteActivity extends BaseActivity implements LinkClickListener, SetListHost {

	public boolean fullscreen;
	public TextView titleView;
	public ScrollView scrollView;
	public HtmlTextViewTouchable notesView;
	public SetListController noteSet;

	@Override
	public int getCurrentMenuItemId() {
		return R.id.setlist;
	}
	
	@Override
	public final int getForcedOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}

	@Override
	public void initContent() {
		initLayout(R.layout.notesview);
	}

	/**
	 * Subclasses pass their own layout here. Each layout must contain the scroll, title and notes
	 * views with these ids, because they are used below without null checks.
	 */
	public final void initLayout(int layoutId) {
		setContentView(layoutId);

		scrollView = (ScrollView) findViewById(R.id.notesScrollView);

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setTextColor(ColorHelper.resolveColor(App.settingsStore.context, R.attr.accentValueColor));

		notesView = (HtmlTextViewTouchable) findViewById(R.id.notesView);
		notesView.setLinkTextColor(App.settingsStore.getLinkColor());
		// Makes this activity the link listener, so link clicks in the notes reach onLinkClicked.
		LinkHandler.attach(notesView).listener = this;

		Intent intent = getIntent();
		// loadIntent runs last, so the views it fills already exist.
		loadIntent(intent);
	}

	public void loadIntent(Intent intent) {
		if (intent != null) {
			fullscreen = intent.getBooleanExtra("fullscreen", false);

			String name = intent.getStringExtra("name");
			// A blank name keeps the current title. The null checks let loadIntent run before the
			// views exist.
			if (StringUtils.isNotBlank(name) && titleView != null) {
				titleView.setText(name);
			}
			String notes = intent.getStringExtra("notes");
			if (StringUtils.isNotBlank(notes) && notesView != null) {
				// HTML notes are rendered as HTML, and image loading is requested only when the
				// text contains an img src attribute. Plain notes are set as text.
				if (HtmlEscape.isHtml(notes)) {
					boolean containsImages = notes.contains("img src=");
					notesView.setHtml(HtmlEscape.toHtml(notes),containsImages, true);
				} else {
					notesView.setText(notes);
				}
				// Blank or missing notes hide the whole scroll area instead of showing it empty.
				findViewById(R.id.notesScrollView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.notesScrollView).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onAfterResume() {
		// Re-read on each resume because onPause sets noteSet to null.
		noteSet = App.prefsHelper;

		if (noteSet != null) {
			noteSet.start(this, scrollView, false);
			scrollView.setOnTouchListener(noteSet);
			titleView.setOnTouchListener(noteSet);
			notesView.setOnTouchListenerSecond(noteSet);
		}

		if (fullscreen) {
			navigationController.setFullscreen(true);
		}

		ThemeUtil.register(this);
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (noteSet != null) {
			if (noteSet.eventDispatcher.handleKeyEvent(noteSet.currentActivity, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
	}

	@Override
	public final void onPause() {
		ThemeUtil.unregister(this);
		
		// Listeners are removed only when a controller was wired in onAfterResume, so the views
		// stop forwarding touches to it.
		if (noteSet != null) {
			titleView.setOnTouchListener(null);
			notesView.setOnTouchListenerSecond(null);
			scrollView.setOnTouchListener(null);
			
			noteSet.setActivity(this);
			noteSet = null;
		}
		
		super.onPause();
	}

	@Override
	public final void onPrepareWindow() {
		noteSet = App.prefsHelper;
		if (noteSet != null) {
			noteSet.onAttachActivity(this);
		} else {
			pendingTransition = 1;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (noteSet != null) {
			noteSet.onTouch(titleView, event);
		}
		// Touches are always reported as consumed, with or without a controller.
		return true;
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://music-docs.example/docs/set-list/set-list-overview/", R.string.setlist, 59999);
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_note;
	}

	@Override
	public final int getTitleResId() {
		return R.string.setlist;
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		menu.addItem(R.id.fullscreen,R.string.fullscreen,R.drawable.ic_fullscreen,ActionPlacement.BOTTOM, null);
		
		super.populateActionMenu(menu);
	}

	@Override
	public final boolean onLinkClicked(TextView textView, String uuid) {
		App.dialogs.handleUrl(this, uuid);
		return true;
	}

	@Override
	public final void updateTitle() {
		if (noteSet != null) {
			setTitle(noteSet.getTitle());
		}
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		updateTitle();
	}
	
}
