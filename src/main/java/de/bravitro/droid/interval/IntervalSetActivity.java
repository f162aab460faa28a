/*
 * Lets the user pick any of 25 intervals, index 0 unison up to 24 double octave, from a
 * multi-select list and returns the picked indices. The starting selection arrives as an int array
 * extra named intervals and is collected into selectedIntervals, and onAfterResume copies that set
 * into the list's check marks. Clicks and the bulk commands keep the set in step with the list,
 * while OK reads the list itself and finishes with the checked indices under the same extra name.
 */
package de.bravitro.droid.interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import de.bravitro.droid.R;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.Interval;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.SingleLineAdapter;

public class IntervalSetActivity extends BaseActivity {

  public String[] intervalNames;
  public HashSet<Integer> selectedIntervals;
  public ListView listView;
  public SingleLineAdapter intervalAdapter;

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getTitleResId() {
    return R.string.intervalSet;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.intervalsActivity;
  }

  @Override
  public final int getIconResId() {
    return 2131231222;
  }

  @Override
  public final boolean accepts(final int menuId) {
    switch (menuId) {
      case R.id.btnCheckAll:
        // 25 covers every row, so all intervals are checked.
        checkFirstIntervals(25, true);
        return true;

      case R.id.btnCheckBasicTones:
        // 13 checks indices 0 to 12, unison through octave, and unchecks the rest.
        checkFirstIntervals(13, true);
        return true;

      case R.id.btnUncheckAll:
        // With checked false the count has no effect; every row is cleared.
        checkFirstIntervals(25, false);
        return true;

      case R.id.btnOk:
        Intent intervalIntent = new Intent();
        List<Integer> checkedIntervals = new ArrayList<Integer>();
        // Reads the list's check marks rather than selectedIntervals, so the result holds indices
        // in ascending order; for example rows 0, 4 and 7 checked give [0, 4, 7].
        for (int i = 0; i < 25; i++) {
          if (listView.isItemChecked(i)) {
            checkedIntervals.add(i);
          }
        }
        // The extra name matches what loadIntervals reads, so the result can be passed back in to
        // preselect the same rows.
        intervalIntent.putExtra("intervals", ArrayUtil.toIntArray(checkedIntervals));
        finishWithResult(intervalIntent, RESULT_OK);
        return true;
    }
    return super.accepts(menuId);
  }

