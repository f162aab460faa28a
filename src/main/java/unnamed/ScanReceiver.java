package unnamed;

/**
 * The target of a media scan's callback: the screen the scan reports to, whose UI thread runs
 * the progress texts it is handed (MediaScanListener).
 */
public abstract class ScanReceiver implements MessageHandler {

    public final BaseActivity activity;

    public ScanReceiver(BaseActivity activity) {
        this.activity = activity;
    }
}
