/*
 * Store-item handler for two hosts chosen by dataMode: mode 0 treats host as a chord progression
 * activity and other modes treat it as a virtual instrument activity, and each override casts host
 * accordingly, so a host of the other type fails with ClassCastException. Saving, reloading,
 * starting a new item and detecting unsaved changes all route through this switch, falling back to
 * the ItemActionHandler behavior where a mode has nothing of its own.
 */
package unnamed;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;

public final class ProgressionOrInstrumentAction extends ItemActionHandler {
    public final int dataMode;
    public final BaseActivity host;

    /**
     * base becomes the host that the mode-specific code casts; activity goes to the superclass.
     */
    public ProgressionOrInstrumentAction(BaseActivity base, BaseActivity activity, int paramInt) {
        super(activity);
        this.dataMode = paramInt;
        this.host = base;
    }

    @Override
    public void onReloadItem(StoreItem storeItem) {
        // Only mode 1 installs the reloaded progression, and only when the playground state is a
        // ChordInstanceSet; every other mode, including 0, uses the superclass reload.
        switch (this.dataMode) {
            case 1:
                VirtualInstrumentActivity virtual = (VirtualInstrumentActivity) this.host;
                if ((virtual.playgroundState instanceof ChordInstanceSet)) {
                    ChordProgressionStoreItem item = (ChordProgressionStoreItem) storeItem;
                    ChordChart chordProgression = item.getChordProgression();
                    ((ChordInstanceSet) virtual.playgroundState).setChordSet(chordProgression);
                }
                break;
            default:
                super.onReloadItem(storeItem);
        }
    }

    @Override
    public final void afterCommand() {
        // Either mode starts a fresh item after a command.
        switch (this.dataMode) {
            case 0:
                newItem();
                break;
            default:
                newItem();
        }
    }

    @Override
    public void saveThen(boolean saveThen, Runnable runnable) {
        switch (this.dataMode) {
            case 0:
                // Mode 0 saves through saveItem with false as the middle argument; other modes
                // keep the inherited saveThen.
                saveItem(saveThen, false, runnable);
                break;
            default:
                super.saveThen(saveThen, runnable);
        }
    }

    @Override
    public void onBeforeSave(String paramString) {
        switch (this.dataMode) {
            case 0:
                ChordProgressionActivity activity = (ChordProgressionActivity) this.host;

                ChordProgressionSettings settings = AppModels.getChordProgression();
                // Copies the activity's current progression into the chord progression settings
                // and saves them.
                settings.progression = activity.currentProgression;
                settings.save(null);
                break;
            default:
                break;
        }
    }

    @Override
    public final void newItem() {
        switch (this.dataMode) {
            case 0:
                ChordProgressionStoreItem localItem = new ChordProgressionStoreItem();
                // The fresh item goes through applyStoreItem for the CHORD_PROGRESSION group, then
                // its progression replaces the activity's one.
                AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION, localItem);

                ChordChart cp = localItem.getChordProgression();
                ((ChordProgressionActivity) this.host).setChordProgression(cp);
                refreshMenuVisibility();
                break;
            default:
                ChordProgressionStoreItem item = new ChordProgressionStoreItem();
                // The virtual instrument uses the CHORD_PROGRESSION_VI group; its playground is
                // cleared and onAfterResume runs before the UI is updated.
                AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION_VI, item);

                item.getChordProgression();

                VirtualInstrumentActivity virtual = (VirtualInstrumentActivity) this.host;
                virtual.playgroundState.clear();
                virtual.onAfterResume();

                activity.updateUI();
                break;
        }
    }

    @Override
    public final boolean hasContentChanged(StoreItem storeItem, StoreItem item) {
        // Items that are not chord progression items never count as changed; one with a null
        // progression always does.
        if ((item instanceof ChordProgressionStoreItem)) {
            ChordProgressionStoreItem localChordProgressionItem = (ChordProgressionStoreItem) item;
            ChordChart localChordProgression = localChordProgressionItem.getChordProgression();
            if (localChordProgression != null) {
                ChordChart localChordProgression2;

                switch (this.dataMode) {
                    case 0:
                        ChordProgressionActivity chordProgression = (ChordProgressionActivity) this.host;
                        localChordProgression2 = chordProgression.getChordProgression();
                        break;
                    default:
                        VirtualInstrumentActivity localVirtualInstrumentActivity = (VirtualInstrumentActivity) this.host;
                        Fretboard localFretboard = localVirtualInstrumentActivity.playgroundState;
                        // A playground that is not a ChordInstanceSet is compared against null, so
                        // any non-null progression reports a change.
                        localChordProgression2 = (localFretboard instanceof ChordInstanceSet)
                                ? ((ChordInstanceSet) localFretboard).chordSet : null;
                        break;
                }

                return !localChordProgression.equals(localChordProgression2);
            }
            return true;
        }
        return false;
    }
}
