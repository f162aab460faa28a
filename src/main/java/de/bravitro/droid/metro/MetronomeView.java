package de.bravitro.droid.metro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TaskRunner4;
import unnamed.TempoCalculator;

/**
 * The metronome's beat display: one circle per beat of the bar, accented beats (the first of each
 * accent group) larger, the current beat filled. With flash on, the background lights up on each
 * beat and goes back to normal shortly after (TaskRunner4 kind 19).
 */
public class MetronomeView extends View {

	/** How long the background stays lit after a beat, in milliseconds. */
	public static final long FLASH_MILLIS = 100L;

	public final TempoCalculator barVisual = new TempoCalculator();

	public int normalBackgroundColor = Color.TRANSPARENT;
	public int flashColor = Color.argb(0x80, 0xff, 0xff, 0xff);
	public int backgroundColor = Color.TRANSPARENT;
	public int beatColor = Color.GRAY;
	public int activeColor = Color.rgb(0x2e, 0xb8, 0x4b);

	public boolean flashView;
	public int beatIndex = -1;
	public boolean running;

	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final TaskRunner4 resetBackground = new TaskRunner4(19, this);

	public MetronomeView(Context context) {
		this(context, null);
	}

	public MetronomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3f);
	}

	/** The bar (beats, accents, tempo) this view shows; the metronome controller fills it. */
	public TempoCalculator getBarVisual() {
		return barVisual;
	}

	public void setFlashView(boolean flashView) {
		this.flashView = flashView;
		if (!flashView) {
			backgroundColor = normalBackgroundColor;
		}
	}

	/**
	 * Colours for the background behind the view: on a dark one the beats are drawn light and the
	 * flash lightens, on a light one the beats are drawn dark and the flash darkens.
	 */
	public void setDarkBackground(boolean darkBackground) {
		beatColor = darkBackground ? Color.LTGRAY : Color.DKGRAY;
		flashColor = darkBackground ? Color.argb(0x80, 0xff, 0xff, 0xff) : Color.argb(0x80, 0, 0, 0);
		invalidate();
	}

	/** Shows the beat now playing (-1 before the first); with flash on, lights the background. */
	public void updateBeat(TempoCalculator bar, int beatIndex, boolean running) {
		this.beatIndex = beatIndex;
		this.running = running;
		if (flashView && running && beatIndex >= 0) {
			backgroundColor = flashColor;
			removeCallbacks(resetBackground);
			postDelayed(resetBackground, FLASH_MILLIS);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(backgroundColor);
		int beats = Math.max(1, barVisual.beats);
		float cellWidth = getWidth() / (float) beats;
		float radius = Math.min(cellWidth, getHeight()) / 2f * 0.7f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < beats; i++) {
			float cx = cellWidth * i + cellWidth / 2f;
			float r = barVisual.isAccent(i) ? radius : radius * 0.7f;
			boolean current = running && beatIndex >= 0 && i == beatIndex % beats;
			if (current) {
				fillPaint.setColor(activeColor);
				canvas.drawCircle(cx, cy, r, fillPaint);
			}
			strokePaint.setColor(current ? activeColor : beatColor);
			canvas.drawCircle(cx, cy, r, strokePaint);
		}
	}
}
