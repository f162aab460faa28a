/*
 * Shows an IntPairList on a staff by delegating layout and drawing to a StaffRenderer. The
 * bassClef, showChordAccidentals and minStaffElements fields are copied into the renderer at
 * construction and again on every onDraw, so their setters only show after the next draw. setMode
 * and setOctaveTransposition write straight into the renderer. onMeasure, onSizeChanged and onDraw
 * each hand the renderer the current model or size and call arrange before it is used.
 */
package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.App;
import unnamed.BaseView;
import unnamed.ColorUtils;
import unnamed.ThemeDrawables;
import unnamed.IntPairList;
import unnamed.StaffMode;
import unnamed.StaffRenderer;

/**
 * a staff for chords or melodies
 * 
 */
public class StaffView extends BaseView {
    
    public boolean        bassClef;

    public boolean        showChordAccidentals;

    public IntPairList    staffModel;
    
    /**
     * Copied into renderer.limit; a differing value triggers arrange.
     */
    public int            minStaffElements;
    
    /**
     * Text paint sized from the app's text size setting and colored from a theme attribute.
     */
    public final Paint    paint;

    public StaffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
        minStaffElements = 7;
        getContext();
        renderer = new StaffRenderer();
        // At this point bassClef and showChordAccidentals still hold their default false, and the
        // renderer keeps false until onDraw copies the current values.
        renderer.bassClef = bassClef;
        renderer.showAccidentals = showChordAccidentals;
        if (renderer.limit != minStaffElements) {
            renderer.limit = minStaffElements;
            renderer.arrange();
        }
        // refresh only invalidates once isReady reports true.
        refresh();
    }

    @Override
    public int getPreferredHeight() {
        // Preferred size is the renderer's minimum plus a margin converted from a dimension
        // resource to pixels on each call.
        int staffMargin = App.settingsStore.dimenToPx(2131165276);
        return staffMargin + renderer.minHeight;        
    }
    
    @Override
    public int getPreferredWidth() {
        int staffMargin = App.settingsStore.dimenToPx(2131165276);
        return staffMargin + renderer.minWidth;
    }
    
    public final StaffRenderer renderer;

    /**
     * Never returns null: the list is created lazily, and setStaffModel(null) makes the next call
     * create a fresh empty list.
     */
    public IntPairList getStaffModel() {
        if (staffModel == null) {
            staffModel = new IntPairList();
        }
        return staffModel;
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        if (isReady()) {
            // style
            renderer.bassClef = bassClef;
            renderer.showAccidentals = showChordAccidentals;
            if (renderer.limit != minStaffElements) {
                renderer.limit = minStaffElements;
                renderer.arrange();
            }
            IntPairList model = getStaffModel();
            // Compared by reference: only a different list instance triggers arrange here.
            if (renderer.model != model) {
                renderer.model = model;
                renderer.arrange();
            }
            
            // paint stuff
            renderer.arrange();
            // An unconditional arrange precedes drawing, so changes made inside the same list are
            // laid out too.
            renderer.draw(canvas);
        }        
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IntPairList model = getStaffModel();
        // Hands the current model to the renderer before the superclass measures the view.
        if (renderer.model != model) {
            renderer.model = model;
            renderer.arrange();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new size is given to the renderer and arranged before the superclass handler runs.
        renderer.width = w;
        renderer.height = h;
        renderer.arrange();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    public final void refresh() {
        if (isReady()) {
            invalidate();
        }
    }
    
    public void setBassClef(boolean bassClef) {
        // Only stores the value; it reaches the renderer on the next onDraw, so call refresh to
        // see it.
        this.bassClef = bassClef;
    }
    
    public void setMinStaffElements(int minStaffElements) {
        this.minStaffElements = minStaffElements;
    }

    public void setMode(StaffMode mode) {
        // Goes straight to the renderer without arrange or invalidate.
        renderer.mode = mode;
    }

    public void setOctaveTransposition(boolean value) {
        renderer.octaveTransposition = value;        
    }

    public void setShowChordAccidentals(boolean showChordAccidentals) {
        this.showChordAccidentals = showChordAccidentals;        
    }

    public void setStaffModel(IntPairList staffModel) {
        this.staffModel = staffModel;
    }
}
