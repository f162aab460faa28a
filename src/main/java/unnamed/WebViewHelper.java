/*
 * Prepares HTML for a WebView and hands it to a delayed main-thread task. loadHtml resolves icon
 * references in two regex passes. loadThemedHtml wraps a body in a page with a light or dark
 * stylesheet and then sends it through loadHtml.
 */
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

    public static void loadHtml( WebView webView, String html )
    {
        String resolved;
        Context context = webView.getContext();
        // Null HTML skips both passes and posts null to the task.
        if (html == null) {
            Pattern pattern = IconResolver.ICON_PATTERN;
            resolved = null;
        } else {
            Matcher matcher = IconResolver.ICON_PATTERN.matcher(html);
            StringBuffer stringBuffer = new StringBuffer(html.length());
            while (matcher.find()) {
                // An icon that cannot be resolved keeps its original matched text.
                String replacement = IconResolver.resolve(context, matcher.group(1));
                if (replacement == null) {
                    replacement = matcher.group();
                }
                // quoteReplacement keeps any dollar sign or backslash in the resolved text literal
                // rather than read as group references.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(stringBuffer);
            String withIcons = stringBuffer.toString();
            Matcher linkMatcher = IconResolver.LINK_PATTERN.matcher(withIcons);
            StringBuffer linkBuffer = new StringBuffer(withIcons.length());
            while (linkMatcher.find()) {
                String linkReplacement = IconResolver.resolve(context, linkMatcher.group(3));
                if (linkReplacement != null) {
                    // A resolved link becomes group 1, then group 2, the resolved value, and group
                    // 2 again; a link that cannot be resolved stays unchanged.
                    linkReplacement = linkMatcher.group(1) + linkMatcher.group(2) + linkReplacement + linkMatcher.group(2);
                } else {
                    linkReplacement = linkMatcher.group();
                }
                linkMatcher.appendReplacement(linkBuffer, Matcher.quoteReplacement(linkReplacement));
            }
            linkMatcher.appendTail(linkBuffer);
            resolved = linkBuffer.toString();
        }
        // Hands the view and the resolved text to a task posted on the main looper with a 1 ms
        // delay.
        new Handler( Looper.getMainLooper() ).postDelayed( new BackgroundTask( 15, webView, resolved ), 1L );
    }

    public static void loadThemedHtml( WebView webView, String body )
    {
        boolean isDark = ThemeUtil.isDark();
        // The first value of each pair is used when isDark() returns true.
        // The four values are the background, text, link and code background colours.
        String background = isDark ? "#1e1e1e" : "#ffffff";
        String textColor = isDark ? "#e8e8e8" : "#202020";
        String linkColor = isDark ? "#6ea8fe" : "#1a56db";
        String codeBackground = isDark ? "#3a3a3a" : "#eef2ff";
        // The view's own background gets the same colour as the page.
        webView.setBackgroundColor(Color.parseColor(background));
        StringBuilder sb = new StringBuilder("<style>html,body{margin:0;padding:0;background:");
        sb.append(background);
        sb.append(";color:");
        // Body text is centred, and the stylesheet later sets lists back to left alignment.
        StringFormat2.appendAll(sb, textColor, ";}body{font-family:-apple-system,Roboto,'Segoe UI',sans-serif;font-size:16px;line-height:1.55;padding:4px 2px;text-align:", "center", ";}a{color:");
        StringFormat2.appendAll(sb, linkColor, ";text-decoration:none;}b,strong{color:", textColor, ";}img{max-width:100%;height:auto;border-radius:8px;margin:6px 0;}code,kbd{background:");
        // The finished page goes through loadHtml, so icon references in the body are resolved
        // too.
        loadHtml(webView, FormatUtils.concat("<html><head><meta name='viewport' content='width=device-width,initial-scale=1'>",
                StringFormat2.appendAll(sb, codeBackground, ";padding:1px 5px;border-radius:4px;font-size:0.9em;}ul{text-align:left;padding-left:20px;}</style>"),
                "</head><body>", body, "</body></html>"));
    }
}
