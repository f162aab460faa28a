/*
 * Draws one bar per value in the player ColorTable's int array. Bars are scaled so the largest
 * value reaches the top of the view, and the bar at peakIndex gets its own color. It draws nothing
 * until data with a player has been set through setFrequencyAnalyserDataFFT.
 */
package de.bravitro.droid.chord.analyser;

import de.bravitro.droid.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.App;
import unnamed.ColorTable;
import unnamed.GridState;
import unnamed.ThemeDrawables;

public class ToneSpectrumView extends View {

	public GridState spectrumData;

	public final Paint paint;

	public ToneSpectrumView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
	}

	@Override
	public final void onDraw( final Canvas canvas ) {

		if (spectrumData == null || spectrumData.player == null )
			return;

		// prepare the drawing frame
		int color = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelActive);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		// draw the spectrum data
		paint.setColor( getResources().getColor(2131101052) );

		// The width is split into 25 slots. Bars start one slot in and step two slots, so n bars
		// need 2n+1 slots. For example, a width of 250 gives bars at x 10, 30, 50 and so on, each
		// 10 wide.
		final float dx = 1f * getWidth() / 25f;
		final int ww = (int) dx;
		int x = ww;

		ColorTable toneDiff = spectrumData.player;
		int[] diff = ((int[]) toneDiff.values);
		// For an empty array, max stays Integer.MIN_VALUE, but the loop below then draws no bars.
		int max = Integer.MIN_VALUE;
		for(int i=0; i<diff.length;i++) {
			max = Math.max(max,diff[i]);
		}
		// If every value is 0, a divisor of 1 keeps all bars empty instead of NaN heights.
		float maxValue = max == 0 ? 1f : max;
		float viewHeight = getHeight();
		
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		for(int i=0; i<diff.length;i++,x+=dx*2) {
			if( i == spectrumData.player.peakIndex )
				paint.setColor( getResources().getColor(2131101010) );
			else
				paint.setColor( getResources().getColor(2131101052) );

			// The top edge is measured from the view's top. The largest value gives y 0 (full
			// height), and half of it gives half the height.
			int height = (int)(viewHeight-diff[i]*viewHeight/maxValue);
			canvas.drawRect(x, height, x+dx, viewHeight, paint);
		}
	
	}
	
	public void setFrequencyAnalyserDataFFT(GridState spectrumData) {
		this.spectrumData = spectrumData;
	}
}
