package unnamed;

/**
 * A block added, deleted or moved in the song writer, with its block and song line positions
 * before and after (-1 where there is none), so the change can be undone.
 */
public final class SongBlockChange {

	public final EditType type;

	public final SongBlock block;

	public final int blockPosOld;

	public final int blockPosNew;

	public final int songLinePosOld;

	public final int songLinePosNew;

	public SongBlockChange(EditType type, SongBlock block, int blockPosOld, int blockPosNew,
			int songLinePosOld, int songLinePosNew) {
		this.type = type;
		this.block = block;
		this.blockPosOld = blockPosOld;
		this.blockPosNew = blockPosNew;
		this.songLinePosOld = songLinePosOld;
		this.songLinePosNew = songLinePosNew;
	}
}
