/*
 * Landscape-only test screen that previews the bundled font file, font/musisync.ttf, by listing
 * character codes with the glyph for each. Two hidden menu items send either the settings HTML or
 * the help tips text by email. populateActionMenu adds those items, and accepts handles their ids
 * and hands every other id to the base class.
 */
package de.bravitro.droid;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.widget.TextView;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.SettingsHtml;
import unnamed.StringUtils;

public class LabActivity extends BaseActivity {
	public TextView fontPreviewView;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getForcedOrientation() {
		// Keeps the screen in landscape regardless of how the device is held.
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	@Override
	public final int getTitleResId() {
		return R.string.labsTitle;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_lab;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_launcher_background;
	}

	@Override
	public final boolean accepts(int menuId) {
		switch (menuId) {
		case R.id.shareSettings:
			String sh = SettingsHtml.buildSettingsHtml(this, 59998);
			App.dialogs.sendEmail(this, getString(R.string.debugShare), "Settings", sh);
			return true;
		case R.id.shareTips:
			String info = App.mediaPlayer.buildHelpText(null);
			App.dialogs.sendEmail(this, getString(R.string.debugShare), "Tipps", info);
			return true;
		}
		return super.accepts(menuId);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		// Both items are placed as HIDDEN, and super is called afterwards, so the base items
		// follow them in the menu.
		menu.addItem(R.id.shareSettings, 2131822696, R.drawable.ic_share_menu, ActionPlacement.HIDDEN, null);
		menu.addItem(R.id.shareTips, R.string.shareTipps, R.drawable.ic_baseline_tips_and_updates_24, ActionPlacement.HIDDEN, null);
		super.populateActionMenu(menu);
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.lab);
		fontPreviewView = (TextView) findViewById(R.id.fontPreview);

		fontPreviewView.setTypeface(Typeface.createFromAsset(getAssets(), "font/musisync.ttf"));
		fontPreviewView.setTextSize(36);

		String text = "";
		// Codes 0 to 253 are listed, one line each, as "code - character". For example, i = 65
		// yields "65 - A", drawn in the custom font. Control codes are placed into the text
		// unchanged.
		for (int i = 0; i < 254; i++) {
			text += i + " - " + ((char) i) + StringUtils.getLineSeparator();
		}
		fontPreviewView.setText(text);
	}

	@Override
	public final void onPrepareWindow() {
		App.logger.info("onCreatePrepareWindow: just a change new change I");
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(R.string.labsTitle, R.string.info, 59999, null);
	}

}
