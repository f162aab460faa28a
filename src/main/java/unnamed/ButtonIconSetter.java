/*
 * A Runnable that sets the stored drawable as the MaterialButton's icon when it runs, so the
 * change can be queued and done later.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

//-[ BUTTON ICON SETTER ]---------------------------------------------------------------
public final class ButtonIconSetter implements Runnable {
	
	//-[ INSTANCE FIELDS ]--------------------------------------------------------------
	public final int kind;
	public final MaterialButton button;
	public final Drawable icon;
	
	//-[ CONSTRUCTORS ]-----------------------------------------------------------------
	public ButtonIconSetter(MaterialButton button, Drawable icon, int kind) {
		this.kind = kind;
		this.button = button;
		this.icon = icon;
	}

	
	//-[ METHODS ]----------------------------------------------------------------------
	@Override
	public final void run() {
		// Kind 0 and every other kind take the same steps: read MaterialButton.U, then set the
		// icon.
		switch(kind) {
			case 0:
				int[] states = MaterialButton.U;
				this.button.setIcon(this.icon);
				return;
			default:
				states = MaterialButton.U;
				this.button.setIcon(this.icon);
				return;
		}
	}

} //Class end
