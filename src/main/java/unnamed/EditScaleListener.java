package unnamed;

import android.view.ScaleGestureDetector;

import de.ralribex.droid.edit.EditActivity;

/**
 * Pinch zoom of the editor's text: the text size follows the gesture's scale factor, kept between
 * 6 and 48 (the range the editor stores as its font size).
 */
public final class EditScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final EditActivity activity;
    public final int kind;

    public EditScaleListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float size = Math.max(6.0F, Math.min(activity.textSize * detector.getScaleFactor(), 48.0F));
        activity.textSize = size;
        activity.editText.setTextSize(size);
        return true;
    }
}
