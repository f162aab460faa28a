/*
 * Builds one tutorial overlay for a target view and returns it unshown. It first sets the
 * overlay's flags, timing and default look, registers the overlay as its own layout, touch and
 * click handler, and inflates its layout with the title, content, dismiss and skip views. It then
 * sets the target, the dismiss text and the content text between beginSetup and endSetup. Last, it
 * supplies a circle shape and an animation factory if setup left them unset, and pads the shape.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

// MaterialShowcaseView's Builder (its constructor, setTarget, setDismissText, setContentText and
// build): it stood inlined in ShowcaseAdapterHolder.showTutorialOverlay, which now calls the
// library's Builder (a stand-in in stubs/). It needs the library's view internals, shapes and
// animation factories.
public final class ShowcaseViewBuilder {

    public static ShowcaseView build(BaseActivity owner, View targetView, String dismissText, String content) {
        ShowcaseView showcase = new ShowcaseView(owner);
        // Touching the overlay or its target does not dismiss it; the dismiss and skip texts route
        // clicks to the overlay instead.
        showcase.dismissOnTouch = false;
        showcase.dismissOnTargetTouch = false;
        // This padding only takes effect at the end, once a shape is sure to exist.
        showcase.shapePadding = 10;
        showcase.renderOverNav = false;
        showcase.singleUse = false;
        showcase.shouldRender = true;
        showcase.fadeEnabled = true;
        showcase.alternateAnimation = false;
        showcase.fadeDuration = 300L;
        showcase.delayMillis = 0L;
        showcase.bottomMargin = 0;
        showcase.layoutCompleted = false;
        showcase.firstLayout = true;
        // A ViewGroup skips its own onDraw by default, and the overlay draws its mask there.
        showcase.setWillNotDraw(false);
        showcase.listeners = new ArrayList<>();
        // The overlay reacts to layout passes through this listener on its view tree.
        showcase.layoutListener = new GlobalLayoutHandler(4, showcase);
        showcase.getViewTreeObserver().addOnGlobalLayoutListener(showcase.layoutListener);
        showcase.setOnTouchListener(showcase);
        showcase.maskColor = Color.parseColor("#dd335075");
        showcase.targetColor = Color.parseColor("#EEFF0000");
        showcase.strokeWidth = 2;
        // 4 is View.INVISIBLE, so the overlay takes part in layout but stays unseen until shown.
        showcase.setVisibility(4);
        // With attachToRoot true, inflate returns the overlay itself, so the lookups below search
        // the overlay's own children.
        View layout = LayoutInflater.from(showcase.getContext()).inflate(2131493194, showcase, true);
        showcase.contentBox = layout.findViewById(2131296886);
        showcase.titleView = (TextView) layout.findViewById(2131298670);
        showcase.contentView = (TextView) layout.findViewById(2131298667);
        (showcase.dismissButton = (TextView) layout.findViewById(2131298668)).setOnClickListener(showcase);
        (showcase.skipButton = (TextView) layout.findViewById(2131298669)).setOnClickListener(showcase);
        // The target must be set before the shape block below, which reads its bounds.
        showcase.setTarget(new ViewScroller(targetView));
        ShowcaseView.beginSetup(showcase);
        ShowcaseView.setDismissText(showcase, dismissText);
        ShowcaseView.setContentText(showcase, content);
        ShowcaseView.endSetup(showcase);
        // With no shape set, it uses a circle whose radius is half of the target's larger
        // side. For example, bounds of 120×80 give a radius of 60.
        if (showcase.shape == null) {
            Rect bounds = ((ViewScroller) showcase.target).getBounds();
            int radius = Math.max(bounds.width(), bounds.height()) / 2;
            CircleShape circle = new CircleShape();
            circle.radius = radius;
            showcase.setShape(circle);
        }
        // The flag set false above picks the standard factory unless the setup calls changed it.
        if (showcase.animationFactory == null) {
            if (!showcase.alternateAnimation) {
                StandardAnimationFactory standardFactory = new StandardAnimationFactory(6);
                new AccelerateDecelerateInterpolator();
                showcase.setAnimationFactory(standardFactory);
            } else {
                MultiFactory alternateFactory = new MultiFactory(9);
                new AccelerateDecelerateInterpolator();
                showcase.setAnimationFactory(alternateFactory);
            }
        }
        // By here the shape is either one the setup gave or the circle made above.
        showcase.shape.setPadding(showcase.shapePadding);
        return showcase;
    }
}
