package unnamed;

/**
 * The sound a tool plays its notes with through the MIDI player: the instrument (program) and its
 * volume. Stored like the other settings groups under their name (e.g. "flash").
 */
public final class SoundSettings extends PrefixedSettings {

    /** the General MIDI program the notes are played with (0 acoustic grand piano) */
    public int program;

    /** the channel volume, 0 to 127 */
    public int volume;

    public SoundSettings(String name, Object context) {
        super(name, context);
        reset();
    }

    @Override
    public void reset() {
        program = 0;
        volume = 100;
    }

    @Override
    public void save() {
        if (!restoring) {
            putInt(program, "program");
            putInt(volume, "volume");
            commit();
        }
    }

    @Override
    public void restoreState() {
        restoring = true;
        program = getInt(program, "program");
        volume = Math.max(0, Math.min(127, getInt(volume, "volume")));
        restoring = false;
    }
}
