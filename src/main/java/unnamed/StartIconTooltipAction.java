package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Material's text field start icon step run when the icon's focusability changes: it sets the
 * icon's tooltip again from its long-click listener and content description. It stood in
 * CallbackAdapter as kind 3 (its Action role), where the compiler had merged it;
 * TextInputStartIconView (Material's StartCompoundLayout, library code) builds it by its name. It
 * stays out of the build with that view (README).
 */
public final class StartIconTooltipAction implements Action {
    public final TextInputStartIconView iconView;

    public StartIconTooltipAction(TextInputStartIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void perform() {
        CheckableImageButton startIconButton = iconView.startIconView;
        ViewUtils.setButtonTooltip(startIconButton, iconView.longClickListener, startIconButton.getContentDescription());
    }
}
