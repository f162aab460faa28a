package unnamed;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

/**
 * Keeps a MIDI device choice (FavoritesSelectionDialog kind 1 = input devices, 2 = output devices)
 * in step with the devices: when one is plugged in or removed, the list of names is built again
 * and the row shown anew.
 */
public final class MidiDeviceCallback extends MidiManager.DeviceCallback {

    public final int kind;
    public final FavoritesSelectionDialog dialog;

    public MidiDeviceCallback(int kind, FavoritesSelectionDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo device) {
        reload();
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo device) {
        reload();
    }

    private void reload() {
        dialog.loadChoices();
        if (dialog.viewGroup != null) {
            dialog.refresh();
        }
    }
}
