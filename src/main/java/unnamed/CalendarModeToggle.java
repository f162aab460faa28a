package unnamed;

import android.view.View;

/**
 * Material's date picker click listener that switches the calendar between its day and year
 * selectors. It stood in ActionClickListener4 as action 7; nothing in the app builds it.
 */
public final class CalendarModeToggle implements View.OnClickListener {

   public final Object target;

   public CalendarModeToggle(Object target) {
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      MaterialCalendarFragment materialCalendarFragment = (MaterialCalendarFragment) target;
      // Only modes 1 and 2 swap; any other mode is left as is, but the selection is
      // refreshed either way.
      if (materialCalendarFragment.mode == 2) {
         materialCalendarFragment.setMode(1);
      } else if (materialCalendarFragment.mode == 1) {
         materialCalendarFragment.setMode(2);
      }

      materialCalendarFragment.refreshSelection(materialCalendarFragment.selection);
   }
}
