/*
 * Draws a bar spectrum of the current GridState. It draws a frame, prints the lower bound
 * (columns) and upper bound (rows) as text, and draws a horizontal line at the volume level. Then
 * it draws vertical bars for the samples between those bounds. Data arrives through
 * setFrequencyAnalyserDataFFT and is painted on the next onDraw. Nothing is drawn until that data
 * holds at least one sample, counted by currentBeat.
 */
package de.bravitro.droid.chord.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;

import de.bravitro.droid.R;
import unnamed.App;
import unnamed.GridState;
import unnamed.LanguageUtils;
import unnamed.ThemeDrawables;

public class FrequencySpectrumView extends View {

	public GridState spectrumData;

	public final Paint paint;

	public final NumberFormat numberFormat;

	public FrequencySpectrumView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Bounds are always shown with exactly two decimals in the app locale. For example, 41
		// becomes "41.00", or "41,00" in a comma-decimal locale.
		numberFormat = NumberFormat.getInstance(LanguageUtils.getAppLocale());
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);

		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		if (                    spectrumData == null ) return;
		if ( spectrumData.currentBeat  < 1         ) return;

		// prepare the drawing frame
		int color = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelActive);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		// write out the used frequency borders

		String columnsFreq = numberFormat.format(spectrumData.columns);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(columnsFreq, 3, 3, paint);

		String rowsFreq = numberFormat.format(spectrumData.rows);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText( rowsFreq, getWidth() - 5, 3, paint);

		// highlight the volume level in the spectrum
		paint.setColor( getResources().getColor(2131100101) );

		// Volume is scaled by swing to the view height, plus 1 pixel. For example, volume 0.5,
		// swing 1.0 and height 200 give 101, so the line is drawn at y 99.
		final int volume = (int) Math.round( spectrumData.volume / spectrumData.swing * getHeight() + 1.0 );

		final int height = getHeight();
		canvas.drawLine(1, height - volume, getWidth() - 2, height - volume, paint);

		// find the first sample above the lower frequency border
		int firstX = -1;
		for (int i = 0; i < spectrumData.currentBeat; i++) {
			if (spectrumData.sampleArray[i].frequency > spectrumData.columns) {
				firstX = i;
				break;
			}
		}
		// If no sample is above the lower bound, only the frame, labels and volume line are drawn.
		if (firstX < 0) return;
		// walk down from the top while the samples reach the upper frequency border
		int lastX = spectrumData.currentBeat - 1;
		// lastX moves down over the trailing run of samples at or above the upper bound. It ends
		// on the lowest sample of that run, and no lower than index 1.
		for (int i = lastX; i > 0; i--) {
			if (spectrumData.sampleArray[i].frequency < spectrumData.rows)
				break;
			else
				lastX = i;
		}
		int maxClosedCount = lastX - firstX + 1;

		// draw the data on the screen
		paint.setColor( getResources().getColor(2131101052) );

		int lineWidth = getWidth() - 2;
		int lineX = 1;
		long maxValue = 0;
		// Samples are binned into pixel columns, and each column shows the tallest sample since
		// the last line drawn. For example, 400 samples over lineWidth 200 give about two samples
		// per column.
		for (int i = firstX; i <= lastX; i++) {
			maxValue = Math.max(maxValue, Math.round( spectrumData.sampleArray[i].magnitude / spectrumData.swing * height ));
			int x = (i - firstX) * lineWidth / maxClosedCount;
			if (x > lineX) {
				// A line is drawn only when x moves past lineX. The height is measured from the
				// bottom, so larger magnitudes reach higher.
				canvas.drawLine( lineX, height - maxValue, lineX, height, paint);
				maxValue = 0;
				lineX = x;
			}
		}
	}

	public void setFrequencyAnalyserDataFFT(GridState spectrumData) {
		this.spectrumData = spectrumData;
	}
}
