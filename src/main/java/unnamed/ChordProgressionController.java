/*
 * Controls a chord progression screen: keeps a ChordChart, the grip list in ChordCollection and
 * the GripAdapter in step, and handles the screen's menu items. activate loads the activity's
 * progression and registers for selection changes, which refresh the menu state; deactivate
 * unregisters. Chosen chords arrive through onChordChosen or showChordList and go through
 * insertChord, which replaces the chord in pendingChord when that is set and inserts otherwise.
 * Tuning menu items only set pendingTuningChange; onPause compares the tuning and starts a
 * TuningChangeTask when it differs.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.fret.FretboardGrid;
import de.bravitro.droid.tuning.TuningCC;

import java.util.ArrayList;
import java.util.List;

public final class ChordProgressionController extends FragmentBase implements ChordPicker, SelectionChangedListener {

	public ChordProgressionActivity activity;

	/**
	 * Asked first in accepts; also starts the chord choosers and popup whose results come back
	 * through the ChordPicker methods.
	 */
	public ChordChooser actionHandler;

	public ChordCollection chordModel;
	public ChordChart chordProgression;
	public GripAdapter chordAdapter;
	public FretboardGrid fretboardGrid;
	public TuningCC tuningControl;

	/**
	 * Set by the favorites, cloud and tuning-selection items and consumed in onPause. With
	 * pendingTuning null, onPause reads the instrument's current tuning instead.
	 */
	public boolean pendingTuningChange;
	public Tuning pendingTuning;
	/**
	 * When non-null, the next chosen chord replaces this instance rather than being inserted.
	 */
	public ChordInstance pendingChord;

	public View view;

	public ChordProgressionController(BaseActivity host) {
		super(host);
	}

	/**
	 * Applies the given tuning to the chords of the given progression.
	 */
	public final void applyTuning(ChordChart chordProgression, Tuning newTuning, int number) {
		// An empty progression is only logged; the task still runs.
		if (chordProgression.chordInstances.isEmpty()) {
			App.logger.debug("chordProgression is empty");
		}
		TuningChangeTask changeTuningTask = new TuningChangeTask(this, this.activity, chordProgression, newTuning, number);
		changeTuningTask.execute();
	}

	/**
	 * Keeps the current selection index only when the same progression object is set again; a
	 * different one resets it to -1. The model is left untouched, selection included, when its
	 * grips are non-empty and equal the progression's grips under the same tuning.
	 */
	public final void setChordProgression(ChordChart chordProgression) {
		int j = this.chordModel.selectedIndex;
		if (this.chordProgression != chordProgression) {
			this.chordProgression = chordProgression;
			// progression changed: reset the selection
			j = -1;
		}
		ArrayList<Grip> grips = ChordInstance.extractGrips(chordProgression.chordInstances);
		if (grips.size() > 0 && chordProgression.tuning.equals(this.chordModel.tuning) && grips.equals(this.chordModel.getGrips())) {
			// no need to rebuild grips
			return;
		}
		// Otherwise the model is rebuilt from scratch: cleared, given the tuning and grips,
		// refreshed, then the saved selection is applied.
		this.chordModel.clear();
		this.chordModel.setTuning(chordProgression.tuning);
		this.chordModel.grips = grips;
		this.chordModel.refreshGrips();
		this.chordModel.select(j);
	}

	public final void updateMenuState() {
		setViewVisibility(R.id.menu_init_chords, View.VISIBLE);
		setViewVisibility(R.id.menu_import_fretboard, View.VISIBLE);
		setViewVisibility(R.id.menu_delete_chord, View.VISIBLE);
		setViewVisibility(R.id.menu_move_previous, View.VISIBLE);
		setViewVisibility(R.id.menu_edit_chord, View.VISIBLE);
		setViewVisibility(R.id.menu_move_next, View.VISIBLE);
		setViewVisibility(R.id.menu_start_case, View.VISIBLE);
		setViewVisibility(R.id.menu_start_fastcase, View.VISIBLE);
		setViewVisibility(R.id.menu_preview_chordprogression, View.VISIBLE);
		setViewVisibility(R.id.menu_change_tuning, View.VISIBLE);

		// A missing progression counts as zero chords. Example: 3 chords with index 2 selected
		// enables delete, edit and previous but not next (2 < 2 is false); with -1 selected, all
		// four are disabled.
		int chordProgressionSize = this.chordProgression == null ? 0 : this.chordProgression.getChordCount();
		int j = this.chordModel.selectedIndex;

		setViewEnabled(R.id.menu_delete_chord, chordProgressionSize >= 1 && j >= 0);
		setViewEnabled(R.id.menu_edit_chord, chordProgressionSize >= 1 && j >= 0);
		setViewEnabled(R.id.menu_move_previous, chordProgressionSize > 1 && j > 0);
		setViewEnabled(R.id.menu_move_next, chordProgressionSize > 1 && j >= 0 && j < chordProgressionSize - 1);
	}

	@Override
	public final void onSetup() {
		this.chordAdapter.notifyDataSetChanged();
		// updateUI hides every tab's views first; the chord tab shows its grid and tuning again.
		this.fretboardGrid.setVisibility(View.VISIBLE);
		this.fretboardGrid.invalidateViews();
		this.updateMenuState();
		// The tuning control is shown only when both it and a progression exist.
		if ((this.tuningControl != null) && (this.chordProgression != null)) {
			this.tuningControl.setVisibility(View.VISIBLE);
			this.tuningControl.setTuning(this.chordProgression.tuning);
		}
	}

	@Override
	public final void onSelectionChanged() {
		updateMenuState();
	}

	/**
	 * Returns true when the item is handled here or by actionHandler. The delete and move-next
	 * cases break when they have nothing to act on, which still reaches the final return true. The
	 * tuning-selection item returns false after setting its flags, so it is not consumed here.
	 */
	@Override
	public final boolean accepts(int itemId) {
		BaseActivity host = this.host;
		ChordProgressionActivity activity = this.activity;
		if (this.actionHandler.accepts(itemId))
			return true;
		int selectedPosition;
		switch (itemId) {
		case R.id.menu_chord_pad:
			// The chord pad opens only through runIfPurchased for the CHORD_PAD feature.
			App.dialogs.runIfPurchased(host, ProFeature.CHORD_PAD,
					new TaskDispatcher(15,this));
			return true;
		case R.id.menu_import_fretboard:
			selectedPosition = this.chordModel.selectedIndex;
			// insert after the selection, or append if nothing is selected
			int insertPosition = selectedPosition >= 0 ? selectedPosition + 1 : this.chordModel.size();
			this.actionHandler.showPopupMenu(this.view, insertPosition, true, false);
			return true;
		case R.id.menu_edit_chord:
			// Cleared first so that, without a valid selection, a later chosen chord is inserted
			// rather than replacing a stale one.
			this.pendingChord = null;
			selectedPosition = this.chordModel.selectedIndex;
			if (selectedPosition >= 0 && selectedPosition < this.chordModel.size()) {
				this.pendingChord = this.chordProgression.getChordInstance(selectedPosition);
				// The chooser starts from the selected grip; its result returns through
				// onChordChosen, where the set pendingChord triggers replacement.
				this.actionHandler.startChooseForDef(this.chordProgression.tuning, true, selectedPosition, this.pendingChord.grip);
			}
			return true;
		case R.id.menu_delete_chord:
			selectedPosition = this.chordModel.selectedIndex;
			if (selectedPosition < 0) {
				break;
			}
			// Removal happens only after confirmation, through the dispatcher carrying the
			// selected position.
			App.dialogs.showConfirm(activity, R.string.remove_grip,
					new ClickDispatcher(selectedPosition,0,this));
			return true;
		case R.id.menu_move_previous:
			selectedPosition = this.chordModel.selectedIndex;
			if (selectedPosition > 0 && selectedPosition < this.chordModel.size()) {
				// Progression and grip model move by the same step so their indices stay aligned.
				this.chordProgression.moveChordInstance(selectedPosition, -1);
				this.chordModel.moveGrip(selectedPosition, -1);
				this.chordAdapter.notifyDataSetChanged();
				activity.updateUI();
			}
			return true;
		case R.id.menu_move_next:
			selectedPosition = this.chordModel.selectedIndex;
			if (selectedPosition < 0 || selectedPosition >= this.chordModel.size() - 1) {
				break;
			}
			this.chordProgression.moveChordInstance(selectedPosition, 1);
			this.chordModel.moveGrip(selectedPosition, 1);
			this.chordAdapter.notifyDataSetChanged();
			activity.updateUI();
			return true;
		case R.id.menu_trans_down:
			// 22 offsets, -11 to -1 and 1 to 11, with 0 skipped: items[0] is "-11", items[10] is
			// "-1", items[11] is "1" and items[21] is "11".
			String[] items = new String[22];
			int j = 0;
			for (int i = -11; i < 12; i++) {
				if (i == 0) {
					continue;
				}
				items[j++] = String.valueOf(i);
			}
			ListPickerDialog d = new ListPickerDialog(
					this,
					activity, host.getString(R.string.transpose_instruction), items, 0);
			d.iconResId = R.drawable.ic_navigation_expand_all;
			d.messageResId = R.string.transpose;
			d.show();
			return true;

		case R.id.menu_open_favorites:
			pendingTuningChange = true;
			// A copy is edited so the progression's tuning stays unchanged until onPause compares
			// the two.
			pendingTuning = new Tuning(this.chordProgression.tuning);
			App.dialogs.showEditDialog(host,
					new FavoritesSelectionDialog(host, pendingTuning), null);
			return true;
		case R.id.menu_download_cloud:
			pendingTuningChange = true;
			App.dialogs.showCloudDialog(activity, this.chordProgression.tuning, null);
			return true;
		case R.id.menu_select_tuning:
			pendingTuningChange = true;
			AppContext.getInstrument().selectionInfo = "no selection";
			return false;
		default:
			return false;
		}
		return true;
	}

	@Override
	public final void onChordDefChosen(ChordDef chordDef, int selectedIndex) {
		App.logger.error("onChordChosen: not expected");
	}

	@Override
	public final void onChordChosen(int selectedIndex, ChordInstance chordInstance) {
		ChordProgressionActivity activity = this.activity;
		try {
			if (this.chordProgression == null) {
				App.logger.warn("chordProgression not set on onChordChosen");
				return;
			}
			App.logger.info("onChosenChord: " + chordInstance);
			insertChord(selectedIndex, chordInstance);
			ChordProgressionSettings s = AppModels.getChordProgression();
			s.progression = this.chordProgression;
			s.save(null);
		} catch (CodedException es) {
			App.dialogs.showError(activity, es);
		} catch (Exception e) {
			App.logger.logException( e);
		}
		this.chordAdapter.notifyDataSetChanged();
		activity.updateUI();
	}

	@Override
	public final void showChordList(String chordIdsRepr, List<ChordInstance> chordInstances, int index) {
		BaseActivity host = this.host;
		ChordProgressionActivity activity = this.activity;
		try {
			if (this.chordProgression == null) {
				App.logger.warn("chordProgression not set on onChordsChosen");
				return;
			}
			if (NullSafeCollections.isEmpty(chordInstances)) {
				App.logger.warn("Given chordInstances are empty");
				return;
			}
			App.logger.info("onChordsChosen: " + chordInstances);
			List<ChordInstance> list = this.chordProgression.chordInstances;
			int size = NullSafeCollections.isEmpty(list) ? 0 : list.size();
			if (size <= 0) {
				// use index == 0
				index = 0;
			} else if (index < 0 || index > size) {
				// append at the end
				index = size;
			}
			for (ChordInstance chordInstance : chordInstances) {
				if (this.insertChord(index, chordInstance))
					index++;
			}
			ChordProgressionSettings s = AppModels.getChordProgression();
			s.progression = this.chordProgression;
			s.save(null);
			// The confirmation names the chord ids as passed in, even if some were rejected as
			// duplicates.
			String msg = App.getStringWithPlaceholder(R.string.chordIdsInserted, chordIdsRepr);
			DialogUtil.show(host, msg, false, MessageType.Info);
		} catch (CodedException es) {
			App.dialogs.showError(activity, es);
		} catch (Exception e) {
			App.logger.logException( e);
		}
		this.chordAdapter.notifyDataSetChanged();
		activity.updateUI();
	}

	@Override
	public final void deactivate() {
		ChordCollection chordModel = this.chordModel;
		// Creates an empty listener list if none exists yet, so the removal never sees null.
		if (chordModel.listeners == null) {
			chordModel.listeners = new ArrayList<>();
		}
		chordModel.listeners.remove(this);
		this.active = false;
	}

	@Override
	public final void activate() {
		// Marked active and synced with the activity's progression before it starts receiving
		// selection callbacks.
		this.active = true;
		this.setChordProgression(this.activity.getChordProgression());
		this.chordModel.addListener(this);
	}

	/**
	 * Rejects a chord already in the progression, matched by equals. In replace mode the new
	 * instance takes the pending chord's chordId and its slot. In insert mode a chord with another
	 * tuning is first adapted to the progression's tuning. Returns whether anything changed and
	 * moves the adapter's selection to the affected position.
	 */
	public final boolean insertChord(int selectedIndex, ChordInstance chordInstance) throws CodedException {
		ChordProgressionActivity activity = this.activity;
		if (chordInstance != null && this.chordProgression.chordInstances.contains(chordInstance)) {
			String msg = App.getStringWithPlaceholder(R.string.gripExists, chordInstance
					.getName());
			DialogUtil.show(activity, msg, false, MessageType.Warning);
			return false;
		}
		if (this.pendingChord != null) {
			// replace mode
			boolean ok = false;
			int idx = this.chordProgression.chordInstances.indexOf(this.pendingChord);
			if (idx >= 0) {
				chordInstance.chordId = this.pendingChord.chordId;
				this.chordProgression.chordInstances.set(idx, chordInstance);
				ok = true;
			}

			if (ok) {
				this.chordAdapter.setSelectedPosition(selectedIndex);
			} else {
				App.dialogs.showToast(activity, MessageType.Warning, R.string.gripErrorReplace);
			}

			// Cleared on success and failure alike, so a failed replace does not turn the next
			// chosen chord into another replace.
			this.pendingChord = null;
			return ok;
		}

		// insert mode
		Tuning tuningBefore = chordInstance.tuning;
		if (!ObjectUtil.areEqual(this.chordProgression.tuning, tuningBefore)) {
			App.logger.warn("CPC tuning !=: " + chordInstance);
			// A null result means the chord cannot be played in the progression's tuning, so
			// nothing is inserted.
			chordInstance = Checks.adoptChord(this.chordProgression.tuning, chordInstance.chord, AppContext.getInstrument());
			App.logger.warn("chordInstance adopted: " + chordInstance);
			if (chordInstance == null) {
				App.dialogs.showLongToast(activity, MessageType.Warning, R.string.error_tuningIncompatible);
				return false;
			}
			App.dialogs.showToast(activity, MessageType.Success, R.string.tuning_adopted);
		}
		Grip grip = chordInstance.grip;
		// Positions 0 through size insert at that spot; anything else appends and selects the new
		// last position.
		if (selectedIndex >= 0 && selectedIndex <= this.chordModel.size()) {
			ChordChart chordProgression = this.chordProgression;
			if (selectedIndex <= chordProgression.getChordCount() && chordProgression.isTuningCompatible(chordInstance)) {
				chordProgression.chordInstances.add(selectedIndex, chordInstance);
			}
			this.chordModel.insertGrip(grip, selectedIndex);
		} else {
			this.chordProgression.addChordInstance(chordInstance);
			this.chordModel.addGrip(grip);
			selectedIndex = this.chordModel.size() - 1;
		}
		this.chordAdapter.setSelectedPosition(selectedIndex);
		return true;
	}

	/**
	 * Resets the chooser, then applies any pending tuning once and clears both pending fields. The
	 * favorites path compares the edited copy, while the cloud and tuning-selection paths compare
	 * the instrument's current tuning.
	 */
	@Override
	public final void onPause() {
		this.actionHandler.reset();

		// apply the tuning if it was changed
		if (this.pendingTuningChange) {
			if (this.pendingTuning != null) {
				//check if tuning differs
				if (!this.pendingTuning
						.equals(this.chordProgression.tuning)) {
					// capo changed
					App.logger.info("changeCapo: from %s to %s", this.chordProgression.tuning, this.pendingTuning);
					this.applyTuning(this.chordProgression, this.pendingTuning, 0);
				}
			} else {
				Tuning tuning = AppContext.getInstrument().getTuning();
				App.logger.info("changeTuning: from %s to %s", this.chordProgression.tuning, tuning);

				if (!tuning.equals(this.chordProgression.tuning)) {
					// selected tuning changed
					this.applyTuning(this.chordProgression, tuning, 0);
				}
			}
			this.pendingTuningChange = false;
			this.pendingTuning = null;
		}
	}

	public final void onHide() {
}
}
