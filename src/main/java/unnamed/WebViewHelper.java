package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebViewHelper
{

    /**
     * Replaces icon markers and then link targets with resolved values before loading; a null
     * input loads null.
     */
    public static void loadHtml( WebView webView, String str )
    {
        String str2;
        Context context = webView.getContext();
        if (str == null) {
            Pattern pattern = IconResolver.ICON_PATTERN;
            str2 = null;
        } else {
            Matcher matcher = IconResolver.ICON_PATTERN.matcher(str);
            StringBuffer stringBuffer = new StringBuffer(str.length());
            while (matcher.find()) {
                String strResolve = IconResolver.resolve(context, matcher.group(1));
                // A marker that cannot be resolved keeps its matched text unchanged.
                if (strResolve == null) {
                    strResolve = matcher.group();
                }
                // quoteReplacement stops '$' and '\' in resolved values from being read as group
                // references.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(strResolve));
            }
            matcher.appendTail(stringBuffer);
            String string = stringBuffer.toString();
            // The link pass runs on the output of the icon pass, so links that are built by icon
            // replacement are resolved too.
            Matcher matcher2 = IconResolver.LINK_PATTERN.matcher(string);
            StringBuffer stringBuffer2 = new StringBuffer(string.length());
            while (matcher2.find()) {
                String strResolve2 = IconResolver.resolve(context, matcher2.group(3));
                if (strResolve2 != null) {
                    // Group 2 is written on both sides of the resolved value, so the link keeps
                    // its quote characters, with group 1 as the prefix.
                    strResolve2 = matcher2.group(1) + matcher2.group(2) + strResolve2 + matcher2.group(2);
                } else {
                    strResolve2 = matcher2.group();
                }
                matcher2.appendReplacement(stringBuffer2, Matcher.quoteReplacement(strResolve2));
            }
            matcher2.appendTail(stringBuffer2);
            str2 = stringBuffer2.toString();
        }
        // Loading is posted to the main looper, so this method may be called from any thread.
        new Handler( Looper.getMainLooper() ).postDelayed( new BackgroundTask( 15, webView, str2 ), 1L );
    }

    /**
     * Wraps the body in a page whose inline CSS follows the current dark or light theme; the view
     * background is set to the same colour so there is no flash before load.
     */
    public static void loadThemedHtml( WebView webView, String str )
    {
        boolean isDark = ThemeUtil.isDark();
        // The first value of each pair is used when isDark() returns true; str2 is the background,
        // str3 the text, str4 the links and str5 the code background.
        String str2 = isDark ? "#1e1e1e" : "#ffffff";
        String str3 = isDark ? "#e8e8e8" : "#202020";
        String str4 = isDark ? "#6ea8fe" : "#1a56db";
        String str5 = isDark ? "#3a3a3a" : "#eef2ff";
        webView.setBackgroundColor(Color.parseColor(str2));
        StringBuilder sb = new StringBuilder("<style>html,body{margin:0;padding:0;background:");
        sb.append(str2);
        sb.append(";color:");
        StringFormat2.appendAll(sb, str3, ";}body{font-family:-apple-system,Roboto,'Segoe UI',sans-serif;font-size:16px;line-height:1.55;padding:4px 2px;text-align:", "center", ";}a{color:");
        StringFormat2.appendAll(sb, str4, ";text-decoration:none;}b,strong{color:", str3, ";}img{max-width:100%;height:auto;border-radius:8px;margin:6px 0;}code,kbd{background:");
        loadHtml(webView, FormatUtils.concat("<html><head><meta name='viewport' content='width=device-width,initial-scale=1'>",
                StringFormat2.appendAll(sb, str5, ";padding:1px 5px;border-radius:4px;font-size:0.9em;}ul{text-align:left;padding-left:20px;}</style>"),
                "</head><body>", str, "</body></html>"));
    }
}
