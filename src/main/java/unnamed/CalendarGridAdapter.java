/*
 * Lays out one calendar month as a fixed-size grid of day cells for an Android adapter view. Cell
 * positions are shifted by getFirstOffset, the count of leading cells before day 1, which depends
 * on the weekday of model.calendar and on the week start taken from state or from the calendar.
 * getItem maps a cell to a date in milliseconds. isSelectable compares that date with
 * state.minDate, and the find methods use that test to walk cells in either direction.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The adapter shows the days of a calendar month in a table.
 */
public final class CalendarGridAdapter
  extends BaseAdapter
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * The maximum number of weeks in a month.
   */
  public static final int MAX_WEEKS = CalendarUtil.newCalendar(null).getMaximum(Calendar.WEEK_OF_MONTH);

  /**
   * The number of cells in the table.
   */
  public static final int CELL_COUNT = (CalendarUtil.newCalendar(null).getMaximum(Calendar.DAY_OF_MONTH) + CalendarUtil.newCalendar(null).getMaximum(Calendar.DAY_OF_WEEK)) - 1;

  /**
   * The given calendar model.
   */
  public final CalendarMonth model;

  /**
   * The current state data.
   */
  public final CalendarState state;

  /**
   * Created lazily by getView from the parent's context on first use, then kept for every later
   * cell.
   */
  public AppContext2 textStyle;

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * Constructor.
   * 
   * @param theModel The given calendar model.
   * @param theState The current state data.
   */
  public CalendarGridAdapter (CalendarMonth theModel, CalendarState theState)
  {
    super();

    this.model = theModel;
    this.state = theState;
    throw null;
  }

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public int findNextSelectable (int theIndex)
  {
    // Scans from the cell after theIndex up to the last day cell and returns the first selectable
    // one, or -1; cells before day 1 are passed over because getItem gives null for them.
    for (int index = theIndex + 1; index <= getLastOffset(); index++)
    {
      if (isSelectable (index))
      {
        return index;
      }
    }
    return -1;
  }

  public int findPreviousSelectable (int theIndex)
  {
    // Mirror of findNextSelectable, walking back no further than the first day cell.
    for (int index = theIndex - 1; index >= getFirstOffset(); index--)
    {
      if (isSelectable (index))
      {
        return index;
      }
    }
    return -1;
  }

  public int getFirstOffset ()
  {
    // A positive state.firstDayOfWeek overrides the calendar's own week start; zero or less falls
    // back to it.
    int firstDayOfWeek = (state.firstDayOfWeek > 0) ? state.firstDayOfWeek : model.calendar.getFirstDayOfWeek();
    // Distance from the week start to the weekday of model.calendar, wrapped by model.daysInWeek
    // when negative: Sunday (1) with a Monday (2) start gives -1 + 7 = 6, while Wednesday (4)
    // gives 2.
    int offset = (model.calendar.get (Calendar.DAY_OF_WEEK) - firstDayOfWeek);
    return (offset < 0) ? offset + model.daysInWeek : offset;
  }

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  @Override
  public Long getItem (int theItemPosition)
  {
    // COMPUTE INPUT
    if (theItemPosition < getFirstOffset() || theItemPosition > getLastOffset())
    {
      // Cells before day 1 and after the last day carry no date.
      return null;
    }
    // One-based day: with first offset 2, position 2 is day 1 and position 5 is day 4.
    final int dayOfMonth = theItemPosition - getFirstOffset() + 1;

    // The day is set on the calendar from CalendarUtil.copyOf, not on model.calendar, which every
    // offset computation reads.
    Calendar calendar = CalendarUtil.copyOf (model.calendar);
    calendar.set (Calendar.DAY_OF_MONTH, dayOfMonth);
    return calendar.getTimeInMillis();
  }

  @Override
  public long getItemId (int theItemPosition)
  {
    // Ids are row numbers, so all cells of one week share an id: with 7 days per week, position 9
    // gives 1.
    return (theItemPosition / model.daysInWeek);
  }

  @Override
  public int getCount ()
  {
    // Independent of the month: largest day of month plus largest weekday minus one, 31 + 7 - 1 =
    // 37 for a Gregorian calendar, fits a 31-day month starting at offset 6. getView hides the
    // unused cells.
    return CELL_COUNT;
  }

  @Override
  public boolean hasStableIds ()
  {
    return true;
  }

  /**
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView (int theItemPosition, View theConvertView, ViewGroup theParent)
  {
    // COMPUTE INPUT
    Context context = theParent.getContext();
    if (this.textStyle == null)
    {
      this.textStyle = new AppContext2 (context, 14);
    }

    // CREATE DAY
    TextView result = (TextView) theConvertView;
    // A recycled view is reused; only a null convert view inflates a new day layout, not yet
    // attached to the parent.
    if (theConvertView == null)
    {
      LayoutInflater inflater = LayoutInflater.from (theParent.getContext());
      result = (TextView) inflater.inflate(R.layout.calendar_day, theParent, false);
    }

    // Zero-based here, unlike getItem: the first offset gives 0 and the text shows dayOfMonth + 1.
    final int dayOfMonth = theItemPosition - getFirstOffset();
    // Visibility and enabled state are set in both branches because a recycled view may come from
    // a cell of the other kind.
    if (dayOfMonth >= 0 && dayOfMonth < model.daysInMonth)
    {
      result.setTag (this.model);
      Locale locale = result.getResources().getConfiguration().locale;
      result.setText (String.format (locale, "%d", (dayOfMonth + 1))); //$NON-NLS-1$
      result.setVisibility (View.VISIBLE);
      result.setEnabled (true);
    }
    else
    {
      result.setVisibility (View.GONE);
      result.setEnabled (false);
    }

    // DECORATE DAY
    Long item = getItem (theItemPosition);
    if (item != null && result != null)
    {
      result.getContext();
      CalendarUtil.today().getTimeInMillis();
      throw null;
    }

    // RETURN RESULTS
    return result;
  }

  public boolean isSelectable (int theIndex)
  {
    Long item = getItem (theIndex);
    // Selectable only when the cell holds a date at or after state.minDate.value, so cells outside
    // the month never are.
    if (item != null && item >= this.state.minDate.value)
    {
      return true;
    }
    return false;
  }

  public int getLastOffset ()
  {
    // Offset of the last day cell: first offset 2 with 30 days gives 31.
    return getFirstOffset() + this.model.daysInMonth - 1;
  }
}
