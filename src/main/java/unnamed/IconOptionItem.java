package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Setting row with a sample drawable on its action button; a touch on the row or the button runs
 * launchColorEditor (ColorEditorOption opens the theme's colour editor).
 */
public abstract class IconOptionItem extends CollapsibleHtmlItem {

    public final BaseActivity activity;

    public final Drawable icon;

    public IconOptionItem(BaseActivity activity, int settingId, int titleResId, int summaryResId, Drawable icon) {
        super(activity, settingId, titleResId, summaryResId);
        this.activity = activity;
        this.icon = icon;
        prepare();
        if (icon != null) {
            actionButton2.setImageDrawable(icon);
        }
    }

    public abstract void launchColorEditor();

    @Override
    public String getTitleText() {
        return currentText;
    }

    @Override
    public void onActionClick() {
        launchColorEditor();
    }
}
