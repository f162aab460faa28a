/*
 * A screen that previews a sample song in the song color chosen from a spinner and saves that
 * color for the theme passed in. onPrepareWindow creates the ColorVariationFragment, initContent
 * fills its song, renderer, page settings and views, and the fragment gets the first chance at
 * every action. The "appTheme" intent extra sets the theme, which decides the variant names the
 * spinner offers. Swipes step the spinner one item at a time. Save stores the controller's color
 * in the songbook's color set under that theme and finishes with RESULT_OK.
 */
package de.bravitro.droid.song.color;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.AdapterView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.R;

import unnamed.SongHtmlRenderer;
import unnamed.AppContext;
import unnamed.PageSettings;
import unnamed.ResourceConfig;
import unnamed.SongbookSettings;
import unnamed.SpinnerModelFactory;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.IconResolver;
import unnamed.BlockingWebViewClient;
import unnamed.ColorVariationFragment;
import unnamed.StringUtils;
import unnamed.SilentWebChromeClient;
import unnamed.MenuBuilder2;

/**
 * A simple Screen showing a Song in a specific Color Variant.
 */
public class SongColorVariantActivity extends BaseActivity {

	/**
	 * Assigned only in onPrepareWindow, and every other method here dereferences it without a null
	 * check, so that call has to come first.
	 */
	public ColorVariationFragment controller;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.songColors;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_song_color_variant;
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		controller.onSetup();
	}

	@Override
	public final int getIconResId() {
		return R.drawable.menu_songcolors;
	}

	@Override
	public final boolean accepts(int actionResId) {
		// The controller sees each action first, so an id it accepts never reaches cancel, save or
		// the base class.
		if (controller.accepts(actionResId)) {
			return true;
		}

		switch (actionResId) {
		case R.id.cancelButton:
			finishWithResult(null, RESULT_CANCELED);
			return true;
		case R.id.saveButton: {
			SongbookSettings songbook = AppModels.getSongbook();
			AppTheme theme = controller.theme;
			SongColor songColor = controller.songColor;
			SongColorSet colorSet = songbook.songColorSet;
			// A songbook without a color set stores nothing, but the event still fires and the
			// screen still closes with RESULT_OK.
			if (colorSet != null) {
				colorSet.setSongColor(theme, songColor);
			}
			songbook.fireEvent(51704, songColor);
			finishWithResult(null, RESULT_OK);
			return true;
		}
		default:
			return super.accepts(actionResId);
		}
	}

	@Override
	public final void onSwipeRight() {
		AdapterView<?> spinner = controller.colorSpinner;
		// A right swipe moves one variant back; at position 0, or -1 when nothing is selected,
		// nothing changes, so it never wraps around.
		if (spinner.getSelectedItemPosition() > 0) {
			spinner.setSelection(spinner.getSelectedItemPosition() - 1);
		}
	}

	@Override
	public final void initContent() {
		// content
		setContentView(R.layout.songcolor_variation);
		setGestureFlags(true, true, false, false);

		// controller starts with no variants and a new color
		controller.colorNames = StringUtils.EMPTY_ARRAY;
		controller.songColor = new SongColor();
		controller.renderer = new SongHtmlRenderer(AppContext.getInstance().getTuning());
		// sample song from the raw resources
		String songText = IconResolver.readRaw(controller.host, 2131755021);
		controller.song = controller.renderer.parseSong(songText);
		PageSettings settings = new PageSettings(controller.song, "", false);
		controller.settings = settings;
		settings.songbookMode = SongbookMode.Default;
		// This is the instance assigned to controller.songColor above, not a copy, so the preview
		// and the save action start from the same object.
		settings.songColor = controller.songColor;
		settings.showColors = true;
		settings.showHeader = false;
		settings.fullWidth = true;

		// views
		controller.previousButton = controller.host.findViewById(R.id.previousButton);
		controller.nextButton = controller.host.findViewById(R.id.nextButton);
		controller.colorSpinner = (ManagedSpinner) controller.host.findViewById(2131296829);
		controller.colorSpinner.setBackgroundUse(true);
		controller.colorSpinner.setSpinnerModel(new SpinnerModelFactory(9, controller));
		controller.colorSpinner.setSilent(false);
		controller.webView = (WebView) controller.host.findViewById(2131298763);
		controller.webView.setInitialScale(400);
		controller.webView.setWebChromeClient(new SilentWebChromeClient());
		controller.webView.setWebViewClient(new BlockingWebViewClient(0));

		// listeners
		addLifecycleListener(controller);

		// theme from intent
		applyIntentTheme(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 m) {
		m.add(R.id.cancelButton, R.string.cancel, null, ActionPlacement.BOTTOM, null);
		m.add(R.id.previousButton, null, R.drawable.app_prev, ActionPlacement.BOTTOM, Boolean.TRUE);
		m.add(R.id.nextButton, null, R.drawable.app_next, ActionPlacement.BOTTOM, Boolean.TRUE);
		m.add(R.id.saveButton, null, R.drawable.button_add, ActionPlacement.BOTTOM, null);

		super.populateActionMenu(m);
	}

	@Override
	public final void onPrepareWindow() {
		controller = new ColorVariationFragment(this);
	}

	@Override
	public final void onAfterResume() {
		// title shows the current theme
		AppTheme theme = controller.theme;
		// With no theme from the intent, the title names the Light theme rather than showing a
		// null theme.
		setTitle(getString(R.string.songColors) + " " + getString(R.string.tap_swipe_hint) + " - "
				+ StringUtils.themeName(this, theme == null ? AppTheme.Light : theme));
	}

	@Override
	public final void onSwipeLeft() {
		AdapterView<?> spinner = controller.colorSpinner;
		// A left swipe moves one variant forward and stops at the last item, from count - 1 on.
		if (spinner.getSelectedItemPosition() < spinner.getCount() - 1) {
			spinner.setSelection(spinner.getSelectedItemPosition() + 1);
		}
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// A new intent only reapplies the theme to the existing controller; the content and sample
		// song are not rebuilt.
		applyIntentTheme(newIntent);
	}

	/**
	 * Without the super call, the framework's saved view state, such as the spinner selection, is
	 * not restored either.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// state is not restored
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(R.string.songColors, R.string.d_songColors, 59999, null);
	}

	/**
	 * Reads the serializable "appTheme" extra. An intent without extras changes nothing. Extras
	 * without that key set controller.theme to null but leave settings, names and spinner as they
	 * were. A theme is copied into the page settings, and the spinner is reloaded with that
	 * theme's variant names.
	 */
	public final void applyIntentTheme(Intent i) {
		if (i != null && i.getExtras() != null) {
			AppTheme theme = (AppTheme) i.getExtras().getSerializable("appTheme");
			controller.theme = theme;
			if (theme != null) {
				PageSettings settings = controller.settings;
				settings.theme = theme;
				controller.colorNames = SongColorSet.Variant.getNames(theme);
				controller.colorSpinner.refreshItems();
				controller.colorSpinner.refresh();
			}
		}
	}

}
