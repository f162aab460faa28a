/*
 * Holds one immutable record of an edit to a song block line: the edit type, the line, a count of
 * song lines, and the line's old and new positions both within its block and within the song.
 */
package unnamed;

public final class SongBlockChangeLine {
    public final EditType type;
    public final SongBlockLine songBlockLine;
    public final int numSongLines;
    public final int blockLinePosOld;
    public final int blockLinePosNew;
    public final int songLinePosOld;
    public final int songLinePosNew;

    public SongBlockChangeLine(EditType type, SongBlockLine songBlockLine, int numSongLines, int blockLinePosOld, int blockLinePosNew, int songLinePosOld, int songLinePosNew) {
        this.type = type;
        this.songBlockLine = songBlockLine;
        this.numSongLines = numSongLines;
        this.blockLinePosOld = blockLinePosOld;
        this.blockLinePosNew = blockLinePosNew;
        this.songLinePosOld = songLinePosOld;
        this.songLinePosNew = songLinePosNew;
    }

    @Override
    public final String toString() {
        // Builds the text in one chain, passing the builder, the last field and the closing brace
        // to StringFormat2.concatNumber to finish it.
        return StringFormat2.concatNumber(Utils.concat("SongBlockChangeLine{type=", String.valueOf(this.type), ", songBlockLine=", String.valueOf(this.songBlockLine), ", numSongLines=").append(this.numSongLines).append(", blockLinePosOld=").append(this.blockLinePosOld).append(", blockLinePosNew=").append(this.blockLinePosNew).append(", songLinePosOld=").append(this.songLinePosOld).append(", songLinePosNew="), this.songLinePosNew, "}");
    }
}
