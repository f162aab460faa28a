package de.bravitro.droid.setlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * An HTML text view that also hands its touches to a second listener (for example the set list's
 * gesture controller), while its links keep working.
 */
public class HtmlTextViewTouchable extends HtmlTextView {

    public View.OnTouchListener secondTouchListener;

    public HtmlTextViewTouchable(Context context) {
        super(context);
    }

    public HtmlTextViewTouchable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextViewTouchable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchListenerSecond(View.OnTouchListener listener) {
        secondTouchListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = secondTouchListener != null && secondTouchListener.onTouch(this, event);
        return super.onTouchEvent(event) || handled;
    }
}
