/*
 * Runs one step of synchronizing the local database with a zipped copy in a cloud folder, and the
 * step number given at construction picks the step. Step 1 is the dispatcher: it reads the shared
 * SyncState and, for most phases, shows a dialog or task that is handed another step to run. Each
 * worker step sets the next phase, and those numbers are the cases the dispatcher switches on. The
 * phases run in order: folder check (6), lock (8), download (10), analysis (11–12), apply (14–15),
 * upload (16–17) and lock removal (19).
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import de.bravitro.droid.sync.SyncDBActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A {@link Runnable} which performs one step of the database synchronization.
 */
public final class SyncStepRunnable implements Runnable {
	
	/**
	 * Picks the branch of run: 0 applies, 1 dispatches, 2 uploads, 3 takes the lock, 4 downloads,
	 * 5 removes the lock, 6 checks the folder, and any other value analyzes.
	 */
	public final int step;
	/**
	 * Holds the shared state that run casts from its fields: SyncState in container, SyncData in
	 * syncState, CloudBrowser in items, and the activity.
	 */
	public final SyncDbController context;
	
	public SyncStepRunnable(SyncDbController _context, int _step) {
		step = _step;
		context=_context;
	}
	
	@Override
	public final void run() {
	    switch(step){
	    case 0: {
	        // Brings each sync group of the local store up to date with the downloaded sync database
	        // and drops the cached deleted and item lists, moving status from 14 to 15.
	        SyncState status = (SyncState) context.container;
	        status.setStatus(14);
	        SyncData syncState = (SyncData) context.syncState;
	            
	        DatabaseSession db = null;
	        try {
	            db = new DatabaseSession(syncState.activity);
	            // The session is closed in finally even if synchronizing a group throws, but then
	            // status stays at 14.
	            db.begin();
	            for (StoreGroup group : SyncData.SYNC_TYPES) {
	                SyncData.synchronize(db, group);
	            }
	            // Both logbook markers are reset only after every group synchronized, because an
	            // exception skips these lines.
	            syncState.logbookChanged = false;
	            syncState.logbookActions.clear();
	            // the list on screen changes on the UI thread, which tells its adapter
	            syncState.activity.runOnUiThread(() -> { syncState.entries.clear(); syncState.activity.adapter.notifyDataSetChanged(); });
	        } finally {
	            if (db != null) {
	                db.close();
	            }
	        }
	        
            status.setStatus(15);
		    break;
	    }
	    case 1: {
	        SyncDBActivity activity = (SyncDBActivity) context.activity;
	        SyncState status = (SyncState) context.container;
	        // Either an error code or a message sends the dispatch here, and none of the normal
	        // phase handling below runs.
	        if (status.errorCode != null || status.errorMessage !=null) {
	            activity.updateUI();

				// In phases 15–18 (asking to upload, uploading, removing the lock) the error ends
				// the sync: the message is shown, the phase moves to 20 and the activity finishes.
				switch (StringFormat2.ordinal(status.state)) {
					case 15:
	                case 16:
	                case 17:
	                case 18:
	                    String message = App.getStringWithPlaceholder(2131821100,
	                            App.getString(2131823051)) + ": " + StringUtils.getLineSeparator()
	                            + context.getErrorMessage();
	                    App.dialogs.showMessage(activity, message);
	                    status.setStatus(20);
	                    activity.finishSelf();
	                    break;
	                default:
	                    // other states are not handled here
	                    break;
	            }

	            // The lock step sets pendingPrompt when a lock file already exists, and the
	            // confirmation's listener is built with action 28 on this controller.
	            if (status.pendingPrompt) {
	                ActionClickListener2 onSyncAgain = new ActionClickListener2(28, context);
	                App.dialogs.showConfirmWithText(activity, context.getErrorMessage(), onSyncAgain);
				}
			} else {
				// only states which are not handled below clear the error and refresh again
				boolean resetSyncState = false;

				switch (StringFormat2.ordinal(status.state)) {
					// Phase 0 checks the network once it has claimed phase 1. Online moves to 2,
					// offline records problem 13700, and either outcome is followed by a refresh.
					case 0:
						if (status.claimStep(1)) {
							App.logger.info("Prepare Check if online");
							if (App.sensorHelper.checkNetworkConnected(true)) {
								App.logger.info("Device is online");
								status.setStatus(2);
							} else {
								App.logger.info("Device is NOT online");
								status.setProblem(13700);
							}

							context.postRefresh();
						}
						break;
					// These are the phases claimed by the cases below while their work runs.
					// Reaching one here clears the error and refreshes again, for example phase 7
					// while the lock dialog is still open.
					case 1:
					case 3:
					case 5:
					case 7:
					case 9:
					case 11:
					case 16:
					case 18:
						resetSyncState = true;
						break;
					// After claiming 3, the time server check is shown in a dialog with a delayed
					// runnable and a DispatchTask tied to this controller.
					case 2:
						if (status.claimStep(3)) {
							App.logger.info("Prepare CheckTimeServer");
							final TimeServerCheck task = new TimeServerCheck();
							final DispatchTask onPostExecute = new DispatchTask(21, task, context);
							// start the time server check only once
							if (task.handle == null) {
								task.handle = new Object();
								SyncDialog dialog = new SyncDialog(task, activity,
										new DelayedRunnable(9, task), onPostExecute);
								dialog.show();
							}
						}

						break;
					// Phases 4, 6, 8 and 10 each claim the next odd phase and show a dialog for
					// one worker step: 4 runs the folder check (6), 6 takes the lock (3), 8
					// downloads (4) and 10 analyzes (7, which reaches default).
					case 4:
						if (status.claimStep(5)) {
							SyncDialog f = new SyncDialog(context, activity, 2131822658,
									"Check Folder for sync", new SyncStepRunnable(context, 6));
							f.show();
						}

						break;
					case 6:
						if (status.claimStep(7)) {
							SyncDialog f = new SyncDialog(context, activity, 2131821477,
									"Get Lock for sync", new SyncStepRunnable(context, 3));
							f.show();
						}

						break;
					case 8:
						if (status.claimStep(9)) {
							SyncDialog f = new SyncDialog(context, activity, 2131822295,
									"Download syncDB", new SyncStepRunnable(context, 4));
							f.show();
						}

						break;
					case 10:
						if (status.claimStep(11)) {
							SyncDialog f = new SyncDialog(context, activity, 2131821054,
									"Compare items", new SyncStepRunnable(context, 7));
							f.show();
						}

						break;
					// The analysis ends on phase 12, and nothing is launched from it here.
					case 12:
						break;
					case 13:
						context.startSync(context.running);
						break;
					// Phase 14 is set while step 0 applies the sync, and it is reset only while
					// the controller reports running.
					case 14:
						if (context.running) {
							resetSyncState = true;
						}

						break;
					case 15:
						context.askUpload(context.running);
						break;
					// Phase 17 follows the upload, and a forced lock removal task then runs step
					// 5.
					case 17:
						if (status.claimStep(18)) {
							RemoveLockSyncTask fslt = new RemoveLockSyncTask(context, activity, new SyncStepRunnable(context, 5));
							fslt.force = true;
							fslt.execute();
						}

						break;
					// Step 5 sets phase 19, and returning here skips the UI update below.
					case 19:
						activity.finishSelf();
						return;
					// Phases with no case, such as 20, are only logged.
					default:                        
						App.logger.warn("Unhandled syncState: " + status);
				}

				// Every handled phase but 19 refreshes the UI. A reset then clears the error and
				// schedules another dispatch.
				activity.updateUI();
				if (resetSyncState) {
                    status.clearError();
                    context.postRefresh();
				}
			}
			break;
	    }
	    case 2: {
	        SyncState status = (SyncState) context.container;
	        // If zipAndUploadDatabase throws, the phase stays at 16 instead of reaching 17.
	        status.setStatus(16);
	        context.zipAndUploadDatabase();
	        status.setStatus(17);
	        break;
	    }
		
		// -- BEGIN get lock --        
        case 3: { // Check if lock exists and if not create lock
            SyncState status = (SyncState) context.container;
            CloudBrowser location = (CloudBrowser) context.items;
            FileStorage currentCloud = location.currentCloud;
            // If a lock file exists, the step records problem 14150 and marks the prompt as
            // pending, and the phase is left as it was.
            if (currentCloud.exists(childPath(location.folderPath, "_braviTroSyncLock"))) {
                App.logger.info("Get Lock for sync exists");
                status.setProblem(14150);
                status.pendingPrompt=true;
                break;
            }

            ByteArrayInputStream is = null;
            // "lock" is four bytes in ISO-8859-1, which matches the length 4L passed to
            // writeStream.
            try {
                is = new ByteArrayInputStream("lock".getBytes("ISO-8859-1"));
                long now = TimeUtils.currentTimeMillis();
                currentCloud.writeStream(location.folderPath, "_braviTroSyncLock", is, 4L, now);
                // a sync cancelled while it wrote its lock has ended without removing it
                if (status.hasState(SyncState.STEP_COUNT)) {
                    currentCloud.deleteFile(location.folderPath, "_braviTroSyncLock");
                    break;
                }
                // Phase 8 lets the dispatcher start the download, and ownsLock stays true until
                // step 5 clears it.
                status.ownsLock = true;
                status.setStatus(8);
                App.logger.info("Get Lock for sync uploaded");
            } catch (Exception e) {
                // A failed upload is only logged: neither the phase nor the error message changes.
                App.logger.error(e, "Error prepareGetLock: upload");
            } finally {
                CloseUtil.closeQuietly(is);
            }
            
            break;     
        }
        // -- END get lock -- 
            
        // -- BEGIN check folder --
        case 6: {
            // Check if dir exists
            SyncState status = (SyncState) context.container;
            CloudBrowser location = (CloudBrowser) context.items;
            String message;
            // A valid folder moves to phase 6, so the lock step runs next. Otherwise the error
            // message makes the next dispatch take the error branch.
            if (location.isFolderValid()) {
                App.logger.info("Check Folder exists: " + location.folderPath);
                status.setStatus(6);
            } else {
                message = App.getString(2131821191) + " " + location.folderPath;
                App.logger.info("set errorMessage: ".concat(message));
                status.errorMessage = message;
            }
            break;
        }
            
        // -- BEGIN remove lock --
        case 5: {
            CloudBrowser location = (CloudBrowser) context.items;
            FileStorage currentCloud3 = location.currentCloud;
            // Deletes only when present; then phase 19 is set so the activity can finish, or after
            // the lock prompt's Yes the sync starts again from its first step.
            if (currentCloud3.exists(childPath(location.folderPath, "_braviTroSyncLock"))) {                                
                currentCloud3.deleteFile(location.folderPath, "_braviTroSyncLock");
            }
            SyncState status = (SyncState) context.container;
            status.ownsLock = false;
            status.setStatus(status.again ? 0 : 19);
            break;
        }
            
        // -- BEGIN download --
        case 4: {
            SyncState status = (SyncState) context.container;
            CloudBrowser location = (CloudBrowser) context.items;
            FileStorage currentCloud4 = location.currentCloud;
            // If the cloud folder has no zipped database, problem 13600 is recorded and the local
            // database is uploaded instead, and this step sets no phase.
            if (currentCloud4.exists(childPath(location.folderPath, "_braviTroSyncDB.db.zip"))) {
                App.logger.info("Download syncDB exists");
                // download
                InputStream isDownload=null;
                try {
                   App.logger.info("Download syncDB get ZipFile");
                   Context activity = (SyncDBActivity) context.activity;
                   File zipFile = new File(activity.getFilesDir(), "_braviTroSyncDB.db.zip");
                   App.logger.info("Download syncDB get File");
                   // The file DatabaseSession opens, in the app's databases folder; the unzipped
                   // entry must have the same name as the target file.
                   File targetFile = activity.getDatabasePath(DatabaseSession.DATABASE_NAME);
                   
                   App.logger.info("Download syncDB delete local files");
                   // Both local files are removed first, so an earlier zip or database cannot
                   // remain beside the new download.
                   FileUtils.deleteFile(zipFile);
                   FileUtils.deleteFile(targetFile);
                    
                   App.logger.info("Download syncDB download");
                   isDownload = currentCloud4.openInputStream(location.folderPath, "_braviTroSyncDB.db.zip");
                   App.logger.info("Download syncDB copyToFile");
                   FileUtils.writeStreamToFile(zipFile, isDownload);
                   // The stream is closed before unzipping. The close in finally covers a failure
                   // before this point and does no harm on an already closed stream.
                   CloseUtil.closeQuietly(isDownload);
                   
                   App.logger.info("Download syncDB unzip");
                   ZipUtil.unzipEntryByName(zipFile, targetFile.getName(), targetFile);
                   App.logger.info("Download syncDB delete zip");
                   FileUtils.deleteFile(zipFile);
                   App.logger.info("Download syncDB zip deleted");
                   // Phase 10 makes the dispatcher start the analysis step.
                   status.setStatus(10);
                } catch (Exception e) {
                    App.logger.error(e, "Error Download syncDB");
                    // The message includes the exception's string form, and the next dispatch
                    // reports it through the error branch.
                    status.errorMessage = "Download syncDB: " + e;
                } finally {
                    CloseUtil.closeQuietly(isDownload);
                }
            } else {
                App.logger.info("Download syncDB does not exist");
                status.setProblem(13600);
                context.zipAndUploadDatabase();
            }
            break;
        }
            
		// -- BEGIN analyze --
		default: {
			ArrayList<SyncModelItem> items;
			SyncModelItem previousItem;

			SyncState status = (SyncState) context.container;
			// Phase 11 covers the analysis, and phase 12 is set only once the items are sorted and
			// marked.
			status.setStatus(11);
			SyncData syncState = (SyncData) context.syncState;
            // Both lists start empty before analysis so items from an earlier run are not counted
            // twice; the analysis fills a new list, which the list on screen takes on the UI thread.
            syncState.logbookActions.clear();
            final ArrayList shown = syncState.entries;
            items = syncState.entries = new ArrayList<>();

			DatabaseSession session = null;
			try {
				session = new DatabaseSession(syncState.activity);
				session.begin();
                syncState.logbookChanged = false;
                for (StoreGroup group : SyncData.SYNC_TYPES) {
                    syncState.collectSyncActions(session, group);
                }
                syncState.collectLogbookActions(session);

			} finally {
				// The list on screen is restored in finally, so collectors that throw never leave
				// entries pointing at the partial list.
				syncState.entries = shown;
				if (session != null) {
					session.close();
				}
			}

			// sort, then mark each item which starts a new action or store group
			Collections
					.sort(items, new SyncModelComparator(16));

			previousItem = null;
			for (SyncModelItem item : items) {
				// mark all for synchronization
				item.pending = true;

				SyncAction previousActionInfo = previousItem == null ? null : previousItem.syncAction;
				SyncAction actionInfo = item.syncAction;
				StoreGroup previousStore = previousItem == null ? null : previousItem.storeGroup;
				StoreGroup store = item.storeGroup;
				// For example, items in the order (A,s1), (A,s1), (A,s2), (B,s2) get first = true,
				// false, true, true.
				boolean newAction = previousActionInfo != actionInfo;
				boolean newStoreForAction = previousActionInfo == actionInfo && previousStore != store;
				item.first = newStoreForAction || newAction;

				previousItem = item;
			}
			// The list on screen is refilled in place on the UI thread, so the adapter keeps its
			// reference to the same list.
			syncState.activity.runOnUiThread(() -> { shown.clear(); shown.addAll(items); syncState.activity.adapter.notifyDataSetChanged(); });

            status.setStatus(12);
            break;
		}
		}
	}

	/** the path of the named file in the cloud folder */
	private static String childPath(final String folder, final String name) {
		// For example, "/sync" and "/sync/" both give "/sync/_braviTroSyncLock".
		return folder.endsWith("/") ? folder + name : folder + "/" + name;
	}
}
