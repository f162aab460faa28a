package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Material Chip's internal checked listener, which hands a change on to the chip's own listener:
 * the compiler had merged it into CheckedChangeHandler as kind 0, built by nothing in the app.
 * Left out of the build: it reads the chip's obfuscated listener field.
 */
public final class ChipCheckedForwarder implements CompoundButton.OnCheckedChangeListener {

	public final Chip target;

	public ChipCheckedForwarder(Chip target) {
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Forwards to the chip's listener, if set.
		CompoundButton.OnCheckedChangeListener listener = target.o;
		if (listener != null) {
			listener.onCheckedChanged(button, isChecked);
		}
	}
}
