/*
 * Backs one row of a settings screen. It binds to a view group and finds the title and summary
 * text views in it. On refresh it shows or hides the row, pads it, and fades and disables it when
 * isVisibleSetting is false. While highlightText is set, setCurrentText and setHighlightedText
 * color each match with the accent color and mark the row as highlighted, and shouldShow uses that
 * mark to keep only matching rows visible. setViewGroup must run before refresh, setCurrentText or
 * setHighlightedText, because they read viewGroup, titleView and valueView. Listeners receive
 * settingId through notifyListeners.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class BaseSettingView implements Refreshable2 {

    /**
     * Passed to every listener in notifyListeners to identify which setting changed.
     */
    public final int settingId;

    public ViewGroup viewGroup;

    public LinkedList<SettingListener> listeners;

    public boolean dirty;

    /**
     * When non-null, this replaces the app-wide showDetails flag in hasHighlight, so it decides
     * whether the summary view may be shown.
     */
    public Boolean enabledOverride;

    /**
     * When non-null, refresh forces the image button visible (true) or gone (false); null leaves
     * the button's visibility untouched.
     */
    public Boolean visibleOverride;

    public ProFeature proFeature;

    public TextView titleView;

    public TextView valueView;

    public Integer titleResId;

    public String currentText;

    public BaseActivity context;

    public final String defaultText;

    /**
     * Filled from the settings store on the first getAccentColor call and reused afterwards, so
     * later changes in the store are not picked up.
     */
    public Integer accentColor;

    public boolean hasChanged;

    public int titleRes;
    public int summaryRes;

    /**
     * Set once a displayed text contained the highlight text.
     */
    public Boolean highlighted;
    public final BaseActivity appContext;

    /**
     * highlight text means, the matching text is highlighted with an accent color in the view.
     */
    public String highlightText;

    public void onResume() {
        refresh();
    }

    @Override
    public void refresh() {
        // Rows rejected by shouldShow become GONE so they take no space; padding, summary and
        // button handling only run for shown rows.
        if (shouldShow()) {
            viewGroup.setVisibility(View.VISIBLE);
            // Left and right padding share one dimension and bottom padding uses a second one; the
            // top padding is always zero.
            int sideRightLeftMargin = App.settingsStore.getDimension(2131166351);
            viewGroup.setPadding(sideRightLeftMargin, 0, sideRightLeftMargin,
                    App.settingsStore.getDimension(2131166352));
            // Despite its name, hasHighlight here means details are switched on and the summary
            // holds non-blank text, not that a search matched.
            if (valueView != null) {
                // INFO: To avoid space where no text is, hidding when empty
                if (hasHighlight()) {
                    valueView.setVisibility(View.VISIBLE);
                } else {
                    valueView.setVisibility(View.GONE);
                }
            }

            ImageView buttonImageView = (ImageView) viewGroup.findViewById(R.id.imagebutton);
            if (buttonImageView != null) {
                buttonImageView.setImageDrawable(App.settingsStore.getCachedDrawable(2));

                if (visibleOverride != null) {
                    buttonImageView.setVisibility(visibleOverride ? View.VISIBLE : View.GONE);
                }
            }

            // A setting that returns false here stays on screen, but at 40% opacity and with every
            // child view disabled.
            boolean visibleSetting = isVisibleSetting();
            viewGroup.setAlpha(visibleSetting ? 1.0f : 0.4f);
            ViewUtils.setEnabledRecursive(viewGroup, visibleSetting);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses can override this.
     */
    public void onSelectionChanged(boolean enabled) {
        // subclass implementation
    }

    /**
     * In an HtmlTextView with HTML input, the markup is kept and each case-insensitive match is
     * wrapped in a colored span. Otherwise any HTML is stripped and StringUtils.highlight styles
     * the plain text. On a match both paths set highlighted to true, and nothing here resets it.
     */
    public final void setHighlightedText(String text) {
        boolean html = HtmlEscape.isHtml(text);
        if (valueView instanceof HtmlTextView && html) {
            if (StringUtils.indexOfIgnoreCase(0, text, highlightText) >= 0) {
                String search = highlightText;
                // The accent color is turned into a hex string so it can go into the inline style
                // of each span.
                String color = ColorUtils2.toHexColor(getAccentColor());
                if (StringUtils.isNotEmpty(text) && StringUtils.isNotEmpty(search)
                        && StringUtils.indexOfIgnoreCase(0, text, search) >= 0) {
                    // Wraps every match in a span with the accent color
                    StringBuilder builder = new StringBuilder();
                    // Example with text "Tempo and tempo" and search "tempo": the match at 0 ends
                    // at 5, so an empty prefix and a span around "Tempo" are appended and start
                    // becomes 5. The match at 10 appends " and " and a span around "tempo", and
                    // start becomes 15. No match follows, so the empty tail is appended. The
                    // letter case of each match is kept.
                    int start = 0;
                    while (true) {
                        int index = StringUtils.indexOfIgnoreCase(start, text, search);
                        if (index < 0) {
                            break;
                        }
                        int end = search.length() + index;
                        builder.append(text.substring(start, index));
                        builder.append("<span style='color: " + color + "'>");
                        builder.append(text.substring(index, end));
                        builder.append("</span>");
                        start = end;
                    }
                    text = builder.append(text.substring(start)).toString();
                }
                highlighted = true;
            }

            HtmlUtil.configure(this.context, (HtmlTextView) valueView);
            HtmlUtil.setHtml((HtmlTextView) valueView, text);
        } else {
            if (html) {
                text = HtmlEscape.stripHtml(text);
            }

            if (StringUtils.indexOfIgnoreCase(0, text, highlightText) >= 0) {
                valueView.setText(StringUtils.highlight(getAccentColor(), text, highlightText));
                highlighted = true;
            } else {
                valueView.setText(text);
            }
        }
    }

    public abstract String getSettingName();

    /**
     * Stores the title text and shows it, styled where it contains highlightText; titleView stays
     * null until setViewGroup has found R.id.title.
     */
    public final void setCurrentText(String currentText) {
        this.currentText = currentText;

        if (StringUtils.indexOfIgnoreCase(0, this.currentText, highlightText) >= 0) {
            titleView.setText(StringUtils.highlight(getAccentColor(), this.currentText, highlightText));
            highlighted = true;
        } else {
            titleView.setText(this.currentText);
        }

    }

    /**
     * Both context fields receive the same activity.
     */
    public BaseSettingView(final BaseActivity context, int settingId,
                           String currentText, String defaultText) {
        this.context = context;
        this.appContext = context;
        this.settingId = settingId;
        this.currentText = currentText;
        this.defaultText = defaultText;
    }

    public void onDetach() {

    }

    public void onPause() {

    }

    public void reset() {
        refresh();
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Throws unless a subclass overrides it.
     */
    public boolean isChanged() {
        throw new RuntimeException("isChanged not supported");
    }

    /**
     * Looks up the title and summary views inside the group; a null group is only logged and
     * leaves titleView and valueView unchanged.
     */
    public final void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;

        if (viewGroup != null) {
            titleView = (TextView) viewGroup.findViewById(R.id.title);
            valueView = (TextView) viewGroup.findViewById(R.id.summary);
        } else {
            App.logger.error("Error setViewGroup: viewGroup is null ");
        }

    }

    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        App.logger.warn("onActivityResult: This method does nothing and shouldn't be called at all");
        return false;
    }

    /**
     * Adds each listener at most once, judged by equals, and creates the list on first use.
     */
    public final void addListener(SettingListener listener) {
        if (listeners == null) {
            listeners = new LinkedList<SettingListener>();
        }

        if (!listeners.contains(listener)) {
            if (listeners == null) {
                listeners = new LinkedList<SettingListener>();
            }
            listeners.add(listener);
        }
    }

    public boolean isVisibleSetting() {
        return true;
    }

    /**
     * Throws unless a subclass overrides it.
     */
    public void applySetting() {
        throw new RuntimeException("applySetting not supported");
    }

    /**
     * Calls listeners in the order they were added and does nothing when none were ever added.
     */
    public final void notifyListeners() {
        if (listeners != null) {
            for (SettingListener listener : listeners) {
                listener.onSettingChanged(settingId);
            }
        }
    }

    public ActivityResultHandler createHelp() {
        return null;
    }

    public final int getAccentColor() {
        if (accentColor == null) {
            accentColor = App.settingsStore.getAccentColor();
        }

        return accentColor;
    }

    /**
     * Returns this row whatever layoutId is passed.
     */
    public BaseSettingView getChild(int layoutId) {
        return this;
    }

    /** the ids of the child settings (getChild gives each), or null for a setting without children */
    public List<Integer> getChildren() {
        return null;
    }

    /**
     * True only when details are on (enabledOverride if set, else the app model's showDetails) and
     * the summary view exists with non-blank text.
     */
    public boolean hasHighlight() {
        return (enabledOverride != null ? enabledOverride : AppModels.appModel.showDetails)
                && (valueView != null && StringUtils.isNotEmptyOrBlank(valueView.getText()));
    }

    /**
     * Here the setting will return when it is applicable to show.
     */
    public final boolean shouldShow() {

        // With no search active the row is shown; during a search only rows
        // that matched are shown.
        return viewGroup != null && highlightText == null
                || BooleanUtils.isTrue(highlighted);
    }

    /**
     * Resolves both resource ids to strings through the activity and also keeps the ids in
     * titleRes and summaryRes.
     */
    public BaseSettingView(BaseActivity context, int settingId, int titleRes, int summaryRes) {
        this(context, settingId, context.getString(titleRes), context.getString(summaryRes));
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
    }
}
