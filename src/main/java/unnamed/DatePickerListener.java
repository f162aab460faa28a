/*
 * Reacts to a date picker: any dialog button hides the host. A chosen time in epoch milliseconds
 * is stored on the host as a Date and shown formatted in its date text.
 */
package unnamed;

import java.util.Date;

public final class DatePickerListener implements TimeListener, DateChangeListener {

    public final DatePickerHost host;

    public DatePickerListener(final DatePickerHost host) {
        this.host = host;
    }

    @Override
    public void onDialogButton(final int action) {
        host.hide();
    }

    @Override
    public void onTime(final long datetime) {
        App.logger.debug("handleSelectDate: ");
        final Date date = new Date(datetime);
        host.selectedDate.value = date;
        final String formatted = TimeUtils.formatDateTime(date);
        host.dateText.setText(formatted);
    }

}
