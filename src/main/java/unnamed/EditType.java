/*
 * Enumerates edit kinds applied to blocks, chords, lines, headings and bar duration.
 */
package unnamed;

public enum EditType {

    AddBlock, AddChord, AddLine, ChangeBarDuration, ChangeHeading, DeleteBlock, DeleteChord, DeleteLine, MoveBlockDown, MoveBlockUp, MoveChordLeft, MoveChordRight, MoveLineDown, MoveLineUp, ReplaceChord, SplitChord, SplitLine, ;
}
