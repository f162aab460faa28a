/*
 * Applies a bit set of display options to a Toolbar, touching only the features whose bit changed.
 * Bit 4 controls the navigation icon and its description, bits 1 and 2 the logo, bit 8 the title
 * and subtitle, and bit 16 the custom view. setDisplayOptions finds the changed bits and calls
 * updateNavigationDescription and updateLogo, which read the stored options.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDisplayHelper {
    public int displayOptions;
    public ActionMenuHost menuBuilder;
    public boolean menuPrepared;
    public Drawable navigationIcon;
    public CharSequence navigationDescription;
    public Drawable logo;
    public Drawable logoFallback;
    public CharSequence title;
    public CharSequence subtitle;
    public View customView;
    public boolean titleSet;
    public Toolbar toolbar;
    public Drawable defaultNavigationIcon;
    public int defaultNavigationDescription;
    public Window.Callback windowCallback;

    public final void setDisplayOptions(int typeToToggle) {
        Toolbar toolbar = this.toolbar;
        // bits that differ from the previous options
        int newDisplayOptions = this.displayOptions ^ typeToToggle;
        // Stored before the helpers run, since they read this field.
        this.displayOptions = typeToToggle;
        if (newDisplayOptions != 0) {
            // For example, old 5 and new 12 differ in 9 (bits 1 and 8), so only the logo and the
            // title are updated.
            if ((newDisplayOptions & 4) != 0) {
                if ((typeToToggle & 4) != 0) {
                    updateNavigationDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable = this.navigationIcon;
                    if (drawable != null) {
                        toolbar.setNavigationIcon(drawable);
                    } else {
                        // With no icon set, the default navigation icon is shown.
                        toolbar.setNavigationIcon(this.defaultNavigationIcon);
                    }
                } else {
                    toolbar.setNavigationIcon((Drawable) null);
                }
            }
            if ((newDisplayOptions & 3) != 0) {
                updateLogo();
            }
            if ((newDisplayOptions & 8) != 0) {
                if ((typeToToggle & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle((CharSequence) null);
                    toolbar.setSubtitle((CharSequence) null);
                }
            }
            View view;
            // The custom view changes only when bit 16 changed and a view is set.
            if ((newDisplayOptions & 16) == 0 || (view = this.customView) == null) {
            } else if ((typeToToggle & 16) != 0) {
                toolbar.addView(view);
            } else {
                toolbar.removeView(view);
            }
        }
    }

    /**
     * Runs only while bit 4 is on; an empty description falls back to the default resource id.
     */
    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            Toolbar toolbar = this.toolbar;
            if (TextUtils.isEmpty(this.navigationDescription)) {
                toolbar.setNavigationContentDescription(this.defaultNavigationDescription);
            } else {
                toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable drawableToSet;
        int i = this.displayOptions;
        // Bit 2 off means no logo. With bits 2 and 1 both on, logoFallback is used, or logo if it
        // is null; with only bit 2 on, logo is used.
        if ((i & 2) == 0) {
            drawableToSet = null;
        } else if ((i & 1) != 0) {
            drawableToSet = this.logoFallback;
            if (drawableToSet == null) {
                drawableToSet = this.logo;
            }
        } else {
            drawableToSet = this.logo;
        }
        this.toolbar.setLogo(drawableToSet);
    }
}
