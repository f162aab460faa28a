/*
 * Hosts a song-list fragment as this screen's content and forwards intent, lifecycle, menu and key
 * handling to it. The fragment is created in onPrepareWindow, so that hook must run before
 * initContent, updateUI, populateActionMenu and accepts, which all dereference it without a null
 * check.
 */
package de.bravitro.droid.scale.key;

import android.content.Intent;
import android.os.Bundle;

import de.bravitro.droid.R;

import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.ModeSelector;
import unnamed.ResourceConfig;
import unnamed.SongListFragment;

public class KeyIdentifierActivity extends BaseActivity {

	public SongListFragment keyIdentifier;

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_key_identifier;
	}
	
	@Override
	public final int getForcedOrientation() {
		return R.id.songprogressions;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.keyidentifierview);

		// The fragment's views are set up only after setContentView, so it can find them in the
		// inflated layout.
		keyIdentifier.initViews();
		addLifecycleListener(keyIdentifier);

		Intent intent = getIntent();
		keyIdentifier.intent = intent;
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later setup works from the newest launch data, not the one
		// from creation.
		keyIdentifier.intent = intent;
	}

	@Override
	public final void onPrepareWindow() {
		keyIdentifier = new SongListFragment(this);
		keyIdentifier.parentContext = new ModeSelector();
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// saved state is not restored
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		keyIdentifier.onSetup();
	}
	
	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		// Fragment items are added before the base activity's own items.
		keyIdentifier.addMenuItems(menu);
		super.populateActionMenu(menu);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://music-docs.example/docs/key-identifier/key-identifier-tool/", R.string.keyidentification, 53600);
	}

	@Override
	public final int getHelpId() {
		return 53600;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_info;
	}

	@Override
	public final int getTitleResId() {
		return R.string.keyidentification;
	}

	@Override
	public final boolean accepts(int keyCode) {
		// The fragment is asked first and short-circuits the base activity, so a key is accepted
		// when either side accepts it.
		return keyIdentifier.accepts(keyCode) || super.accepts(keyCode);
	}
}