  @Override
  public final void initContent() {
    setContentView(R.layout.activity_interval_set);
    listView = findViewById(R.id.intervalList);
    selectedIntervals = new HashSet<Integer>();
    // Array index, interval index and list position are the same number, which the 25-row loops
    // elsewhere rely on.
    intervalNames = new String[25];
    for (int i = 0; i < intervalNames.length; i++) {
      Interval interval = Interval.byIndex(i);
      int intervalName;
      // The default branch is never taken, since i runs only from 0 to 24.
      switch (i) {
        case 0:
          intervalName = R.string.intervalUnison;
          break;
        case 1:
          intervalName = R.string.intervalMinorSecond;
          break;
        case 2:
          intervalName = R.string.intervalMajorSecond;
          break;
        case 3:
          intervalName = R.string.intervalMinorThird;
          break;
        case 4:
          intervalName = R.string.intervalMajorThird;
          break;
        case 5:
          intervalName = R.string.intervalPerfectFourth;
          break;
        case 6:
          intervalName = R.string.intervalTritone;
          break;
        case 7:
          intervalName = R.string.intervalPerfectFifth;
          break;
        case 8:
          intervalName = R.string.intervalMinorSixth;
          break;
        case 9:
          intervalName = R.string.intervalMajorSixth;
          break;
        case 10:
          intervalName = R.string.intervalMinorSeventh;
          break;
        case 11:
          intervalName = R.string.intervalMajorSeventh;
          break;
        case 12:
          intervalName = R.string.intervalOctave;
          break;
        case 13:
          intervalName = R.string.intervalMinorNinth;
          break;
        case 14:
          intervalName = R.string.intervalNinth;
          break;
        case 15:
          intervalName = 2131821932;
          break;
        case 16:
          intervalName = 2131821802;
          break;
        case 17:
          intervalName = 2131822236;
          break;
        case 18:
          intervalName = 2131820749;
          break;
        case 19:
          intervalName = 2131822240;
          break;
        case 20:
          intervalName = 2131821934;
          break;
        case 21:
          intervalName = 2131821804;
          break;
        case 22:
          intervalName = 2131821927;
          break;
        case 23:
          intervalName = 2131821797;
          break;
        case 24:
          intervalName = R.string.intervalDoubleOctave;
          break;
        default:
          intervalName = R.string.intervalInvalid;
      }
      // Each row reads as the interval's short name, a spaced dash, then its localized name.
      intervalNames[i] =
          interval.shortName + "  -  " + getResources().getString(intervalName, new Object[0]);
    }
    intervalAdapter = new SingleLineAdapter(this, R.layout.list_item_interval, intervalNames);
    listView.setAdapter(intervalAdapter);
    listView.setDividerHeight(App.settingsStore.getDimensionPixelSize(R.dimen.intervalDivider));
    // In multiple choice mode the list toggles a row's check itself before the click listener
    // runs, so the listener sees the new state.
    listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mirrors the toggled state into the set, which onAfterResume later writes back to the
        // list.
        if (listView.isItemChecked(position)) {
          selectedIntervals.add(position);
        } else {
          selectedIntervals.remove(position);
        }
      }
    });
    loadIntervals(getIntent());
  }

  @Override
  public final void populateActionMenu(final MenuBuilder2 menuBuilder) {
    menuBuilder
        .addItem(R.id.btnUncheckAll, null, 2131231168, ActionPlacement.BOTTOM, true);
    menuBuilder
        .addItem(R.id.btnCheckAll, null, 2131231309, ActionPlacement.BOTTOM, true);
    menuBuilder
        .addItem(R.id.btnCheckBasicTones, R.string.intervalsBasicTonesDescription, 2131231309, ActionPlacement.BOTTOM,
            null);
    menuBuilder
        .addItem(R.id.btnOk, R.string.intervalsOkDescription, 2131231146, ActionPlacement.BOTTOM,
            null);
    super.populateActionMenu(menuBuilder);
  }

  @Override
  public final void onAfterResume() {
    // Positions not in the set are unchecked, so the set alone decides the visible marks; set
    // entries outside 0 to 24 are never shown.
    for (int i = 0; i < 25; i++) {
      listView.setItemChecked(i, selectedIntervals.contains(i));
    }
  }

  @Override
  public final void onNewIntent(final Intent newIntent) {
    super.onNewIntent(newIntent);
    // Adds the new intent's indices to the current set without clearing it first.
    loadIntervals(newIntent);
  }

  @Override
  public final void onRestoreInstanceState(final Bundle inState) {
    // DO NOTHING
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig();
  }

  public final void checkFirstIntervals(final int nbr, final boolean checked) {
    for (int i = 0; i < 25; i++) {
      // Example: nbr 13 with checked true marks rows 0 to 12 and clears rows 13 to 24, in both the
      // list and the set.
      listView.setItemChecked(i, checked && i < nbr);
      if (checked && i < nbr) {
        selectedIntervals.add(i);
      } else {
        selectedIntervals.remove(i);
      }
    }
    // Redraws the rows after the bulk change.
    intervalAdapter.notifyDataSetChanged();
  }

  public final void loadIntervals(final Intent intent) {
    if (intent != null && intent.getExtras() != null) {
      // The extra must hold an int array; any other non-null value makes the cast below throw.
      Serializable intervalsSerializable = intent.getExtras().getSerializable("intervals");
      if (intervalsSerializable != null) {
        int[] intervalIndices = (int[]) intervalsSerializable;
        // Indices are only added, never removed, so earlier selections stay in the set.
        for (int i = 0; i < intervalIndices.length; i++) {
          selectedIntervals.add(intervalIndices[i]);
        }
      }
    }
  }

}
