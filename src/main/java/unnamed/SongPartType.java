package unnamed;

/**
 * The kind of a block of a song in the song writer: which ChordPro environment
 * ({start_of_chorus} ... {end_of_chorus}) holds its lines. Unknown, the last one, is a block
 * without an environment; the song writer's "add block" list offers all the others, by ordinal.
 */
public enum SongPartType {
    Bridge("bridge"),
    Chorus("chorus"),
    Interlude("interlude"),
    PreChorus("pre_chorus"),
    Verse("verse"),
    Unknown(null);

    /** ChordPro name of the environment (start_of_NAME / end_of_NAME); null for Unknown */
    public final String directiveName;

    SongPartType(String directiveName) {
        this.directiveName = directiveName;
    }

    /**
     * @param start       true for the start line of the block, false for its end line
     * @param segmentName label of the block, shown after the start directive; may be null
     * @return the directive line that opens or closes a block of that type, "" for Unknown
     */
    public static String toDirective(SongPartType type, boolean start, String segmentName) {
        if (type == null || type.directiveName == null) {
            return "";
        }
        String directive = (start ? "start_of_" : "end_of_") + type.directiveName;
        if (start && segmentName != null && !segmentName.isEmpty()) {
            return "{" + directive + ": " + segmentName + "}";
        }
        return "{" + directive + "}";
    }
}
