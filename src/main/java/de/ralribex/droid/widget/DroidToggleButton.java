/*
 * A toggle button that shows an on or off drawable below its text, taken from the settings store.
 * It registers itself as its own checked-change listener, keeps the caller's listener in a field,
 * and forwards each change to it before updating the drawable. setCheckedSilent changes the state
 * with that listener detached, so only the drawable updates.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import unnamed.App;
import de.bravitro.droid.R;

@Deprecated
public class DroidToggleButton extends ToggleButton implements CompoundButton.OnCheckedChangeListener {

	private CompoundButton.OnCheckedChangeListener	listener;

	public DroidToggleButton(Context context) {
		super(context);

		init();
	}

	public DroidToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		// Calls super because the overridden setter only stores a caller's listener.
		super.setOnCheckedChangeListener(this);
		updateDrawable();
	}

	private void updateDrawable() {
		Drawable d;
		if (isChecked()) {
			d = App.settingsStore.getDrawable(R.drawable.btn_toggle_on);
		} else {
			d = App.settingsStore.getDrawable(R.drawable.btn_toggle_off);
		}
		// Sets only the bottom compound drawable and clears the other sides.
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
		invalidate();
	}

	public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
		return listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		if (listener != null) {
			listener.onCheckedChanged(buttonView, isChecked);
		}
		updateDrawable();
	}

	public void setCheckedSilent(final boolean checked) {
		final CompoundButton.OnCheckedChangeListener tempListener = listener;
		listener = null;
		// If the state changes, onCheckedChanged still runs here, but it finds listener null and
		// only redraws.
		super.setChecked(checked);
		updateDrawable();
		listener = tempListener;
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// Stored rather than passed to super, so this object stays the registered listener and
		// forwards each change.
		this.listener = listener;
	}

}
