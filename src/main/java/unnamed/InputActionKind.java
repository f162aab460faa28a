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
    practice,
    practicelist,
    quizear,
    quizearlist,
    quizfretboard,
    quizfretboardlist,
    song,
    songlist,
    songwriter,
    songwriterlist,
    setlist
}
