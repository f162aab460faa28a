package unnamed;

import android.content.Context;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the maintenance screen's assign popup works on: the stored items an assign click changes
 * (the selected ones, or all), the screen to tell, and the results found for them with a cache
 * by item name.
 */
public final class DataHelper {
    public Context context;
    public List items;
    public MaintenanceActivity callback;
    public ArrayList results;
    public HashMap cache;
}
