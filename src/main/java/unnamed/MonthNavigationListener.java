/*
 * Moves a calendar fragment by one month when clicked: direction 0 moves forward and any other
 * value moves back. Either way it reads a list position from the fragment's layout manager, sets
 * the calendar state's o field, and hands the result of the state's h for the shifted position to
 * setCurrentMonth.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MonthNavigationListener implements View.OnClickListener {
  public final int direction;
  public final MaterialCalendarFragment calendarFragment;
  public final com.google.android.material.datepicker.e calendarState;

  public MonthNavigationListener(MaterialCalendarFragment fragment, com.google.android.material.datepicker.e state, int direction) {
    this.direction = direction;
    this.calendarFragment = fragment;
    this.calendarState = state;
  }

  @Override
  public final void onClick(View view) {
    int direction = this.direction;
    com.google.android.material.datepicker.e state = this.calendarState;
    MaterialCalendarFragment fragment = this.calendarFragment;

    switch(direction) {
      case 0: {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        View firstVisible = layoutManager.Q0(0, layoutManager.v(), false);
        int position;
        // With no view found, the position is -1, so the month requested below is h of 0.
        if (firstVisible == null) {
          position = -1;
        } else {
          position = oi2.G(firstVisible);
        }

        state.o = 2;
        fragment.setCurrentMonth(state.h(position + 1));
        break;
      }
      // Any direction other than 0 goes back one from the position the layout manager reports.
      default: {
        int position = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).O0();
        state.o = 1;
        fragment.setCurrentMonth(state.h(position - 1));
      }
    }


  }
}
