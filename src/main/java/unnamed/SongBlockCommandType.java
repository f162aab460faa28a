package unnamed;

/**
 * Edits the song writer applies to the blocks of a song.
 */
public enum SongBlockCommandType {
	AddBlock,
	AddChord,
	AddLine,
	ChangeBarDuration,
	ChangeHeading,
	DeleteBlock,
	DeleteChord,
	DeleteLine,
	MoveBlockDown,
	MoveBlockUp,
	MoveChordLeft,
	MoveChordRight,
	MoveLineDown,
	MoveLineUp,
	ReplaceChord,
	SplitChord,
	SplitLine
}
