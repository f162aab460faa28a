/*
 * Shows a piece of HTML text in an HtmlTextView, configured through intent extras.
 * setDataFromIntent copies the icon, literal text, text and title resource ids and an optional
 * help URL into fields, from the launching intent in onPrepareWindow and from later intents in
 * onNewIntent. onAfterResume renders the text and attaches the link handler, and every clicked
 * link is passed to App.dialogs.handleUrl.
 */
package de.bravitro.droid.html;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.bravitro.droid.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.LinkClickListener;
import unnamed.LinkHandler;
import unnamed.StringUtils;

public class HtmlTextActivity extends BaseActivity implements LinkClickListener {

    public HtmlTextView htmlTextView;

    @Nullable
    public String helpURL;

    @DrawableRes
    public int iconResId;

    public String text;

    @StringRes
    public int textId;

    @StringRes
    public int titleId;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @StringRes
    @Override
    public final int getTitleResId() {
        return titleId;
    }

    @IdRes
    @Override
    public final int getCurrentMenuItemId() {
        return R.id.textViewActivity;
    }

    @DrawableRes
    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final void initContent() {
        setContentView(2131492992);

        setGestureFlags(true, false, false, false);

        htmlTextView = (HtmlTextView) findViewById(R.id.html_text_view);

        htmlTextView.setLinkTextColor(App.settingsStore.getLinkColor());

    }

    @Override
    public final void onPrepareWindow() {
        setDataFromIntent(getIntent());
    }

    @Override
    public final void onAfterResume() {
        htmlTextView.setMovementMethod(new ScrollingMovementMethod());
        LinkHandler.attach(htmlTextView).listener = this;
        // A non-blank literal text takes precedence; otherwise the string resource textId is
        // shown.
        final String textToShow = StringUtils.isNotBlank(text) ? text : getString(textId);
        htmlTextView.setHtml(textToShow, false, true);
    }

    @Override
    public final void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);
        setDataFromIntent(intent);
    }

    @NonNull
    @Override
    public final ResourceConfig createActivityInfo() {
        // The activity info carries the help URL, title and help id only when a help URL was
        // supplied; otherwise the default info is used.
        if (helpURL != null) {
            return new ResourceConfig(helpURL, titleId, 59999);
        } else {
            return new ResourceConfig();
        }
    }

    @Override
    public final boolean onLinkClicked(@NonNull final TextView v, @NonNull final String url) {
        App.dialogs.handleUrl(this, url);
        // Returning true reports the click as handled once it has been passed on.
        return true;
    }

    public final void setDataFromIntent(final Intent intent) {
        // Missing keys fall back to default resources. Without any extras, the fields keep their
        // previous values and only an error is logged.
        if (intent != null && intent.getExtras() != null) {
            final BaseBundle extras = intent.getExtras();

            iconResId = extras.getInt("iconId", 2131231186);
            text = extras.getString("text");
            textId = extras.getInt("textId", 2131823399);
            titleId = extras.getInt("titleId", 2131823399);
            helpURL = extras.getString("helpURL");
        } else {
            App.logger
                    .error("Error setDataFromIntend: no extras for HtmlText");
        }
    }
}
