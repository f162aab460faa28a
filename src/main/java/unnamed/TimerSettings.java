package unnamed;

/**
 * The timer's settings: the countdown as hours, minutes and seconds, the time it ends at (0 while
 * no countdown runs), and how the end is signalled (light, sound, vibration).
 */
public final class TimerSettings extends PreferenceBase2 {

    public int hours;
    public int minutes = 5;
    public int seconds;
    /** when the running countdown ends, in milliseconds since the epoch; 0 while none runs */
    public long duration;
    /** the end time handed to the timer service */
    public long endTime;
    public boolean lightEnabled = true;
    public boolean soundEnabled = true;
    public boolean vibrationEnabled = true;

    public TimerSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        hours = 0;
        minutes = 5;
        seconds = 0;
        duration = 0L;
        endTime = 0L;
        lightEnabled = true;
        soundEnabled = true;
        vibrationEnabled = true;
    }

    @Override
    public void saveState() {
        putInt(hours, "hours");
        putInt(minutes, "minutes");
        putInt(seconds, "seconds");
        putLong("duration", duration);
        putLong("endTime", endTime);
        putBoolean("light", lightEnabled);
        putBoolean("sound", soundEnabled);
        putBoolean("vibration", vibrationEnabled);
    }

    @Override
    public void loadState() {
        hours = getInt(hours, "hours");
        minutes = getInt(minutes, "minutes");
        seconds = getInt(seconds, "seconds");
        duration = getLong("duration", duration);
        endTime = getLong("endTime", endTime);
        lightEnabled = getBoolean("light", lightEnabled);
        soundEnabled = getBoolean("sound", soundEnabled);
        vibrationEnabled = getBoolean("vibration", vibrationEnabled);
    }
}
