/*
 * Builds the chart page's startup script once the web view has loaded, runs it in h_2, and stops
 * every link from navigating. onPageFinished either takes the text already in o, or appends
 * credits, container and draw calls to it for the chart named by i's jsName. It then wraps the
 * script in a theme call and a document-ready handler and flips j and k. ScriptResultCallback gets
 * the script's result along with this client.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.anychart.AnyChartView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * AnyChart's own web client of its chart view (library code: it stood in WebClient as kind 0,
 * built by nothing in the app): once the page is loaded it runs the chart's script, with the
 * trial credits, and no link navigates.
 */
public final class AnyChartWebClient extends WebViewClient {
    public final AnyChartView chartView;

    public AnyChartWebClient(AnyChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        AnyChartView anyChartView = this.chartView;
        String script;
        if (anyChartView.j) {
            // With j set, the text buffered in o is used as the script as it stands, with no
            // credits, container or draw calls added.
            script = anyChartView.o.toString();
        } else {
            String packageName = anyChartView.getContext().getPackageName();
            String credits = "";
            // Adds the trial credits unless a licence key rules them out
            creditsBlock: {
                if (packageName != "com.anychart.anychart") {
                    String licenceKey = anyChartView.p;
                    if (licenceKey != null && !licenceKey.isEmpty()) {
                        String hash;
                        try {
                            byte[] result = MessageDigest.getInstance("MD5").digest(licenceKey.getBytes(StandardCharsets.UTF_8));
                            StringBuilder hashBuilder = new StringBuilder();

                            // Hex-encodes the digest: OR-ing with 256 forces three hex digits, so
                            // substring(1, 3) keeps a zero-padded pair, e.g. byte 0x0a gives "10a"
                            // and then "0a".
                            for (int i = 0; i < result.length; ++i) {
                                int v = (result[i]) & 255;
                                hashBuilder.append(Integer.toHexString(256 | v).substring(1, 3));
                            }
                            hash = hashBuilder.toString();
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            // A missing MD5 engine is only printed, and the hash falls back to an
                            // empty string.
                            noSuchAlgorithmException.printStackTrace();
                            hash = "";
                        }

                        if (hash != "0df80e76aeca7dc40e01e876dca3542b") {
                            // Leaving the labelled block skips building the credits, so credits
                            // stays empty.
                            break creditsBlock;
                        }
                    }
                    StringBuilder creditsBuilder = new StringBuilder();
                    creditsBuilder.append("var btoa = window.btoa(JSON.stringify({\n");
                    creditsBuilder.append("    chartType: '");
                    // The chart type in the credits data is the chart's script name with every
                    // digit removed, e.g. "chart1" becomes "chart".
                    creditsBuilder.append(((String) ((CartesianChartBuilder) anyChartView.i).jsName).replaceAll("\\d", ""));
                    creditsBuilder.append("',\n");
                    creditsBuilder.append("    apkName: \"");
                    creditsBuilder.append(anyChartView.getContext().getPackageName());
                    creditsBuilder.append("\"\n}));");
                    credits = StringFormat2.appendAll(creditsBuilder, (String) ((CartesianChartBuilder) anyChartView.i).jsName, ".credits({\n         logoSrc: 'https://static.anychart.com/logo-for-android.png?data=' + btoa,\n         text: 'AnyChart Trial Version'\n       });\n");
                }
            }
            StringBuilder chartBuilder = anyChartView.o;
            chartBuilder.append(credits);
            chartBuilder.append((String) ((CartesianChartBuilder) anyChartView.i).jsName);
            chartBuilder.append(".container(\"container\");");
            // The draw call goes last, after the credits and the container call, and the result is
            // the whole script.
            script = StringFormat2.appendAll(chartBuilder, (String) ((CartesianChartBuilder) anyChartView.i).jsName, ".draw();");
        }
        StringBuilder themeBuilder = new StringBuilder();
        themeBuilder.append("anychart.theme({\n");
        themeBuilder.append("     chart: {");
        themeBuilder.append("\n       credits: {\n");
        themeBuilder.append("         logoSrc: '");
        themeBuilder.append("https://static.anychart.com/logo-for-android.png");
        themeBuilder.append("',\n");
        themeBuilder.append("         text: 'AnyChart Trial Version'\n");
        themeBuilder.append("       }\n");
        themeBuilder.append("     }\n");
        themeBuilder.append("   });");
        // The chart script runs only inside anychart.onDocumentReady, after the theme call that
        // precedes it in the same text.
        themeBuilder.append("anychart.onDocumentReady(function () {\n");
        themeBuilder.append(script);
        themeBuilder.append("});");
        String fullScript = themeBuilder.toString();
        ScriptResultCallback valueCallback = new ScriptResultCallback(this);
        anyChartView.h_2.evaluateJavascript(fullScript, valueCallback);
        // From here on, AnyChartScriptRunnable evaluates each later line directly, because k is
        // set, instead of appending it to o.
        anyChartView.j = false;
        anyChartView.k = true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        // Returning true keeps the web view from loading any requested URL, so links inside the
        // chart do nothing.
        return true;
    }
}
