package unnamed;

import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintWebViewClient extends WebViewClient {

    public final PrintWebPage printer;
    public final boolean useSave;
    public boolean pageLoaded = false;

    public PrintWebViewClient(PrintWebPage pdfPrinter, boolean useSave) {
        super();

        printer = pdfPrinter;
        this.useSave = useSave;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // onPageFinished can fire more than once. The flag makes printing or saving run only once
        // per load.
        if (pageLoaded)
            return;

        pageLoaded = true;

        // Page is done - print or save directly
        // Create an adapter to send the document to the print API

        final PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(printer.jobName);

        if (useSave)
            printer.save(adapter);
        else
            printer.print(adapter);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load links itself instead of handing them to another
        // app.
        return false; // Stay in WebView
    }
}
