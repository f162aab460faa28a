/*
 * Represents one calendar month fixed to its first day, with its year, zero-based month, day
 * counts and start time read once in the constructor. Equality and hashing use only year and
 * month, while ordering compares the underlying calendars. The parcel form carries just year then
 * month, and the label is formatted lazily and cached in title.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarMonth implements Comparable, Parcelable {
    public static final Parcelable.Creator<CalendarMonth> CREATOR = new ParcelableCreatorFactory(12);
    public final Calendar calendar;
    public final int daysInMonth;
    public final int daysInWeek;
    public String title;
    public final int month;
    public final long timeInMillis;
    public final int year;

    public CalendarMonth(Calendar calendar) {
        // Moves the caller's calendar to day 1 (Calendar.DAY_OF_MONTH) before converting it, so
        // the passed object is changed too and timeInMillis marks the start of the month.
        calendar.set(5, 1);
        this.calendar = CalendarUtils.toUtc(calendar);
        this.month = this.calendar.get(2);
        this.year = this.calendar.get(1);
        this.daysInWeek = this.calendar.getMaximum(7);
        this.daysInMonth = this.calendar.getActualMaximum(5);
        this.timeInMillis = this.calendar.getTimeInMillis();
    }

    public static CalendarMonth of(int year, int month) {
        Calendar calendar = CalendarUtils.getUtcCalendar(null);
        calendar.set(1, year);
        calendar.set(2, month);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth ofMillis(long timeInMillis) {
        Calendar calendar = CalendarUtils.getUtcCalendar(null);
        calendar.setTimeInMillis(timeInMillis);
        return new CalendarMonth(calendar);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof CalendarMonth)) {
            return false;
        }

        if(this.month == ((CalendarMonth)obj).month && this.year == ((CalendarMonth)obj).year) {
            return true;
        }

        return false;
    }

    /**
     * Formats month and year from the calendar's time on the first call and keeps the text in
     * title; a non-null title assigned beforehand is returned unchanged.
     */
    public final String getLabel() {
        if(this.title == null) {
            this.title = PlatformUtils.formatMonthYear(this.calendar.getTimeInMillis());
        }

        return this.title;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.month), Integer.valueOf(this.year)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
    }

    @Override
    public final int compareTo(Object another) {
        return this.calendar.compareTo(((CalendarMonth)another).calendar);
    }

    /**
     * Counts months from this month to end using zero-based months: November 2023 (10) to February
     * 2024 (1) gives 1 * 12 + (1 - 10) = 3. An earlier end gives a negative count.
     */
    public final int monthsBetween(CalendarMonth end) {
        if(this.calendar instanceof GregorianCalendar) {
            return (end.year - this.year) * 12 + (end.month - this.month);
        }

        Check.throwIllegalArgument("Only Gregorian calendars are supported.");
        return 0;
    }
}
