package unnamed;

public final class RunnableTask implements Runnable {
    public final int code;

    public final CloudBrowser host;

    public RunnableTask(CloudBrowser host, int code) {
        this.code = code;
        this.host = host;
    }

    @Override
    public final void run() {
        // Code 0 connects the cloud again (after a logout it shows as logged out); any other value
        // shows an error toast instead.
        switch (code) {
            case 0:
            	host.connect();
                break;
            default:
                // The toast text comes from a resource id, so the message lives in the app
                // resources.
                App.dialogs.showToast(host.context, MessageType.Error, 2131821307);
                break;
        }
    }
}
