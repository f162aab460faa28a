package unnamed;

import android.print.PrintDocumentAdapter;

/**
 * Document provider for printing a chord collection.
 */
public final class PrintDocumentProvider extends PrintTask {
	
	//region Fields

	public final Persistable printModel;

	/** The pages show a header and a footer */
	public boolean showHeader;
	public boolean showFooter;

	//endregion

	//region Initialization

	public PrintDocumentProvider(BaseActivity parentActivity, String fileName, Persistable printModel) {
	  super(parentActivity, fileName);
	  this.printModel = printModel;
	  showHeader = true;
	  showFooter = true;
	}
	
	//endregion

	//region Actions

	@Override
    public final PrintDocumentAdapter createPrintAdapter() {
	  // Each call builds a new adapter carrying this provider's model.
	  ChordPrintAdapter printAdapter = new ChordPrintAdapter(activity, jobName);
	  printAdapter.printModel = printModel;
	  // The model must be a ChordCollection; any other Persistable fails this cast.
	  Tuning tuning = ((ChordCollection) printAdapter.printModel).tuning;
	  printAdapter.getPlug().setTuning(tuning);
	  return printAdapter;
	}
	
	//endregion
	
}
