/*
 * Packs four arguments into a ValueFunction whose apply does one of two jobs, picked by kind. Kind
 * 0 takes the input as editable preferences and records a recent list name in a stored set, also
 * updating the counter and current key when the name is not already current. Any other kind takes
 * the input as the spinner's item list, builds a Boolean selection array and the selected texts,
 * hands both on, then copies the input list into the stored one.
 */
package unnamed;

import de.ralribex.droid.widget.spinner.MultiSelectSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Holds the arguments of one of two actions, chosen by {@code kind}: updating a recent list in the preferences, or
 * applying the selection of a multi-select spinner.
 */
public final class PairedAction implements ValueFunction {

  public final int kind;

  public final Object first;
  public final Serializable second;
  public final Object third;
  public final Object fourth;

  public PairedAction(Object first, Serializable second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public Object apply(Object data) {
    switch (kind) {
      case 0: {
        RecentListStore recentHelper = (RecentListStore) first;
        String recentList = (String) second;
        String currentValue = (String) third;
        PreferenceKey uriListSetting = (PreferenceKey) fourth;
        EditablePreferences mutablePreferences = (EditablePreferences) data;
        PreferenceKey currentKey = RecentListStore.CURRENT_KEY;

        HashSet<Object> recentTabStacks;

        String currentName = (String) StoredValues.getValueOrDefault(mutablePreferences, currentKey, "");
        // When the list is already current, only a stored entry whose name differs from
        // currentValue causes a change; a null entry or an equal name leaves the preferences
        // untouched.
        if (currentName.equals(recentList)) {
          PreferenceKey recentItem = recentHelper.findEntry(mutablePreferences, recentList);
          if (recentItem != null) {
            if (!recentItem.name.equals(currentValue)) {
              // Holds recentHelper's lock across the removal and the set rewrite, so other blocks
              // synchronized on the same store do not run between them.
              synchronized (recentHelper) {
                recentHelper.removeEntry(mutablePreferences, recentList);
                // A new HashSet copy is written back instead of changing the stored collection in
                // place.
                recentTabStacks = new HashSet<>((Collection) StoredValues.getValueOrDefault(mutablePreferences, uriListSetting, new HashSet<>()));
                recentTabStacks.add(recentList);
                mutablePreferences.set(uriListSetting, recentTabStacks);
              }
            }
          }
        } else {
          PreferenceKey countKey = RecentListStore.COUNT_KEY;
          long numbers = (Long) StoredValues.getValueOrDefault(mutablePreferences, countKey, 0L);
          // When the count is one below 30, compact runs first and its result replaces the count;
          // a stored 29 triggers it, and the value written is the compacted count plus one.
          if (numbers + 1 == 30L) {
            numbers = recentHelper.compact(mutablePreferences);
          }
          recentTabStacks = new HashSet<>((Collection) StoredValues.getValueOrDefault(mutablePreferences, uriListSetting, new HashSet<>()));
          recentTabStacks.add(recentList);
          mutablePreferences.set(uriListSetting, recentTabStacks);
          mutablePreferences.set(countKey, numbers + 1);
          mutablePreferences.set(currentKey, recentList);
        }
        return null;
      }
      default: {
        ObjectHolder navController = (ObjectHolder) first;
        ArrayList<MultiSelectSpinnerItem> selectedMatrixValid = (ArrayList<MultiSelectSpinnerItem>) second;
        SelectionListener internalListener = (SelectionListener) third;
        ArrayConsumer listener = (ArrayConsumer) fourth;
        ArrayList<MultiSelectSpinnerItem> selectedMatrix = (ArrayList<MultiSelectSpinnerItem>) data;
        int finalSelectedCount = MultiSelectSpinner.NONE;

        // Collect the valid selections
        ArrayList<String> selectedItems = new ArrayList<>();
        // Sized by the array held in navController.value, not by the length of the item list.
        final Boolean[] combinedSelected =
            new Boolean[((Object[]) navController.value).length];

        // CombinedSelected fill
        for (int i = 0; i < combinedSelected.length; i++) {
          combinedSelected[i] = false;
        }

        // Skip the first and last entries; entry i maps to combinedSelected[i - 1]
        for (int i = 0; i < selectedMatrix.size(); i++) {
          // The first and last entries are skipped, so with 5 items only indices 1 to 3 count and
          // fill combinedSelected[0] to [2]; the array needs at least size minus 2 slots.
          if ((i != 0) && (i != (selectedMatrix.size() - 1))) {

            MultiSelectSpinnerItem item = selectedMatrix.get(i);
            if (item.selected) {
              // The text is taken from the stored list at the same index, so selectedMatrixValid
              // must be at least as long as the input list.
              selectedItems.add(selectedMatrixValid.get(i).text);
              combinedSelected[i - 1] = true;
            }
          }
        }

        ((DefaultSelectionListener) internalListener).selection = combinedSelected;
        // The selection array is set on the listener before the selected texts are passed on.
        listener.accept(selectedItems.toArray(new String[0]));

        // sync the lists
        ArrayList<MultiSelectSpinnerItem> newContentOfSelectedMatrix = new ArrayList<>();
        // Copying first matters if data and selectedMatrixValid are the same list, since clear
        // would otherwise empty it before addAll.
        newContentOfSelectedMatrix.addAll(selectedMatrix);

        selectedMatrixValid.clear();
        selectedMatrixValid.addAll(newContentOfSelectedMatrix);
        return VoidResult.INSTANCE;
      }
    }
  }
}
