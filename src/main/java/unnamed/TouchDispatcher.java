/*
 * Routes touch events from several screens through one listener. The kind given at construction
 * picks both the handling and the type that target is cast to, so kind and target must match or
 * the cast fails. The kinds cover pinch scaling in an editor, a press-and-hold flag in a quiz, a
 * debounced tap refresh, and dragging a scroll indicator over a web view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import de.ralribex.droid.edit.EditActivity;
import de.bravitro.droid.html.WebViewActivity;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int kind;

    public final Object target;

    public TouchDispatcher(int type, Object tag) {
        kind = type;
        target = tag;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                ((EditActivity) target).scaleDetector.onTouchEvent(event);
                // Returning false lets the view still handle the event after the scale detector
                // has seen it.
                return false;
            }
            case 2: {
                QuizController quizController = ((AbstractQuizActivity) target).quizController;
                int action = event.getAction();
                return switch (action) {
                    case MotionEvent.ACTION_DOWN -> {
                        // The flag stays true only while the finger is down, and release or cancel
                        // clears it.
                        quizController.setCheated(true);
                        yield true;
                    }
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        quizController.setCheated(false);
                        yield true;
                    }
                    default -> false;
                };
            }
            case 3: {
                CollapsibleHtmlItem item = (CollapsibleHtmlItem) target;
                // Only a release more than 500 ms after the previous accepted one triggers a
                // refresh, and quicker taps pass through.
                if (event.getAction() == MotionEvent.ACTION_UP && 500L < System.currentTimeMillis() - item.lastUpdate) {
                    item.lastUpdate = System.currentTimeMillis();
                    item.refresh2();
                    return true;
                }
                return false;
            }
            default: {
                WebViewActivity activity = (WebViewActivity) target;
                int noValue = WebViewActivity.NO_VALUE;
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        int[] location = new int[2];
                        activity.webView.getLocationOnScreen(location);
                        float contentHeight = activity.webView.getHeight() - activity.scrollIndicator.getHeight();
                        float y = event.getRawY() - (float) location[1] - (float) activity.scrollIndicator.getHeight() / 2.0f;
                        // Maps the finger's height, centred on the indicator, to a 0..1 fraction
                        // of the usable track: with a view of 1000, an indicator of 100 and a
                        // touch 500 below the top, (500-50)/900 = 0.5, which scrolls to half the
                        // range.
                        float ratio = contentHeight > 0.0f ? Math.max(0.0f, Math.min(1.0f, y / contentHeight)) : 0.0f;
                        activity.webView.scrollTo(activity.webView.getScrollX(), Math.round(ratio * activity.getScrollRange()));
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                }
                return false;
            }
        }
    }
}
