/*
 * Shows a sorted grid of unique chord names that the user can grow from a chord chooser or an
 * imported list, select by tapping, and shrink through a remove menu. The constructor casts the
 * context to BaseActivity and creates a ChordChooser that reports picks back through
 * onChordDefChosen and onChordChosen, and both of these funnel into addChordName. The grid, the
 * title and the adapter exist only after onFinishInflate, so every other method needs inflation to
 * have happened first. Commands arrive through accepts, which lets the chooser handle them first.
 * Each change to the items ends in updateGrid, so the column layout follows the item list.
 */
package de.bravitro.droid.chord;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.App;
import unnamed.AppContext;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.ChordChooser;
import unnamed.ChordDef;
import unnamed.ChordInstance;
import unnamed.ChordPicker;
import unnamed.NullSafeCollections;
import unnamed.GridItemAdapter;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.PopupMenuBuilder;
import unnamed.PositionFilter;
import unnamed.Refreshable;
import unnamed.StringUtils;
import unnamed.DialogUtil;
import unnamed.Tuning;

/**
 * Shows a set of chord names in a grid and lets the user add, select and
 * remove them.
 */
public class ChordSetCC extends LinearLayout implements Refreshable,
    PositionFilter, AdapterView.OnItemClickListener, ChordPicker {

  /**
   * Owning activity, obtained by casting the constructor context; used for dialogs, view lookups
   * and action bar refreshes.
   */
  public final BaseActivity host;

  /**
   * Created in the constructor with this view as its picker; it sees every command first in
   * accepts and receives the tuning override from setTuning.
   */
  public final ChordChooser actionHandler;

  public TextView titleView;

  /**
   * Read only by refreshTitle, so changing it through setShowTitle has no visible effect until
   * refreshTitle runs.
   */
  public boolean showTitle;

  public GridView gridView;

  /**
   * Holds the names and the selected index (selectedPosition, -1 for none); created empty in
   * onFinishInflate.
   */
  public GridItemAdapter chordAdapter;

  /**
   * Optional tuning override; when it is null, getTuning falls back to the global tuning.
   */
  public Tuning tuning;

  public ChordSetCC(Context context, AttributeSet attrs) {
    super(context, attrs);
    host = (BaseActivity) context;
    actionHandler = new ChordChooser(host, this);
  }

  /**
   * Adds a name only if the adapter does not hold it yet, so the set stays free of duplicates. A
   * new name is added, the items are re-sorted and the name is looked up again, because sorting
   * moves it away from the end. An existing name is only selected, and the user is told it is
   * already in the set. The action bar is refreshed on both paths.
   */
  public final void addChordName(String c) {
    int position = chordAdapter.getPosition(c);
    if (position < 0) {
      // new entry, just add and select
      chordAdapter.add(c);
      chordAdapter.sortItems();
      chordAdapter.setSelectedPosition(chordAdapter.getPosition(c));
      updateGrid();
    } else {
      // in set, just select
      chordAdapter.setSelectedPosition(position);
      DialogUtil.show(host, App.getStringWithPlaceholder(
          R.string.chord_is_in_set, c), false, MessageType.Info);
    }
    host.updateActionBar();
  }

  @Override
  public final void showChordList(String name, List chords, int pos) {
    // Nothing happens for a null or empty list, not even the import message.
    if (NullSafeCollections.isNotEmpty(chords)) {
      int count = chordAdapter.getCount();
      // Clamp the insert position: an empty grid always inserts at 0, and a negative or too large
      // position appends; for example, count 4 and pos 9 give 4.
      if (count <= 0) {
        pos = 0;
      } else {
        if (pos < 0 || pos > count) {
          pos = count;
        }
      }

      for (ChordInstance chordInstance : (List<ChordInstance>) chords) {
        // Names already in the grid are skipped. All new names go to the same position, so they
        // sit there in reverse order until sortItems reorders the whole list.
        if (chordAdapter.getPosition(chordInstance.getName()) < 0) {
          chordAdapter.insert(chordInstance.getName(), pos);
        }
      }

      // The import message is shown whenever the list was non-empty, even if every name was
      // already present.
      DialogUtil.show(host,
          App.getStringWithPlaceholder(R.string.entries_imported, name),
          false, MessageType.Info);
      chordAdapter.sortItems();
      // After an import the first item is selected, not one of the imported names.
      chordAdapter.setSelectedPosition(0);
      updateGrid();
      host.updateActionBar();
    }
  }

  @Override
  public final boolean accepts(int i) {
    // The chooser handles its own commands first; only ids it refuses reach the switch.
    if (actionHandler.accepts(i)) {
      return true;
    }

    switch (i) {
      // add a chord, inserted behind the selected one or at the end
      case 2131296353: {
        // Anchor the add popup to the add button, looked up by resource id and then by the numeric
        // id, falling back to this view so the popup always has an anchor.
        View anchorView = host.findViewById(R.id.addButton);
        if (anchorView == null) {
          anchorView = host.findViewById(2131296353);
        }
        if (anchorView == null) {
          anchorView = this;
        }
        // New chords go right after the selection, or at the end when nothing is selected:
        // selection 2 gives position 3, and selection -1 with 5 items gives 5.
        int selectedPosition = chordAdapter.selectedPosition;
        actionHandler.showPopupMenu(anchorView,
            selectedPosition >= 0 ? selectedPosition + 1 : chordAdapter.getCount(),
            false, true);
        return true;
      }

      // click remove set
      case 2131297923:
        if (!chordAdapter.isEmpty()) {
          ArrayList<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();

          // Remove-selected is offered only when an item is selected, and remove-all only with
          // more than one item, so a single unselected item yields no menu.
          if (chordAdapter.selectedPosition >= 0) {
            menuItems.add(new MenuItemInfo(R.id.cmd_REMOVE_SELECTED,
                Integer.valueOf(R.string.remove_selected_chord_from_set),
                R.drawable.remove));
          }
          if (chordAdapter.getCount() > 1) {
            menuItems.add(new MenuItemInfo(R.id.cmd_REMOVE_ALL, Integer
                .valueOf(R.string.remove_all), R.drawable.remove));
          }

          if (!menuItems.isEmpty()) {
            // The popup anchors to the view with the numeric id when the activity has one,
            // otherwise to the grid.
            View clickView = host.findViewById(2131297923);
            if (clickView == null) {
              clickView = gridView;
            }
            new PopupMenuBuilder(host, clickView, menuItems, false).show();
          }
        }
        break;

      // click remove all
      case R.id.cmd_REMOVE_ALL:
      // Removing all and clearing the set share one handler.
      case R.id.cmd_CLEAR_SET:
        handleRemoveAll();
        return true;

      // remove selected from set
      case R.id.cmd_REMOVE_SELECTED:
        handleRemoveSelected();
        return true;

      default:
        return false;
    }

    // Reached only from remove (2131297923), which always counts as handled even when no menu was shown.
    return true;
  }

  @Override
  public final void onChordDefChosen(ChordDef chord, int priorityIn) {
    // A chosen definition or instance contributes only its name; no other chord details are kept.
    addChordName(chord.getName());
  }

  @Override
  public final void onChordChosen(int priorityIn, ChordInstance chord) {
    addChordName(chord.getName());
  }

  public final void onDismiss() {
    // do nothing
  }

  public final void onHide() {
    // do nothing
  }

  /**
   * Inflates the child layout into this view, wires item clicks and builds an empty adapter; the
   * title, grid and adapter stay null until this runs.
   */
  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    Activity activity = (Activity) getContext();
    activity.getLayoutInflater().inflate(R.layout.view_chordset, this);
    titleView = (TextView) findViewById(R.id.ltvTitle);
    gridView = (GridView) findViewById(R.id.grdChords);
    gridView.setOnItemClickListener(this);
    chordAdapter = new GridItemAdapter(R.layout.view_grid_item,
        TextView.NO_ID, host, StringUtils.EMPTY_ARRAY);
    gridView.setAdapter(chordAdapter);
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int pos, long ms) {
    // The selection is stored in the adapter; setSelection scrolls to the item and invalidateViews
    // redraws the cells so the highlight moves.
    chordAdapter.setSelectedPosition(pos);
    gridView.setSelection(pos);
    gridView.invalidateViews();
    host.updateActionBar();
  }

  public final void onReset() {
    // do nothing
  }

  public final void refreshState() {
    // Resets only the chooser's state; the grid contents are left alone.
    actionHandler.reset();
  }

  public final void refreshTitle() {
    titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    updateGrid();
  }

  public String[] getChordNames() {
    // Returns the names in the adapter's current order.
    List<String> allItems = chordAdapter.getAllItems();
    return ArrayUtil.toStringArray(allItems);
  }

  public Tuning getTuning() {
    if (tuning != null) {
      return tuning;
    } else {
      return AppContext.get().getTuning();
    }
  }

  /**
   * Empties the adapter, re-lays out the grid and asks the host for a full UI update rather than
   * only an action bar refresh.
   */
  private void handleRemoveAll() {
    App.logger.info("handleRemoveAll");
    chordAdapter.clear();
    updateGrid();
    host.updateUI();
  }

  private void handleRemoveSelected() {
    // Logs a warning and changes nothing when no item is selected.
    if (chordAdapter.selectedPosition < 0) {
      App.logger.warn("Nothing selected");
    } else {
      App.logger.info("handleRemoveSelected");
      int selectedPosition = chordAdapter.selectedPosition;
      String selChord = (String) chordAdapter.getSelectedItem();
      // Removes by value; the saved index is still used afterwards to pick the neighbouring item.
      chordAdapter.remove(selChord);
      int count = chordAdapter.getCount();
      // Keep the selection at the same index so the following item becomes selected, clamped to
      // the new last index, or -1 when the set became empty; for example, five items with the last
      // (4) removed leave four, and 4 >= 4 selects 3.
      chordAdapter.setSelectedPosition(count <= 0 ? -1
          : (selectedPosition < 0 ? 0 : (selectedPosition >= count ? count - 1
              : selectedPosition)));
      updateGrid();
      host.updateUI();
    }
  }

  /**
   * Replaces all items with the given array, without sorting and without the duplicate check that
   * addChordName makes.
   */
  public void setChordNames(String[] items) {
    chordAdapter.clear();
    chordAdapter.addAll(items);
    updateGrid();
  }

  public void setShowTitle(boolean showTitleIn) {
    showTitle = showTitleIn;
  }

  public void setTuning(Tuning tuningIn) {
    tuning = tuningIn;
    // The chooser gets the same override, so it and getTuning agree on the tuning.
    actionHandler.chordOverride = tuningIn;
  }

  public final void updateGrid() {
    // Recomputes the grid columns from the full item list; called after every change to the items.
    chordAdapter.updateColumns(gridView, chordAdapter.getAllItems());
  }
}
