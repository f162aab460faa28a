/*
 * Builds a dialog from a three-button layout with an icon, a title and a message, and routes the
 * OK, cancel and help ids through handleCommand to optional actions. Each of those three ids sets
 * handled, dismisses the dialog and then runs its action if one is set. Cancelling runs the
 * negative action only while handled is still false, so it runs at most once, and an exception
 * from it during cancel is logged instead of thrown.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

public final class ThreeButtonDialog extends UrlHost {

    public final TextView linkView;

    /**
     * Run after dismissal when the OK id arrives; may be null, in which case only the dismissal
     * happens.
     */
    public Runnable positiveAction;

    public CampaignButtonAction negativeAction;

    public CampaignButtonAction neutralAction;

    /**
     * Set once one of the actions has been handled
     */
    public boolean handled;

    public final ButtonCC positiveButton;

    public final TextView titleView;

    /**
     * Icon, title and message are resource ids applied once here; the title and cancel colors come
     * from the theme attributes mainColor and dangerColor through the settings store context. This
     * dialog is registered as the click listener of the OK, cancel and help views.
     */
    public ThreeButtonDialog(BaseActivity act, int iconId, int titleId, int messageId) {
        super(act);
        View contentView = inflater.inflate(R.layout.dialog_three_buttons, null);
        this.contentView = contentView;
        setContentView(contentView);

        ((ImageView) contentView.findViewById(R.id.dialog_icon)).setImageResource(iconId);
        ((TextView) contentView.findViewById(R.id.mainTitle)).setText(titleId);

        titleView = (TextView) contentView.findViewById(R.id.title);
        ThemeDrawables store = App.settingsStore;
        titleView.setTextColor(ThemeDrawables.getThemeColor(store.context, R.attr.mainColor));

        TextView messageView = (TextView) contentView.findViewById(R.id.message);
        messageView.setText(messageId);
        messageView.setTextIsSelectable(false);

        ButtonCC positiveButton = (ButtonCC) contentView.findViewById(R.id.buttonOk);
        positiveButton.setOnClickListener(this);
        this.positiveButton = positiveButton;

        ButtonCC negativeButton = (ButtonCC) contentView.findViewById(R.id.buttonCancel);
        negativeButton.setOnClickListener(this);
        negativeButton.setTextColor(ThemeDrawables.getThemeColor(store.context, R.attr.dangerColor));

        TextView linkView = (TextView) contentView.findViewById(R.id.help);
        linkView.setOnClickListener(this);
        this.linkView = linkView;

        setCancelable(true);
    }

    public final void onViewAttached(View view) {
        // Nothing to do;
    }

    @Override
    public final boolean handleCommand(int buttonId) {
        Runnable action;
        boolean result = true;
        // handled is set and the dialog dismissed before the action runs, so an action that throws
        // still leaves the dialog closed and marked handled.
        if (buttonId == R.id.buttonOk) {
            action = positiveAction;
            handled = true;
            dismiss();
            if (action != null) {
                action.run();
            }
        } else if (buttonId == R.id.buttonCancel) {
            CampaignButtonAction negativeAction = this.negativeAction;
            handled = true;
            dismiss();
            if (negativeAction != null) {
                negativeAction.run();
            }
        } else if (buttonId == R.id.help) {
            CampaignButtonAction neutralAction = this.neutralAction;
            handled = true;
            dismiss();
            if (neutralAction != null) {
                neutralAction.run();
            }
        } else {
            // Ids other than the three known ones go to the base class, and the method then
            // returns false.
            super.handleCommand(buttonId);
            result = false;
        }
        return result;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // handled is set before the action runs, so a repeated cancel, or one after a button was
        // handled, does not run the negative action again.
        if (!handled) {
            handled = true;
            try {
                CampaignButtonAction negativeAction = this.negativeAction;
                if (negativeAction != null) {
                    negativeAction.run();
                }
            } catch (Exception e) {
                // Only Exception subclasses are caught here; they are logged and cancel completes
                // normally.
                App.logger.error(e);
            }
        }
    }
}
