/*
 * Prompt dialog that edits a duration in seconds on six digit wheels laid out as hh:mm:ss.
 * setupExtra inflates the wheels, gives each a digit adapter and this object as scrolling
 * listener, then calls updateWheels to show totalSeconds. invoke recomputes totalSeconds from the
 * wheels and redraws them, and the positive button reports the wheel value to valueListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;

import kankan.wheel.widget.WheelView;

public final class TimeWheelPicker
extends PromptDialog implements Callback2 {
    /**
     * False while updateWheels is setting wheel positions, and until its first run, so invoke does
     * nothing during that time.
     */
    public boolean isUpdating;
    public View separatorView;
    public int totalSeconds;
    public BeatRateListener valueListener;
    public LinearLayout wheelLayout;
    public WheelView[] wheels;
    public boolean showHours;

    // The six wheels hold the digits of hh:mm:ss.
    public final int getSecondsFromWheels() {
        // For 01:23:45 the wheels read 0,1,2,3,4,5, giving 5 + 40 + 180 + 1200 + 3600 + 0 = 5025
        // seconds.
        return this.wheels[5].getCurrentItem() + this.wheels[4].getCurrentItem() * 10 + this.wheels[3].getCurrentItem() * 60 + this.wheels[2].getCurrentItem() * 600 + this.wheels[1].getCurrentItem() * 3600 + this.wheels[0].getCurrentItem() * 36000;
    }

    public final void updateWheels() {
        if (this.wheels == null) {
            return;
        }
        this.isUpdating = false;
        // The modulo keeps hours to two digits, e.g. 363600 seconds (101 hours) shows 01; for 5025
        // the minutes are 23 and the seconds 45.
        int n = this.totalSeconds / 3600 % 100;
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        int n2 = this.totalSeconds % 3600 / 60;
        int n3 = this.totalSeconds % 3600 % 60;
        // With hours hidden the hour wheels are set to zero, so getSecondsFromWheels drops the
        // hours; 5025 then reads back as 1425 on the next invoke.
        if (this.showHours) {
            this.wheels[0].setCurrentItem(n / 10);
            this.wheels[1].setCurrentItem(n % 10);
            this.wheels[0].setVisibility(View.VISIBLE);
            this.wheels[1].setVisibility(View.VISIBLE);
            this.separatorView.setVisibility(View.VISIBLE);
        } else {
            this.wheels[0].setCurrentItem(0);
            this.wheels[1].setCurrentItem(0);
            this.wheels[0].setVisibility(View.GONE);
            this.wheels[1].setVisibility(View.GONE);
            this.separatorView.setVisibility(View.GONE);
        }
        this.wheels[2].setCurrentItem(n2 / 10);
        this.wheels[3].setCurrentItem(n2 % 10);
        this.wheels[4].setCurrentItem(n3 / 10);
        this.wheels[5].setCurrentItem(n3 % 10);
        this.isUpdating = true;
    }

    @Override
    public final void handlePositiveClick(View v) {
        super.handlePositiveClick(v);
        BeatRateListener beatRateListener = this.valueListener;
        if (beatRateListener != null) {
            // Reports the wheel value rather than totalSeconds, so a wheel position not yet
            // applied through invoke is still included.
            beatRateListener.onBeatRate(this.getSecondsFromWheels());
        }
    }

    @Override
    public final void invoke() {
        if (this.isUpdating) {
            this.totalSeconds = this.getSecondsFromWheels();
            this.updateWheels();
        }
    }

    @Override
    public final void setupExtra(LinearLayout linearLayout) {
        this.wheelLayout = (LinearLayout)this.inflater.inflate(2131493227, (ViewGroup)null);
        this.wheelLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        linearLayout.addView(this.wheelLayout);
        this.separatorView = this.wheelLayout.findViewById(2131297328);
        // Until this assignment wheels is null and updateWheels returns at once, so setupExtra
        // must run before the picker can show a value.
        this.wheels = new WheelView[6];
        this.wheels[0] = (WheelView)this.wheelLayout.findViewById(2131298768);
        this.wheels[1] = (WheelView)this.wheelLayout.findViewById(2131298769);
        this.wheels[2] = (WheelView)this.wheelLayout.findViewById(2131298770);
        this.wheels[3] = (WheelView)this.wheelLayout.findViewById(2131298771);
        this.wheels[4] = (WheelView)this.wheelLayout.findViewById(2131298772);
        this.wheels[5] = (WheelView)this.wheelLayout.findViewById(2131298773);
        // A global app setting, not a constructor argument, decides whether every wheel wraps
        // around.
        if (AppModels.appStore.wordCountEnabled) {
            int n = 0;
            while (n < this.wheels.length) {
                this.wheels[n].setCyclic(true);
                ++n;
            }
        }
        int n = 0;
        while (n < 6) {
            // Tens of minutes and tens of seconds only go up to 5.
            PageNumberAdapter adapter = n != 2 && n != 4 ? new PageNumberAdapter(9, this.context, null) : new PageNumberAdapter(5, this.context, null);
            this.wheels[n].setViewAdapter(adapter);
            this.wheels[n].addScrollingListener(this);
            ++n;
        }
        this.updateWheels();
    }

    public TimeWheelPicker(BaseActivity baseActivity, String title, int[] values) {
        super(baseActivity, title, values);
    }
}
