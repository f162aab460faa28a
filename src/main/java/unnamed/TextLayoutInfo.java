/*
 * Holds the data for laying out a song block edit, part of it copied from the start item's line.
 */
package unnamed;

import java.util.ArrayList;

public final class TextLayoutInfo {
	public final EditType request;
	public final String subtitle;
	public final int width;
	public final ArrayList lines;
	public final String title;
	public final SongBlockLineItem endPoint;
	public final String label;
	public final SongBlockLineItem startPoint;
	public final int height;
	
	public TextLayoutInfo(EditType songBlockCommand, SongBlockLineItem start, SongBlockLineItem end, String label, String title, int width, int height) {
		this.request = songBlockCommand;
		this.startPoint = start;
		this.endPoint = end;
		// The label argument is stored as title and the title argument as subtitle. The label
		// field instead takes the start line's text, and lines takes its chord positions.
		this.title = label;
		this.subtitle = title;
		this.width = width;
		this.height = height;
		SongBlockLine line = start.line;
		lines = ChordPosition.toPositions(line.songLine.chordPositions);
		this.label = line.songLine.text;
	}
}
