/*
 * Builds and handles an HTML editing menu for a text editor. addMainItems fills the top-level list
 * with a block-tag group, an inline-tag group and an insert group, then speech and close items,
 * and records every id it wants handled in menuIds. accepts later maps a chosen id back to an
 * action. Tag ids pass the tag name to wrapSelection, store-group ids open a picker of that
 * group's stored entries, and fixed insert ids add an anchor element, start a search, choose a
 * chord, pick a pattern or open the action menu. Both methods must agree on ids, since accepts
 * refuses any id missing from menuIds.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;
import java.util.Collections;

public class EditMenu extends TextEditHelper {
	
	/**
	 * Inline tag resource ids; Strings2.ordinal turns each into its menu id and Utils.toTagName
	 * turns it into the tag name.
	 */
	public static final int[] inlineTagIds = new int[] { 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };
	
	/**
	 * Block tag resource ids; accepts passes true to wrapSelection for these and false for inline
	 * ones.
	 */
	public static final int[] blockTagIds = new int[] { 2, 1, 4, 5 };

	/**
	 * Store groups offered under the insert group, each using its own id as its menu id. accepts
	 * checks tags first, so a group whose id equalled a tag id would never be reached.
	 */
	public final StoreGroup[] sectionTypes = new StoreGroup[] { StoreGroup.CHORD_PAD, StoreGroup.CHORD_PROGRESSION, StoreGroup.DRUM_KIT,
		StoreGroup.DRUM_MACHINE, StoreGroup.QUIZ_EAR, StoreGroup.QUIZ_FRETBOARD, StoreGroup.LYRICS_PAD, StoreGroup.METRONOME, StoreGroup.PATTERN,
		StoreGroup.PRACTICE, StoreGroup.SET_LIST, StoreGroup.SONG, StoreGroup.SONG_WRITER, StoreGroup.TONE_GENERATOR };

	public EditMenu(EditActivity activity, EditText text, View view) {
		super(activity, text, view);
	}

	/**
	 * @see unnamed.TextEditHelper#getIcon()
	 */
	@Override
	public final Drawable getIcon() {
		return App.settingsStore.getDrawable(2131231280);
	}

	/**
	 * @see unnamed.TextEditHelper#addExtraItems(java.util.ArrayList)
	 */
	@Override
	public final void addExtraItems(ArrayList actionList) {
		// nothing here
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean accepts(int itemId) {
		
		// parent
		if(super.accepts(itemId)) {
			// The parent gets first say, so ids it handles never reach the branches below.
			return true;
		}
		
		// now this
		if(!menuIds.contains(Integer.valueOf(itemId))) {
			// Refuses ids not put into menuIds, including store groups that had no entries when
			// addMainItems ran, even though the section loop below would match them.
			return false;
		}
		
		// block tag?
		for(int tagResId : blockTagIds) {
			Integer tagItemId = Strings2.ordinal(tagResId);
			if(tagItemId.intValue() == itemId) {
				String tagName = Utils.toTagName(tagResId);
				wrapSelection(tagName, true);
				return true;
			}
		}
			
		// inline tag?
		for(int tagResId : inlineTagIds) {
			Integer tagItemId = Strings2.ordinal(tagResId);
			if(tagItemId.intValue() == itemId) {
				String tagName = Utils.toTagName(tagResId);
				wrapSelection(tagName, false);
				return true;
			}
		}
			
		// section?
		for(final StoreGroup sectionType : sectionTypes) {
			if(sectionType.id == itemId) {
				ArrayList itemList = App.favoriteStore.storeHelper.getItems(sectionType);
				EntryComparator entryComparatorInstance = new EntryComparator(4, false, AppModels.getSave().enabled);
				Collections.sort(itemList, entryComparatorInstance);
				// choices follows the sorted list's order, so index k names itemList's k-th entry.
				// Every entry must be a Schedulable or the cast throws, and an empty group gives
				// an empty array.
				String[] choices = new String[itemList.size()];
				int k = 0;
				for(Object entry : itemList) {
					choices[k++] = ((Schedulable) entry).getName();
				}
				String chooseText = StoreTexts.getGroupText(activity, sectionType);
				ItemDialog pickSectionDialog = new ItemDialog(this, activity, chooseText, choices, itemList, sectionType, 0);
				pickSectionDialog.show();
				return true;
			}
		}
		
		if(itemId == 90001) {
			insertText("<a href=''></a>");
			return true;
		} else if(itemId == 90010) {
			String searchQuery = "";
			AppNavigator.searchYouTube(activity, searchQuery);
			ActivityResultHandler2 addLinkResultHandler = new ActivityResultHandler2(2, this);
			// Drops any earlier handler for request code 1282 before registering the new one, so
			// only the latest link handler receives that result.
			activity.activityResultHandlers.remove(Integer.valueOf(1282));
			activity.registerActivityResultHandler(addLinkResultHandler, 1282);
			return true;
		} else if(itemId == R.id.edit_menu_chord) {
			ChordChooserListener chooser = new ChordChooserListener(this, 3);
			ChordChooser chordChooser = new ChordChooser(activity, chooser);
			chordChooser.startChoose(AppContext.getInstrument().getTuning(), false, 0, null);
			return true;
		} else if(itemId == R.id.edit_menu_find_internal) {
			AppNavigator pickCallBack = App.dialogs;
			MenuCallback callBack = new MenuCallback(18, this); 
			App.logger.log("startPickingPatterns");
			// The handler for request code 1100 is registered before the picker opens, so its
			// result already has a receiver.
			activity.registerActivityResultHandler(new ResultRequest(1100, "pickingPatternInternalName", new CallbackAdapter2(18, callBack)), 1100);
			pickCallBack.openPickingPatternsIfPurchased(activity);
			return true;
		} else if(itemId == R.id.do_actionmenu) {
			MenuCallback actionMenuListener = new MenuCallback(18, this);
			ActionArgs.showActionMenu(activity, actionMenuListener, this.toolbarView, null);
			return true;
		}
		
		// Registered ids that no branch handles, such as the three group headers, end here as not
		// handled.
		return false;
	}

	/**
	 * @see unnamed.TextEditHelper#addMainItems(java.util.ArrayList)
	 */
	@Override
	public void addMainItems(ArrayList actionMenuItems) {
		MenuItemInfo editBlockItem = new MenuItemInfo(R.id.edit_block_html, Integer.valueOf(2131821549), null);
		actionMenuItems.add(editBlockItem);
		menuIds.add(Integer.valueOf(R.id.edit_block_html));
		// Block tags are added in blockTagIds order; addTagItem also registers each tag's menu id.
		for(int i = 0; i < blockTagIds.length; i++) {
			addTagItem(blockTagIds[i], editBlockItem);
		}

		MenuItemInfo editInlineItem = new MenuItemInfo(R.id.edit_inline_html, Integer.valueOf(2131821550), null);
		actionMenuItems.add(editInlineItem);
		menuIds.add(Integer.valueOf(R.id.edit_inline_html));
		for(int i = 0; i < inlineTagIds.length; i++) {
			addTagItem(inlineTagIds[i], editInlineItem);
		}
		
		MenuItemInfo editInsert = new MenuItemInfo(R.id.edit_insert_html, Integer.valueOf(2131821716), null);
		actionMenuItems.add(editInsert);
		menuIds.add(Integer.valueOf(R.id.edit_insert_html));

		for(StoreGroup sectionType : sectionTypes) {
			StoreDatabase storeHelper = App.favoriteStore;
			// A group is listed and its id registered only if the favorite store already has
			// entries for it; groups filled later stay absent until addMainItems runs again.
			if(storeHelper.hasItems(sectionType.id)) {
				int methodId = sectionType.id;
				menuIds.add(Integer.valueOf(methodId));
				int entryListResId = StoreTexts.getGroupStringResId(sectionType);
				Integer entryListIconResId = DrawableFactory.getStoreGroupIconResId(sectionType);
				MenuItemInfo entryListItem = new MenuItemInfo(methodId, Integer.valueOf(entryListResId), entryListIconResId);
				editInsert.addSubItem(entryListItem);
			}
		}

		menuIds.add(Integer.valueOf(R.id.edit_menu_chord));
		editInsert.addSubItem(new MenuItemInfo(R.id.edit_menu_chord, Integer.valueOf(2131820928), Integer.valueOf(2131231147)));

		menuIds.add(Integer.valueOf(R.id.edit_menu_find_internal));
		editInsert.addSubItem(new MenuItemInfo(R.id.edit_menu_find_internal, Integer.valueOf(2131822257), Integer.valueOf(2131231270)));

		menuIds.add(Integer.valueOf(R.id.do_actionmenu));
		editInsert.addSubItem(new MenuItemInfo(R.id.do_actionmenu, Integer.valueOf(2131822588), Integer.valueOf(2131231302)));

		menuIds.add(Integer.valueOf(90010));
		editInsert.addSubItem(new MenuItemInfo(90010, Integer.valueOf(2131823481), Integer.valueOf(2131231374)));

		menuIds.add(Integer.valueOf(90001));
		editInsert.addSubItem(new MenuItemInfo(90001, Integer.valueOf(2131821627), Integer.valueOf(2131231216)));

		// Sorted only after every insert sub item is added, so the final order comes from
		// ToggleOrderComparator and not from the order of the add calls.
		Collections.sort(editInsert.subItems, new ToggleOrderComparator(1, this.activity));
		
		addSpeechItem(actionMenuItems);
		addCloseItem(actionMenuItems);
	}
	
	/**
	 * Registers the tag's menu id and adds a matching sub item to the group. Menu ids 0 to 23 each
	 * have their own label; any other id logs a warning and gets a fallback label.
	 */
	public final void addTagItem(int htmlTagResId, MenuItemInfo tagItem) {
		Integer tagItemId = Strings2.ordinal(htmlTagResId);
		menuIds.add(tagItemId);
		int nameResTagId;
		switch(Strings2.ordinal(htmlTagResId)) {
		case 0:
			nameResTagId = 2131821574;
			break;
		case 1:
			nameResTagId = 2131821567;
			break;
		case 2:
			nameResTagId = 2131821566;
			break;
		case 3:
			nameResTagId = 2131821556;
			break;
		case 4:
			nameResTagId = 2131821553;
			break;
		case 5:
			nameResTagId = 2131821573;
			break;
		case 6:
			nameResTagId = 2131821572;
			break;
		case 7:
			nameResTagId = 2131821571;
			break;
		case 8:
			nameResTagId = 2131821570;
			break;
		case 9:
			nameResTagId = 2131821569;
			break;
		case 10:
			nameResTagId = 2131821568;
			break;
		case 11:
			nameResTagId = 2131821565;
			break;
		case 12:
			nameResTagId = 2131821564;
			break;
		case 13:
			nameResTagId = 2131821563;
			break;
		case 14:
			nameResTagId = 2131821562;
			break;
		case 15:
			nameResTagId = 2131821561;
			break;
		case 16:
			nameResTagId = 2131821560;
			break;
		case 17:
			nameResTagId = 2131821559;
			break;
		case 18:
			nameResTagId = 2131821558;
			break;
		case 19:
			nameResTagId = 2131821557;
			break;
		case 20:
			nameResTagId = 2131821555;
			break;
		case 21:
			nameResTagId = 2131821554;
			break;
		case 22:
			nameResTagId = 2131821552;
			break;
		case 23:
			nameResTagId = 2131821551;
			break;
		default: {
			// tag name for the warning only
			String htmlTag;
			// Maps the resource id, not the menu id, to a tag name only for the warning text; for
			// example 1 gives "ul" and unknown ids give "null".
			switch(htmlTagResId) {
			case 1:
				htmlTag = "ul";
				break;
			case 2:
				htmlTag = "p";
				break;
			case 3:
				htmlTag = "ol";
				break;
			case 4:
				htmlTag = "code";
				break;
			case 5:
				htmlTag = "blockquote";
				break;
			case 6:
				htmlTag = "u";
				break;
			case 7:
				htmlTag = "tt";
				break;
			case 8:
				htmlTag = "sup";
				break;
			case 9:
				htmlTag = "sub";
				break;
			case 10:
				htmlTag = "strike";
				break;
			case 11:
				htmlTag = "small";
				break;
			case 12:
				htmlTag = "li";
				break;
			case 13:
				htmlTag = "i";
				break;
			case 14:
				htmlTag = "h6";
				break;
			case 15:
				htmlTag = "h5";
				break;
			case 16:
				htmlTag = "h4";
				break;
			case 17:
				htmlTag = "h3";
				break;
			case 18:
				htmlTag = "h2";
				break;
			case 19:
				htmlTag = "h1";
				break;
			case 20:
				htmlTag = "dfn";
				break;
			case 21:
				htmlTag = "cite";
				break;
			case 22:
				htmlTag = "center";
				break;
			case 23:
				htmlTag = "big";
				break;
			case 24:
				htmlTag = "b";
				break;
			default:
				htmlTag = "null";
				break;
			}
			App.logger.warn("HtmlTagResId is not defined: " + htmlTag);
			nameResTagId = 2131823399;
			break;
		}
		}

		// Reuses the menu id just added to menuIds, so accepts recognizes this item.
		MenuItemInfo tagActionMenuItem = new MenuItemInfo(Strings2.ordinal(htmlTagResId), Integer.valueOf(nameResTagId), null);
		tagItem.addSubItem(tagActionMenuItem);
	}

}
