/*
 * Records one song-block edit. Its EditType and target tag are fixed at construction, and the
 * payload fields are filled in afterwards; isComplete reports whether the field that the type
 * needs has been set.
 */
package unnamed;

public final class SongBlockCommand {
    public final EditType type;
    public final SongBlockTag songBlockTag;
    public SongBlock songBlock;
    public SongBlockLine songBlockLine;
    public SongBlockChange songBlockChange;
    /**
     * Payload that isComplete checks for all chord edit types.
     */
    public TextLayoutInfo songBlockChangeChord;
    public String heading;
    public String subheading;
    public SongBlockChangeDuration songBlockChangeDuration;
    public SongBlockChangeLine songBlockChangeLine;

    public SongBlockCommand(EditType type, SongBlockTag songBlockTag) {
        this.type = type;
        this.songBlockTag = songBlockTag;
    }

    /**
     * An explicitly set songBlock wins over the tag's block; with neither set, the result is null.
     */
    public final SongBlock getSongBlock() {
        if (songBlock != null) return songBlock;
        if (songBlockTag != null) return songBlockTag.getBlock();
        return null;
    }

    /**
     * Same precedence as getSongBlock: songBlockLine first, then the tag's line, otherwise null.
     */
    public final SongBlockLine getSongBlockLine() {
        if (songBlockLine != null) return songBlockLine;
        if (songBlockTag != null) return songBlockTag.getLine();
        return null;
    }

    /**
     * Each type is complete only once its own payload is set. For example, ReplaceChord with
     * songBlockChangeChord set gives true, but with only songBlockChange set it gives false.
     * ChangeHeading needs a heading or a subheading, and either one alone is enough. Any type
     * without a case here gives false.
     */
    public final boolean isComplete() {
        switch (type) {
            case AddBlock:
            case DeleteBlock:
            case MoveBlockDown:
            case MoveBlockUp:
                if (songBlockChange != null) return true;
                break;
            case ChangeBarDuration:
                if (songBlockChangeDuration != null) return true;
                break;
            case AddChord:
            case DeleteChord:
            case MoveChordLeft:
            case MoveChordRight:
            case ReplaceChord:
            case SplitChord:
                if (songBlockChangeChord != null) return true;
                break;
            case ChangeHeading:
                if (heading != null || subheading != null) return true;
                break;
            case AddLine:
            case DeleteLine:
            case MoveLineDown:
            case MoveLineUp:
            case SplitLine:
                if (songBlockChangeLine != null) return true;
                break;
        }
        return false;
    }

    /**
     * heading and subheading are not part of the output.
     */
    @Override
    public final String toString() {
        return "SongBlockCommand{" +
                "type=" + type +
                ", songBlockTag=" + songBlockTag +
                ", songBlock=" + songBlock +
                ", songBlockLine=" + songBlockLine +
                ", songBlockLineItem=null" +
                ", songBlockChange=" + songBlockChange +
                ", songBlockChangeChord=" + songBlockChangeChord +
                ", songBlockChangeDuration=" + songBlockChangeDuration +
                ", songBlockChangeLine=" + songBlockChangeLine +
                '}';
    }
}
