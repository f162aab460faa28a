package de.ralribex.droid.dim;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dim screen's content: a black area over the whole screen; a tap on it ends the dimming.
 */
public class DimView extends View {

    public DimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
    }
}
