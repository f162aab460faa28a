/*
 * Runs one of several actions against an ItemActionHandler, chosen by the integer code fixed at
 * construction. Each run reads the handler and its activity, then calls either the handler itself
 * or the shared App navigator and stores. Some branches treat the BraviTroDroid activity
 * differently from other activities. Codes without a branch fall through to the default case.
 */
package unnamed;

import de.bravitro.droid.BraviTroDroid;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Action Handler Command.
 */
public final class ActionTask implements Runnable {

	/**
	 * Selects the switch branch in run; codes 0 to 7 have their own branches.
	 */
	public final int action;

	public final ItemActionHandler owner;

	/**
	 * @param actionHandler the handler to run the action on
	 * @param action the action to run
	 */
	public ActionTask(ItemActionHandler actionHandler, int action) {
		this.action = action;
		this.owner = actionHandler;
	}

	@Override
	public final void run() {
		ItemActionHandler handler = this.owner;
		switch (action) {
		case 0:
			handler.newItem();
			break;
		case 1:
			// The BraviTroDroid activity is never finished by this action.
			if (!(handler.activity instanceof BraviTroDroid)) {
				handler.activity.finishSelf();
			}
			break;
		case 2: {
			AppNavigator dialogs = App.dialogs;
			final BaseActivity activity = handler.activity;
			if (activity instanceof BraviTroDroid) {
				// The BraviTroDroid activity asks for backup access before navigating. Other
				// activities open their store group directly.
				ActivityLauncher.runWithPermission(activity, () -> dialogs.openStoreGroup(activity, activity.getStoreGroup(), null));
			} else {
				dialogs.openStoreGroup(activity, activity.getStoreGroup(), null);
			}
			break;
		}
		case 3:
			handler.restore();
			break;
		case 4:
			// With nothing selected, this action does nothing.
			if (handler.getSelectedItemOrNull() != null) {
				handler.showItemInfo();
			}
			break;
		case 5:
			handler.onClose();
			break;
		case 6: {
			final StoreDatabase store = App.favoriteStore;
			BaseActivity activity = handler.activity;
			StoreGroup storeGroup = activity.getStoreGroup();
			ArrayList<Schedulable> visibleFiles = store.storeHelper.getItems(storeGroup);
			// Sorting before the names are copied keeps the names array in the same order as
			// visibleFiles. Both go to OptionListDialog, so name i belongs to list element i.
			Collections.sort(visibleFiles, new EntryComparator(4, false, false));
			String[] allVisibleFileNames = new String[visibleFiles.size()];
			int count = 0;
			for (Schedulable file : visibleFiles) {
				allVisibleFileNames[count++] = file.getName();
			}

			OptionListDialog listDialog = new OptionListDialog(handler, activity,
					activity.getString(2131821543), allVisibleFileNames, visibleFiles);
			listDialog.iconResId = 2131231214;
			listDialog.show();
			break;
		}
		case 7: {
			BaseActivity translateTab = handler.activity;

			// With no subtitle, nothing is opened and the action ends quietly.
			if (handler.getSubtitle() != null) {
				String subtitle = handler.getSubtitle();

				// A subtitle ending in '/' is trimmed first. When StringUtils.lastIndex reports 1
				// or less, it becomes the empty string instead.
				if (StringUtils.endsWith(subtitle, '/')) {
					if (StringUtils.lastIndex(subtitle) <= 1) {
						subtitle = "";
					} else {
						subtitle = ChordMerger.cutEnds(subtitle, 1, 0);
					}
				}

				// The app store's language is appended as a fragment, giving subtitle +
				// "#googtrans(" + language + ")".
				subtitle = FormatUtils.builderOf(subtitle, "#googtrans(").append(AppModels.appStore.getLanguage()).append(")")
						.toString();
				// The tab's title string and a second string are joined with a single space.
				String title = translateTab.getString(translateTab.getTitleResId()) + " " + translateTab.getString(2131823389);
				AppNavigator dialogs = App.dialogs;
				dialogs.openWebView(handler.activity, subtitle, false, 2131823389, 2131231362, title);
			}

			break;
		}
		default:
			AppModels.getStoreSync();
			handler.activity.getStoreGroup();
			throw new IllegalStateException("getSyncFileExtension is not implemented yet.");
		}
	}
}
