/*
 * A settings row that shows an HTML title next to an action button, and moves both onto a separate
 * full-width row when the title will not fit beside the button. The constructor inflates the row.
 * It then records the title's original parent, maximum width and layout params so they can be
 * restored later. refresh renders the subclass's title and measures it against that width. It then
 * moves the title and button between the original parent and a wrapper created on first use.
 * Subclasses supply the title text and the action, and prepare must run before refresh for the
 * button to stay visible.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.ImageButton;
import de.bravitro.droid.setlist.HtmlTextViewTouchable;

public abstract class CollapsibleHtmlItem extends BaseSettingView {
    /**
     * The title's parent as inflated; refresh compares the title's current parent with it by
     * identity to tell which layout the title is in.
     */
    public ViewGroup parentLayout2;
    public TextView titleView2;
    public ImageButton actionButton2;
    public ViewGroup.LayoutParams titleLayoutParams;
    public ViewGroup.LayoutParams buttonLayoutParams;
    public LinearLayout wrapperLayout2;
    /**
     * Last state applied by setHighlighted. It starts false, so a first call with false does not
     * recolor anything.
     */
    public boolean highlighted;
    /**
     * The title's maximum width from the inflated layout. It is the limit for fitting beside the
     * button and is restored when the title moves back.
     */
    public int maxTextWidth;
    public long lastUpdate;
    public boolean showButton;

    /**
     * Only this constructor calls initViews; refresh and setHighlighted rely on the views it looks
     * up.
     */
    public CollapsibleHtmlItem(BaseActivity context, int i, int i2, int i3) {
        super(context, i, i2, i3);
        initViews();
    }

    public abstract String getTitleText();

    public abstract void onActionClick();

    /** Shows the action button beside the title; without this call refresh hides it. */
    public final void prepare() {
        this.showButton = true;
    }

    /** A touch on the row opens what the action button opens. */
    public void refresh2() {
        onActionClick();
    }

    /**
     * Created on first use and appended to viewGroup after its existing children with a small top
     * margin; later calls return the same instance, so refresh can show or hide it repeatedly.
     */
    public final LinearLayout getWrapperLayout() {
        if (this.wrapperLayout2 == null) {
            this.wrapperLayout2 = new LinearLayout(this.appContext);
            this.wrapperLayout2.setOrientation(LinearLayout.HORIZONTAL);
            this.wrapperLayout2.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = App.settingsStore.dimenToPx(2131166340);
            this.viewGroup.addView(this.wrapperLayout2, layoutParams);
        }
        return this.wrapperLayout2;
    }

    /**
     * Inflates the row, installs it as viewGroup and makes the whole row clickable through a
     * CollapsibleItemClickListener in mode 1.
     */
    public final void initViews() {
        ViewGroup settingItemView = (ViewGroup)((LayoutInflater)this.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131493188, null, false);
        setViewGroup(settingItemView);
        settingItemView.setClickable(true);
        settingItemView.setOnClickListener(new CollapsibleItemClickListener(this, 1));

        setCurrentText(this.currentText);
        setHighlightedText(this.defaultText);

        if (this.valueView instanceof HtmlTextViewTouchable) {
            ((HtmlTextViewTouchable) this.valueView).setOnTouchListenerSecond(new TouchDispatcher(3, this));
        }

        this.titleView2 = (TextView)settingItemView.findViewById(2131298537);
        this.actionButton2 = (ImageButton)settingItemView.findViewById(2131297963);
        // The button icon is tinted with the theme's highlight colour.
        this.actionButton2.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(2131231155, R.attr.themeHighlight));

        // These values are read before any refresh moves the views, so they describe the inflated
        // layout and can be reapplied unchanged.
        this.parentLayout2 = (ViewGroup)this.titleView2.getParent();
        this.maxTextWidth = this.titleView2.getMaxWidth();
        this.titleLayoutParams = this.titleView2.getLayoutParams();
        this.buttonLayoutParams = this.actionButton2.getLayoutParams();
    }

    @Override
    public void refresh() {
        // The base refresh runs first; the title is rebuilt and re-placed only when shouldShow
        // holds.
        super.refresh();

        if (this.shouldShow()) {
            this.setTitleHtml(this.getTitleText());

            // fitsBeside is true for null text, or for text with no newline (char 10) whose
            // measured width is at most maxTextWidth. Example: with a limit of 300, a width of 280
            // fits, but 320 does not, and neither does "a\nb".
            CharSequence charSequence = this.titleView2.getText();
            // a single line that fits stays beside the button in the original layout
            boolean fitsBeside = !(charSequence != null && (charSequence.toString().indexOf(10) >= 0 || !(Layout.getDesiredWidth(charSequence, this.titleView2.getPaint()) <= this.maxTextWidth)));
            boolean isInParentLayout = this.titleView2.getParent() == this.parentLayout2;

            // Views move only when placement and fit disagree, so repeated refreshes with the same
            // title do no layout work. Both views are first removed from their current parent
            // because Android refuses to add a view that already has one.
            if (fitsBeside != isInParentLayout) {
                ((ViewGroup)this.titleView2.getParent()).removeView(this.titleView2);
                ((ViewGroup)this.actionButton2.getParent()).removeView(this.actionButton2);

                if (fitsBeside) {
                    // Back beside the button the title gets its original width cap and at most two
                    // lines. The wrapper is hidden, not removed, so it can be reused.
                    this.titleView2.setMaxWidth(this.maxTextWidth);
                    this.titleView2.setMaxLines(2);
                    this.parentLayout2.addView(this.titleView2, this.titleLayoutParams);
                    this.parentLayout2.addView(this.actionButton2, this.buttonLayoutParams);
                    this.getWrapperLayout().setVisibility(View.GONE);
                }
                else {
                    // In the wrapper the title has no width or line cap. Width 0 with weight 1
                    // lets it fill whatever space the button leaves.
                    this.titleView2.setMaxWidth(Integer.MAX_VALUE);
                    this.titleView2.setMaxLines(Integer.MAX_VALUE);
                    this.getWrapperLayout().addView(this.titleView2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    this.getWrapperLayout().addView(this.actionButton2, this.buttonLayoutParams);
                    this.getWrapperLayout().setVisibility(View.VISIBLE);
                }
            }
        }

        // When prepare was called, each refresh installs a fresh button listener in mode 0.
        if (this.showButton) {
            this.actionButton2.setOnClickListener(new CollapsibleItemClickListener(this, 0));
        }
        else {
            this.actionButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Highlighted rows colour both titles with colorAlert. Otherwise titleView uses the
     * tone-circle colour and titleView2 uses themeHighlight. Colours change only when the state
     * differs from the stored one.
     */
    public final void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            int color = highlighted ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert) : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
            this.titleView.setTextColor(color);
            color = highlighted ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert) : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight);
            this.titleView2.setTextColor(color);
        }
        this.highlighted = highlighted;
    }

    /**
     * Trailing whitespace left by HTML conversion is cut. Otherwise a trailing newline would make
     * refresh treat a one-line title as multi-line. Example: "Tempo\n\n" has length 7, and the
     * loop stops at 5, giving "Tempo". Null gives an empty title.
     */
    public final void setTitleHtml(String html) {
        if (html != null) {
            Spanned html2 = Html.fromHtml(html);
            int i = html2.length();
            while (i > 0) {
                if (!Character.isWhitespace(html2.charAt(i - 1))) {
                    break;
                }
                i--;
            }

            this.titleView2.setText(html2.subSequence(0, i));
        }
        else {
            this.titleView2.setText((CharSequence)"");
        }
    }

    @Override
    public final String getSettingName() {
        return getTitleText();
    }

    /**
     * The last argument is ignored, and like the string constructor this one does not call
     * initViews.
     */
    public CollapsibleHtmlItem(BaseActivity context, int i, int i2, int i3, int i4) {
        super(context, i, i2, i3);
    }

    public CollapsibleHtmlItem(BaseActivity context, int i, String title, String description) {
        super(context, i, title, description);
    }
}
