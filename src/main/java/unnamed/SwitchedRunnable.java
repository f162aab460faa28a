package unnamed;

/**
 * Runs on the MIDI sender's I/O thread (kind 5): closes the external device's port and the device,
 * when the player stops or MIDI access is switched off.
 */
public final class SwitchedRunnable implements Runnable {
    public final int kind;
    public final MidiSenderState sender;

    public SwitchedRunnable(int kind, MidiSenderState sender) {
        this.kind = kind;
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.close();
    }
}
