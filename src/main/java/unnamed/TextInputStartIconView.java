/*
 * Builds the start section of a TextInputLayout: a horizontal strip holding a checkable start icon
 * and a prefix text view. The constructor reads the icon's drawable, tint, size and scale type,
 * plus the prefix text and its appearance, from styled attributes, then adds both children.
 * Whether the strip is shown depends on the icon's visibility and the prefix state, and the
 * prefix's padding follows the layout's EditText. setIconVisible, updatePrefixPadding and
 * updateVisibility keep these in step, and onMeasure reapplies the padding after each measure
 * pass.
 */
package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import com.google.android.material.resources.MaterialResources;

import de.bravitro.droid.R;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputStartIconView extends LinearLayout {
    public CharSequence prefixText;
    public final CompatTextView prefixView;
    public final CheckableImageButton startIconView;
    public final TextInputLayout textInputLayout;
    public PorterDuff.Mode iconTintMode;
    public ColorStateList iconTintList;
    public View.OnLongClickListener longClickListener;
    public int minIconSize;
    public ImageView.ScaleType iconScaleType;
    public boolean textDisabled;

    public TextInputStartIconView(TextInputLayout textInputLayout, TintTypedArray actionArgs) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // The strip starts gone. updateVisibility later shows it if the icon or the prefix needs
        // it.
        setVisibility(8);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        CheckableImageButton checkableImageButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        this.startIconView = checkableImageButton;
        CompatTextView appCompatTextView = new CompatTextView(getContext(), null);
        this.prefixView = appCompatTextView;
        if (getContext().getResources().getConfiguration().fontScale >= 1.3f) {
            ((ViewGroup.MarginLayoutParams) checkableImageButton.getLayoutParams()).setMarginEnd(0);
        }
        // Clears the click and long-click listeners and refreshes the button's clickable state
        // after each change. This is the same reset that setIconDrawable does for a null drawable.
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        checkableImageButton.setOnClickListener(null);
        ViewUtils.updateClickableState(checkableImageButton, onLongClickListener);
        this.longClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        ViewUtils.updateClickableState(checkableImageButton, null);
        if (actionArgs.getWrappedTypeArray().hasValue(70)) {
            this.iconTintList = MaterialResources.getColorStateList(getContext(), actionArgs, 70);
        }
        if (actionArgs.getWrappedTypeArray().hasValue(71)) {
            this.iconTintMode = com.google.android.material.internal.ViewUtils.parseTintMode(actionArgs.getWrappedTypeArray().getInt(71, -1), null);
        }
        // The content description and checkable state are applied only when a drawable attribute
        // is present. Checkable defaults to true.
        if (actionArgs.getWrappedTypeArray().hasValue(67)) {
            setIconDrawable(actionArgs.getDrawable(67));
            if (actionArgs.getWrappedTypeArray().hasValue(66)) {
                setIconContentDescription(actionArgs.getWrappedTypeArray().getText(66));
            }
            checkableImageButton.setCheckable(actionArgs.getWrappedTypeArray().getBoolean(65, true));
        }
        // The icon size falls back to a dimension resource, and a negative size is rejected with
        // an error. The minimum width and height change only when the size differs from the stored
        // one.
        int dimensionPixelSize = actionArgs.getWrappedTypeArray().getDimensionPixelSize(68, getResources().getDimensionPixelSize(2131166250));
        if (dimensionPixelSize < 0) {
            Check.throwIllegalArgument("startIconSize cannot be less than 0");
            throw null;
        }
        if (dimensionPixelSize != this.minIconSize) {
            this.minIconSize = dimensionPixelSize;
            checkableImageButton.setMinimumWidth(dimensionPixelSize);
            checkableImageButton.setMinimumHeight(dimensionPixelSize);
        }
        if (actionArgs.getWrappedTypeArray().hasValue(69)) {
            ImageView.ScaleType scaleType = ViewUtils.scaleTypeFromIndex(actionArgs.getWrappedTypeArray().getInt(69, -1));
            this.iconScaleType = scaleType;
            checkableImageButton.setScaleType(scaleType);
        }
        appCompatTextView.setVisibility(8);
        appCompatTextView.setId(R.id.textinput_prefix_text);
        appCompatTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        appCompatTextView.setAccessibilityLiveRegion(1);
        appCompatTextView.setTextAppearance(actionArgs.getWrappedTypeArray().getResourceId(61, 0));
        if (actionArgs.getWrappedTypeArray().hasValue(62)) {
            appCompatTextView.setTextColor(actionArgs.getColorStateList(62));
        }
        CharSequence text = actionArgs.getWrappedTypeArray().getText(60);
        // An empty prefix is stored as null so that updateVisibility treats it as absent, though
        // the view still receives the text.
        this.prefixText = TextUtils.isEmpty(text) ? null : text;
        appCompatTextView.setText(text);
        updateVisibility();
        addView(checkableImageButton);
        addView(appCompatTextView);
        checkableImageButton.setOnFocusableChangedListener(new StartIconTooltipAction(this));
    }

    public final int getTotalWidth() {
        int paddingStart;
        int marginEnd = 0;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Sums the strip's own start padding, the icon's measured width plus its end margin when
        // the icon is visible, and the prefix's start padding. For example, padding 4 and an icon
        // of 48 with margin 8 and prefix padding 0 give 60. The measured width is 0 before the
        // first measure pass.
        if (this.startIconView.getVisibility() == 0) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams();
            marginEnd = this.startIconView.getMeasuredWidth() + marginLayoutParams.getMarginEnd();
        }
        paddingStart = getPaddingStart() + 0;
        return prefixView.getPaddingStart() + paddingStart + marginEnd;
    }

    public final void setIconContentDescription(CharSequence charSequence) {
        // The comparison is by reference, so an equal but distinct CharSequence still triggers an
        // update. The tooltip is refreshed with the current long-click listener.
        if (this.startIconView.getContentDescription() != charSequence) {
            this.startIconView.setContentDescription(charSequence);
            ViewUtils.updateTooltip(this.startIconView, this.longClickListener, charSequence);
        }
    }

    public final void setIconDrawable(Drawable drawable) {
        this.startIconView.setImageDrawable(drawable);
        // A drawable is tinted with the stored tint list and mode, then shown, and its tint is
        // refreshed for the current state. A null drawable hides the icon and clears its listeners
        // and description.
        if (drawable != null) {
            ViewUtils.tintIconButton(this.textInputLayout, this.startIconView, this.iconTintList, this.iconTintMode);
            setIconVisible(true);
            ViewUtils.tintDrawableForState(this.textInputLayout, this.startIconView, this.iconTintList);
            return;
        }
        setIconVisible(false);
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        this.startIconView.setOnClickListener(null);
        ViewUtils.updateClickableState(this.startIconView, onLongClickListener);
        this.longClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        ViewUtils.updateClickableState(this.startIconView, null);
        setIconContentDescription(null);
    }

    public final void setIconVisible(boolean z) {
        // Acts only on an actual change. Before a focused icon is hidden, focus moves to the
        // EditText so it does not stay on a gone view. Padding and strip visibility are then
        // recomputed.
        if ((this.startIconView.getVisibility() == 0) != z) {
            if (!z && this.startIconView.hasFocus()) {
                EditText editText = this.textInputLayout.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            this.startIconView.setVisibility(true ^ z ? 8 : 0);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        EditText editText = this.textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // With the icon visible the prefix needs no start padding. With the icon hidden the prefix
        // takes the EditText's start padding. Top and bottom padding match the EditText's compound
        // padding.
        int paddingStart = this.startIconView.getVisibility() != 0 ? editText.getPaddingStart() : 0;
        int compoundPaddingTop = editText.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int compoundPaddingBottom = editText.getCompoundPaddingBottom();
        this.prefixView.setPaddingRelative(paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
    }

    public final void updateVisibility() {
        boolean z;
        int i;
        // The prefix shows when text is set and not disabled. The strip shows if either the prefix
        // or the icon is visible, and is gone otherwise.
        if (this.prefixText != null && !this.textDisabled) {
            z = true;
        }
        else {
            z = false;
        }
        if (this.startIconView.getVisibility() == 0 || z) {
            i = 0;
        } else {
            i = 8;
        }
        setVisibility(i);

        this.prefixView.setVisibility(z ? 0 : 8);
        this.textInputLayout.s();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Padding is recomputed after every measure so that it tracks the EditText's current
        // paddings.
        super.onMeasure(i, i2);
        updatePrefixPadding();
    }
}
