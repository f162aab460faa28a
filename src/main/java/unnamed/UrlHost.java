package unnamed;

import de.bravitro.droid.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Abstract base class for Dialogs and Popups.
 */
public abstract class UrlHost extends Dialog implements View.OnClickListener, 
    LinkClickListener {
    
    /**
     * Activity of the dialog.
     */
    public BaseActivity activity;
    
    /**
     * Layout Inflater
     */
    public LayoutInflater inflater;
    
    /**
     * View for complete dialog content
     */
    public View contentView;
    
    /**
     * Constructor for this popup
     * @param activity Base Activity
     */
    public UrlHost (BaseActivity activity) {
        // The second constructor leaves activity and inflater null; methods that use activity need
        // this constructor.
        super (activity);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        
        // remove default title bar
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource (2131230887);
    }

    /**
     * Overwrite this to implement your own command handling.
     * 
     * @param commandId Command id of button or menu the user has clicked.
     * @return false if command is not handled.
     */
    public boolean handleCommand (int commandId) {
        try {
            if (App.logger.isDebugEnabled())
                App.logger.debug ("BA.handleCommand: " + commandId);
        } catch (Exception ex) {
            App.logger.error (ex);
        }
        return false;
    }
    
    @Override
    public void dismiss () {
        try {
            // onDismissed runs first; if it throws, super.dismiss() is skipped and only a warning
            // is logged.
            onDismissed();
            super.dismiss();
        } catch (Exception ex) {
            App.logger.warn (ex.getMessage());
        }
    }
    
    /**
     * On dismiss.
     */
    public void onDismissed () {
        App.logger.debug ("onDismiss: " + getClass().getSimpleName ());
    }
    
    @Override
    public final View findViewById (int id) {
        // Search at the content root, if there is one.
        if (contentView != null) {
            // Searches the dialog's own content view, which bindButton relies on. It falls back to
            // the window with a warning.
            return contentView.findViewById (id);
        }
        App.logger.warn ("findViewById: No contentView");
        return super.findViewById (id);
    }
    
    /**
     * Can this popup be shown? Is the calling activity still running?
     * 
     * @return True, if popup can be shown, else false.
     */
    public final boolean canShow () {
        BaseActivity ac = activity;
        // A dialog must not be shown for a finished activity; callers get false instead of a
        // window error.
        if (!ActivityHelper.isActivityAlive (ac)) {
            App.logger.info ("Can't show dialog, as Activity has finished: " 
                + ac.getCurrentMenuItemId());
            return false;
        }
        return true;
    }
    
    /**
     * Position the popup aligned with the given view.
     * 
     * @param v View.
     */
    public final void positionAt (View v) {
        int[] xy = new int [2];
        v.getLocationOnScreen (xy);
        contentView.measure (View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = getWindow().getDecorView().getHeight ();
        int contentWidth = getWindow().getDecorView().getWidth ();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // Centres the dialog over v and moves it above v. For example, v at x 100 and width 50
        // with a 150-wide dialog gives x 50; v at y 500 and height 40 with a 200-high dialog gives
        // y 260.
        lp.x = xy[0] - ((contentWidth - v.getWidth()) / 2);
        lp.y = xy[1] - contentHeight - v.getHeight();
        getWindow().setAttributes(lp);
    }
    
    /**
     * Presetup the dialog view, e.g. margins, color
     */
    public void styleView (View root) {
        // Padding and theme background are only applied when ThemeUtil reports support.
        if (ThemeUtil.isSupported()) {
            int margin = App.settingsStore.dimenToPx (2131166342);
            root.setPadding (margin, margin, margin, margin);
            int color = ThemeDrawables.getThemeColor(
                App.settingsStore.context, R.attr.themeLabelInactive);
            root.setBackgroundColor(color);
        }
    }
    
    @Override
    public void onClick (View v) {
        // delegate to specific sub class
        handleCommand (v.getId());
    }
    
    /**
     * Binds a specific button to the handleCommand() method via onClick().
     * 
     * @param id Resource id of button.
     */
    public final void bindButton (int id) {
        View button = findViewById (id);
        if (button != null) {
            button.setClickable (true);
            button.setOnClickListener (this);
            ViewUtils.updateTooltip (button, false);
        } else {
            try {
                // Resolving the resource name can itself throw; the fallback logs the numeric id
                // instead.
                App.logger.warn ("No Button for: "
                    + StringUtils.getResourceName (activity, id));
            } catch (Exception ex) {
                App.logger.warn (StringFormat2.prefix (
                    id, "Unknown ResourceEntryName: "));
            }
        }
    }
    
    @Override
    public final boolean onLinkClicked(TextView textView, String url) {
        App.dialogs.handleUrl(activity, url);
        // Returning true marks the link as consumed.
        return true;
    }
    
    /**
     * Notify the base activity to update its UI.
     */
    public final void notifyActivity () {
        if (canShow()) {
            activity.updateUI();
        }
    }

    @Override
    public final void setContentView (View view) {
        // Stored before super.setContentView so findViewById searches this view, and styled before
        // it is attached.
        this.contentView = view;
        styleView (view);
        super.setContentView (view);
    }

    @Override
    public void show () {
        // Exceptions are logged rather than thrown, so a failing show leaves the caller running.
        try {
            if (canShow()) {
                super.show();
                int screenSize = App.settingsStore.getDimenPxSized (
                    2131165348);
                if (App.sensorHelper.getScreenWidthPx() < screenSize) {
                    screenSize = WindowManager.LayoutParams.MATCH_PARENT;
                }
                // matchWidth wins when both flags are set. With neither flag set, the window
                // layout is left unchanged.
                if (matchWidth) {
                    getWindow().setLayout (
                        screenSize, WindowManager.LayoutParams.MATCH_PARENT);
                } else if (wrapHeight) {
                    getWindow().setLayout (screenSize, 
                        WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        } catch (Exception ex) {
            App.logger.error (ex, "Error showing dialog");
        }
    }
    
    /**
     * Whether show() lets the dialog fill the full height.
     */
    public boolean matchWidth = false;
    
    /**
     * Whether show() lets the dialog height wrap its content.
     */
    public boolean wrapHeight = false;

    public UrlHost (Context context, int themeResId) {
        super (context, themeResId);
    }
}
