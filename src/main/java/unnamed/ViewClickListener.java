package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Taps in the logbook entry dialog (PresetEditFragment) while it is editable: kind 0 (icon or
 * title) turns the tool's fixed title into an editable name, kind 1 (date) picks the entry's date.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final PresetEditFragment fragment;
    public final int kind;

    public ViewClickListener(PresetEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final PresetEditFragment fragment = this.fragment;
        final ItemMenuInfo item = fragment.item;
        switch (kind) {
            case 0:
                // A tool's entry keeps its shown title as the name, which can then be edited.
                if (ItemMenuInfo.isNumber(item.category)) {
                    item.category = fragment.titleView.getText().toString();
                    fragment.refreshDisplay();
                }
                return;
            case 1: {
                final Calendar calendar = Calendar.getInstance();
                if (item.date != null) {
                    calendar.setTime(item.date);
                }
                // Only the day changes; the time of day stays.
                new DatePickerDialog(fragment.activity, (picker, year, month, day) -> {
                    calendar.set(year, month, day);
                    item.date = new Date(calendar.getTimeInMillis());
                    fragment.dateView.setText(TimeUtils.formatDateTime(item.date));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            default:
                throw new IllegalArgumentException("ViewClickListener: unknown kind " + kind);
        }
    }
}
