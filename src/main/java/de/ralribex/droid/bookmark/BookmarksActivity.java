/*
 * Screen that hosts a BookmarkManager and hands UI refreshes, key handling and an optional
 * starting selection to it. onPrepareWindow creates the manager and registers it for lifecycle
 * events. initContent and onNewIntent both pass their intent to readIntent, which may set the
 * manager's selectedEntry from a "name" extra. The remaining overrides supply the menu item, help
 * id, title, icon and bottom action items.
 */
package de.ralribex.droid.bookmark;

import android.content.Intent;

import de.ralribex.droid.R;

import unnamed.ActionPlacement;
import unnamed.BaseActivity;
import unnamed.BookmarkType;
import unnamed.BookmarkManager;
import unnamed.EnumUtil;
import unnamed.App;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;

public class BookmarksActivity extends BaseActivity
{
	/**
	 * Set in onPrepareWindow; updateUI, accepts and readIntent all dereference it, so that call
	 * has to happen before any of them.
	 */
	public BookmarkManager bookmarks;

	@Override
	public final int getCurrentMenuItemId()
	{
		return R.id.bookmarks;
	}

	@Override
	public final int getHelpId()
	{
		return 59999;
	}

	@Override
	public final int getTitleResId()
	{
		return R.string.bookmarks;
	}

	@Override
	public final void updateUI()
	{
		bookmarks.updateUI();

		super.updateUI();
	}

	@Override
	public final int getIconResId()
	{
		return R.drawable.ic_menu_bookmark_list;
	}

	@Override
	public final boolean accepts(int keyCode)
	{
		// The manager gets the first chance at every key, and only keys it declines reach the base
		// class.
		if (bookmarks.acceptsKey(keyCode)) return true;

		return super.accepts(keyCode);
	}

	@Override
	public final void initContent()
	{
		setContentView(R.layout.activity_bookmarks);

		uiState.contentReady = true;

		// read extras
		readIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu)
	{
		Integer firstIcon = 2131231167;
		ActionPlacement placement = ActionPlacement.BOTTOM;
		// Five bottom-placed actions are added before the base class appends its own entries.
		menu.addItem(2131296953, null, firstIcon, placement, null);
		menu.addItem(2131296353, null, 2131231115, placement, null);
		menu.addItem(2131297067, null, 2131231183, placement, null);
		menu.addItem(2131298195, null, 2131231314, placement, null);
		menu.addItem(2131297757, null, 2131231146, placement, null);

		super.populateActionMenu(menu);
	}

	@Override
	public final void onPrepareWindow()
	{
		addLifecycleListener(bookmarks = new BookmarkManager(this, 0));
	}

	@Override
	public final void onNewIntent(Intent intent)
	{
		// read extras
		readIntent(intent);

		super.onNewIntent(intent);
	}

	@Override
	public final ResourceConfig createActivityInfo()
	{
		return new ResourceConfig();
	}

	/**
	 * read intent
	 * 
	 * @param intent
	 */
	public final void readIntent(Intent intent)
	{
		try
		{
			// parse extras
			if (intent != null && intent.getExtras() != null)
			{
				// Only the "name" extra is read; a null intent, absent extras or a missing key
				// leave selectedEntry unchanged, and any exception while parsing is logged below
				// instead of propagating.
				if (intent.hasExtra("name")) bookmarks.selectedEntry = EnumUtil
						.parseEnum(BookmarkType.class, intent.getExtras().getString("name"), false);
			}

		}
		catch (Exception e)
		{
			App.logger.error(e, "Could not parse intent");
		}
	}
}
