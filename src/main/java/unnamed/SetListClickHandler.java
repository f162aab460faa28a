/*
 * Handles clicks on set-list rows, reading the row's SetListEntryViewHolder from the clicked
 * view's tag. Kind 0 adds or removes the entry's name in the adapter's selectedNames and refreshes
 * the list. Any other kind first opens or closes the reference summary of entries that have one.
 * Then, for image, PDF or song entries in an error or repeat state, it shows a confirmation dialog
 * whose listener carries mode 0 or 1.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListActivity;

import java.util.HashSet;

//-[ SET LIST CLICK HANDLER ]-----------------------------------------------------------
public final class SetListClickHandler implements View.OnClickListener {
	
	//-[ INSTANCE FIELDS ]--------------------------------------------------------------
	public final SetListAdapter owner;
	public final int kind;
	
	//-[ CONSTRUCTORS ]-----------------------------------------------------------------
	public SetListClickHandler(SetListAdapter owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	
	//-[ METHODS ]----------------------------------------------------------------------
	@Override
	public final void onClick(View feedback) {
		switch(kind) {
			case 0:
				// The clicked view's tag must hold a SetListEntryViewHolder, or this cast throws
				// ClassCastException.
				SetListEntryViewHolder viewHolder = (SetListEntryViewHolder) feedback.getTag();
				SetListEntry  curEntry = viewHolder.entry;
				// Selection is keyed by name, so entries that share a name are selected or cleared
				// together.
				if (this.owner.selectedNames.contains(curEntry.getName())) {
					this.owner.selectedNames.remove(curEntry.getName());
				} else {
					this.owner.selectedNames.add(curEntry.getName());
				}
				// Redraws the rows so the changed selection shows up.
				this.owner.notifyDataSetChanged();
				return;
			default:
				viewHolder = (SetListEntryViewHolder) feedback.getTag();
				SetListEntry entry = viewHolder.entry;
				boolean expand;
				String typeName;
				if (entry.hasReference()) {
					// A visible summary collapses and a hidden one expands.
					if(viewHolder.summaryView.getVisibility() == View.VISIBLE) {
						expand = false;
					} else {
						expand = true;
					}
					SetListAdapter.bindReference(viewHolder, entry, expand);
				}
				SetListActivity activity = this.owner.activity;
				// getClass acts as a null check on the activity.
				activity.getClass();
				switch(entry.getSetListEntryType()) {
					case Image:
						typeName = activity.getString(2131821581);
						break;
					case PDF:
						typeName = activity.getString(2131822227);
						break;
					case Song:
						typeName = activity.getString(2131822898);
						break;
					default:
						// Other entry types get no type name, so no dialog is shown for them.
						typeName = null;
				}
				if (typeName != null) {
					// Error is checked before repeat, so an entry that is both shows only the
					// error dialog.
					if (entry.isError()) {
						String message = activity.getString(2131822535, new Object[]{typeName});
						AppNavigator dialogs = App.dialogs;
						SetListEntryClickListener  listener = new SetListEntryClickListener(activity, entry, 0);
						dialogs.getClass();
						AppNavigator.showConfirmWithText(activity, message, listener);
					} else if (entry.isRepeat()) {
						String message = activity.getString(2131822519, new Object[]{typeName});
						AppNavigator dialogs = App.dialogs;
						SetListEntryClickListener  listener = new SetListEntryClickListener(activity, entry, 1);
						dialogs.getClass();
						AppNavigator.showConfirmWithText(activity, message, listener);
					}
				}
		}
		return;
	}

} //Class end
