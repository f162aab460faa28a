/*
 * Holds the pattern screen's settings in memory and moves them to and from prefixed storage.
 * saveState writes the flat fields, then the current Pattern's name, picking pattern, lower-treble
 * flag and grip list, each under its own key. loadState reads the flat fields back and builds a
 * new Pattern from the pattern keys, so the object held before is replaced rather than updated.
 * The grip list is stored as Java serialization encoded as Base64 text through serialize and
 * deserialize. getPattern creates an empty Pattern on demand, so its callers never receive null.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import de.ralribex.chords.pattern.model.Pattern;

/**
 * The pattern screen's settings: the current pattern and the name of its store item, whether the
 * chosen picking pattern is applied and played on the lower treble strings, and the filter of the
 * picking-pattern list (grip, grip name, technique).
 */
public final class PatternPreferences extends PrefixedSettings {

    public Pattern pattern;
    public String itemName;
    public boolean pickingPatternApply;
    public boolean lowerTrebleFlag;
    /** the grip the picking-pattern list is filtered by, null for any */
    public Integer gripId;
    public String gripName;
    public int techniqueType;
    /** the pattern screen steps through the favourite picking patterns only */
    public boolean favoritesOnly;

    public PatternPreferences(final String name, final Object context) {
        super(name, context);
    }

    /**
     * Creates the Pattern on first use; getCurrent and getCurrentPattern return this same object.
     */
    public Pattern getPattern() {
        if (pattern == null) {
            pattern = new Pattern();
        }
        return pattern;
    }

    public Pattern getCurrent() {
        return getPattern();
    }

    public Pattern getCurrentPattern() {
        return getPattern();
    }

    /** Makes the picking pattern the current one and stores it. */
    public void setPickingPatternName(PatternType type) {
        // The pattern holds the new type before persist(null) runs.
        getPattern().setPickingPatternNameInternal(type);
        persist(null);
    }

    @Override
    public void resetValue() {
        pattern = new Pattern();
        itemName = null;
        pickingPatternApply = false;
        lowerTrebleFlag = false;
        gripId = null;
        gripName = null;
        techniqueType = 0;
        favoritesOnly = false;
    }

    @Override
    public void saveState() {
        final Pattern p = getPattern();
        putString("itemName", itemName);
        putBoolean("ppApply", pickingPatternApply);
        putBoolean("lowerTreble", lowerTrebleFlag);
        // -1 stands for no grip filter.
        putInt(gripId == null ? -1 : gripId, "gripId");
        putString("gripName", gripName);
        putInt(techniqueType, "techniqueType");
        putBoolean("favoritesOnly", favoritesOnly);
        putString("name", p.getName());
        putEnum("pickingPattern", PatternType.class, p.getPickingPatternNameInternal());
        putBoolean("patternLowerTreble", p.isLowerTreble());
        putString("gripList", serialize(p.getGripList()));
    }

    @Override
    public void loadState() {
        itemName = getString("itemName", itemName);
        pickingPatternApply = getBoolean("ppApply", pickingPatternApply);
        lowerTrebleFlag = getBoolean("lowerTreble", lowerTrebleFlag);
        // A missing key also reads as -1 and so as no filter; a stored 7 comes back as Integer 7.
        final int storedGripId = getInt(-1, "gripId");
        gripId = storedGripId == -1 ? null : Integer.valueOf(storedGripId);
        gripName = getString("gripName", gripName);
        techniqueType = getInt(techniqueType, "techniqueType");
        favoritesOnly = getBoolean("favoritesOnly", favoritesOnly);
        // A missing pattern key yields the Pattern's defaults here (null name, null picking
        // pattern, false, null grip list), while a missing flat key above keeps the field's
        // current value.
        final Pattern p = new Pattern();
        p.setName(getString("name", null));
        p.setPickingPatternNameInternal(getEnum("pickingPattern", PatternType.class, null));
        p.setLowerTreble(getBoolean("patternLowerTreble", false));
        // Text that cannot be read gives a null grip list instead of an exception.
        p.setGripList(deserialize(getString("gripList", null)));
        pattern = p;
    }

    static String serialize(final Persistable value) {
        if (value == null) {
            return null;
        }
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the object stream before toByteArray flushes its buffered data into bytes.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            // NO_WRAP keeps the text free of line breaks, and deserialize decodes it with the same
            // flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            AppLog.getLogger().error(e, "Pattern could not be stored");
            return null;
        }
    }

    static Persistable deserialize(final String text) {
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Persistable) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            AppLog.getLogger().error(e, "Pattern could not be read");
            return null;
        }
    }
}
