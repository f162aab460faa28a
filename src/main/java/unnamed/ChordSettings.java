package unnamed;

/**
 * The key identifier's settings: the same content and marks as the scale-name settings, kept under
 * keys of their own. The marks: ps the root of each key, sfb the key's scale, spn its chords (the
 * last two exclude each other).
 */
public final class ChordSettings extends NotificationSettings {

    public ChordSettings(String storeName, Document doc) {
        super(storeName, doc);
    }

    @Override
    public String getModeKey() {
        return "ki_mode";
    }

    @Override
    public String getPsKey() {
        return "ki_ps";
    }

    @Override
    public String getSfbKey() {
        return "ki_sfb";
    }

    @Override
    public String getSpnKey() {
        return "ki_spn";
    }
}
