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
			// Sets auto-scroll from the current entry's duration. With no positive duration, it is
			// cleared by setting it up with null and 0.
			case 0:
				SetListController controller = pdfActivity.setListController;
				if (controller != null)
				{
					SetListEntry setListEntry = controller.currentEntry;
					if (setListEntry != null && setListEntry.getDuration() > 0)
					{
						pdfActivity.autoScroll.setup(pdfActivity.pdfView,
								setListEntry.getDuration());
						if (AppModels.getSetListSettings().autoScroll
								&& AppModels.getSetListSettings().autoStart)
						{
							// Starts auto-scroll 100 ms later through a mode-1 task, and only when
							// both auto-scroll and auto-start are set.
							pdfActivity.postDelayed(
								new SetListPdfTask(pdfActivity, 1),
								100L);
						}
					}
					else
					{
						pdfActivity.autoScroll.setup(null, 0);
					}
					return;
				}
				return;
			// Starts auto-scroll and then dispatches, and only if each one exists.
			default:
				int defaultValue = SetListPDFActivity.defaultValue;
				AutoScrollController autoScrollController = pdfActivity.autoScroll;
				if (autoScrollController != null)
				{
					autoScrollController.start();
					ActionDispatcher3 dispatcher = pdfActivity.actionDispatcher;
					if (dispatcher != null)
					{
						dispatcher.dispatch(1, 4);
						return;
					}
					return;
				}
				return;
		}
	}
}
