/*
 * Handles button tinting for compound buttons and checked text views. loadFromAttributes reads the
 * button drawable, tint list and tint mode from styled attributes and sets them directly on the
 * view. The two apply methods take the stored tint list and tint mode, each guarded by its
 * has-flag, and put them on a mutated copy of the button or check-mark drawable. The view must be
 * a CompoundButton for applyButtonTint and loadFromAttributes, and a TintableCheckedTextView for
 * applyCheckMarkTint, or the casts throw.
 */
package unnamed;

import androidx.appcompat.widget.TintTypedArray;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonHelper {
  public ColorStateList buttonTintList = null;
  public PorterDuff.Mode buttonTintMode = null;
  public final TextView view;
  /**
   * The has-flags decide which tint values are applied; a set flag with a null list clears the
   * tint.
   */
  public boolean hasButtonTint = false;
  public boolean hasButtonTintMode = false;
  public boolean tintPending;

  public CompoundButtonHelper(TextView compoundButton) {
    this.view = compoundButton;
  }

  public void applyButtonTint() {
    CompoundButton compoundButton = (CompoundButton) this.view;
    Drawable buttonDrawable = compoundButton.getButtonDrawable();
    // Nothing changes when there is no drawable or neither flag is set, so the drawable keeps its
    // own tint.
    if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
      // mutate gives this drawable its own state, so the tint does not spread to other drawables
      // loaded from the same resource.
      buttonDrawable = buttonDrawable.mutate();
      if (this.hasButtonTint) {
        buttonDrawable.setTintList(this.buttonTintList);
      }
      if (this.hasButtonTintMode) {
        buttonDrawable.setTintMode(this.buttonTintMode);
      }
      // A stateful drawable gets the button's current state so the tint list resolves to the right
      // color straight away.
      if (buttonDrawable.isStateful())
        buttonDrawable.setState(compoundButton.getDrawableState());

      // The drawable is set again so the view uses the mutated instance and redraws.
      compoundButton.setButtonDrawable(buttonDrawable);
    }
  }

  /**
   * Same steps as applyButtonTint, applied to the check-mark drawable of a checked text view.
   */
  public void applyCheckMarkTint() {
    TintableCheckedTextView compoundButton = (TintableCheckedTextView) this.view;
    Drawable checkMarkDrawable = compoundButton.getCheckMarkDrawable();
    if (checkMarkDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
      checkMarkDrawable = checkMarkDrawable.mutate();
      if (this.hasButtonTint) {
        checkMarkDrawable.setTintList(this.buttonTintList);
      }
      if (this.hasButtonTintMode) {
        checkMarkDrawable.setTintMode(this.buttonTintMode);
      }
      if (checkMarkDrawable.isStateful()) {
        checkMarkDrawable.setState(compoundButton.getDrawableState());
      }
      compoundButton.setCheckMarkDrawable(checkMarkDrawable);
    }
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    CompoundButton compoundButton = (CompoundButton) this.view;
    Context context = compoundButton.getContext();
    int[] iArr = StyleableAttributes.COMPOUND_BUTTON;
    TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(context, attrs, iArr, defStyleAttr, 0);
    TypedArray typedArray = obtainStyledAttributes.getWrappedTypeArray();
    ViewAttributeHelper.saveAttributes(compoundButton, compoundButton.getContext(), iArr, attrs, obtainStyledAttributes.getWrappedTypeArray(), defStyleAttr);
    try {
      boolean buttonDrawableLoaded = false;
      // Index 1 is tried first; if its resource cannot be found, the catch leaves
      // buttonDrawableLoaded false so that index 0 is tried next.
      if (typedArray.hasValue(1)) {
        int resourceId = typedArray.getResourceId(1, 0);
        if (resourceId != 0) {
          try {
            compoundButton.setButtonDrawable(DrawableLoader.getDrawable(compoundButton.getContext(), resourceId));
            buttonDrawableLoaded = true;
          } catch (Resources.NotFoundException e) {
            // Fall back to the attribute at index 0 below.
          }
        }
      }
      // Index 0 is used only when index 1 is absent, zero or failed to load; a missing resource
      // here is not caught and propagates.
      if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
        int resourceId = typedArray.getResourceId(0, 0);
        if (resourceId != 0) {
          compoundButton.setButtonDrawable(DrawableLoader.getDrawable(compoundButton.getContext(), resourceId));
        }
      }
      if (typedArray.hasValue(2)) {
        compoundButton.setButtonTintList(obtainStyledAttributes.getColorStateList(2));
      }
      if (typedArray.hasValue(3)) {
        // The raw int, -1 when unset, is turned into a mode by TintModeParser, with null as the
        // fallback.
        compoundButton.setButtonTintMode(TintModeParser.parseTintMode(typedArray.getInt(3, -1), null));
      }
    } finally {
      // Recycled in finally so the styled attributes are released even when a drawable lookup
      // throws.
      obtainStyledAttributes.recycle();
    }
  }

}
