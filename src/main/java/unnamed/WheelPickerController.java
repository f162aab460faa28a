/*
 * A prompt dialog that edits a number as a row of digit wheels, with a comma before one or two
 * fraction-digit wheels. setupExtra clamps value to [minNumber, maxNumber], sizes the wheel row
 * from maxNumber and positions the wheels. Each wheel change calls invoke, which reads the wheels
 * back and re-clamps them. The positive button reports the result to listener.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public final class WheelPickerController extends PromptDialog implements Callback2 {
	
	public float value;
	
	public float minNumber;
	
	public float maxNumber;
	
	public SlideOffsetListener listener;
	
	public int fractionDigits;
	
	public WheelView[] wheels;
	
	/**
	 * Kept false while updateWheels moves the wheels, so the change callbacks this triggers do not
	 * re-enter invoke.
	 */
	public boolean initialized;
	
	public WheelPickerController(BaseActivity activity, String title, int[] resource) {
		super(activity, title, resource);
	}
	
	// Each wheel holds one digit; the last fractionDigits wheels form the fraction part.
	public final float getNumber() {
		String s = "";
		// Example: wheels 1,2,3,4 with fractionDigits 2 give "1234", which becomes 12.34. A digit
		// string above 2147483647 makes Integer.parseInt throw NumberFormatException.
		for (int i = 0; i < wheels.length; i++) {
			s = StringFormat2.createBuilder(s).append(wheels[i].getCurrentItem()).toString();
		}
		float number = Integer.parseInt(s);
		switch (fractionDigits) {
			case 1:
				number /= (float) 10;
				break;
			case 2:
				number /= (float) 100;
				break;
		}
		return number;
	}
	
	public final void updateWheels() {
		initialized = false;
		try {
			if (value < minNumber) {
				App.logger.info("number < minNumber");
				value = minNumber;
			}
			if (value > maxNumber) {
				App.logger.info("number > maxNumber");
				value = maxNumber;
			}
			double d = value;
			switch (fractionDigits) {
				case 1:
					d *= 10;
					break;
				case 2:
					d *= 100;
					break;
			}
			// Example: value 12.3 with fractionDigits 2 scales to 1230, giving "1230". With 5
			// wheels, every wheel is first zeroed, then the digits fill the rightmost four and the
			// leading wheel stays 0.
			String s = String.valueOf((int) Math.round(d));
			for (int i = 0; i < wheels.length; i++) {
				wheels[i].setCurrentItem(0);
			}
			for (int i = wheels.length - s.length(), j = 0; i < wheels.length; i++, j++) {
				wheels[i].setCurrentItem(Integer.valueOf(s.substring(j, j + 1)));
			}
		} catch (Exception ex) {
			App.logger.error(ex);
		}
		initialized = true;
	}
	
	@Override
	public void invoke() {
		// Re-writing the wheels from the parsed number snaps a wheel combination outside the range
		// back to minNumber or maxNumber.
		if (initialized) {
			value = getNumber();
			updateWheels();
		}
	}
	
	@Override
	public void handlePositiveClick(View paramView) {
		super.handlePositiveClick(paramView);
		// value is refreshed only when a listener is set.
		if (listener != null) {
			value = getNumber();
			listener.onSlideOffset(value);
		}
	}
	
	@Override
	public void setupExtra(LinearLayout paramLinearLayout) {
		BaseActivity activity = this.activity;
		// Capped at 2 because getNumber and updateWheels only scale for one or two fraction
		// digits.
		if (fractionDigits > 2) {
			App.logger.warn("fractionDigits > 2");
			fractionDigits = 2;
		}
		if (value < minNumber) {
			App.logger.warn("number < minNumber");
			value = minNumber;
		}
		if (value > maxNumber) {
			App.logger.warn("number > maxNumber");
			value = maxNumber;
		}
		double d = maxNumber;
		switch (fractionDigits) {
			case 1:
				d *= 10;
				break;
			case 2:
				d *= 100;
				break;
		}
		// Example: maxNumber 99.9 with 1 fraction digit scales to 999, giving 3 wheels. The count
		// is capped at 10.
		int neededWheels = String.valueOf((int) Math.round(d)).length();
		if (neededWheels > 10) {
			App.logger.warn("neededWheels > MAX_WHEELS");
			neededWheels = 10;
		}
		wheels = new WheelView[neededWheels];
		int width = App.settingsStore.dpToPx(40.0F);
		for (int i = 0; i < wheels.length; i++) {
			// Decimal separator in front of the fraction wheels
			if (fractionDigits + i == neededWheels) {
				TextView textview = new TextView(activity);
				textview.setText(",");
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36F);
				textview.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				textview.setLayoutParams(localLayoutParams);
				paramLinearLayout.addView(textview);
			}
			wheels[i] = new WheelView(activity);
			wheels[i].setViewAdapter(new PageNumberAdapter(9, activity, null));
			wheels[i].addChangingListener(this);
			// Wheels wrap around only when AppModels.appStore.wordCountEnabled is set.
			if (AppModels.appStore.wordCountEnabled) wheels[i].setCyclic(true);
			wheels[i].setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			paramLinearLayout.addView(wheels[i]);
		}
		// Runs after all wheels exist so the initial value can be spread across them.
		updateWheels();
	}
	
}
