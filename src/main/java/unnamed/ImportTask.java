/*
 * Runs one of several background jobs behind a progress display, picked by kind: file and device
 * searches, chord loading, a media lookup, notes loading, song, store and sync imports, and a
 * video search. Each constructor fixes kind and fills the untyped slots owner, data and extra.
 * createRunnable picks the worker for that kind. The lifecycle hooks switch on kind again and cast
 * the slots to that kind's types to show results, failures or cancellation on the owner. So the
 * slots must hold the types the kind expects, or the casts fail.
 */
package unnamed;

import android.widget.ListView;

import com.google.api.services.youtube.model.SearchListResponse;

import de.ralribex.chords.video.model.Video;

import de.bravitro.droid.R;

import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;
import de.bravitro.droid.store.import_.StoreItemImportActivity;
import de.bravitro.droid.sync.SyncFileActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public final class ImportTask extends ProgressTask {

	// selects which of the task variants this instance runs
	public final int kind;

	/**
	 * The object whose screen or state the task updates; its type depends on kind (a fragment,
	 * activity, controller or holder).
	 */
	public final Object owner;

	/**
	 * Kind-specific payload, such as a result list, the sync items, a lookup callback or a report
	 * buffer.
	 */
	public Object data;

	/**
	 * Kind-specific input: a search or lookup string, the chord voicing to load, or, for kind 7,
	 * the report buffer.
	 */
	public Object extra;

	/** set once onError has reported an error of the run (kinds 3 and 7) */
	public boolean errorHandled;

	/**
	 * Kind 7: the sync item list goes to data and a fresh MultiBuffer goes to extra; onPostExecute
	 * later shows that buffer's data, read as a StringBuilder, as the report.
	 */
	public ImportTask( ChordPlayerHolder chordPlayerHolder, SyncFileActivity activity, ArrayList<SyncModelItem> items ) {
		super( activity, null, R.string.fileImport );
		kind = 7;

		this.owner = chordPlayerHolder;
		this.data = items;

		extra = new MultiBuffer( 5, (byte)0 );
	}

	@Override
	public final Runnable createRunnable() {
		// Kinds 3 and 4 share DelayedRunnable and kinds 5 and 6 share ConfirmAction, told apart
		// only by the number passed in. Kind 8 and any unlisted kind take the default, which
		// treats extra as a String.
		switch( kind ) {
			case 0:
				return new MediaFileScanTask( this, (String)extra, 0 );
			case 1:
				return new ChordLoadRunnable( this, (ChordVoicing)extra, 0 );
			case 2:
				return new TaskRunner3( 10, this, (String)extra );
			case 3:
				return new DelayedRunnable( 0, this );
			case 4:
				return new DelayedRunnable( 8, this );
			case 5:
				return new ConfirmAction( 3, this );
			case 6:
				return new ConfirmAction( 10, this );
			case 7:
				return new BackgroundTask( 11, this, (ArrayList)data );
			default:
				return new BackgroundTask( 17, this, (String)extra );
		}
	}

	@Override
	public void onError( Exception ex, Runnable runnable ) {
		switch( this.kind ) {
			case 3:
				super.onError(ex, runnable);
				errorHandled = true;

				// Kind 3 failure: the callback gets the name still stored on the controller, so it
				// must be read before the three controller fields are cleared. The user message is
				// formatted with the lookup string in extra and posted to the UI thread.
				MediaLookupCallback fretboardGallery = (MediaLookupCallback)this.data;
				TaskController taskController = (TaskController)this.owner;

				fretboardGallery.onFailed(taskController.currentName);
				taskController.currentTask = null;
				taskController.currentName = null;
				taskController.query = null;
				BaseActivity baseActivity = taskController.host;
				String s = baseActivity.getStringWithArg( 2131821101, (String)extra );
				ActivityHelper.runOnUiThreadSafely(baseActivity, new TaskRunner3( 11, this, s ) );
				break;
			case 7:
				super.onError( ex, runnable );
				errorHandled = true;
				break;
			default:
				super.onError( ex, runnable );
				break;
		}
	}

	@Override
	public void onPreExecute() {
		switch( kind ) {
			// Kind 3 hands the current name to the gallery; the controller keeps its name, task and
			// pending result for the run, and the finish steps clear them.
			case 3:
				MediaLookupCallback fretboardGallery2 = (MediaLookupCallback)this.data;
				TaskController taskController = (TaskController)this.owner;
				fretboardGallery2.onStatus(taskController.currentName);
				super.onPreExecute();
				break;
			default:
				super.onPreExecute();
				break;
		}
	}

	@Override
	public void onCancelled() {
		switch( kind ) {
			case 1:
				super.onCancelled();
				// Kind 1: after base cancellation, the chord selected at this moment (not
				// necessarily the one this task loaded) is queued on the gallery view in a new
				// ChordLoadRunnable.
				ChordFragment chordFragment = (ChordFragment)owner;
				ChordVoicing _chord = chordFragment.selectedChord;
				if( _chord != null ) {
					chordFragment.fretboardGallery.post(new ChordLoadRunnable(this, _chord, 1));
				}
				break;
			default:
				super.onCancelled();
				break;
		}
	}

	@Override
	public final void onPostExecute() {
		switch( kind ) {
			case 0:
				FileSearchBase fileSearchBase = (FileSearchBase)this.owner;
				ArrayList items = (ArrayList)this.data;

				// Multiple choice turns on multiple selection in the adapter.
				boolean multiChoice = ( fileSearchBase.choiceMode == ListView.CHOICE_MODE_MULTIPLE );
				// The found files are listed by name, alphanumerically.
				if( items != null ) {
					// Sorting happens in place, so the adapter below receives the sorted list; a
					// null list is passed on unsorted.
					ItemComparator fileComparator = new ItemComparator( 1 );
					fileComparator.stringComparator = new AlphanumericComparator( true );
					Collections.sort( items, fileComparator );
				}
				fileSearchBase.adapter = new FileWrapAdapter( fileSearchBase, items, multiChoice );
				fileSearchBase.listView.setAdapter( fileSearchBase.adapter );
				// The screen shows the list (or its empty text) for the new results.
				fileSearchBase.updateUI();
				// A message appears only for an empty result from data source 0. Search types with
				// ordinal 0 or 3 get a dialog listing the filter names; every other type gets an
				// HTML dialog with the no-results text.
				if( NullSafeCollections.isEmpty((ArrayList)this.data) && fileSearchBase.dataSource == 0 ) {
					int searchTypeIndex = Strings2.ordinal( fileSearchBase.searchType );
					if( searchTypeIndex != 0 && searchTypeIndex != 3 ) {
						App.dialogs.showHtmlDialog( 17, fileSearchBase, fileSearchBase.getString( R.string.noResultsFound ) );
					}
					else {
						SearchResultDialog dialog = new SearchResultDialog( fileSearchBase, R.string.noResultsFound, fileSearchBase.getFilterNames() );
						dialog.iconResId = R.drawable.ic_search_black_24dp;
						dialog.show();
					}
				}
				super.onPostExecute();
				break;
			case 1:
				ChordFragment chordFragment = (ChordFragment)owner;
				// Results are applied only while a chord is selected, and only when the list
				// object differs from the one already shown.
				if( chordFragment.selectedChord != null ) {
					ChordCollection storeOverviewList = (ChordCollection)this.data;
					if( chordFragment.gripList != storeOverviewList ) {
						chordFragment.gripList = storeOverviewList;
						ChordCollection chordCollection = storeOverviewList;
						// The selected grip is read before refresh and update so it can be
						// selected again afterwards; without one, index 0 is selected.
						Grip currentItem = chordCollection.getSelectedGrip();
						chordCollection.refresh();
						chordCollection.update();
						if( currentItem != null ) {
							chordCollection.select( currentItem );
						}
						else {
							chordCollection.selectIndex( 0 );
						}

						GripAdapter gripAdapter = chordFragment.chordAdapter;
						gripAdapter.gripList = chordCollection;
						gripAdapter.maxFret = null;
						gripAdapter.notifyDataSetChanged();

						chordFragment.fretboardGallery.setSelection( chordCollection.selectedIndex );
						if( chordCollection.grips.isEmpty() ) {

							// An empty collection sets the adapter's message resource by note
							// count. Null notes count as 0, so 0 or 1 notes give chordsEmpty and 2
							// or more give transposeReset.
							int len;
							if( chordFragment.currentNotes != null ) {
								len = chordFragment.currentNotes.length;
							}
							else {
								len = 0;
							}

							FretboardAdapter fretboardAdapter = chordFragment.chordAdapter;
							if( len < 2 ) {
								fretboardAdapter.count = R.string.chordsEmpty;
							}
							else {
								fretboardAdapter.count = R.string.transposeReset;
							}
						}
					}
				}
				super.onPostExecute();
				break;
			case 2:
				AbstractSearchActivity searchDeviceActivity = (AbstractSearchActivity)this.owner;
				ArrayList _items = (ArrayList)this.data;
				if( _items != null ) {
					ItemComparator comparator = new ItemComparator( 2 );
					comparator.stringComparator = new AlphanumericComparator( true );
					Collections.sort( _items, comparator );
				}
				searchDeviceActivity.adapter.setItems( _items );
				searchDeviceActivity.updateUI();
				// Dialogs are shown only while the activity behind activityRef is still alive; the
				// list and UI above are updated either way.
				WeakReference<BaseActivity> weakReference = (WeakReference)this.activityRef;
				if( ActivityHelper.isReferenceAlive(weakReference) ) {
					if( NullSafeCollections.isEmpty((ArrayList)this.data ) ) {
						SearchResultDialog dialog = new SearchResultDialog( weakReference.get(), R.string.noResultsFound, searchDeviceActivity.getFileTypes() );
						dialog.iconResId = R.drawable.ic_search_black_24dp;
						dialog.show();
					}
					else if( ( (ArrayList)this.data ).size() >= 0x3e8 ) {
						App.dialogs.showLongToast( weakReference.get(), MessageType.Warning, R.string.tooManyFilesFound );
					}
				}
				super.onPostExecute();
				break;
			case 3:
				MediaLookupCallback fretboardGallery2 = (MediaLookupCallback)this.data;
				TaskController taskController = (TaskController)this.owner;
				SearchQuery taskResult = taskController.query;
				// Kind 3 reads its outcome from the controller's query, not from data. A non-empty
				// query delivers its first item to onLoaded and returns early. A null or empty
				// query falls through to onFailed with the current name. Both paths clear the
				// controller's task, name and query, then run the base post-execute step.
				if( taskResult != null ) {
					if( !taskResult.items.isEmpty() ) {
						fretboardGallery2.onLoaded((MediaStoreObject)taskController.query.items.get( 0 ) );
						taskController.currentTask = null;
						taskController.currentName = null;
						taskController.query = null;
						super.onPostExecute();
						return;
					}
				}
				fretboardGallery2.onFailed(taskController.currentName);
				taskController.currentTask = null;
				taskController.currentName = null;
				taskController.query = null;
				super.onPostExecute();
				break;
			case 4:
				App.dialogs.shareText( (NotepadActivity)this.owner, (String)this.extra, (String)this.extra, (String)this.data );
				break;
			case 7:
				super.onPostExecute();
				ChordPlayerHolder chordPlayerHolder = (ChordPlayerHolder)this.owner;
				// Kind 7 runs the base step before the dialog and takes the report from extra;
				// kinds 6 and 5 below read it from data and run the base step afterwards.
				App.dialogs.showMessageWithListener( chordPlayerHolder.activity, 2131821598, ( (StringBuilder)( (MultiBuffer)extra ).data ).toString(), new ActionClickListener2( 29, this ) );
				break;
			case 6:
				App.dialogs.showMessageWithListener( (StoreItemImportActivity)owner, 2131821598, ( (StringBuilder)( (MultiBuffer)data ).data ).toString(), new ActionClickListener4( 16, this ) );
				super.onPostExecute();
				break;
			case 5:
				App.dialogs.showMessageWithListener( (SongImportDeviceActivity)owner, 2131821598, ( (StringBuilder)( (MultiBuffer)data ).data ).toString(), new ActionClickListener4( 15, this ) );
				super.onPostExecute();
				break;
			default:
				// Kind 8, like any other unlisted kind: a non-empty video search response becomes
				// a Video list set on the secondary adapter, which is then redrawn. An empty
				// response is only logged. An IOException from pretty-printing stops the update
				// and is logged instead of thrown.
				ShowcaseAdapterHolder showcaseAdapterHolder = (ShowcaseAdapterHolder)this.owner;
				try {
					SearchListResponse searchListResponse = (SearchListResponse)this.data;
					if( searchListResponse != null ) {
						if( !searchListResponse.isEmpty() ) {
							App.logger.debug( searchListResponse.toPrettyString() );
							ArrayList<Video> searchResults = SearchResults.toVideoList( searchListResponse );
							CloudVideoAdapter cloudVideoAdapter = (CloudVideoAdapter)showcaseAdapterHolder.secondary;
							App.logger.info( "onVideos" );
							cloudVideoAdapter.folderIcon = searchResults;
							cloudVideoAdapter.notifyDataSetChanged();
						}
						else {
							App.logger.warn( "search Response was empty" );
						}

					}
				}
				catch( IOException e ) {
					App.logger.error( e, "Couldn't process searchListResponse" );
				}
				break;
		}
	}

	@Override
	public void onReset() {
		switch( kind ) {
			case 1:
				// Only kind 1 reacts to a reset, putting a fixed resource id into the grip
				// adapter's count field.
				ChordFragment chordFragment = (ChordFragment)owner;
				GripAdapter fretboardAdapter = chordFragment.chordAdapter;
				fretboardAdapter.count = 2131820577;
				break;
			default:
				break;
		}
	}

	/**
	 * Generic constructor: the caller picks the kind, and extra holds the given string, which
	 * createRunnable hands to the worker for kinds 0, 2 and the default. data stays null here.
	 */
	public ImportTask( BaseActivity taskHolder, BaseActivity context, Integer title, String searchType2, int kind ) {
		super( context, null, title );
		this.kind = kind;

		this.owner = taskHolder;
		this.extra = searchType2;
	}

	public ImportTask( TaskController taskController, BaseActivity context, String title, String message,
			MediaLookupCallback doneListener, String mediaLookup ) {
		// Kind 3 keeps the controller as owner, the done listener in data and the lookup string in
		// extra; onError also uses that string for its message.
		super( context, title, message, true, null );
		kind = 3;

		this.owner = taskController;
		this.data = doneListener;
		this.extra = mediaLookup;
	}

	/**
	 * The first parameter becomes owner and the second is the activity used for the progress
	 * display; data gets the report buffer that onPostExecute shows.
	 */
	public ImportTask( SongImportDeviceActivity songImportDeviceActivity, SongImportDeviceActivity importActivity ) {
		super( importActivity, null, R.string.songImportStatus );
		kind = 5;

		owner = songImportDeviceActivity;
		data = new MultiBuffer( 5, (byte)0 );
		extra = null;
	}


	public ImportTask( NotepadActivity notepadActivity, NotepadActivity importActivity ) {
		super( importActivity, null, R.string.loadingNotes );
		kind = 4;

		owner = notepadActivity;
	}

	public ImportTask( StoreItemImportActivity storeItemImportActivity, StoreItemImportActivity importActivity ) {
		super( importActivity, null, 2131821585 );
		kind = 6;

		owner = storeItemImportActivity;
		data = new MultiBuffer( 5, (byte)0 );
		extra = null;
	}

	/**
	 * Kind 1: the voicing to load goes to extra; onPostExecute casts data to the loaded
	 * ChordCollection.
	 */
	public ImportTask( ChordFragment chordFragment, BaseActivity context, ChordVoicing instance ) {
		super( context, null, R.string.chordLoading );
		kind = 1;

		owner = chordFragment;
		extra = instance;
	}

	/**
	 * Kind 8: the search text goes to extra, and onPostExecute casts data to a SearchListResponse.
	 */
	public ImportTask( ShowcaseAdapterHolder smallImageAdapter, YouTubeSearchActivity youTubePlayerActivity, String searchQuery ) {
		super( youTubePlayerActivity, null, R.string.loadingResult );
		kind = 8;

		owner = smallImageAdapter;
		extra = searchQuery;
	}

	/**
	 * Valid only for kind 7, where owner is a ChordPlayerHolder. Create actions get the localized
	 * add label and all others the delete label. The label is followed by ": " and the path, or by
	 * the name when the path has no text. For example, a CreateItem with an empty path gives the
	 * add label, ": " and the item name.
	 */
	public String buildTitle( SyncModelItem syncModelItem ) {
		ChordPlayerHolder holder = (ChordPlayerHolder)owner;
		StringBuilder sb;
		SyncAction action = syncModelItem.syncAction;
		if( action == SyncAction.CreateFile || action == SyncAction.CreateItem ) {
			sb = FormatUtils.builderOf( holder.activity.getString( R.string.add ), ": " );
		}
		else {
			sb = FormatUtils.builderOf( holder.activity.getString( R.string.delete ), ": " );
		}

		String path = syncModelItem.path;
		return sb.append( !StringUtils.hasText( path ) ? syncModelItem.name : path ).toString();
	}
}
