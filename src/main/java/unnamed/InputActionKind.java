package unnamed;

/**
 * The kinds of shared content: one store item of a group, or a list of them (the "list" kinds);
 * the name is the first path part of a share link. ShareLinkContent switches on the ordinal, so
 * the order is fixed.
 */
public enum InputActionKind {
    UNKNOWN,
    chordpad,
    chordpadlist,
    chordprogression,
    chordprogressionlist,
    drumkit,
    drumkitlist,
    drummachine,
    drummachinelist,
    lyricspad,
    lyricspadlist,
    quizear,
    quizearlist,
    quizfretboard,
    quizfretboardlist,
    practice,
    practicelist,
    song,
    songlist,
    songwriter,
    songwriterlist,
    setlist;

    /** the store group that content of this kind belongs to; NO_STORE_GROUP if none */
    public StoreGroup getStoreGroup() {
        switch (this) {
            case chordpad:
            case chordpadlist:
                return StoreGroup.CHORD_PAD;
            case chordprogression:
            case chordprogressionlist:
                return StoreGroup.CHORD_PROGRESSION;
            case drumkit:
            case drumkitlist:
                return StoreGroup.DRUM_KIT;
            case drummachine:
            case drummachinelist:
                return StoreGroup.DRUM_MACHINE;
            case lyricspad:
            case lyricspadlist:
                return StoreGroup.LYRICS_PAD;
            case practice:
            case practicelist:
                return StoreGroup.PRACTICE;
            case quizear:
            case quizearlist:
                return StoreGroup.QUIZ_EAR;
            case quizfretboard:
            case quizfretboardlist:
                return StoreGroup.QUIZ_FRETBOARD;
            case song:
            case songlist:
                return StoreGroup.SONG;
            case songwriter:
            case songwriterlist:
                return StoreGroup.SONG_WRITER;
            case setlist:
                return StoreGroup.SET_LIST;
            default:
                return StoreGroup.NO_STORE_GROUP;
        }
    }
}
