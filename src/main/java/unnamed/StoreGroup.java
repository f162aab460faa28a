package unnamed;

/**
 * The groups of the item store. Each group has the id its items carry in STORE_ITEM.STORE_GROUP_ID
 * and, where store links can point at its items, the tag of those links ("tag:item name").
 * Many switches in the app select on the ordinal, so the order of the constants is fixed.
 */
public enum StoreGroup {
    NO_STORE_GROUP(0, null),
    CACHE(5, null),
    CLOUD_BACKUP(15, null),
    SYNC_LOG(20, null),
    BACKUP(25, null),
    BOOKMARKS(30, null),
    HISTORY(10, null),
    CHORD_PAD(290, "sccpd"),
    CHORD_PROGRESSION(300, "sccpg"),
    CHORD_PROGRESSION_ALT(310, "sccpa"),
    CHORD_PROGRESSION_VI(320, "sccpv"),
    CUSTOM_CHORD(330, "scccu"),
    DRUM_KIT(338, "scdkt"),
    DRUM_MACHINE(340, "scdmc"),
    FAVORITE_GRIPS(351, "scfgr"),
    FAVORITE_PATTERNS(360, "scfpt"),
    FAVORITE_SCALES(365, "scfsc"),
    QUIZ_EAR(790, "scqes"),
    QUIZ_FRETBOARD(800, "scqfs"),
    LYRICS_PAD(900, "sclyp"),
    METRONOME(1000, "scmet"),
    NOTEPAD(1020, "scnot"),
    MIDI_RECORDING(1025, "scmid"),
    PATTERN(1030, "scpat"),
    PLAYGROUND_PURE(1040, "scplg"),
    PRACTICE(1050, "scprc"),
    STORE_CATEGORY(1300, "sccat"),
    SET_LIST(1401, "scstl"),
    SONG(1500, "scsng"),
    SONG_WRITER(1600, "scswr"),
    TONE_GENERATOR(1900, "sctng");

    /** the group id stored with each item */
    public final int id;

    /** tag of the store links to this group's items, null if there are none */
    private final String tag;

    StoreGroup(final int id, final String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The group with the given id; NO_STORE_GROUP for an unknown id.
     */
    public static StoreGroup fromId(final long id) {
        for (final StoreGroup storeGroup : values()) {
            if (storeGroup.id == id) {
                return storeGroup;
            }
        }
        return NO_STORE_GROUP;
    }

    /**
     * The group whose links start with the given prefix (tag and colon); NO_STORE_GROUP if none.
     */
    public static StoreGroup fromPrefix(final String prefix) {
        if (prefix != null) {
            for (final StoreGroup storeGroup : values()) {
                if (storeGroup.tag != null && prefix.equals(storeGroup.tag + ":")) {
                    return storeGroup;
                }
            }
        }
        return NO_STORE_GROUP;
    }

    /**
     * The group a store link points into; NO_STORE_GROUP if the url is no store link.
     */
    public static StoreGroup fromUrl(final String url) {
        if (url != null) {
            final int index = url.indexOf(':');
            if (index > 0) {
                return fromPrefix(url.substring(0, index + 1));
            }
        }
        return NO_STORE_GROUP;
    }
}
