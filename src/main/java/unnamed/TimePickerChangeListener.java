/*
 * Whenever the picker's time changes, updates the dialog's time tab text, if that tab exists.
 */
package unnamed;

import android.widget.TimePicker;

import java.util.Date;
import java.util.Locale;

public final class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {

    public final DateTimeDialog fragment;

    public TimePickerChangeListener(DateTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        if (fragment.timeTab != null) {
            // compute date formatted time
            Date date = fragment.getSelectedDateTime();
            Locale locale = LanguageUtils.getAppLocale();
            // Formats the result of the dialog's getSelectedDateTime, not the hour and minute
            // arguments, in DateFormat SHORT time style for the app locale, such as 9:05 PM under
            // US English.
            String formatted = TimeUtils.DATE_FORMAT.getTimeInstance(TimeUtils.DATE_FORMAT.SHORT, locale).format(date);
            // set formatted time
            fragment.timeTab.setText(formatted);
        }
    }

}
