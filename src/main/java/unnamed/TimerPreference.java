/*
 * Stores the timer's hours, minutes and seconds plus the sound, light and vibration flags under
 * short keys. reset sets 0 h 30 min 0 s with every flag on, restoreState reads each value with the
 * current field as fallback, and save writes them back. Neither save nor restoreState includes
 * duration.
 */
package unnamed;

public final class TimerPreference extends PrefixedSettings {

    public long duration;

    public boolean lightEnabled;

    public int hours;

    public int minutes;

    public int seconds;

    public boolean soundEnabled;

    public boolean vibrationEnabled;

    @Override
    public final void save() {
        // Skipped while restoreState runs, so no write happens partway through a restore.
        if (!this.restoring) {
            this.putInt(this.hours, "th");
            this.putInt(this.minutes, "tmin");
            this.putInt(this.seconds, "tsec");
            this.putBoolean("ts", this.soundEnabled);
            this.putBoolean("tl", this.lightEnabled);
            this.putBoolean("tv", this.vibrationEnabled);
            this.commit();
        }

    }

    @Override
    public final void reset() {
        this.duration = 0L;
        this.hours = 0;
        this.minutes = 30;
        this.seconds = 0;
        this.soundEnabled = true;
        this.vibrationEnabled = true;
        this.lightEnabled = true;
    }

    @Override
    public final void restoreState() {
        this.restoring = true;
        // A missing key keeps the current field, so after reset minutes stays 30; each read is
        // followed by a change notification.
        this.hours = this.getInt(this.hours, "th");
        this.notifyChanged((Object) null);
        this.minutes = this.getInt(this.minutes, "tmin");
        this.notifyChanged((Object) null);
        this.seconds = this.getInt(this.seconds, "tsec");
        this.notifyChanged((Object) null);
        this.soundEnabled = this.getBoolean("ts", this.soundEnabled);
        this.notifyChanged((Object) null);
        this.lightEnabled = this.getBoolean("tl", this.lightEnabled);
        this.notifyChanged((Object) null);
        this.vibrationEnabled = this.getBoolean("tv", this.vibrationEnabled);
        this.notifyChanged((Object) null);
        this.restoring = false;
    }

    public TimerPreference(String name, Document document) {
        super(name, document);
    }

}
