package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ListView;

import de.bravitro.droid.R;
import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;

/**
 * The bookmark screen's list (BookmarksActivity): the bookmarks of one stored list
 * (selectedEntry, read from the store like the song search does), with add, edit, delete, share
 * and use. Use hands the chosen bookmark's address back to the caller as "url".
 */
public final class BookmarkManager implements ScreenLifecycleListener, SearchListener {

    public final BaseActivity activity;
    public final int mode;
    /** the stored list shown; the song search's bookmarks unless the intent names another */
    public BookmarkType selectedEntry = BookmarkType.SongSearch;
    public Bookmarks bookmarks;
    public ListView listView;
    public BookmarkListAdapter adapter;

    public BookmarkManager(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResume() {
        load();
    }

    /** Reads the bookmarks of the selected list from the store (an empty list when none are stored). */
    public void load() {
        BookmarkRecord record = (BookmarkRecord) App.favoriteStore.storeHelper.findByName(selectedEntry.name(), 30L);
        bookmarks = record != null ? record.getBookmarks() : new Bookmarks();
    }

    public void updateUI() {
        if (bookmarks == null) {
            load();
        }
        if (listView == null) {
            listView = (ListView) activity.findViewById(R.id.bookmarkList);
            if (listView == null) {
                return;
            }
            adapter = new BookmarkListAdapter(activity, R.layout.bookmark_row, null, 1);
            adapter.inflater = LayoutInflater.from(activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                adapter.selectPosition(position);
                adapter.notifyDataSetChanged();
            });
        }
        adapter.setItems(bookmarks.getBookmarks());
        adapter.notifyDataSetChanged();
    }

    public Bookmark getSelectedBookmark() {
        return adapter == null ? null : adapter.findSelectedBookmark();
    }

    /** The screen's menu actions; false for the ones it leaves to the activity. */
    public boolean acceptsKey(int id) {
        Bookmark selected = getSelectedBookmark();
        switch (id) {
            case 2131296353:
                // add
                new BookmarkDialog(activity, new Bookmark(), bookmarks.getFolders(), this).show();
                return true;
            case 2131297067:
                // edit: the dialog changes the bookmark itself; saving stores the list again
                if (selected != null) {
                    new BookmarkDialog(activity, selected, bookmarks.getFolders(), this).show();
                }
                return true;
            case 2131296953:
                // delete, after asking
                if (selected != null) {
                    AppNavigator.showConfirm(activity, R.string.bookmark_delete_question, view -> {
                        bookmarks.remove(selected);
                        save();
                    });
                }
                return true;
            case 2131298195:
                // share the address
                if (selected != null) {
                    AppNavigator.shareText(activity, activity.getString(R.string.send_using), selected.getName(), selected.getUrl());
                }
                return true;
            case 2131297757:
                // use: hand the address back
                if (selected != null) {
                    Intent data = new Intent();
                    data.putExtra("url", selected.getUrl());
                    activity.finishWithResult(data, Activity.RESULT_OK);
                }
                return true;
            default:
                return false;
        }
    }

    /** The bookmark dialog saved a bookmark: a new one joins the list; the list is stored. */
    @Override
    public void onBookmarkAdded(Bookmark bookmark) {
        if (!bookmarks.getBookmarks().contains(bookmark)) {
            bookmarks.add(bookmark);
        }
        save();
    }

    public void save() {
        App.favoriteStore.saveBookmarks(selectedEntry, bookmarks);
        updateUI();
    }
}
