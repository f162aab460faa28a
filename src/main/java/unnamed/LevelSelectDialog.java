package unnamed;

import android.util.SparseBooleanArray;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Intro page ticking the dashboard tools (a multiple-choice list) over the subset of tools whose ids appear in the switch below; the tool
 * catalog decides their order.
 */
public class LevelSelectDialog extends ListItemFragment {

	public final ArrayList<HelpEntry> filteredItems;

	public final boolean[] checked;

	public final String[] subtitles;

	public final Integer[] icons;

	public LevelSelectDialog() {
		super();

		// select items
		this.filteredItems = new ArrayList<>();
		for (HelpEntry item : (ArrayList<HelpEntry>) ToolCatalog.getAllTools()) {
			switch (item.resId) {
				case 2131296509:
				case 2131296707:
				case 2131296716:
				case 2131296719:
				case 2131296723:
				case 2131296777:
				case 2131297022:
				case 2131297025:
				case 2131297050:
				case 2131297220:
				case 2131297228:
				case 2131297403:
				case 2131297434:
				case 2131297514:
				case 2131297576:
				case 2131297730:
				case 2131297811:
				case 2131297812:
				case 2131297830:
				case 2131297848:
				case 2131297870:
				case 2131297999:
				case 2131298017:
				case 2131298117:
				case 2131298275:
				case 2131298276:
				case 2131298296:
				case 2131298610:
				case 2131298645:
				case 2131298649:
				case 2131298652:
				case 2131298747:
					this.filteredItems.add(item);
					break;
			}
		}

		// init lists
		this.checked = new boolean[filteredItems.size()];
		this.items = new String[filteredItems.size()];
		this.subtitles = new String[filteredItems.size()];
		this.icons = new Integer[filteredItems.size()];

		int index = 0;
		for (HelpEntry item : filteredItems) {
			this.items[index] = App.getString(item.titleRes);
			this.subtitles[index] = App.getString(item.descriptionRes);
			this.icons[index] = item.iconRes;
			index++;
		}
	}

	/** Applies the ticked tools when the intro moves on. */
	@Override
	public final boolean canMoveFurther() {
		// get content of selection in dialog
		ListAdapter adapter = createAdapter();
		if (adapter == null) {
			return false;
		}
		SparseBooleanArray selectedMap = listView.getCheckedItemPositions();
		if (selectedMap == null) {
			return false;
		}
		boolean[] checkedChanged = new boolean[this.filteredItems.size()];

		// read the checked states
		int size = checkedChanged.length;
		for (int i = 0; i < size; i++) {
			// Positions with no entry in the map read as false.
			checkedChanged[i] = selectedMap.get(i);
		}

		// remove everything
		AppModels.appStore.selectedLanguages.clear();
		AppModels.appStore.notifyChanged(null);
		AppModels.appStore.populateLanguages(getContext());

		// apply the changed
		for (int i = 0; i < size; i++) {
			String menuName = StringUtils.getResourceName(getContext(), filteredItems.get(i).resId);
			// An unchecked row removes the name from the selected set and a checked row adds it.
			// So checked means included relative to the freshly populated default set.
			if (!checkedChanged[i]) {
				AppModels.appStore.selectedLanguages.remove(menuName);
				AppModels.appStore.notifyChanged(null);
			} else {
				AppModels.appStore.addLanguage(menuName);
			}
		}

		return true;
	}

	/** Ticks the tools of the chosen level once the list shows. */
	@Override
	public final void onContentReady() {
		// Only levels 1 to 3 are valid; any other level reports an error and leaves the checks
		// unchanged.
		int level = AppContext.getSettings().level;
		HashSet<Integer> selectedTools = new HashSet<Integer>();

		ChoiceKind choiceKind;
		switch (level) {
			case 1:
				choiceKind = ChoiceKind.Beginner;
				break;
			case 2:
				choiceKind = ChoiceKind.Advanced;
				break;
			case 3:
				choiceKind = ChoiceKind.Professional;
				break;
			default:
				Check.throwIllegalState("Unexpected value: " + level);
				return;
		}

		// every tool for the selected level
		for (HelpEntry item : (ArrayList<HelpEntry>) ToolCatalog.getAllTools()) {
			if (ArrayUtil.contains(item.choices, choiceKind)) {
				selectedTools.add(item.resId);
			}
		}

		// and update the state
		int index = 0;
		// The check state is reset to exactly the tools whose kinds include the level, replacing
		// what the user had picked.
		for (HelpEntry item : filteredItems) {
			this.checked[index] = selectedTools.contains(item.resId);
			index++;
		}

		// update adapter state
		this.updateChecked();
	}

	/** Shows the check states in the list (a multiple-choice list). */
	public final void updateChecked() {
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		for (int i = 0; i < checked.length; i++) {
			listView.setItemChecked(i, checked[i]);
		}
	}

	@Override
	public final ListAdapter createAdapter() {
		// The adapter is built once and cached; later calls return the same instance.
		if (adapter == null) {
			CheckableListAdapter listAdapter = new CheckableListAdapter(getContext(), Integer.valueOf(2131493028), CollectionUtil.asList(items),
					CollectionUtil.asList(subtitles), CollectionUtil.asList(icons), 0);
			listAdapter.onCheckedListener = null;
			listAdapter.multiChoice = true;
			adapter = listAdapter;
		}
		return adapter;
	}

	@Override
	public final String getTitle() {
		return getContext().getResources().getString(2131822663);
	}

	@Override
	public final String[] getItemLabels() {
		return items;
	}

	@Override
	public final String getSubtitle() {
		return getContext().getResources().getString(2131823350);
	}

}
