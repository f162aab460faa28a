/*
 * An entry screen for song import that offers the local device and a cloud storage action, with a
 * description that changes while an online session is active. initContent creates the
 * SongImportOnlineController and the scrollable HTML description. updateUI then reads the
 * controller class's static session state to choose the description text and to show or hide the
 * controller's panel. Choosing the local device opens SongImportDeviceActivity and finishes this
 * screen.
 */
package de.bravitro.droid.song.import_;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

import java.text.MessageFormat;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import de.bravitro.droid.R;

import unnamed.CallbackAdapter;
import unnamed.ResourceConfig;
import unnamed.LinkMovementHelper;
import unnamed.SongImportOnlineController;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.PreferenceKey;
import unnamed.AppNavigator;
import unnamed.ViewActionHandler;
import unnamed.MenuBuilder2;
import unnamed.WebViewDialog;

/**
 * shows menu items to import songs.
 * 
 */
public class SongImportActivity extends BaseActivity {

	public static final int TITLE_PART_ARTIST_INDEX = 0;

	public SongImportOnlineController importController;
	public HtmlTextView descriptionView;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.f_importTitle;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.songImportAction;
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// The description uses the same static session check as the panel below, so both switch
		// together on each updateUI.
		descriptionView.setHtml(
				getString(SongImportOnlineController.isSessionActive() ? R.string.importMase : R.string.d_importTitle),
				false, true);

		if (importController != null) {
			if (SongImportOnlineController.isSessionActive()) {
				// The subtitle joins the import label and the static local session id with a
				// middle dot.
				importController.subtitleView.setText(MessageFormat.format("{0} \u00b7 {1}",
						importController.activity.getString(R.string.ifreetrade_import),
						SongImportOnlineController.localSessionId));
				importController.buttonView.setVisibility(View.VISIBLE);
				importController.imageView.setVisibility(View.GONE);
				importController.containerView.setVisibility(View.VISIBLE);
			} else {
				// not importable / not active
				importController.containerView.setVisibility(View.GONE);
			}
		} else {
			// This branch runs only while importController is null, that is, before initContent
			// has run. INVISIBLE keeps the panel's space in the layout, unlike the GONE used
			// above.
			findViewById(R.id.featureIfreetradeLayout).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final int getIconResId() {
		return R.drawable.menu_import;
	}

	@Override
	public final boolean accepts(int actionResId) {
		switch (actionResId) {
		case R.id.localDevice:
			// This screen finishes after starting the device screen, so going back from there does
			// not return to this menu.
			AppNavigator.startActivitySafely(this, SongImportDeviceActivity.class, null, new int[0]);
			finishSelf();
			return true;
		default:
			return super.accepts(actionResId);
		}
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.songimport);
		setGestureFlags(true, false, false, false);

		// Panel extension
		importController = new SongImportOnlineController(this);

		// Scrolling View
		descriptionView = (HtmlTextView) findViewById(R.id.importDescription);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		// Link clicks in the description are routed to a CallbackAdapter bound to this activity.
		LinkMovementHelper.attach(descriptionView).linkClickListener = new CallbackAdapter(0, this);

		setupButton(R.id.localDevice);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 m) {
		m.add(R.id.localDevice, R.string.local_device, null, ActionPlacement.BOTTOM, null);
		m.addItemWithHandler(R.id.cloudOnline, R.string.cloud_storage, null, ActionPlacement.BOTTOM,
				new ViewActionHandler(10, this));
		super.populateActionMenu(m);
	}

	/**
	 * showOnce is keyed by SONG_IMPORT_HELP, so the help dialog depends on that preference, not on
	 * each resume.
	 */
	@Override
	public final void onAfterResume() {
		// maybe show help
		WebViewDialog.showOnce(this, PreferenceKey.SONG_IMPORT_HELP);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(R.string.f_importTitle, R.string.d_importTitle, 59999, null);
	}

}
