package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * The song screen's key and MIDI handler: keys, pedals and MIDI messages become set list actions
 * (scroll, remote control) on the song that is shown.
 */
public final class SongKeyEventHandler extends MidiControllerBase {

    public SongKeyEventHandler(SongActivity songActivity) {
        super(songActivity);
    }

    /**
     * The screen is shown again: it takes the events, and the MIDI devices chosen in the settings
     * are opened.
     */
    public void enable() {
        currentActivity = activity;
        openControllers();
    }

    /**
     * The screen pauses: its MIDI devices are closed until enable opens them again.
     */
    @Override
    public void setActivity(BaseActivity pausedActivity) {
        closeControllers();
    }
}
