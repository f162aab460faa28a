/*
 * Turns a fingering pattern into a practice model and routes it into a practice set: with several
 * saved sets the user picks one in a list dialog, with exactly one the request is merged into it,
 * and with none it is merged into the current practice model. Merging into a saved set reads the
 * stored item, deletes it only when the merge succeeds and installs the merged model as current.
 * Other helpers add practice menu entries, save a model under a name, list saved names and map a
 * byte to a length through two tables.
 */
package unnamed;

import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.practice.model.PracticeModelType;

import java.util.ArrayList;
import java.util.Collections;

public abstract class PracticeHelper {

	public static final int[] highNibbleLengths = {3, 3, 3, 3, 2, 2, 3};

	public static final int[] lowNibbleLengths = {1, 2, 3, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

	/**
	 * A null pattern only logs a warning and shows a warning toast; otherwise the pattern and root
	 * fret become a model that addToPractice routes.
	 */
	public static void addPatternToPractice(BaseActivity baseActivity, FingeringTable fretboardPattern,
			Integer rootFret) {
		if (fretboardPattern != null) {
			MultiNotePracticeModel singleNoteRequest = PracticeModelFactory.fromFretboardPattern(fretboardPattern, rootFret);
			addToPractice(baseActivity, singleNoteRequest);
		} else {
			App.logger.warn("No fretboardPattern selected");
			App.dialogs.showToast(baseActivity, MessageType.Warning, 2131822069);
		}

	}

	public static void addToPractice(BaseActivity baseActivity, PracticeModel practiceRequest) {
		// ask for the set the pattern should be added to
		String[] entries = getPracticeNames();
		// A null result from getPracticeNames means no saved set exists and leads to the final
		// branch, merging into the current model.
		if (entries != null && entries.length > 1) {
			DispatchTask handler = new DispatchTask(7, baseActivity, practiceRequest);
			ListPickerDialog dialog = new ListPickerDialog(baseActivity,
					StoreTexts.getGroupText(baseActivity, StoreGroup.PRACTICE), entries, handler);
			dialog.iconResId = 2131231281;
			dialog.show();
		} else if (entries != null && entries.length == 1) {
			// merge into the only existing set
			mergeIntoPractice(baseActivity, practiceRequest, entries[0]);
		} else {
			// merge with current set
			ChordPadSettings chordPadPractice = AppModels.getPractice();
			// With no current practice yet, a MultiNote model is created first so that mergeWith
			// has a target.
			if (chordPadPractice.value == null) {
				chordPadPractice.value = PracticeModelFactory.create(PracticeModelType.MultiNote);
			}
			MergeResult result = ((PracticeModel) chordPadPractice.value).mergeWith(practiceRequest);
			// Only an OK merge sets the practice group's ContentUnsaved flag, confirms and opens
			// the practice; any other result is dropped here, whereas mergeIntoPractice shows it
			// in a dialog.
			if (result == MergeResult.OK) {
				AppModels.storeRegistry.setBoolean(StoreItemRepository.storeGroupKey(StoreGroup.PRACTICE, "ContentUnsaved"), true);
				App.dialogs.showToast(baseActivity, MessageType.Success, 2131820676);
				App.dialogs.openPractice(baseActivity, true);
			}
		}
	}

	public static void mergeIntoPractice(BaseActivity baseActivity, PracticeModel practiceRequest, String name) {
		StoreDatabase favoriteStore = App.favoriteStore;
		StoreItem favoriteItem = favoriteStore.storeHelper.findByName(name, 1050L);
		// An unknown name makes the whole method do nothing, without a message.
		if (favoriteItem != null) {
			// load selected practice
			MultiNotePracticeModel practiceModel = AppModels.getPractice().createModelStorage().readModel(
					favoriteItem);
			MergeResult result = practiceModel.mergeWith(practiceRequest);
			if (result == MergeResult.OK) {
				// The stored item is deleted only once the merge succeeded; a failed merge leaves it.
				App.favoriteStore.deleteStoreItem(favoriteItem);
				AppModels.getPractice().setModel(practiceModel);
				DialogUtil.show(baseActivity, baseActivity.getString(2131820676) + " to '" + name + "'", false,
						MessageType.Success);
				App.dialogs.openPractice(baseActivity, true);
			} else {
				App.dialogs.showMergeResultDialog(baseActivity, result);
			}
		}
	}

	public static void addPracticeMenuItems(MenuBuilder2 menuHelper) {
		MenuItemInfo miPatterns = new MenuItemInfo(2131296388, 2131820668, 2131231281,
				ActionPlacement.HIDDEN);
		miPatterns.addChild(2131296387, 2131821056, 2131231281);
		miPatterns.addChild(2131296389, 2131822995, 2131231281);
		menuHelper.add(miPatterns);
		MenuItemInfo miMergePatterns = new MenuItemInfo(2131296916, 2131821115, 2131231281,
				ActionPlacement.HIDDEN);
		miMergePatterns.addChild(2131296915, 2131821056, 2131231281);
		miMergePatterns.addChild(2131296917, 2131822995, 2131231281);
		menuHelper.add(miMergePatterns);
	}

	public static void addHiddenMenuItem(MenuBuilder2 menuHelper) {
		menuHelper.addItem(2131297812, 2131821267, 2131231265,
				ActionPlacement.HIDDEN, null);
	}

	public static void addNamedPattern(BaseActivity baseActivity, FingeringTable fretboardPattern,
			Integer rootFret, String setName) {
		if (fretboardPattern != null) {
			MultiNotePracticeModel singleNoteRequest = PracticeModelFactory.fromFretboardPattern(fretboardPattern, rootFret);
			saveNamedPattern(baseActivity, singleNoteRequest, setName);
		} else {
			App.logger.warn("No fretboardPattern selected");
			App.dialogs.showToast(baseActivity, MessageType.Error, 2131822085);
		}
	}

	public static void saveNamedPattern(BaseActivity baseActivity, PracticeModel noteFingerRequest,
			String setName) {
		// The name goes on the model and on the practice holder's named field, and the model is
		// installed with setModel rather than merged.
		noteFingerRequest.name = setName;
		AppModels.getPractice().setModel(noteFingerRequest);
		AppModels.getPractice().named = setName;
		String message = App.getString(2131821319) + " " + App.getString(2131821122).toLowerCase() + ": "
				+ setName;
		DialogUtil.show(baseActivity, message, false, MessageType.Success);
		App.dialogs.openPractice(baseActivity, true);
	}

	/**
	 * Bytes at or above 0xF0 index lowNibbleLengths by their low four bits (0xF3 gives entry 3,
	 * value 2); bytes from 0x80 to 0xEF index highNibbleLengths by high nibble minus 8 (0x9A gives
	 * entry 1, value 3); anything below 0x80 gives 0.
	 */
	public static int getNibbleValue(byte nibble) {
		int nibbleFromBoolean = nibble & 0xFF;
		if (nibbleFromBoolean >= 0xF0) {
			return lowNibbleLengths[nibble & 0x0F];
		} else if (nibbleFromBoolean >= 0x80) {
			return highNibbleLengths[(nibbleFromBoolean >> 4) - 8];
		}
		return 0;
	}

	/**
	 * Returns null, not an empty array, when the practice group has no items; otherwise the names
	 * come in EntryComparator order.
	 */
	public static String[] getPracticeNames() {
		StoreDatabase storeHelper = App.favoriteStore;
		ArrayList<Schedulable> stores = storeHelper.storeHelper.getItems(StoreGroup.PRACTICE);
		String[] entries = null;
		if (NullSafeCollections.isNotEmpty(stores)) {
			// sort
			Collections.sort(stores, new EntryComparator(1, true, false));
			entries = new String[stores.size()];
			int i = 0;
			for (Schedulable store : stores) {
				entries[i++] = store.getName();
			}
		}
		return entries;
	}

}
