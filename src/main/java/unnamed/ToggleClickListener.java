package unnamed;

import android.view.View;

import de.ralribex.chords.setlist.model.SetListAction;

/**
 * Mode 0 moves forward (the next button), mode 1 moves back, and any other mode sets the toolbar state when the
 * parent hosts a toolbar.
 */
public final class ToggleClickListener implements View.OnClickListener
{
	public final int mode;
	public final SetListController panel;

	public ToggleClickListener(SetListController panel, int mode)
	{
		this.mode = mode;
		this.panel = panel;
	}

	public final void onClick(View view)
	{
		int i = mode;
		SetListController panel = this.panel;
		switch(i)
		{
			case 0:
				panel.handleNext();
				return;
			case 1:
				panel.onSetListAction(SetListAction.Previous);
				return;
			default:
			{
				SetListController controller = panel;
				BaseActivity toggleActivityIsParent = controller.currentActivity;
				// The run button exists only on remote-controlled screens: action 3 toggles
				// start/stop, from source 1.
				if (toggleActivityIsParent instanceof RemoteControlTarget)
				{
					RemoteControlTarget toolbarHost = (RemoteControlTarget) toggleActivityIsParent;
					// The refresh happens only when the toolbar state changed.
					toolbarHost.onRemoteControl(3, 1);
					controller.updateFabIcon();
				}
				return;
			}
		}
	}
}
