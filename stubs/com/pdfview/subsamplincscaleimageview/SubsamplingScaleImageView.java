// Stand-in for pdfview's copy of subsampling-scale-image-view (com.pdfview.subsamplincscaleimageview),
// which no Maven registry serves: a view that shows one image, which the user can pan and pinch
// to zoom. The image is held whole (no tiles). Written from this app's callers; only what they call.
package com.pdfview.subsamplincscaleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

public class SubsamplingScaleImageView extends View {

    /** Minimum scale: the whole image fits inside the view. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** Minimum scale: the image covers the view. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    /** Minimum scale: the one given to setMinScale. */
    public static final int SCALE_TYPE_CUSTOM = 3;

    /** Callbacks about loading the image. */
    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);
    }

    private Bitmap bitmap;
    /** The listener has been told the image is ready (the view had a size). */
    private boolean ready;
    private OnImageEventListener onImageEventListener;
    private float scale = 1f;
    private float minScale = 0.1f;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private final float maxScale = 4f;
    /** The source point shown at the centre of the view. */
    private final PointF center = new PointF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleAndCenter(scale * detector.getScaleFactor(), center);
                return true;
            }
        });
    }

    public void setImage(ImageSource source) {
        try {
            Bitmap loaded = source.bitmap;
            if (loaded == null) {
                try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                    loaded = BitmapFactory.decodeStream(in);
                }
            }
            if (loaded == null) {
                throw new IllegalStateException("Image could not be decoded: " + source.uri);
            }
            setBitmap(loaded);
        } catch (Exception e) {
            reportLoadError(e);
        }
    }

    /** Tells the listener the image could not be loaded. */
    protected void reportLoadError(Exception e) {
        if (onImageEventListener != null) {
            onImageEventListener.onImageLoadError(e);
        }
    }

    /** Shows bitmap; once the view has a size, from its fitted scale, telling the listener it is ready and loaded. */
    protected void setBitmap(Bitmap loaded) {
        bitmap = loaded;
        center.set(loaded.getWidth() / 2f, loaded.getHeight() / 2f);
        ready = false;
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || ready || w <= 0 || h <= 0) {
            return;
        }
        ready = true;
        scale = fittedMinScale();
        invalidate();
        if (onImageEventListener != null) {
            onImageEventListener.onReady();
            onImageEventListener.onImageLoaded();
        }
    }

    /** True once an image is shown (the listener has been told it is ready). */
    public boolean isReady() {
        return ready;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    /** Width of the source image, 0 while none is loaded. */
    public int getSWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    /** Height of the source image, 0 while none is loaded. */
    public int getSHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public float getScale() {
        return scale;
    }

    /** The source point at the centre of the view, null while no image is loaded. */
    public PointF getCenter() {
        return bitmap == null ? null : new PointF(center.x, center.y);
    }

    /** Zooms to scale (kept between the minimum and maximum) with the source point center in the middle. */
    public void setScaleAndCenter(float newScale, PointF newCenter) {
        scale = Math.max(fittedMinScale(), Math.min(maxScale, newScale));
        if (newCenter != null) {
            center.set(newCenter.x, newCenter.y);
        }
        limitCenter();
        invalidate();
    }

    /** Keeps the image inside the view, as the library's default pan limit does: centred along a side it does not fill. */
    private void limitCenter() {
        if (bitmap != null) {
            center.x = limit(center.x, bitmap.getWidth(), getWidth());
            center.y = limit(center.y, bitmap.getHeight(), getHeight());
        }
    }

    private float limit(float c, int size, int view) {
        float half = view / 2f / scale;
        return size <= 2 * half ? size / 2f : Math.max(half, Math.min(size - half, c));
    }

    private float fittedMinScale() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (minimumScaleType == SCALE_TYPE_CUSTOM || bitmap == null || vw <= 0 || vh <= 0) {
            return minScale;
        }
        float sx = vw / (float) bitmap.getWidth();
        float sy = vh / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        matrix.postTranslate(-center.x, -center.y);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    center.offset(-(event.getX() - lastX) / scale, -(event.getY() - lastY) / scale);
                    limitCenter();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
