/*
 * Click listener that carries a kind code, a target object and an integer, and on click casts the
 * target to the type that kind expects and calls it. For kind 1 the position field holds a key
 * code, as SetListKeyAssignDialog passes one in.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.setlist.SetListActivity;

public final class ClickDispatcher implements View.OnClickListener {

	public final int         kind;
	public final Object target;
	public final int         position;

	public ClickDispatcher(int position, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Kind 0 deletes a chord row, kind 1 confirms a key assignment, and any other kind removes
		// a set-list entry; a target of the wrong type fails the cast.
		switch (kind) {
			case 0:
				final ChordProgressionController controller = (ChordProgressionController) target;
				// The progression and its model are both trimmed at the same index, so they must
				// be in step before the click.
				controller.chordProgression.removeChordInstance(position);
				controller.chordModel.removeAt(position);
				// After deleting a chord, selection moves to the previous row; if the first row
				// was deleted, selection is not moved.
				if (position > 0) {
					controller.chordAdapter.setSelectedPosition(position - 1);
				}
				controller.chordAdapter.notifyDataSetChanged();
				controller.activity.updateUI();
				break;
			case 1:
				final SetListKeyAssignDialog setListKeyAssignDialog = (SetListKeyAssignDialog) target;
				setListKeyAssignDialog.assignKeyCode(position);
				break;
			default:
				final SetListActivity setListActivity = (SetListActivity) target;
				setListActivity.removeEntry(position);
				break;
		}
	}
}
