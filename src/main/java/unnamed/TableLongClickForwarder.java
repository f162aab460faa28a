package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.codecrafters.tableview.TableView;

/**
 * The table view library's item long-click listener: tells the table's first long-click listener
 * (null ones are logged and skipped). It stood in LongClickHandler as its default kind, built by
 * nothing in the app.
 */
public final class TableLongClickForwarder implements AdapterView.OnItemLongClickListener {
    public final TableView tableView;

    public TableLongClickForwarder(TableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        TableView tableView = this.tableView;
        tableView.o.getItem(position);
        // Only the first non-null listener is notified; null listeners are logged and
        // skipped.
        for (Object listener : tableView.g) {
            if (listener == null) {
                try {
                    throw null;
                } catch (Throwable throwable) {
                    Log.w("de.codecrafters.tableview.TableView", "Caught Throwable on listener notification: " + throwable.toString());
                    continue;
                }
            }
            ListenerNotifier.notifyListener();
            break;
        }
        return false;
    }
}
