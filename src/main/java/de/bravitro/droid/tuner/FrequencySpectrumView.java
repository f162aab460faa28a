package de.bravitro.droid.tuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.ralribex.audio.SpectrumData;
import de.bravitro.droid.R;

import java.text.NumberFormat;

/**
 * Frequency spectrum view
 */
public class FrequencySpectrumView extends View {

	// The frequency spectrum
	private SpectrumData spectrum;

	// Number format to format values
	private NumberFormat numberFormat;

	// The drawing paint
	private Paint paint;

	public FrequencySpectrumView(Context context) {
		super(context);
		initPaint();
	}

	public FrequencySpectrumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * Initialize the drawing paint and a number format.
	 */
	private void initPaint() {
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);

		// Initialize paint
		paint = new Paint();
	}

	/**
	 * Refresh the view
	 */
	public void refresh() {
		// postInvalidate may be called from any thread, unlike invalidate.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until data with at least one bin has been set.
		if (spectrum == null || spectrum.size < 1) {
			return;
		}

		// General color
		paint.setColor(getResources().getColor(R.color.greyDark2));
		paint.setStyle(Paint.Style.STROKE);
		// Draw rectangle
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		// Show a small billboard with the minimum frequency and maximum
		// frequency
		String minimum = numberFormat.format(spectrum.minFrequency);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(minimum, 3, 3, paint);

		String maximum = numberFormat.format(spectrum.maxFrequency);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(maximum, getWidth() - 5, 3, paint);

		// Color for the following things
		paint.setColor(getResources().getColor(R.color.green));

		// The threshold is scaled to view pixels relative to maxEnergy, e.g. threshold 2,
		// maxEnergy 10, height 200 gives 41.
		int threshold = (int) Math.round(spectrum.threshold / spectrum.maxEnergy * getHeight() + 1);
		// Draw threshold line
		canvas.drawLine(1, getHeight() - threshold, getWidth() - 2, getHeight() - threshold, paint);

		// Find the index range between the minimum and the maximum frequency
		int minIndex = -1;
		// Both indices keep their start values when no bin lies above the bound: -1 for minIndex
		// and size for maxIndex.
		int maxIndex = spectrum.size;
		for (int index = 0; index < spectrum.size; index++) {
			if (minIndex == -1 && spectrum.bins[index].frequency > spectrum.minFrequency) {
				minIndex = index;
			}
			if (maxIndex == spectrum.size && spectrum.bins[index].frequency > spectrum.maxFrequency) {
				maxIndex = index;
			}
		}
		if (minIndex == -1) {
			return;
		}
		// The width of the range in bins, excluding maxIndex; it also serves as the x-scale divisor.
		int max = maxIndex - minIndex;

		// Draw the spectrum
		// *******************************
		paint.setColor(getResources().getColor(R.color.red));
		int lastX = 1;

		// The maximum energy of the current column
		long aboveThreshEnergy = 0;
		int width = getWidth() - 2;
		int height = getHeight();
		for (int index = minIndex; index < maxIndex; index++) {
			// Calculate the maximum energy
			aboveThreshEnergy = Math.max(aboveThreshEnergy, Math.round(spectrum.bins[index].energy / spectrum.maxEnergy
					* height));

			// X position of this index
			int width2 = (index - minIndex) * width / max;
			if (width2 > lastX) {
				canvas.drawLine(lastX, height - aboveThreshEnergy, lastX, height, paint);
				lastX = width2;
				aboveThreshEnergy = 0;
			}

			int nextX = width2 + 1;
		}
	}

	/**
	 * Set the spectrum data to draw
	 * 
	 * @param spectrumData
	 *            The spectrum
	 */
	public void setFrequencyAnalyserDataFFT(SpectrumData spectrumData) {
		spectrum = spectrumData;
	}

}
