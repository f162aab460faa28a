/*
 * Click listener that picks its behaviour from the action passed at construction: action 0 wipes
 * and rebuilds the favorite store's database, and any other value only logs that the save was
 * cancelled.
 */
package unnamed;

import android.view.View;

import de.ralribex.droid.LogActivity;

public final class DatabaseResetListener implements View.OnClickListener {
    public final int action;

    public DatabaseResetListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int noValue = LogActivity.NO_VALUE;
                StoreDatabase storeDatabase = App.favoriteStore;
                storeDatabase.incrementChangeCount();
                DatabaseHelper databaseHelper = storeDatabase.storeHelper.getDatabaseHelper();
                databaseHelper.getClass();
                // All four tables are dropped before recreateTables runs, so they come back empty;
                // IF EXISTS keeps a table that is already missing from raising an error.
                databaseHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS LOGBOOK_ENTRY");
                databaseHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS STORE_GROUP");
                databaseHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS STORE_ITEM");
                databaseHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS STORE_ENTRY");
                databaseHelper.recreateTables();
                return;
            default:
                App.logger.info("Save canceled by the user, the item stays unsaved");
                return;
        }
    }
}
