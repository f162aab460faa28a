/*
 * Runnable bound to a set-list activity and an entry, with type choosing the task. Type 0 tries to
 * give the entry a file reference, trying in turn the activity's own resolver, a name match under
 * the configured local folder, and the app's external files directories. It then records an error
 * flag and, on success, posts a SetListTask to the UI thread. Other types select the entry's row
 * in the adapter and scroll the list to it.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListActivity;

import java.io.File;

public final class ReferenceResolver implements Runnable {
    public final int type;
    public final SetListActivity activity;
    public final SetListEntry entry;

    public ReferenceResolver(SetListActivity setListActivity, SetListEntry setListEntry, int type) {
        this.type = type;
        this.activity = setListActivity;
        this.entry = setListEntry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                int selection = SetListActivity.DEFAULT_SELECTION;
                // resolved carries the outcome forward, so each later search runs only if all
                // earlier ones failed.
                boolean resolved = this.activity.tryResolveReference(this.entry);
                if (!resolved) {
                    String localFolder = SetListFileUtils.getLocalFolder();
                    // The folder string picks the search. A content URI is walked as DocumentFile
                    // through StorageCompat, and a local path as java.io.File. Anything else goes
                    // straight to the fallback.
                    if (FileUtils.isContentUri(localFolder)) {
                        DocumentFile documentFileOrRoot = StorageCompat.getDocumentFileOrRoot(this.activity, Uri.parse(localFolder));
                        // The filter gets the entry's name and exposes its match afterwards in
                        // documentEntry; null there means nothing matched.
                        NameMatchingFileFilter nameMatchingFileFilter = new NameMatchingFileFilter(this.entry.getName());
                        FileUtils.collectDocuments(this.activity, documentFileOrRoot, nameMatchingFileFilter, true);
                        DocumentFile document = nameMatchingFileFilter.documentEntry;
                        if (document != null) {
                            // A document match is stored as a reference built from its URI and the
                            // entry name, while file matches below store an absolute path.
                            this.entry.setReference(AudioSourceModel.buildReference(document.getUri(), this.entry.getName()));
                            resolved = true;
                        }
                    } else if (FileUtils.isLocalPath(localFolder)) {
                        NameMatchingFileFilter nameMatchingFileFilter2 = new NameMatchingFileFilter(this.entry.getName());
                        File file = new File(localFolder);
                        FileUtils.listFilesRecursive(file, nameMatchingFileFilter2, true);
                        File file2 = nameMatchingFileFilter2.matchedFile;
                        if (file2 != null) {
                            this.entry.setReference(file2.getAbsolutePath());
                            resolved = true;
                        }
                    }
                }
                // fall back to searching the app's external files directories
                if (!resolved) {
                    NameMatchingFileFilter nameMatchingFileFilter3 = new NameMatchingFileFilter(this.entry.getName());
                    // One filter is reused across every directory, and matchedFile is read only
                    // after all the walks have run.
                    for (File file3 : this.activity.getExternalFilesDirs(null)) {
                        FileUtils.listFilesRecursive(file3, nameMatchingFileFilter3, true);
                    }
                    File file4 = nameMatchingFileFilter3.matchedFile;
                    if (file4 != null) {
                        this.entry.setReference(file4.getAbsolutePath());
                        resolved = true;
                    }
                }
                // Set on success too, so a resolved entry has its error flag cleared.
                this.entry.setError(!resolved);
                if (resolved) {
                    // A failed resolution posts nothing, so only the error flag reflects it.
                    this.activity.runOnUiThread(new SetListTask(this.activity, 0));
                }
                break;
            default:
                SetListAdapter adapter = this.activity.adapter;
                int position = adapter.getPosition(this.entry);
                // Only a non-negative position, meaning the entry was found in the adapter, is
                // selected.
                if (position >= 0) {
                    adapter.setSelectedPosition(position);
                }
                ListViewUtils.scrollToPosition(this.activity.listView, position, false);
                break;
        }
    }
}
