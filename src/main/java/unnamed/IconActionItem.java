package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import de.ralribex.droid.edit.ConfigPropertyTableActivity;

/**
 * A settings row with its own icon on the action button; the button (or a touch on the row) runs
 * the action of its kind. Where the same action stands in a menu, the row sends that menu command
 * (BaseActivity.accepts), so both run the same code:
 * <ul>
 * <li>1: the cloud screen (login and sync; behind its purchase check)</li>
 * <li>3: the toolbox dialog (which tools the dashboard shows)</li>
 * <li>4: the store categories editor</li>
 * <li>6: the set list's MIDI key assignment (menu command 2131298176)</li>
 * <li>7: the set list's column editor (ConfigPropertyTableActivity for the set list screen)</li>
 * <li>9, 10, 11: the songbook's zoom, display and line break dialogs, here without an open song</li>
 * <li>0, 2, 8 (reset rows: the reset icon) and 5 (set list): what they reset or open is not in the
 * tree; a touch only logs that.</li>
 * </ul>
 */
public final class IconActionItem extends CollapsibleHtmlItem {

    public final int kind;

    public IconActionItem(BaseActivity activity, int settingId, int titleId, int hintId, Drawable icon, int kind) {
        super(activity, settingId, titleId, hintId);
        this.kind = kind;
        if (icon != null) {
            actionButton2.setImageDrawable(icon);
        }
        prepare();
    }

    /** The row has no value of its own; title and summary say what it does. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        switch (kind) {
            case 1:
                AppNavigator.openCloudLogin(context, null);
                break;
            case 3:
                context.accepts(2131298619);
                break;
            case 4:
                context.accepts(2131298410);
                break;
            case 6:
                context.accepts(2131298176);
                break;
            case 7: {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 2131298117);
                AppNavigator.startActivitySafely(context, ConfigPropertyTableActivity.class, bundle);
                break;
            }
            case 9: {
                ZoomDialog dialog = ZoomDialog.create(context);
                dialog.defaultZoom = AppModels.getSongbook().zoom;
                dialog.value = dialog.defaultZoom;
                dialog.show();
                break;
            }
            case 10:
                DisplayDialog.create(context).show();
                break;
            case 11:
                LineBreakDialog.create(context).show();
                break;
            default:
                App.logger.warn("IconActionItem: the action of kind " + kind + " is not known");
                break;
        }
    }
}
