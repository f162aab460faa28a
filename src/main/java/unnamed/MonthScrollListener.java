/*
 * Keeps a calendar fragment's currentMonth, month label and navigation buttons in step with
 * scrolling of its RecyclerView. On every scroll step, onScrolled updates the label and calls
 * onMonthChanged, and it stores currentMonth directly only when the fragment has no snap helper.
 * With a snap helper, onStateChanged waits for scrolling to stop, takes the view nearest the
 * center, stores the value for its position and refreshes the navigation buttons. Both paths turn
 * a position into a value through the adapter's h.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MonthScrollListener extends ScrollCallback {
    public final MaterialCalendarFragment calendar;
    public final com.google.android.material.datepicker.e adapter;

    public MonthScrollListener(MaterialCalendarFragment calendar, com.google.android.material.datepicker.e adapter) {
        this.calendar = calendar;
        this.adapter = adapter;
    }

    @Override // unnamed.ScrollCallback
    public final void onStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so this work runs only once scrolling has stopped.
        if (newState == 0) {
            MaterialCalendarFragment materialCalendarFragment = this.calendar;
            CenterSnapHelper centerSnapHelper = materialCalendarFragment.snapHelper;
            if (centerSnapHelper != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) materialCalendarFragment.recyclerView.getLayoutManager();
                View centerView = null;
                // The horizontal helper is used when e() holds and the vertical one when d()
                // holds. If neither holds, centerView stays null and only the buttons are
                // refreshed.
                if (linearLayoutManager.e()) {
                    centerView = CenterSnapHelper.findCenterView(linearLayoutManager, centerSnapHelper.getHorizontalHelper(linearLayoutManager));
                } else if (linearLayoutManager.d()) {
                    centerView = CenterSnapHelper.findCenterView(linearLayoutManager, centerSnapHelper.getVerticalHelper(linearLayoutManager));
                }
                if (centerView != null) {
                    ItemHolder holder = RecyclerView.M(centerView);
                    RecyclerView owner;
                    int position;
                    // -1 when the view is not attached to a RecyclerView
                    if (holder != null && (owner = holder.ownerView) != null) {
                        position = owner.J(holder);
                    } else {
                        position = -1;
                    }
                    // Without a valid position, currentMonth and the label keep their previous
                    // values.
                    if (position != -1) {
                        com.google.android.material.datepicker.e adapter = this.adapter;
                        materialCalendarFragment.currentMonth = adapter.h(position);
                        materialCalendarFragment.monthLabel.setText(adapter.h(position).c());
                        materialCalendarFragment.onMonthChanged(position);
                    }
                }
                // Runs whenever a snap helper exists, even if no center view was found.
                materialCalendarFragment.updateNavigationButtons();
            }
        }
    }

    @Override // unnamed.ScrollCallback
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MaterialCalendarFragment materialCalendarFragment = this.calendar;
        RecyclerView recyclerView2 = materialCalendarFragment.recyclerView;
        int position;
        // With negative dx, the position comes from the view returned by Q0(0, v(), false), or -1
        // if there is none; otherwise it comes from O0().
        if (dx < 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView2.getLayoutManager();
            View firstView = linearLayoutManager.Q0(0, linearLayoutManager.v(), false);
            if (firstView == null) {
                position = -1;
            } else {
                position = ItemLayoutBase.positionOf(firstView);
            }
        } else {
            position = ((LinearLayoutManager) recyclerView2.getLayoutManager()).O0();
        }
        CenterSnapHelper centerSnapHelper = materialCalendarFragment.snapHelper;
        com.google.android.material.datepicker.e adapter = this.adapter;
        // Without a snap helper, currentMonth follows every scroll step. With one, currentMonth is
        // set only after idle in onStateChanged, while the label still updates live.
        if (centerSnapHelper == null) {
            materialCalendarFragment.currentMonth = adapter.h(position);
        }
        materialCalendarFragment.monthLabel.setText(adapter.h(position).c());
        materialCalendarFragment.onMonthChanged(position);
    }
}
