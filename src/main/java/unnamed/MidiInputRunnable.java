package unnamed;

import java.util.HashMap;

/**
 * Kind 7: a MIDI message other than a song select, handled on the UI thread: a message mapped to a
 * set list action in the key mapper's MIDI map runs that action, any other one is only logged.
 */
public final class MidiInputRunnable implements Runnable {

    public final MidiControllerBase controller;
    public final BaseActivity activity;
    public final String message;
    public final int kind;

    public MidiInputRunnable(MidiControllerBase controller, BaseActivity activity, String message, int kind) {
        this.controller = controller;
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        SetListKeyMapper mapper = controller.eventDispatcher;
        KeyMapping mapping = (KeyMapping) ((HashMap) mapper.midiMap).get(message);
        if (mapping == null) {
            App.logger.debug("handleMidiEvent: no action for " + message);
            return;
        }
        App.logger.debug("handleMidiEvent: " + mapping.action + "; MIDI " + message);
        mapper.dispatchAction(activity, mapping.action);
    }
}
