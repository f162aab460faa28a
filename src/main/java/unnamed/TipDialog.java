package unnamed;

import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

/**
 * The tip of the current screen (SettingsCache.showHelp builds its views): the screen's title, the
 * tip text, the "show tips" switch and a button to the next tip; any other button closes it.
 */
public final class TipDialog extends UrlHost {
    public final int kind;
    public TextView titleView;
    public WebView webView;
    public CompoundButton showTipsCheckBox;
    public ButtonCC nextButton;
    public boolean initialized;
    public TabEntry entry;

    public TipDialog(BaseActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    /** shows the tip: its screen's title and its text (a string resource, HTML) */
    public void bind(TabEntry item) {
        this.entry = item;
        titleView.setText(AppTexts.getScreenTitleResId(item.height));
        WebViewHelper.loadHtml(webView, activity.getString(item.count));
    }

    @Override
    public boolean handleCommand(int commandId) {
        dismiss();
        // The next button shows the screen's next tip not seen yet, if there is one.
        if (nextButton != null && commandId == nextButton.getId()) {
            App.mediaPlayer.showHelp();
        }
        return true;
    }
}
