/*
 * Implements many single-method listener interfaces in one adapter, so one class can serve many
 * callers. Each instance holds an owner object and a kind number, and each callback casts the
 * owner to the type that callback expects. Three callbacks branch on kind: accept(Object[]),
 * onResult and onLinkClicked. The others ignore it. An instance must therefore be registered only
 * for callbacks whose cast matches its owner; otherwise the cast throws ClassCastException. The
 * callbacks cover category edits, Spotify player state, timer rates, Wi-Fi P2P peers, URL and link
 * handling, Google request headers, scale choice and bookmarks.
 */
package unnamed;


import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.R;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.droid.edit.EditActivity;
import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;
import de.bravitro.droid.setlist.BreakActivity;
import de.bravitro.droid.setlist.NoteActivity;
import de.bravitro.droid.song.import_.SongImportActivity;
import de.bravitro.droid.song.search.SongSearchInternetActivity;
import de.bravitro.droid.timer.TimerCC;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;
import de.bravitro.droid.word.WordFinderCC;
import de.bravitro.droid.youtube.YouTubeActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpHeaders;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackAdapter implements LinkClickListener, SearchListener, ResultCallback2,
						      ArrayConsumer, BeatRateListener, PositionFilter,
	                                ValueListener, UrlFilter, PeersListener, GoogleClientRequestInitializer{
	
	/**
	 * Selects the branch in the callbacks that switch on it; callbacks that do not switch ignore
	 * it.
	 */
	public final int kind;
    
    /**
     * The owner each callback casts to its own expected type; it is fixed at construction.
     */
    public final Object obj;
    
    /**
     * Fixes kind at 1 with a Bookmarks owner, the pairing that onBookmarkAdded expects.
     */
    public CallbackAdapter(Bookmarks bookmarks) {
    	
    	this.kind = 1;
    	
    	this.obj = bookmarks;
    	
    }
    
    /**
     * Removes the resource name of the first help entry whose toolId equals i from the selected
     * languages, then refreshes the dashboard. It returns true whether or not any entry matched.
     */
    @Override
    public boolean accepts(int i) {
    	
    	ToolDashboardHandler toolDashboardHandler = (ToolDashboardHandler) obj;
    	
    	for (HelpEntry entry : (ArrayList<HelpEntry>) toolDashboardHandler.toolInfos) {
    		
			if (entry.toolId == i) {
				
				// appStore is shared application state, so this removal is seen by every other
				// reader of selectedLanguages.
				EditorSettings settings = AppModels.appStore;
				
				String name = entry.resourceName;
				
				settings.selectedLanguages.remove(name);
				
				settings.notifyChanged(null);
				
				CategoryTreeBuilder categoryTreeBuilder = toolDashboardHandler.dashboardRefresher;
				
				// With no refresher attached, the settings change still stands and only the
				// dashboard redraw is skipped.
				if (categoryTreeBuilder != null) {
					
					categoryTreeBuilder.invalidate();
					
					toolDashboardHandler.dashboardRefresher.refresh();
					
				}
				
				// Stops at the first match, so later entries with the same toolId keep their names
				// selected.
				break;
				
			}
			
		}
    	
    	return true;
    	
    }
    
    /**
     * Kind 5 removes the given categories from the selected store items. Any other kind adds one
     * category through a filter panel. values must really be a String[], or the cast throws.
     */
    @Override
    public void accept(Object[] values) {
    	
    	int switchValue = kind;
    	
    	Object owner = obj;
    	
    	switch (switchValue) {
    		
    		case 5:
    			
    			CategoryFilterFragment filterFragment = (CategoryFilterFragment) owner;
    			
    			String[] categoryNames = (String[]) values;
    			
    			AbstractStoreItemListActivity abstractStoreItemListActivity = filterFragment.activity;
    			
    			// When notEmpty rejects the names, nothing is logged, changed or set up again.
    			if (ArrayUtil.notEmpty(categoryNames)) {
    				
    				App.logger.info("Categories to remove: ".concat(StringUtils.joinArray(" - ", categoryNames)));
    				
    				if (!abstractStoreItemListActivity.listAdapter.isEmpty()) {
    					
    					Iterator it = abstractStoreItemListActivity.getSelectedItems(true).iterator();
    					
    					while (it.hasNext()) {
    						
    						Schedulable item = (Schedulable) it.next();
    						
    						StoreItem storeItem = (StoreItem) item;
    						
    						CategoryList category = storeItem.getCategory();
    						
    						// Items without a category list are skipped and are not written back
    						// to the database.
    						if (category != null) {
    							
    							if (ArrayUtil.notEmpty(categoryNames)) {
    								
    								for (String name : categoryNames) {
    									
    									category.categories.remove(name);
    									
    								}
    								
    								category.persist();
    								
    							}
    							
    							// Rebuilds the item's stored string from the edited list, so the
    							// row written below matches what persist saved.
    							storeItem.category = category.toCategoryString();
    							
    							StoreDatabase store = App.favoriteStore;
    							
    							store.incrementChangeCount();
    							
    							DatabaseHelper storeDb = store.storeHelper.getDatabaseHelper();
    							
    							storeDb.getClass();
    							
    							StoreDao.updateStoreItem(storeDb, storeItem, null);
    							
    						}
    						
    					}
    					
    					// Runs only when the list adapter held items; onSetup below runs in either
    					// case.
    					abstractStoreItemListActivity.refreshListAndScroll();
    					
    				}
    				
    				filterFragment.onSetup();
    				
    			}
    			
    			return;
    			
    		default:
    			
    			CategoryFilterPanel filterPanel = (CategoryFilterPanel) owner;
    			
    			String[] result = (String[]) values;
    			
    			filterPanel.getClass();
    			
    			// Only the first entry is used; an empty array throws
    			// ArrayIndexOutOfBoundsException here.
    			String catName = result[0];
    			
    			Context context = filterPanel.host;
    			
    			// The localized "none" label becomes a fixed internal key, so the stored key is
    			// the same in every display language.
    			if (context.getString(R.string.none).equals(catName)) {
    				
    				catName = "__NO_CATEGORY__";
    				
    			}
    			
    			App.logger.debug(Strings2.concat("addCategory: ", catName));
    			
    			// A null string means the name is new; a non-null string holds the warning text
    			// for a duplicate.
    			String string = filterPanel.categoryFilterModel.categories.containsKey(catName) ? context.getString(R.string.category_already_exists) : null;
    			
    			if (string == null) {
    				
    				boolean equals = "__NO_CATEGORY__".equals(catName);
    				
    				CategoryList cl = filterPanel.categoryFilterModel;
    				
    				// The no-category key gets the "__NO_ASSIGNMENT__" marker as its value, while
    				// ordinary categories map to null.
    				if (equals) {
    					
    					cl.put(catName, "__NO_ASSIGNMENT__");
    					
    				} else {
    					
    					cl.put(catName, null);
    					
    				}
    				
    				filterPanel.refreshFilter();
    				
    				ViewGroup addCategoryView = filterPanel.createCategoryView(catName, null);
    				
    				// Inserts before the last child, so the last child stays at the end; with 4
    				// children, the new view goes in at index 3.
    				filterPanel.categoryContainerView.addView(addCategoryView, filterPanel.categoryContainerView.getChildCount() - 1);
    				
    				filterPanel.reloadAll();
    				
    			} else {
    				
    				App.dialogs.getClass();
    				
    				// A duplicate name only shows the warning and leaves the model and the views
    				// unchanged.
    				DialogUtil.show(context, string, false, MessageType.Warning);
    				
    			}
    			
    			return;
    			
    	}
    	
    }
    
    /**
     * Kind 24 stores a handlebar height. Any other kind treats the owner as a SpotifyController
     * and the result as a PlayerState.
     */
    @Override
    public void onResult(Object result) {
    	
    	if (kind == 24) {
    		// A handlebar's new height is kept under its anchor's tag for the next start.
    		Handlebar handlebar = (Handlebar) this.obj;
    		// A null result fails on unboxing. The key is "hdlBr" joined to the anchor tag, so a
    		// tag of 3 gives "hdlBr3".
    		App.settingsPrefs.putInt((Integer) result, "hdlBr" + handlebar.anchorTag);
    		App.settingsPrefs.commit();
    		return;
    	}
    	
    	SpotifyController spotifyController = (SpotifyController) this.obj;
    	
    	PlayerState playerState = (PlayerState) result;
    	
    	try {
    		
    		TrackInfo trackInfo = spotifyController.currentTrack;
    		
    		// When no track is loaded, a fixed fallback string takes the place of a track id in
    		// the suffix test below.
    		String uri = trackInfo != null ? trackInfo.trackId : "#%&";
    		
    		Track track = playerState.track;
    		
    		// A missing track or URI becomes "nouri", so the suffix test needs no null checks.
    		String playingUri = track != null && track.uri != null ? track.uri : "nouri";
    		
    		// A suffix match lets the player URI carry a prefix before the stored id;
    		// "spotify:track:abc" matches the id "abc".
    		if (playingUri.endsWith(uri)) {
    			
    			boolean isPaused = playerState.isPaused;
    			
    			spotifyController.playing = !isPaused;
    			
    			if (!isPaused) {
    				
    				spotifyController.position = playerState.playbackPosition;
    				
    				// Back-computes the start, so that now minus startTime equals the reported
    				// position; at now = 10,000 ms with position 4,000, startTime is 6,000.
    				spotifyController.startTime = TimeUtils.currentTimeMillis() - spotifyController.position;
    				
    			}
    			
    		} else {
    			
    			// The player is on a different track, so this controller's playback is stopped and
    			// its timing state reset.
    			spotifyController.pause();
    			
    			spotifyController.position = 0L;
    			
    			spotifyController.startTime = 0L;
    			
    			spotifyController.playing = false;
    			
    		}
    		
    		TrackInfo current = spotifyController.currentTrack;
    		
    		if (current != null) {
    			
    				current.getDisplayTitle();
    				
    		}
    		
    		if (spotifyController.callback != null) {
    			
    				App.logger.info("onStateChanged: ");
    				
    		}
    		
    	} catch (Exception e) {
    		
    		// The exception is logged and goes no further, so an unexpected state never reaches
    		// the caller.
    		App.logger.error(e, "Error onPlayerState");
    		
    	}
    	
    }
    
    /**
     * Converts i seconds into the countdown in milliseconds (90 gives 90,000). A listed break
     * entry also gets i as its duration.
     */
    @Override
    public void onBeatRate(int i) {
    	
    	TimerCC cc = (TimerCC) this.obj;
    	
    	cc.countdownTime = i * 1000L;
    	
    	TimerChangeListener p = cc.changeListener;
    	
    	if (p != null) {
    		
    		// Assumes the listener is a CallbackAdapter2 whose delegate is a BreakActivity; any
    		// other listener makes the cast throw.
    		NoteActivity breakActivity = (BreakActivity) ( (CallbackAdapter2) p).delegate;
    		
    		int i2 = BreakActivity.defaultValue;
    		
    		SetListController noteSet = breakActivity.noteSet;
    		
    		SetListEntry listEntry = noteSet.currentEntry;
    		
    		// Only break entries take the new duration; other entry types keep theirs.
    		if (listEntry != null && listEntry.isTypeBreak()) {
    			
    			listEntry.setDuration(i);
    			
    		}
    		
    	}
    	// The time text is redrawn whether or not a listener is attached.
    	cc.updateTimeText();
    	
    }
    
    /**
     * Copies the reported devices into a new list and hands it to the peer adapter.
     */
    @Override
    public void onPeersListed(WifiP2pDeviceList wifiP2pDeviceList) {
    	
    	((WifiP2pEntryView) obj).getPeerAdapter().setItems(new ArrayList(wifiP2pDeviceList.getDeviceList()));
    	
    }
    
    /**
     * Handles only URLs that start with "sccmd:". It dismisses the dialog before it forwards the
     * URL. It returns false for null or any other URL, so the caller handles those itself.
     */
    @Override
    public boolean accept(String url) {
    	
    	WhatsNewDialog whatsNewDialog = (WhatsNewDialog) obj;
    	
    	if (url != null && url.startsWith("sccmd:")) {
    		
    		whatsNewDialog.dismiss();
    		
    		return App.dialogs.handleUrl(whatsNewDialog.activity, url);
    		
    	}
    	return false;
    	
    }
    
    /**
     * Sets the package-name and certificate headers on each Google API request. The owner's
     * primary must be a YouTubeSearchActivity.
     */
    @Override
    public void initialize(AbstractGoogleClientRequest<?> request) {
    	
    	ShowcaseAdapterHolder adapterHolder = (ShowcaseAdapterHolder) this.obj;
    	
    	HttpHeaders headers = request.getRequestHeaders();
    	
    	String packageName = ( (YouTubeSearchActivity) adapterHolder.primary).getPackageName();
    	
    	String certFingerprint = "CERT_FINGERPRINT_PLACEHOLDER";
    	
    	headers.set("X-Android-Package", packageName);
    	
    	headers.set("X-Android-Cert", certFingerprint);
    	
    }
    
    /**
     * The boolean is ignored. The parsed scale is set first, so the fretboard and then the UI
     * redraw with it.
     */
    @Override
    public void onValueChanged(String scaleName, boolean z) {
    	
    	VirtualInstrumentActivity virtualInstrumentActivity = (VirtualInstrumentActivity) this.obj;
    	
    	int i = VirtualInstrumentActivity.INITIAL_MODE;
    	
    	virtualInstrumentActivity.setScale(TextFormatter.parseScale(scaleName));
    	
    	virtualInstrumentActivity.updateFretboard();
    	
    	virtualInstrumentActivity.updateUI();
    	
    }
    
    /**
     * Adds the bookmark, then saves the whole collection under the SongSearch type.
     */
    @Override
    public void onBookmarkAdded(Bookmark bookmark) {
    	
    	Bookmarks bookmarks = (Bookmarks) this.obj;
    	
    	int i = SongSearchInternetActivity.DEFAULT_ID;
    	
    	bookmarks.add(bookmark);
    	
    	App.favoriteStore.saveBookmarks(BookmarkType.SongSearch, bookmarks);
    	
    }
    
    /**
     * Kind 0 routes the link through the song import activity, kind 16 through the word finder,
     * and any other kind through the YouTube activity. Every branch returns true.
     */
    @Override
    public boolean onLinkClicked(TextView view, String link) {
    	
    	int switchValue = kind;
    	
    	Object owner = obj;
    	
    	switch (switchValue) {
    		
    		case 0:
    			
    			SongImportActivity songImportActivity = (SongImportActivity) owner;
    			
    			int i = SongImportActivity.TITLE_PART_ARTIST_INDEX;
    			
    			App.dialogs.handleUrl(songImportActivity, link);
    			
    			return true;
    			
    		case 16:
    			
    			WordFinderCC cc = (WordFinderCC) owner;
    			
    			int i2 = WordFinderCC.DEFAULT_TYPE;
    			
    			// Drops the first six characters, so a 10-character link yields its last 4; a link
    			// shorter than six characters throws StringIndexOutOfBoundsException.
    			String word = link.substring(6, link.length());
    			
    			App.logger.info("onLinkClicked: ".concat(word));
    			
    			WordSelectionListener q = cc.wordSelectionListener;
    			
    			if (q != null) {
    				
    				EditActivityCallback editActivityHolder = (EditActivityCallback) q;
    				
    				EditActivity editActivity = editActivityHolder.editActivity;
    				
    				int i3 = EditActivity.DEFAULT_POS;
    				
    				// The word replaces the current selection only when the editor reports a
    				// selection start of zero or more.
    				if (editActivity.getSelectionStart() >= 0) {
    					
    					String fullText = editActivity.editText.getText().toString();
    					
    					String selectedText = editActivity.editText.getText().subSequence(
    							editActivity.getSelectionStart(),
    							editActivity.getSelectionEnd()).toString();
    					
    					editActivity.replaceRange(editActivity.getSelectionStart(), fullText, selectedText, word);
    					
    				}
    				
    			}
    			
    			return true;
    			
    		default:
    			
    			YouTubeActivity youTubeActivity = (YouTubeActivity) owner;
    			
    			int i4 = YouTubeActivity.NONE;
    			
    			App.dialogs.handleUrl(youTubeActivity, link);
    			
    			return true;
    			
    	}
    	
    }
    
	/**
	 * General constructor; the caller must pair kind and owner as the callbacks above expect.
	 */
	public CallbackAdapter(int kind, Object obj) {
		
		this.kind = kind;
		
		this.obj = obj;
		
	}
    
}
