package de.bravitro.droid.tuner;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.App;
import unnamed.ThemeDrawables;

public class AudioVisualizerView extends View {

	public short[] audioData;
	public final Paint paint;
	public float[] linePoints;

	public AudioVisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		paint.setStrokeWidth(1f);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.ch_flat_blue_dark));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (audioData == null || (audioData.length < 2)) {
			return;
		}

		final int width = getWidth();

		// Draw at most one line per pixel column; each line needs a sample and its successor, so a
		// short buffer gives length - 1 lines.
		int numSamples = (width >= audioData.length) ? audioData.length - 1
				: width;

		int x = 0;
		// get the x offset... if numSamples is less than the width we
		// have, we need to center the audioData on the canvas
		if (numSamples < width) {
			x = (width - numSamples) / 2;
		}

		// 4 floats define 1 line (startX, startY, endX, endY), so we need
		// data size * 4 number of floats to define numSamples lines.
		if (linePoints == null || linePoints.length < numSamples * 4) {
			// The buffer is only grown, never shrunk, so it can hold stale lines beyond numSamples
			// * 4 that drawLines skips.
			linePoints = new float[numSamples * 4];
		}

		// get the biggest sample so we can scale to 100% of the view
		float biggestSample = 1f;
		// An all-zero buffer leaves this at 1, so every scaled y is centerY and a flat line is drawn.
		for (int i = 0; i < audioData.length; i++) {
			biggestSample = Math.max(biggestSample,
					Math.abs(audioData[i]));
		}

		// now scale the sample values so they fit in our draw area
		final int centerY = getHeight() / 2;

		// Start so the last line ends on the final sample: only the newest numSamples + 1 samples
		// are shown, e.g. 100 samples, width 40 gives pos 59 to 99.
		int pos = audioData.length - numSamples - 1;
		for (int i = 0; i < numSamples * 4; i += 4, x++, pos++) {
			linePoints[i] = x;
			// Negated because canvas y grows downward, so positive samples plot above centerY; the
			// largest magnitude reaches the top or bottom edge.
			linePoints[i + 1] = centerY + -1f * audioData[pos] / biggestSample
					* centerY;
			linePoints[i + 2] = x + 1;
			linePoints[i + 3] = centerY + -1f * audioData[pos + 1]
					/ biggestSample * centerY;
		}

		// lastly, draw our points
		canvas.drawLines(linePoints, 0, numSamples * 4, paint);
	}

	public void setAudioData(short[] audioData) {
		this.audioData = audioData;
	}
}
