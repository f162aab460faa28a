/*
 * A dialog for picking a date and a time. When both parts are enabled, the dialog shows a date tab
 * and a time tab. Otherwise each picker is simply shown or hidden. setupExtra inflates the layout,
 * looks up the pickers and tabs, seeds both pickers from timeMillis and attaches the change
 * listeners, then calls updateVisibility. updateVisibility relabels the tabs from the current
 * picker values and picks which picker to show. A positive click passes the chosen moment to
 * listener as epoch milliseconds. timeMillis must be set before setupExtra runs, because that is
 * the only place it is read.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DateTimeDialog extends PromptDialog {
    public TabLayout tabLayout;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public TimeListener listener;
    public TabLayout.Tab dateTab;
    public TabLayout.Tab timeTab;
    /**
     * Epoch milliseconds read once in setupExtra, in the device time zone; changing it afterwards
     * does not move the pickers.
     */
    public long timeMillis;
    public LinearLayout contentView;

    public boolean timeEnabled;
    /**
     * Final and set true in the constructor, so whether the tabbed layout is used depends only on
     * timeEnabled.
     */
    public final boolean dateEnabled;

    public DateTimeDialog(BaseActivity activity, Integer titleResId) {
        super(activity, activity.getString(titleResId), 4);
        this.setPositiveTextRes(R.string.done_action);
        this.setNegativeTextRes(R.string.cancel_action);
        this.titleBackgroundColor = App.settingsStore.context.getColor(2131099694);
        dateEnabled = true;
        timeEnabled = true;
    }

    /**
     * DatePicker months are 0-based like Calendar's, so they pass straight through. Calendar.set
     * leaves the seconds and milliseconds from getInstance, so picking 14:30 when the clock reads
     * 09:12:47.123 yields 14:30:47.123 on the chosen day.
     */
    public final Date getSelectedDateTime() {
        int day = this.datePicker.getDayOfMonth();
        int month = this.datePicker.getMonth();
        int year = this.datePicker.getYear();
        int hour = this.timePicker.getHour();
        int minute = this.timePicker.getMinute();
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    /**
     * Needs setupExtra to have run, since it reads the pickers and tabs. INVISIBLE keeps the
     * hidden picker's layout space, while GONE frees it for a disabled part.
     */
    public final void updateVisibility() {
        if (dateEnabled && timeEnabled) {
            dateTab.setText(TimeUtils.formatDate(getSelectedDateTime(), LanguageUtils.getAppLocale()));
            TabLayout.Tab timeTab = this.timeTab;
            Date selectedDateTime = getSelectedDateTime();
            // The time tab shows a short time in the app locale.
            timeTab.setText(DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtils.getAppLocale()).format(selectedDateTime));
            // Position 0 is the date tab, because it is added first.
            if (tabLayout.getSelectedTabPosition() == 0) {
                this.datePicker.setVisibility(View.VISIBLE);
                this.timePicker.setVisibility(View.INVISIBLE);
            } else {
                this.datePicker.setVisibility(View.INVISIBLE);
                this.timePicker.setVisibility(View.VISIBLE);
            }
            return;
        }
        this.datePicker.setVisibility(dateEnabled ? View.VISIBLE : View.GONE);
        this.timePicker.setVisibility(timeEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void handlePositiveClick(View v) {
        // The listener is optional; without one, only the base handling runs.
        super.handlePositiveClick(v);
        TimeListener listener = this.listener;
        if (listener != null) {
            listener.onTime(this.getSelectedDateTime().getTime());
        }
    }

    @Override
    public final void setupExtra(LinearLayout contentLayout) {
        // Inflated without a parent, so the layout params are set explicitly before the view is
        // added.
        contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.date_time_layout, null);
        contentView.setBackgroundColor(App.settingsStore.context.getColor(2131099694));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(contentView);

        // These lookups run after addView, so the inflated views are already in the dialog's
        // hierarchy.
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        if (dateEnabled && timeEnabled) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            dateTab = tabLayout.newTab();
            timeTab = tabLayout.newTab();
            // The second argument selects a tab only while the layout is empty, so the date tab
            // starts selected and the time tab does not.
            tabLayout.addTab(dateTab, tabLayout.getTabCount() == 0);
            tabLayout.addTab(timeTab, tabLayout.getTabCount() == 0);

            ActivityListener vis = new ActivityListener(1, this);
            // addOnTabSelectedListener skips a listener already registered, so repeated setup
            // does not register the same tab listener twice.
            tabLayout.addOnTabSelectedListener(vis);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        Calendar c = Calendar.getInstance();
        // One Calendar seeds both pickers, so they start on the same moment.
        c.setTimeInMillis(timeMillis);
        this.datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePickerChangeListener(this));

        // Follows the device's 12- or 24-hour setting.
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(this.getContext()));
        // The hour is 0 to 23 whatever the display format.
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePickerChangeListener(this));
        // Runs last, so the tab labels read the values just seeded into the pickers.
        updateVisibility();
    }
}
