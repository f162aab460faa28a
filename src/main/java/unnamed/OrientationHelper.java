/*
 * Base for helpers that measure and offset a layout manager's children along one axis, with one
 * abstract method per measurement, plus a helper that styles text views using textSize. Each
 * constructor fills tempBounds and textSize differently. A context gives size 24; a layout manager
 * gives a new Rect and Integer.MIN_VALUE; a ParentContext gives a TextMeasureHelper and 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class OrientationHelper
{
	/**
	 * Typed as Object because its content depends on the constructor: a Context, a Rect or a
	 * TextMeasureHelper.
	 */
	public final Object tempBounds;

	public Object layoutManager;

	public int textSize;


	public OrientationHelper(Context context)
	{
		this.textSize = 24;
		this.tempBounds = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public OrientationHelper(LayoutManager layoutManager)
	{
		this.textSize = Integer.MIN_VALUE;
		this.tempBounds = new Rect();
		this.layoutManager = layoutManager;
	}

	public OrientationHelper(ParentContext layoutManager)
	{
		this.textSize = 0;
		this.tempBounds = new TextMeasureHelper();
		this.layoutManager = layoutManager;
	}

	/**
	 * Only 0 and 1 are accepted, and each is passed on unchanged to OrientationHelperImpl. Any
	 * other value logs a failure and returns null.
	 */
	public static OrientationHelper createForOrientation(
			LayoutManager layoutManager, int orientation)
	{
		switch (orientation)
		{
			case 0: // horizontal
				return new OrientationHelperImpl(layoutManager, 0);
			case 1: // vertical
				return new OrientationHelperImpl(layoutManager, 1);
			default:
				AppLog.fail("invalid orientation");
				return null;
		}
	}

	public abstract int getTotalSpace();

	public abstract int getEnd();

	public abstract int getEndPadding();

	public abstract int getEndAfterPadding();

	public abstract int getStartAfterPadding();

	public abstract int getMode();

	public abstract int getModeInOther();

	public abstract int getDecoratedMeasurement(View view);

	public abstract int getDecoratedMeasurementInOther(View view);

	public abstract int getDecoratedEnd(View view);

	public abstract int getDecoratedStart(View view);

	public abstract int getTransformedEndWithDecoration(View view);

	public abstract int getTransformedStartWithDecoration(View view);

	public abstract void offsetChildren(int amount);

	/**
	 * Sets a fixed dark colour and centred, single-line, bold sans-serif text, with textSize taken
	 * as scaled pixels, the default unit of setTextSize.
	 */
	public void styleTextView(TextView tv)
	{
		tv.setTextColor(0xff101010);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(this.textSize);
		tv.setLines(1);
		tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}


}
