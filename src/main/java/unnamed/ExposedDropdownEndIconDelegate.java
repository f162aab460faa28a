/*
 * End-icon behaviour for a text field whose edit text must be an AutoCompleteTextView. It turns
 * icon clicks, touches and accessibility events into opening or closing the dropdown. setEditText
 * wires the touch and dismiss listeners, and setUpAnimators builds the fade animators and fetches
 * the accessibility manager. toggleDropdown flips the shared showing flag. A timestamp and a
 * pending flag let an accessibility-driven toggle swallow the next toggle arriving within 300 ms,
 * so one gesture does not open and then close the list.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

public final class ExposedDropdownEndIconDelegate extends EndIconBehavior {
   public final View.OnClickListener endIconClickListener = view -> toggleDropdown();
   public boolean dropDownDismissed;
   public final FocusChangeListener focusChangeListener = new FocusChangeListener(this, 1);
   public boolean dropdownPopupShowing;
   public final int hideAnimationDuration;
   public final TimeInterpolator animationInterpolator;
   public final TouchExplorationListener touchExplorationListener = new TouchExplorationListener(this);
   /**
    * Set after an accessibility event toggles the dropdown. The next toggle within 300 ms only
    * clears it.
    */
   public boolean dropdownTouchPending;
   public ValueAnimator fadeInAnimator;
   public ValueAnimator fadeOutAnimator;
   public AccessibilityManager accessibilityManager;
   /**
    * Starts at Long.MAX_VALUE, so the first elapsed time is negative and any pending flag is
    * dropped.
    */
   public long lastTouchTime = Long.MAX_VALUE;
   public final int showAnimationDuration;
   public AutoCompleteTextView autoCompleteTextView;

   public ExposedDropdownEndIconDelegate(AccessibilityHolder holder) {
      super(holder);
      // Both durations resolve the same theme attribute, passing 67 for showing and 50 for hiding.
      int showDuration = ColorMathUtils.resolveThemeInt(holder.getContext(), 2130969623, 67);
      this.showAnimationDuration = showDuration;
      this.hideAnimationDuration = ColorMathUtils.resolveThemeInt(holder.getContext(), 2130969623, 50);
      this.animationInterpolator = ColorMathUtils.resolveMotionEasing(holder.getContext(), 2130969632, AnimationInterpolators.DEFAULT);
   }

   public final void toggleDropdown() {
      if(this.autoCompleteTextView != null) {
         long elapsed = SystemClock.uptimeMillis() - this.lastTouchTime;
         // a touch older than 300 ms no longer suppresses the toggle
         if(elapsed < 0L || elapsed > 300L) {
            this.dropdownTouchPending = false;
         }

         if(!this.dropdownTouchPending) {
            // XOR with true negates the flag. When it becomes showing, the field takes focus
            // before the list opens.
            this.setDropdownPopupShowing(true ^ this.dropdownPopupShowing);
            if(this.dropdownPopupShowing) {
               this.autoCompleteTextView.requestFocus();
               this.autoCompleteTextView.showDropDown();
               return;
            }

            this.autoCompleteTextView.dismissDropDown();
         } else {
            this.dropdownTouchPending = false;
         }
      }

   }

   @Override
   public final void updateDropdownState() {
      // With touch exploration on and an editable field, the list is dismissed unless the end icon
      // has focus. The popup state is then rechecked in a task posted to the view's queue.
      if(this.accessibilityManager.isTouchExplorationEnabled() && TextFieldUtils.isEditable(this.autoCompleteTextView) && !this.endIconView.hasFocus()) {
         this.autoCompleteTextView.dismissDropDown();
      }

      this.autoCompleteTextView.post(new DropdownPopupStateRunnable(this));
   }

   @Override
   public final int getStyleResId() {
      return 2131821332;
   }

   @Override
   public final int getIconDrawableResId() {
      return 2131231528;
   }

   @Override
   public final View.OnFocusChangeListener getFocusChangeListener() {
      return this.focusChangeListener;
   }

   @Override
   public final View.OnClickListener getIconClickListener() {
      return this.endIconClickListener;
   }

   @Override
   public final AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener() {
      return this.touchExplorationListener;
   }

   @Override
   public final boolean isIconVisible(int mode) {
      // Mode 0 hides the icon, and every other mode shows it.
      return mode != 0;
   }

   @Override
   public final boolean isDropdownPopupShowing() {
      return this.dropdownPopupShowing;
   }

   @Override
   public final void setEditText(EditText editText) {
      if(editText instanceof AutoCompleteTextView) {
         this.autoCompleteTextView = (AutoCompleteTextView)editText;
         this.autoCompleteTextView.setOnTouchListener(new DropdownTouchListener(this));
         this.autoCompleteTextView.setOnDismissListener(new DismissListener(this));
         // Threshold 0 lets the list open before any text is typed.
         this.autoCompleteTextView.setThreshold(0);
         TextInputLayout layout = this.textInputLayout;
         layout.setErrorIconDrawable(null);
         // Input type 0 means the field accepts no typed text. With touch exploration on, the end
         // icon is then excluded from accessibility (2 is IMPORTANT_FOR_ACCESSIBILITY_NO).
         if(editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            this.endIconView.setImportantForAccessibility(2);
         }

         layout.setEndIconVisible(true);
      } else {
         MiscHelper.throwRuntime("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
      }
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeWrapper info) {
      // Non-editable fields are announced as a spinner, and any shown hint text is cleared from
      // the node.
      if(!TextFieldUtils.isEditable(this.autoCompleteTextView)) {
         info.setClassName(Spinner.class.getName());
      }

      if(info.isShowingHintText()) {
         info.setHintText(null);
      }

   }

   @Override
   public final void onAccessibilityEvent(AccessibilityEvent event) {
      if(this.accessibilityManager.isEnabled() && !TextFieldUtils.isEditable(this.autoCompleteTextView)) {
         boolean shouldToggle;
         // Only accessibility-focus (32768) and view-focus (8) events qualify, and only while the
         // flag says showing but the popup is actually closed.
         if(event.getEventType() != 32768 && event.getEventType() != 8) {
            shouldToggle = false;
         } else {
            shouldToggle = true;
         }

         if(shouldToggle && this.dropdownPopupShowing && !this.autoCompleteTextView.isPopupShowing()) {
            shouldToggle = true;
         } else {
            shouldToggle = false;
         }

         // A click (type 1) always toggles. Pending and the timestamp are then set, so a toggle
         // that follows within 300 ms is ignored.
         if(event.getEventType() == 1 || shouldToggle) {
            this.toggleDropdown();
            this.dropdownTouchPending = true;
            this.lastTouchTime = SystemClock.uptimeMillis();
         }
      }

   }

   @Override
   public final void setUpAnimators() {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      TimeInterpolator interpolator = this.animationInterpolator;
      animator.setInterpolator(interpolator);
      animator.setDuration((long)this.showAnimationDuration);
      animator.addUpdateListener(new UpdateListenerDispatcher(1, this));
      this.fadeInAnimator = animator;
      animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
      animator.setInterpolator(interpolator);
      animator.setDuration((long)this.hideAnimationDuration);
      animator.addUpdateListener(new UpdateListenerDispatcher(1, this));
      this.fadeOutAnimator = animator;
      // Only the fade-out animator gets this extra animator listener.
      animator.addListener(new AnimatorListenerDispatcher(2, this));
      // Must run before setEditText, updateDropdownState and onAccessibilityEvent, which all
      // dereference this manager without a null check.
      this.accessibilityManager = (AccessibilityManager)this.context.getSystemService("accessibility");
   }

   @Override
   public final void tearDown() {
      // Detaches the listeners added in setEditText, and does nothing if no edit text was set.
      if(this.autoCompleteTextView != null) {
         this.autoCompleteTextView.setOnTouchListener(null);
         this.autoCompleteTextView.setOnDismissListener(null);
      }

   }

   public final void setDropdownPopupShowing(boolean showing) {
      // Only a real change of state touches the animators.
      if(this.dropdownPopupShowing != showing) {
         this.dropdownPopupShowing = showing;
         this.fadeInAnimator.cancel();
         this.fadeOutAnimator.start();
      }
   }
}
