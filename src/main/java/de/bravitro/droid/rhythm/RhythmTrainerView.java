/*
 * A BaseView subclass whose onDraw keeps the last Canvas it receives in a field. It skips draws
 * that arrive before the view has a width, and both constructors route through initialize.
 */
package de.bravitro.droid.rhythm;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import de.ralribex.droid.BaseView;

public class RhythmTrainerView extends BaseView {

	private Canvas canvas;

	public RhythmTrainerView(Context _context) {
		super(_context);
		initialize(_context);
	}

	public RhythmTrainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context _context) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0)
			return;
		this.canvas = canvas;
	}
}
