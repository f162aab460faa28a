package unnamed;

import android.webkit.WebView;
import android.widget.TextView;

import de.bravitro.droid.R;

/**
 * A dialog whose content is built by {@link #buildView()}; the default content is a WebView whose
 * links go through {@link UrlOverrideClient}, so a {@link UrlFilter} may take them first. It also
 * shows the app's hints: a hint is shown until the user turns it off, a note once.
 */
public class WebViewDialog extends UrlHost {

    /** how many hints were shown since the app started */
    public static int count;

    /** the WebView of the default content, null when a subclass builds other content */
    public WebView webView;

    /** takes the links of the WebView first; returns true when it handled one */
    public UrlFilter urlFilter;

    /** the text view of a message content set by the caller */
    public TextView textView;

    /** the owner's callback of a message content */
    public Object listener;

    /** whether a touch outside or the back key closes the dialog */
    public boolean dismissable;

    /** whether the dialog takes the full width and height of the screen */
    public boolean fullWidth;

    public WebViewDialog(BaseActivity activity) {
        super(activity);
        buildView();
        if (contentView instanceof WebView) {
            webView = (WebView) contentView;
            webView.setWebViewClient(new UrlOverrideClient(this, activity, 1));
        }
    }

    /**
     * A dialog whose content the caller sets; kind 1 is a message that the user can cancel.
     */
    public WebViewDialog(BaseActivity activity, int kind) {
        super(activity);
        dismissable = kind == 1;
    }

    /**
     * Sets the content; the default is a WebView.
     */
    public void buildView() {
        setContentView(new WebView(activity));
    }

    /**
     * Binds a button of the content to {@link #handleCommand(int)}.
     */
    public final void registerButton(int id) {
        bindButton(id);
    }

    @Override
    public void show() {
        setCancelable(dismissable);
        setCanceledOnTouchOutside(dismissable);
        matchWidth = fullWidth;
        super.show();
    }

    /**
     * Shows the hint of the key unless the user has turned it off; the dialog offers to turn it
     * off. A note (kind {@link PreferenceKey#KIND_ONCE}) is shown only once.
     */
    public static void show(BaseActivity activity, PreferenceKey key) {
        if (key.kind == PreferenceKey.KIND_ONCE) {
            showOnce(activity, key);
            return;
        }
        String text = nextHintText(activity, key);
        if (text == null) {
            return;
        }
        DialogFragmentBase dialog = new DialogFragmentBase(activity, activity.getString(R.string.hint_title));
        dialog.iconId = 2131231117;
        dialog.text = text;
        dialog.negativeTextId = 2131820999;
        dialog.positiveTextId = R.string.dontShowAgain;
        dialog.positiveAction = view -> setShown(key);
        dialog.show();
    }

    /**
     * Shows the hint of the key unless the user has turned it off.
     */
    public static void showHint(BaseActivity activity, PreferenceKey key) {
        show(activity, key);
    }

    /**
     * Shows the note of the key the first time only.
     */
    public static void showOnce(BaseActivity activity, PreferenceKey key) {
        String text = nextHintText(activity, key);
        if (text == null) {
            return;
        }
        setShown(key);
        AppNavigator.showMessageWithListener(activity, R.string.hint_title, text, null);
    }

    /**
     * Whether the hint of the key is still to be shown.
     */
    public static boolean shouldShow(PreferenceKey key) {
        return !AppModels.appModel.getBoolean(shownKey(key), false);
    }

    /**
     * Called on a first start (AppStartup): a note tells a user of a change, which a new user
     * never saw, so it counts as shown.
     */
    public static void migrate(PreferenceKey key) {
        setShown(key);
    }

    private static void setShown(PreferenceKey key) {
        AppModels.appModel.putBoolean(shownKey(key), true);
    }

    private static String shownKey(PreferenceKey key) {
        return "hint#shown#" + key.name;
    }

    /**
     * The hint's text, the string resource named like the key, counted as shown; null while the
     * user has turned the hint off or no such string exists.
     */
    private static String nextHintText(BaseActivity activity, PreferenceKey key) {
        if (!shouldShow(key)) {
            return null;
        }
        int id = activity.getResources().getIdentifier(key.name, "string", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        count++;
        return activity.getString(id);
    }
}
