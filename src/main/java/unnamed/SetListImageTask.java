package unnamed;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListImageActivity;

/**
 * Work the set-list image screen posts: mode 0 sets up auto-scroll of the image for the current
 * entry's duration after scaling (and starts it 100 ms later through mode 1 when the set list
 * auto-scrolls and auto-plays); mode 1 starts auto-scroll and tells the listener it scrolls.
 */
public final class SetListImageTask implements Runnable
{
	public final int mode;
	public final SetListImageActivity activity;

	public SetListImageTask(SetListImageActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	public final void run()
	{
		int i = mode;
		SetListImageActivity imageActivity = activity;
		switch(i)
		{
			// Sets auto-scroll from the current entry's duration. With no positive duration, it is
			// cleared by setting it up with null and 0.
			case 0:
				SetListController controller = imageActivity.noteSet;
				if (controller != null)
				{
					SetListEntry setListEntry = controller.currentEntry;
					if (setListEntry != null && setListEntry.getDuration() > 0)
					{
						imageActivity.player.initScroll(imageActivity.scaleImageView,
								setListEntry.getDuration());
						if (AppModels.getSetList().autoScrollPi
								&& AppModels.getSetList().autoPlay)
						{
							// Starts auto-scroll 100 ms later through a mode-1 task, and only when
							// both auto-scroll and auto-start are set.
							imageActivity.runOnMainHandlerDelayed(
								new SetListImageTask(imageActivity, 1),
								100L);
						}
					}
					else
					{
						imageActivity.player.initScroll(null, 0);
					}
					return;
				}
				return;
			// Starts auto-scroll and then dispatches, and only if each one exists.
			default:
				int defaultValue = SetListImageActivity.defaultValue;
				AutoScrollController autoScrollController = imageActivity.player;
				if (autoScrollController != null)
				{
					autoScrollController.start();
					RemoteControlListener dispatcher = imageActivity.listener;
					if (dispatcher != null)
					{
						dispatcher.onRemoteControl(1, 4);
						return;
					}
					return;
				}
				return;
		}
	}
}
