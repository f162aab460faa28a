package unnamed;

import android.view.View;

import com.anychart.AnyChartView;

public final class ChartLongClickListener implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(final View view) {
    final int s = AnyChartView.s;
    return true;
  }
}
