// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.MaterialShowcaseView),
// which no Maven registry serves; the tree's decompiled copy of that library is incomplete. One
// tutorial overlay: it dims the screen except a circle around the target view and shows a text with
// a dismiss button; a tap on the button removes it.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout implements View.OnClickListener {

    private View target;
    private int maskColor = Color.parseColor("#dd335075");
    private int shapePadding;
    private boolean dismissOnTouch;
    private long delayMillis;
    private final TextView contentView;
    private final TextView dismissButton;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        dismissButton = new TextView(context);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setPadding(0, pad, 0, 0);
        dismissButton.setOnClickListener(this);
        box.addView(contentView);
        box.addView(dismissButton);
        // The text box always sits at the bottom of the screen, whereas the library places its
        // text above or below the target, depending on where the target lies.
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            if (dismissOnTouch) {
                hide();
            }
        });
    }

    /** Takes over the sequence's look: mask and text colours, padding and delay. */
    public void setConfig(ShowcaseConfig config) {
        if (config.delay > -1) {
            delayMillis = config.delay;
        }
        maskColor = config.maskColor;
        shapePadding = config.shapePadding;
        contentView.setTextColor(config.contentTextColor);
        dismissButton.setTextColor(config.dismissTextColor);
    }

    /** Adds the overlay to the activity's window after the delay; false when it has no target. */
    public boolean show(Activity activity) {
        if (target == null) {
            return false;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)), delayMillis);
        return true;
    }

    /**
     * Removes the overlay at once, with no fade-out and no dismiss listener to notify, unlike the
     * library's view, which animates out and calls its listeners.
     */
    private void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        if (target != null) {
            Rect bounds = new Rect();
            target.getGlobalVisibleRect(bounds);
            int[] own = new int[2];
            getLocationOnScreen(own);
            float radius = Math.max(bounds.width(), bounds.height()) / 2f + shapePadding;
            canvas.drawCircle(bounds.exactCenterX() - own[0], bounds.exactCenterY() - own[1], radius, clearPaint);
        }
    }

    /** Builds one overlay, as the library's builder does. */
    public static class Builder {
        private final ShowcaseView view;

        public Builder(Activity activity) {
            view = new ShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setShapePadding(int padding) {
            view.shapePadding = padding;
            return this;
        }

        public ShowcaseView build() {
            return view;
        }
    }
}
