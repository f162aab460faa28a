package unnamed;

import android.view.View;

import de.ralribex.droid.widget.SwitchCC;

/**
 * Click listener that turns a {@link SwitchCC} off (kind 0) or on (any other kind) while it is enabled.
 */
public final class SwitchToggleListener implements View.OnClickListener {
	public final int kind;
	public final SwitchCC switchCC;

	public SwitchToggleListener(SwitchCC switchCC, int kind) {
		this.kind = kind;
		this.switchCC = switchCC;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		SwitchCC switchCC = this.switchCC;
		switch (kind) {
			case 0 : {
				// Clicks on a disabled switch are ignored.
				if (switchCC.switchView.isEnabled()) {
					switchCC.setChecked(false);
				}
				return;
			}
			default : {
				if (switchCC.switchView.isEnabled()) {
					switchCC.setChecked(true);
				}
				return;
			}
		}
	}
}
