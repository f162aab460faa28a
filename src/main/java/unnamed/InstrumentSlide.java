/*
 * A list slide for choosing an instrument. It loads parallel name and key arrays from the
 * instrument registry when built, and falls back to three built-in entries. createAdapter makes
 * one adapter and reuses it. selectCurrent and onItemClick set the adapter's selectedIndex.
 * applySelection turns that index into a key, clears the saved favorites, adds the key as a
 * favorite and makes it the current instrument.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class InstrumentSlide extends ListSlide {

    public ColorArrayAdapter adapter;
    public String[] instrumentKeys;
    public String[] itemNames;

    {
        // The finally block ensures both arrays are set even when the registry stays null or the
        // lookup throws.
        try {
            // Gives the instrument registry time to be initialized
            if (App.instrumentManager == null && Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // Blocks the constructing thread for five seconds, and only when the registry
                    // is still null and the thread is not the main thread.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            InstrumentRegistry instrumentManager = App.instrumentManager;
            if (instrumentManager != null) {
                itemNames = instrumentManager.getNames(instrumentManager.getKeys());
                instrumentKeys = App.instrumentManager.getKeys();
            }
        } catch (Exception e) {
            App.logger.error(e, "Error InstrumentSlide");
        } finally {
            // Keys are assigned after names, so if the lookup fails midway, the names are replaced
            // as well and both arrays stay aligned.
            if (instrumentKeys == null) {
                itemNames = new String[]{"Bass", "Guitar", "Ukulele"};
                instrumentKeys = new String[]{"bass", "guitar", "ukulele"};
            }
        }
    }

    /**
     * The adapter's selectedIndex must be a valid row in instrumentKeys. The method returns true
     * whether or not an adapter exists.
     */
    @Override
    public final boolean applySelection() {
        if (adapter != null) {
            int index = adapter.selectedIndex;
            String key = instrumentKeys[index];
            SettingsStore appModel = AppModels.appModel;
            // Existing favorites are cleared and saved first, then the chosen key is added.
            if (null != appModel.favoriteInstruments) {
                appModel.favoriteInstruments.clear();
                appModel.save(null);
            }
            AppModels.appModel.addFavorite(key);
            AppContext.setInstrument(key);
        }
        return true;
    }

    @Override
    public final String[] getItems() {
        return itemNames;
    }

    /**
     * Built once and reused, so the selectedIndex set on it survives later calls.
     */
    @Override
    public final ListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ColorArrayAdapter(requireContext(), 2131493003, instrumentKeys, itemNames);
        }
        return adapter;
    }

    @Override
    public final String getTitle() {
        return requireContext().getResources().getString(2131821611);
    }

    @Override
    public final void selectCurrent() {
        InstrumentRegistry instrumentManager = App.instrumentManager;
        if (instrumentManager != null) {
            // Looks up the name of the current instrument; indexOf gives the row that gets marked
            // selected.
            int position = ArrayUtil.indexOfString(itemNames, instrumentManager.getName(AppContext.getInstrument().key));
            // The list scrolls to the row above the found position, while the adapter marks the
            // found position itself.
            listView.setSelection(position - 1);
            ColorArrayAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.selectedIndex = position;
                currentAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The clicked position becomes the adapter's selection, and the list is redrawn.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapter != null) {
            adapter.selectedIndex = i;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

}
