/*
 * List adapter that shows each fingering table of a ColorTable as a small non-interactive
 * fretboard, or a single centred message row when there is no table or it has no items.
 * getSelectedPosition supplies the first item's row count, and getSelectedCount supplies the
 * largest size across all items. getView uses both to scale each fretboard's width from the fixed
 * 100 dp height. Selecting a position goes through patterns.select and redraws the list, and
 * getView marks the row whose position equals patterns.selectedIndex.
 */
package unnamed;

import de.bravitro.droid.R;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScalePatternAdapter
  extends FretboardAdapter
{
  public ColorTable patterns;
  public Scale displaySettings;
  /**
   * The largest fret size is computed on first use and stays cached afterwards, even if the
   * patterns change.
   */
  public Integer maxFrets;

  public ScalePatternAdapter(BaseActivity activity, ColorTable patternList, Scale displaySettings)
  {
    super(activity, R.string.patternsEmpty);
    patterns = patternList;
    this.displaySettings = displaySettings;
    // count holds the string resource shown in the empty row, not a number of items.
    count = R.string.patternsEmpty;
    fretboardHeight = App.settingsStore.dpToPx(100f);
  }

  @Override
  public int getSelectedPosition()
  {
    // The first item's row count is used for every pattern; with no items the value falls back to
    // 1.
    return patterns != null && !patterns.items.isEmpty() ? patterns.items.get(0).getRows() : 1;
  }

  @Override
  public int getSelectedCount()
  {
    if (patterns != null && !patterns.items.isEmpty())
    {
      if (maxFrets == null)
      {
        // Starting from the global fret count means the result is never smaller than it. For
        // example, a fret count of 5 with item sizes 4 and 7 gives 7. The loop iterates over a
        // copy of the items.
        maxFrets = AppContext.getInstance().fretCount;
        Iterator iterator = (new ArrayList(patterns.items.items)).iterator();

        while (iterator.hasNext())
        {
          FingeringTable fingeringTable = (FingeringTable) iterator.next();
          maxFrets = Math.max(maxFrets, fingeringTable.getSize());
        }
      }

      return maxFrets;
    }
    else
    {
      App.logger.info("Pattern list is null/empty. Can't calc");
      return AppContext.getInstance().fretCount;
    }
  }

  @Override
  public void setSelectedPosition(int selectedPosition)
  {
    patterns.select(selectedPosition);
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    // The empty state still reports one row so that the message view gets drawn.
    return this.isEmpty() ? 1 : patterns.items.size();
  }


  @Override
  public Object getItem(int position)
  {
    return this.isEmpty() ? context.getString(count) : patterns.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  @SuppressWarnings("NumericCastThatLosesPrecision")
  public View getView(int position, View view, ViewGroup viewGroup)
  {
    if (isEmpty())
    {
      if (titleView == null)
      {
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.getDimension(R.dimen.fs_normal));
        titleView.setGravity(Gravity.CENTER);
      }

      titleView.setText(count);
      return titleView;
    }
    else
    {
      FretboardView fretboardView;
      FretboardChordLayer plug;
      // A recycled TextView, which is the empty-state row, is not reused here and a new fretboard
      // is built instead. Any other non-fretboard view is returned unchanged with a warning.
      if (view != null && !(view instanceof TextView))
      {
        if (view instanceof FretboardView)
        {
          fretboardView = (FretboardView) view;
          Object plugObj = fretboardView.getFretboardViewPlug();
          plug = (FretboardChordLayer) plugObj;
        }
        else
        {
          App.logger.warn("FretboardView expected: " + view);
          return view;
        }
      }
      else
      {
        // New views get a layer set up for compact, full-width display without labels, fret
        // numbers or touch handling.
        fretboardView = this.createFretboardView();
        plug = new FretboardChordLayer(fretboardView);
        plug.interactive = false;
        plug.showFretNumbers = false;
        plug.fullWidth = true;
        plug.forceCompact = true;
        plug.drawLabels = false;
        fretboardView.setFretboardViewPlug(plug);
      }

      fretboardView.setDarkBackground(darkBackground);
      fretboardView.setVertical(vertical);
      boolean selected = position == patterns.selectedIndex;
      fretboardView.setSelected(selected);
      fretboardView.setChecked(position == patterns.selectedIndex);
      plug.setChord(displaySettings);
      FingeringTable fingeringTable = patterns.items.get(position);
      if (fingeringTable == null)
      {
        plug.setPattern(null);
      }
      else
      {
        plug.setPattern(fingeringTable);
      }

      fretboardView.setMaxHeight(fretboardHeight);
      fretboardView.setMinHeight(fretboardHeight);
      // width follows the height, scaled by the pattern's proportions
      int nswf = (int) (fretboardHeight * FretboardText.getScaleFactor(getSelectedPosition(), fingeringTable == null ? getSelectedCount() : fingeringTable.getSize()));
      // The same width is used for both bounds, which fixes the size. A missing item falls back to
      // the largest size across all patterns.
      fretboardView.setMaxWidth(nswf);
      fretboardView.setMinWidth(nswf);
      return fretboardView;
    }
  }

  @Override
  public boolean isEmpty()
  {
    // Size zero or less counts as empty, as does a missing table.
    return patterns == null || patterns.items.size() <= 0;
  }


}
