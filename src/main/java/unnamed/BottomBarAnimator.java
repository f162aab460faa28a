/*
 * Runnable for a GestureInsetController whose kind code picks one of three jobs on the owner's
 * panel view. Kind 0 measures how far the view sits above the bottom of the window and grows its
 * bottom margin just enough to clear the owner's gesture inset. Kind 1 delegates to the owner's
 * update. Any other kind shows the panel with either a fade-and-scale or a slide-up animation,
 * whose listeners report back to the same owner.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class BottomBarAnimator implements Runnable {

    public final GestureInsetController owner;

    /**
     * 0 applies the gesture inset, 1 calls update, and any other value runs the show animation.
     */
    public final int kind;

    public BottomBarAnimator(GestureInsetController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        GestureInsetController owner = this.owner;
        switch (kind) {
            case 0 -> {
                View view = owner.view;
                if (view != null) {
                    // "window" is the WINDOW_SERVICE name, so this is the WindowManager for the
                    // owner's context.
                    WindowManager windowManager = (WindowManager) owner.context.getSystemService("window");
                    Rect screenBounds;
                    // On API 30 and up the current window bounds are used. Older releases take the
                    // display's real size as a rect anchored at 0,0, so only its width and height
                    // matter.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 30
                        screenBounds = StorageCompat.getCurrentWindowBounds(windowManager);
                    } else {
                        Display defaultDisplay = ((WindowManager) windowManager).getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        screenBounds = new Rect();
                        screenBounds.right = point.x;
                        screenBounds.bottom = point.y;
                    }
                    int screenHeight = screenBounds.height();
                    int[] viewLocationOnScreen = new int[2];
                    view.getLocationInWindow(viewLocationOnScreen);
                    int viewTop = viewLocationOnScreen[1];
                    // Space left below the view, with its current translation added back. Example:
                    // window height 2000, top 1800, height 150, translationY 0 gives 2000 - 1950 +
                    // 0 = 50.
                    int bottomGap = screenHeight - (view.getHeight() + viewTop) + ((int) view.getTranslationY());
                    int gestureInset = owner.gestureInset;
                    // The view already clears the inset, so only the applied value is recorded and
                    // the layout is left alone.
                    if (bottomGap >= gestureInset) {
                        owner.appliedGestureInset = gestureInset;
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A bottom margin can only be set on MarginLayoutParams. With other params the
                    // method warns and returns without recording an applied inset.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        Log.w(GestureInsetController.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                        return;
                    }
                    int inset = owner.gestureInset;
                    owner.appliedGestureInset = inset;
                    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Adds only the shortfall to the existing margin. With a gap of 50 and an
                    // inset of 80, the margin grows by 30.
                    layoutParams2.bottomMargin = (inset - bottomGap) + layoutParams2.bottomMargin;
                    view.requestLayout();
                }
            }
            case 1 -> owner.update();
            default -> {
                AnimatedPanel animatedPanel = owner.view;
                if (animatedPanel == null) {
                    return;
                }
                // Visibility is set only while the panel has a parent; a detached panel still runs
                // its animation.
                if (animatedPanel.getParent() != null) {
                    animatedPanel.setVisibility(View.VISIBLE);
                }
                // Mode 1 plays a 0 to 1 animator on alphaInterpolator and a 0.8 to 1 scale
                // animator together for fadeDuration. Listener codes 0 and 1 receive their values,
                // and listener code 3 gets the set's lifecycle events.
                if (animatedPanel.getAnimationMode() == 1) {
                    ValueAnimator translateYAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    translateYAnimator.setInterpolator(owner.alphaInterpolator);
                    translateYAnimator.addUpdateListener(new AnimationUpdateListener(owner, 0));
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
                    scaleAnimator.setInterpolator(owner.scaleInterpolator);
                    scaleAnimator.addUpdateListener(new AnimationUpdateListener(owner, 1));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(translateYAnimator, scaleAnimator);
                    animatorSet.setDuration(owner.fadeDuration);
                    animatorSet.addListener(new AnimationListener(owner, 3));
                    animatorSet.start();
                } else {
                    // The slide starts one full panel height plus its bottom margin below the
                    // resting place. Example: height 120 plus margin 16 slides from 136 to 0 over
                    // slideDuration.
                    int totalHeight = animatedPanel.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = animatedPanel.getLayoutParams();
                    if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                        totalHeight += ((ViewGroup.MarginLayoutParams) layoutParams3).bottomMargin;
                    }
                    // The offset is set before the animator starts, so the panel is not drawn at
                    // its final place for a frame before sliding.
                    animatedPanel.setTranslationY(totalHeight);
                    ValueAnimator translateAnimator = new ValueAnimator();
                    translateAnimator.setIntValues(totalHeight, 0);
                    translateAnimator.setInterpolator(owner.slideInterpolator);
                    translateAnimator.setDuration(owner.slideDuration);
                    translateAnimator.addListener(new AnimationListener(owner, 1));
                    translateAnimator.addUpdateListener(new AnimationUpdateListener(owner, 2));
                    translateAnimator.start();
                }
            }
        }
    }
}
