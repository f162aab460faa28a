/*
 * Lists scales, marks the ones that are favorites, and handles two bottom-bar actions for the
 * selected scale: storing it in the favorite store, and appending its name to the saved names of
 * the scale settings. fillScaleItems fills the list from the scale-name model's names, or from its
 * indices when there are no names. It then flags items whose names match a favorite and sorts the
 * list with parentContext.holder. After either action the list is refreshed through updateScales;
 * the add-scale path first has parentContext repopulate from the scales.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public final class ActivityController extends AbstractChordFragment {

	public ActivityController(BaseActivity activity) {
		super(activity);
	}

	@Override
	public final ChordPicker createChordChooseListener() {
		return new ChordChooserListener(this, 4);
	}

	@Override
	public final ArrayList createMenuItems() {
		// The superclass entries come first, so the two added actions follow them in list order.
		ArrayList items = super.createMenuItems();
		items.add(new MenuItemInfo(R.id.action_add_scale, Integer.valueOf(R.string.action_add_scale), Integer.valueOf(R.drawable.ic_note_add_white_24dp), ActionPlacement.BOTTOM));
		items.add(new MenuItemInfo(R.id.action_add_favorite, Integer.valueOf(R.string.action_add_favorite), Integer.valueOf(R.drawable.ic_favorite_add_24dp), ActionPlacement.BOTTOM));
		return items;
	}

	@Override
	public final NotificationSettings getChordModel() {
		return AppModels.getScaleName();
	}

	@Override
	public final NumberPreference getShareData() {
		return new ChoiceSettingItem(this.host, 2);
	}

	@Override
	public final boolean accepts(int itemId) {
		// With no scale selected, both action ids fall through to the superclass handler at the
		// end.
		Scale selected = this.findSelectedChord();
		if(selected != null) {
			ItemInfo info = selected.info;
			MessageType messageType = MessageType.Success;
			BaseActivity activity = this.host;
			switch(itemId) {
				case R.id.action_add_favorite:
				SortedStoreTable favorites = App.favoriteStore.getScaleTable();
				favorites.getClass();
				StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
				// The record is keyed by the selected scale's key, and its source name is set to
				// the scale's internal name before saving.
				StoreItem record = StoreItemFactory.create(selected.getKey(), 365L);
				record.sourceName = info.internalName;
				((StoreHelper)favorites.storeHelper).saveItem(record);
				App.dialogs.getClass();
				AppNavigator.showToast(activity, messageType, R.string.act_storeItemDone);
				this.updateScales();
				return true;
				case R.id.action_add_scale:
				PlayerSettings scale = AppModels.getScale();
				scale.getClass();
				String name = info.internalName;
				String[] savedNames = scale.getSavedNames();
				// A name that is already saved ends handling with true and shows no toast, so
				// duplicates are never appended.
				if(StringUtils.containsInArray(name, savedNames)) {
					return true;
				}
				// The array grows by one slot; for example, 3 saved names give a length of 4, and
				// the new name goes at index 3.
				int newLength = savedNames.length + 1;
				if(newLength < 0) {
					newLength = savedNames.length;
				}
				String[] names = new String[newLength];
				System.arraycopy(savedNames, 0, names, 0, Math.min(savedNames.length, newLength));
				names[savedNames.length] = name;
				scale.savedNames = names;
				// Sorting after the assignment still orders scale.savedNames, because both refer
				// to the same array, so the list is saved alphabetically.
				Arrays.sort(names);
				scale.save(null);
				App.dialogs.getClass();
				AppNavigator.showToast(activity, messageType, R.string.act_storePitchDone);
				// Repopulating before updateScales lets the refreshed list include the new name.
				this.parentContext.populateFromScales();
				this.updateScales();
				return true;
			}
		}

		return super.accepts(itemId);
	}

	@Override
	public final void fillScaleItems(ArrayList list) {
		String[] names = AppModels.getScaleName().values;
		ArrayList matches;
		// Names take priority, and indices are consulted only when the names array is empty.
		if (ArrayUtil.isNotEmpty(names)) {
			ScaleIdentifier parent = this.parentContext;
			parent.getClass();
			matches = parent.computeScaleMatches(ModeLookup.parseFontIds(names));
			if (NullSafeCollections.isNotEmpty(matches)) {
				list.addAll(matches);
			}
		} else {
			int[] indices = AppModels.getScaleName().indices;
			if (ArrayUtil.isNotEmpty(indices)) {
				matches = this.parentContext.computeScaleMatches(indices);
				if (NullSafeCollections.isNotEmpty(matches)) {
					list.addAll(matches);
				}
			}
		}

		ArrayList favoriteNames = App.favoriteStore.getScaleTable().getNames();
		if (!CollectionUtil.isEmpty(favoriteNames)) {
			String[] formattedNames = new String[favoriteNames.size()];
			int[] noteNumbers = new int[favoriteNames.size()];

			for(int i = 0; i < favoriteNames.size(); ++i) {
				String favorite = (String)favoriteNames.get(i);
				formattedNames[i] = TextFormatter.format(favorite);
				// The text before the first space is read as a note name; a favorite with no
				// space, or with an unknown first word, gets 0.
				int spaceIndex = favorite.indexOf(" ");
				if (spaceIndex >= 0 && NoteNotation.isKnownNote(favorite.substring(0, spaceIndex))) {
					noteNumbers[i] = NoteNotation.getNoteNumberOf(favorite.substring(0, spaceIndex));
				} else {
					noteNumbers[i] = 0;
				}
			}

			for (CompletionTracker item : (ArrayList<CompletionTracker>) list) {
				// The finished flag becomes true when the item's internal name equals a formatted
				// favorite name and false otherwise, which overwrites earlier flags. Flags stay
				// untouched when the favorite table has no names.
				item.finished = StringUtils.containsInArray(item.info.internalName, formattedNames);
			}
		}

		// Sorting runs even when nothing was added to the list.
		Collections.sort(list, (Comparator) this.parentContext.holder);
	}
}
