package unnamed;

import android.view.View;

/**
 * Mode 0 moves back, mode 1 moves forward, and any other mode sets the toolbar state when the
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
				panel.move(false);
				return;
			case 1:
				panel.move(true);
				return;
			default:
			{
				SetListController controller = panel;
				PanelHost toggleActivityIsParent = controller.parent;
				if (toggleActivityIsParent instanceof ToolbarHost)
				{
					ToolbarHost toolbarHost = (ToolbarHost) toggleActivityIsParent;
					// The refresh happens only when the toolbar state changed.
					toolbarHost.setToolbarState(3, 1);
					controller.refresh();
				}
				return;
			}
		}
	}
}
