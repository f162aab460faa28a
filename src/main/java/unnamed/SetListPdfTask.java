/*
 * Runnable posted by the set-list PDF screen. Mode 0 prepares auto-scrolling for the current entry
 * and, when auto-scroll and auto-play are both on, posts a mode 1 task to run after 100 ms. Any
 * other mode starts the scroll player and passes (1, 4) to the remote-control listener.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListPDFActivity;

public final class SetListPdfTask implements Runnable
{
	public final int mode;
	public final SetListPDFActivity activity;

	public SetListPdfTask(SetListPDFActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	public final void run()
	{
		int i = mode;
		SetListPDFActivity pdfActivity = activity;
		switch(i)
		{
			case 0:
				SetListController controller = pdfActivity.noteSet;
				// Without a controller, mode 0 does nothing.
				if (controller != null)
				{
					SetListEntry setListEntry = controller.currentEntry;
					// An entry that is missing or has no positive duration resets the scroller
					// with no view and zero duration.
					if (setListEntry != null && setListEntry.getDuration() > 0)
					{
						pdfActivity.player.initScroll(pdfActivity.pdfView,
								setListEntry.getDuration());
						if (AppModels.getSetList().autoScrollPi
								&& AppModels.getSetList().autoPlay)
						{
							pdfActivity.runOnMainHandlerDelayed(
								new SetListPdfTask(pdfActivity, 1),
								100L);
						}
					}
					else
					{
						pdfActivity.player.initScroll(null, 0);
					}
					return;
				}
				return;
			default:
				int defaultValue = SetListPDFActivity.defaultValue;
				AutoScrollController autoScrollController = pdfActivity.player;
				// Without a player nothing starts, and the listener is not notified either.
				if (autoScrollController != null)
				{
					autoScrollController.start();
					RemoteControlListener dispatcher = pdfActivity.listener;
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
