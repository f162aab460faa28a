/*
 * Shows the display name of the current store item, taken from the activity's content delegate,
 * and hides itself when there is no delegate, no store group or a blank name. A click forwards to
 * the click listener of the activity's title view when that view is a ButtonCC, then asks the
 * activity to handle the showHideSearchBar id.
 */
package de.bravitro.droid.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import unnamed.Accessibility;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ItemActionHandler;
import unnamed.Refreshable;
import unnamed.StringUtils;

/**
 * View that displays the name of the current store item.
 *
 */
public class StoreItemNameView extends TextView implements Refreshable, View.OnClickListener {
	public final BaseActivity activity;

	public StoreItemNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the context to be a BaseActivity; any other context throws
		// ClassCastException while the view is inflated.
		activity = (BaseActivity) getContext();
		setClickable(true);
		setOnClickListener(this);
		setGravity(Gravity.CENTER);
	}

	public final void invalidateCache() {
		/* */
	}

	public final void onStoreStart() {
		/* */
	}

	public final void onStoreStop() {
		/* */
	}

	@Override
	public final void onClick(View v) {
		View titleView = activity.findViewById(R.id.titleView);
		// instanceof is also false when findViewById returns null, so a layout without a title
		// view simply skips the forwarding.
		if (titleView instanceof ButtonCC) {
			ButtonCC buttonCC = (ButtonCC) titleView;
			if (buttonCC.getOnClickListener() != null) {
				buttonCC.getOnClickListener().onClick(titleView);
			}
		}

		// Runs on every click, whether or not a title listener was called; the result of accepts
		// is ignored.
		activity.accepts(R.id.showHideSearchBar);
	}

	@Override
	public final void refresh() {
		ItemActionHandler itemHandler = activity.getContentDelegate();
		String songName = null;
		if (itemHandler != null) {
			try {
				songName = itemHandler.getDisplayName();
			} catch (Exception e) {
				App.logger.warn(e, "StoreItemName error");
			}
		}
		if (itemHandler == null || !itemHandler.hasStoreGroup() || !StringUtils.isNotBlank(songName)) {
			setText("");
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			setText(songName);
			Accessibility.applyContentDescription(StoreItemNameView.this, songName);
		}
	}
}
