/*
 * Routes callbacks from several UI features through one class that implements five listener
 * interfaces. The constructor stores three untyped references and an int, and each callback casts
 * them to the types it needs. So the caller must pair the objects it passes with the interface and
 * kind it relies on, or a ClassCastException follows. onItemChanged and handleInput branch on
 * kind. accepts, accept and onResult each use a single fixed casting.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.Collections;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActionCallbacks implements ItemChangedListener, UrlFilter, InputCallback, TuningListener, PositionFilter {
	/**
	 * Only onItemChanged and handleInput read this; the other callbacks ignore it.
	 */
	public final int kind;
	public final Object owner;
	public final Object detail;
	public final Object payload;

	public ActionCallbacks(Object owner, Object detail, Object payload, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.detail = detail;
		this.payload = payload;
	}

	@Override
	public void onItemChanged(SheetProperty property) {
		// Kind 4 and kind 3 expect an ObjectContainer owner; every other kind, not only an
		// expected one, reaches default and casts owner to SetListActivity.
		switch (this.kind) {
			case 4:
				ObjectContainer objectContainer = (ObjectContainer) this.owner;
				ArrayList<StoreItem> storeItems = (ArrayList) this.detail;
				ChordSheetItemType chordSheetItemType = (ChordSheetItemType) this.payload;
				ArrayList entries = new ArrayList();

				// Each StoreItem is cast to SongItem, so a list holding any other item type throws
				// here.
				for (StoreItem storeItem : storeItems) {
					entries.add(new DataEntry((SongItem) storeItem, property));
				}

				new DataActionChooser((MaintenanceActivity) objectContainer.activity, chordSheetItemType, entries,
						new DispatchTask(5, objectContainer, property)).show();
				break;

			case 3:
				ObjectContainer objectContainer2 = (ObjectContainer) this.owner;
				Song song = (Song) this.detail;
				SongItem songItem2 = (SongItem) this.payload;
				// The property is written into the Song first, and then the edited Song is stored
				// against its SongItem.
				SongPrintExporter.applyProperty(song, property);
				objectContainer2.updateSong(songItem2, song);
				break;

			default:
				SetListActivity setListActivity = (SetListActivity) this.owner;
				SetListEntry setListEntry = (SetListEntry) this.detail;
				ChordSheetItemType propertyType = (ChordSheetItemType) this.payload;
				LogSink logger = App.logger;
				StringBuilder message = new StringBuilder("createNewAdapter: ");
				message.append(setListEntry);
				logger.debug(message.toString());
				// Set name/value
				setListEntry.setValue(propertyType, property.value);
				// The value set above stays on the entry for every case; a MIDI_CLOSE or MIDI_OPEN
				// property, or a non-song entry, is never pushed to a stored song.
				if (setListEntry.isTypeSong() && (propertyType != ChordSheetItemType.MIDI_CLOSE && propertyType != ChordSheetItemType.MIDI_OPEN)) {
					if (propertyType == ChordSheetItemType.KEY) {
						if (setListEntry.hasName() && setListEntry.isTypeSong()) {
							// Apply the new key to the stored song with the same name
							SongItem songItem3 = (SongItem) App.favoriteStore.storeHelper.findByName(setListEntry.getName(), 1500L);
							if (songItem3 != null) {
								Song song3 = songItem3.getSong();
								SongHtmlRenderer.parseIfNeeded(song3);
								// Locked songs are left untouched and fall through to the info
								// dialog check below, as do names with no stored match.
								if (!songItem3.isLocked()) {
									SongPrintExporter.applyProperty(song3, property);
									songItem3.setSong(song3);
									App.favoriteStore.updateStoreItem(songItem3);
									// Metadata is reloaded before the duration is recomputed so
									// the total reflects the changed song; the return skips the
									// duplicate refresh at the end.
									SetListActivity.loadSongMetadata(setListEntry);
									setListActivity.updateTotalDuration();
									setListActivity.updateUI();
									return;
								}
							}
						}
						if (setListEntry.hasKey()) {
							DialogUtil.show(setListActivity,
									setListActivity.getString(2131821184), true, MessageType.Info);
						}
					} else if (setListEntry.hasName() && setListEntry.isTypeSong()) {
						// Apply the property to the stored song with the same name
						SongItem songItem4 = (SongItem) App.favoriteStore.storeHelper.findByName(setListEntry.getName(), 1500L);
						// An unmatched name changes only the set-list entry; unlike the KEY
						// branch, the locked flag is not checked here.
						if (!(songItem4 == null)) {
							Song song4 = songItem4.getSong();
							SongHtmlRenderer.parseIfNeeded(song4);
							SongPrintExporter.applyProperty(song4, property);
							songItem4.setSong(song4);
							App.favoriteStore.updateStoreItem(songItem4);
						}
					}
				}
				// Reached on every path except the successful KEY update, which refreshed and
				// returned early.
				setListActivity.updateTotalDuration();
				setListActivity.updateUI();
		}
	}

	@Override
	public boolean accepts(int i) {
		// All three fields are cast whatever id arrives; payload may be null, and only the
		// 2131298240 branch checks it.
		SongContext songContext = (SongContext) this.owner;
		String[] chordNames = (String[]) this.detail;
		CompletionTracker completionTracker = (CompletionTracker) this.payload;
		BaseActivity context = songContext.activity;
		switch (i) {
			case 2131296467:
				ArrayList chords = new ArrayList(chordNames.length);
				for (String name : chordNames) {
					// A null song or null name yields a null slot, so the list keeps the same
					// length and order as chordNames.
					chords.add(songContext.song != null && name != null ? songContext.song.findChordInstance(name) : null);
				}
				String displayName = songContext.song != null ? songContext.song.getDisplayName() : "";

				App.dialogs.addChordInstances(context, displayName, chords);

				return true;
			case 2131296911:
				App.dialogs.runIfPurchased(context, ProFeature.CHORD_PAD, new TaskRunner3(28, songContext, chordNames));
				return true;
			case 2131296912:
				ArrayList progression = new ArrayList(chordNames.length);
				for (String name : chordNames) {
					progression.add(songContext.song != null && name != null ? songContext.song.findChordInstance(name) : null);
				}
				// A non-null first slot implies songContext.song was non-null, which keeps
				// getDisplayName below from running on null; the first chord's tuning is used for
				// the whole chart.
				if (!progression.isEmpty() && progression.get(0) != null) {
					ChordChart chordChart = new ChordChart(((ChordInstance) progression.get(0)).tuning, progression);

					App.dialogs.openChordProgression(context, chordChart, songContext.song.getDisplayName());
				}
				return true;
			case 2131298240:
				if (completionTracker != null) {
					Scale itemKey = completionTracker.getDescriptor();
					AppModels.getScale().select(itemKey);
					App.dialogs.startActivitySafely(context, ScaleActivity.class, null);
					return true;
				}
				return true;
			case 2131298243:
				if (songContext.song != null) {
					App.dialogs.importSong(context, songContext.song);
					return true;
				}
				return true;
			// Every id, known or not, reports true, including branches that did nothing.
			default:
				return true;
		}
	}

	@Override
	public void handleInput(String name) {
		switch (this.kind) {
			case 10:
				SetListActivity setListActivity = (SetListActivity) this.owner;
				SetListEntry setListEntry = (SetListEntry) this.detail;
				Runnable runnable = (Runnable) this.payload;
				setListEntry.setName(name);
				setListActivity.updateUI();
				// The runnable is optional and runs only after the name is set and the UI
				// refreshed.
				if (runnable != null) {
					runnable.run();
				}
				return;

			default:
				QuizValidator helper = (QuizValidator) this.owner;
				SetListSink uiFactory = (SetListSink) this.detail;
				ArrayList songs = (ArrayList) this.payload;
				Context context = helper.activity;
				try {
					// The steps run in order: append the songs, save under the entered name,
					// notify, clear the unsaved flag, then show success. A throw at any step skips
					// the rest, so the success message appears only if all succeed.
					QuizValidator.addSongsToSetList(songs, AppModels.getSetList().getSetList());
					AppModels.getSetList().saveAs(name);
					uiFactory.onSetListCreated(name);
					SettingsBase settings = AppModels.storeRegistry;
					StoreGroup group = StoreGroup.SET_LIST;
					settings.setBoolean(StoreItemRepository.storeGroupKey(group, "ContentUnsaved"), false);
					DialogUtil.show(context, context.getString(2131820680) + ": " + name, false, MessageType.Success);

				} catch (PermissionDeniedException e) {
					// Permission failures go to the error reporter; any other exception is only
					// logged.
					App.errorReporter.onError(e);
				} catch (Exception e) {
					App.logger.error(e, "Could not create set list");
				}
		}
	}

	@Override
	public boolean accept(String url) {
		OfferManager offerManager = (OfferManager) this.owner;
		ProductInfo productInfo = (ProductInfo) this.detail;
		WebViewDialog dialog = (WebViewDialog) this.payload;

		// Only an exact match triggers enabling the sensor helper, the purchase flow and
		// dismissal; every URL, matching or not, returns true.
		if ("scact:test".equals(url)) {
			App.sensorHelper.setEnabled(true);
			App.playerService.launchPurchaseFlow(offerManager.context, productInfo.productId);
			dialog.dismiss();
		}
		return true;
	}

	@Override
	public void onResult(Serializable serializable) {
		SetListZipExporter setListExporter = (SetListZipExporter) this.owner;
		ArrayList arrayList = (ArrayList) this.detail;
		File file = (File) this.payload;
		String folder = (String) serializable;
		// A blank or missing selection does nothing. Otherwise the folder is saved to the app
		// model before exporting, so the choice persists even if the export fails.
		if (StringUtils.hasText(folder)) {
			App.logger.info("ExportFolder selected: " + folder);
			AppModels.appModel.exportFolder = folder;
			AppModels.appModel.save(null);
			setListExporter.exportToFolder(arrayList, file);
		}
	}
}
