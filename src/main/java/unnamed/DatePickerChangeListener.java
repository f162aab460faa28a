package unnamed;

import android.widget.DatePicker;

/**
 * Shows a changed date on the date-time dialog's date tab, as the dialog itself labels it.
 */
public final class DatePickerChangeListener implements DatePicker.OnDateChangedListener {

    public final DateTimeDialog fragment;

    public DatePickerChangeListener(DateTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The tab exists only when both pickers are shown.
        if (fragment.dateTab != null) {
            fragment.dateTab.setText(TimeUtils.formatDate(fragment.getSelectedDateTime(), LanguageUtils.getAppLocale()));
        }
    }
}
