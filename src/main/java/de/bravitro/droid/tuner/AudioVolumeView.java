/*
 * Draws a vertical level meter for the buffer passed to setAudioData: a fixed column of white
 * scale ticks rising from the bottom edge, then narrower green ticks up to a height set by the
 * buffer's largest positive sample. onDraw only reads audioData and does nothing while it is null.
 */
package de.bravitro.droid.tuner;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.App;
import unnamed.ThemeDrawables;

public class AudioVolumeView extends View {

	public short[] audioData;
	public final Paint paint;

	public AudioVolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		paint.setStrokeWidth(1f);
		paint.setAntiAlias(true);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (audioData == null) {
			return;
		}

		// draw the scale
		int width = getWidth();
		int height = getHeight();

		int h = App.settingsStore.dpToPx(10);
		int step = h;

		// One tick per 10 dp, but at least 10 ticks; with fewer, the step shrinks so 10 ticks
		// still span the height.
		int numBars = height / h;
		if (numBars < 10) {
			numBars = 10;
			step = height / numBars;
		}

		int w = h / 2;
		int x = width / 2 - w;

		paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.ch_flatWhite));

		for (int y = height, i = 0; i <= numBars; i++, y -= step) {
			canvas.drawLine(x, y, x + h, y, paint);
		}

		// Only positive peaks count, since s starts at 0; a buffer of only negative samples reads
		// as silence. The peak is tripled and clamped to 1, so a third of Short.MAX_VALUE already
		// fills the meter.
		short s = 0;
		for (int i = 0; i < audioData.length; i++) {
			s = (short) Math.max(s, audioData[i]);
		}
		float sf = (3f*s)/Short.MAX_VALUE;
		if (sf>1f) {
			sf=1f;
		}

		x = width / 2 - w / 2;

		step = Math.max(1, step / 2);

		// Green ticks are half the scale step apart. Example: height 200 and step 20 give step 10;
		// sf 0.5 gives 100 / 10 = 10, and the loop draws 11 ticks.
		int activeBars = (int) (sf * height) / step;
		paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.ch_flatGreen));

		for (int y = height, i = 0; i <= activeBars; i++, y -= step) {
			canvas.drawLine(x, y, x + w, y, paint);
		}
	}

	public void setAudioData(short[] audioData) {
		this.audioData = audioData;
	}
}
