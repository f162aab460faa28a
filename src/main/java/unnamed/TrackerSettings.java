/*
 * Settings section for a track range, round-trip mode and sound options, written by save and read
 * back by load under short keys. load sets loading so that any save while values are read returns
 * early. Each read falls back to the field's current value, so whatever the fields hold
 * beforehand, such as the values setDefaults assigns, fills in for absent keys.
 */
package unnamed;

public final class TrackerSettings extends PrefixedSettings {
    public int firstTrack;
    public int lastTrack;
    public boolean roundTrip;

    public boolean inverseVolume1;

    public boolean inverseVolume2;
    public boolean lastTrackAtStart;

    public boolean lastTrackOnly;

    public boolean soundFeedback;
    public boolean soundGrid;
    public boolean soundPan;
    public boolean soundStartRange;

    /** Read by the triad screen (bends left out, slides drawn); nothing sets them and they are not stored. */
    public boolean hideBend;
    public boolean slideEnabled;

    @Override
    public final void save() {
        if (loading) return;
        beginEdit();
        putInt(firstTrack, "Trd_ftst");
        putInt(lastTrack, "Trd_ltst");
        putBoolean("Trd_iv1", inverseVolume1);
        putBoolean("Trd_iv2", inverseVolume2);
        putBoolean("Trd_ltas", lastTrackAtStart);
        putBoolean("Trd_lto", lastTrackOnly);
        // Stores the derived value, so a false roundTrip is saved as true when both inverse-volume
        // flags are off.
        putBoolean("Trd_rt", isRoundTrip());
        putBoolean("Trd_sFb", soundFeedback);
        putBoolean("Trd_sGrd", soundGrid);
        putBoolean("Trd_sPn", soundPan);
        putBoolean("Trd_sStRg", soundStartRange);
        commit();
    }

    public final boolean isRoundTrip() {
        // Reports true whenever both inverse-volume flags are off. With roundTrip=false, iv1=false
        // and iv2=false it gives true; setting iv1=true makes it false.
        return roundTrip || !inverseVolume1 && !inverseVolume2;
    }

    @Override
    public final void setDefaults() {
        firstTrack = 1;
        lastTrack = -1;
        roundTrip = true;
        inverseVolume1 = true;
        inverseVolume2 = true;
        lastTrackAtStart = true;
        lastTrackOnly = true;
        soundFeedback = true;
        soundGrid = false;
        soundPan = false;
        soundStartRange = true;
    }

    @Override
    public final void load() {
        loading = true;
        startRead();
        firstTrack = getInt(firstTrack, "Trd_ftst");
        lastTrack = getInt(lastTrack, "Trd_ltst");
        inverseVolume1 = getBoolean("Trd_iv1", inverseVolume1);
        inverseVolume2 = getBoolean("Trd_iv2", inverseVolume2);
        // Read after both inverse-volume flags, so the isRoundTrip() fallback sees their loaded
        // values.
        roundTrip = getBoolean("Trd_rt", isRoundTrip());
        lastTrackAtStart = getBoolean("Trd_ltas", lastTrackAtStart);
        notifyChanged(null);
        lastTrackOnly = getBoolean("Trd_lto", lastTrackOnly);
        notifyChanged(null);
        soundFeedback = getBoolean("Trd_sFb", soundFeedback);
        notifyChanged(null);
        soundGrid = getBoolean("Trd_sGrd", soundGrid);
        notifyChanged(null);
        soundPan = getBoolean("Trd_sPn", soundPan);
        notifyChanged(null);
        soundStartRange = getBoolean("Trd_sStRg", soundStartRange);
        notifyChanged(null);
        loading = false;
    }

    public TrackerSettings(String key, Document document) {
        super(key, document);
    }


}
