/*
 * Turns song-edit commands into change records and applies them through one shared editor. Most
 * handlers take one of three paths. On undo they pass the record stored on the command back to the
 * editor with the undo flag set. When the command is already complete they replay that record
 * forward. Otherwise they work out positions for a new record, apply it and store it on the
 * command for later undo and redo. Records hold positions twice, as an index among blocks, lines
 * or line items and as an index into the song's flat line list. The duration and heading handlers
 * change the model directly and then refresh it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EditActionHandler extends CommandRunner {
    /**
     * Editor that every handler reads and changes; it must be set before any handler runs, as none
     * of them checks it for null.
     */
    public SongLineEditor editor;

    /**
     * Adds a block. The block index is one past the tagged block in the editor's block list, or
     * the end of the list when there is no tag or the tagged block isn't in it; the song-line
     * index is worked out separately below.
     */
    @Override
    public final void handleType0(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        if (isUndo) {
            editor.addLines(songBlockCmd.songBlockChange, true);
            return;
        }
        if (songBlockCmd.isComplete()) {
            editor.addLines(songBlockCmd.songBlockChange, false);
            return;
        }
        SongBlock songBlockTag = songBlockCmd.songBlockTag.getBlock();
        SongBlock songBlock = songBlockCmd.getSongBlock();
        ArrayList<SongBlock> blocks = editor.blocks;
        // Defaults to appending: with 4 blocks and the tag matching the block at 1, the index
        // becomes 2; with no match it stays 4.
        int index = blocks.size();
        if (songBlockTag != null) {
            for (int i = 0; i < blocks.size(); ++i) {
                // Compared by identity, so only the very same block object matches, not an equal
                // one.
                if (songBlockTag == blocks.get(i)) {
                    index = i + 1;
                    break;
                }
            }
        }

        int newIndex;
        // With a tag, the new lines go right after the last line of the tagged block, as the block
        // goes right after it; an empty tagged block gives -1, so they go to song index 0.
        if (songBlockTag != null) {
            int lineIndex = -1;
            if (NullSafeCollections.isNotEmpty(songBlockTag.lines)) {
                SongLine lastLine = CollectionUtil.getLast(songBlockTag.lines);
                lineIndex = editor.song.indexOfSongLineInfo(lastLine);
            }
            newIndex = lineIndex + 1;
        } else {
            Song song = editor.song;
            // If no line matches, or the song has no line list, lastIndex stays 0 and the new
            // lines go to song index 1; with 10 lines and the last match at 7, they go to 8.
            int lastIndex = 0;
            List<SongLine> lines = song.songLineInfos;
            if (lines != null) {
                // search from the end for the last tag line or line of types 15-20
                for (int i = lines.size() - 1; i >= 0; --i) {
                    SongLine line = song.songLineInfos.get(i);
                    boolean found = line.isTag();
                    if (!found) {
                        switch (line.tag.ordinal()) {
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                found = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (found) {
                        lastIndex = i;
                        break;
                    }
                }
            }
            newIndex = lastIndex + 1;
        }

        // Old indices are -1 because the block had no place before; keeping the record on the
        // command lets undo and redo reuse it instead of recomputing positions.
        SongBlockChange songBlockChange = new SongBlockChange(EditType.AddBlock, songBlock, -1, index, -1, newIndex);
        editor.addLines(songBlockChange, false);
        songBlockCmd.songBlockChange = songBlockChange;
    }

    /**
     * Adds a chord to a line, right after the tagged item, or at the line's last index when there
     * is no tag or the tagged item isn't on the line.
     */
    @Override
    public final void handleType1(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        if (isUndo) {
            editor.addChord(songBlockCmd.songBlockChangeChord, true);
            return;
        }
        if (songBlockCmd.isComplete()) {
            editor.addChord(songBlockCmd.songBlockChangeChord, false);
            return;
        }
        SongBlockLine songBlockLine = songBlockCmd.getSongBlockLine();
        SongBlockTag songBlockTag = songBlockCmd.songBlockTag;
        SongBlockLineItem addBefore = null;
        if (songBlockTag != null) {
            addBefore = songBlockTag.lineItem;
        }

        String newChordName = songBlockCmd.subheading;
        int i = CollectionUtil.indexOf(songBlockLine.items, addBefore);
        List<SongBlockLineItem> items = songBlockLine.items;
        int addIndex;
        boolean insertBarLine;
        // A negative index means the tagged item wasn't found, so the chord goes at the slot given
        // by lastIndex, taking a bar line along when the item before that slot is one; an empty
        // item list skips that check.
        if (i < 0) {
            addIndex = CollectionUtil.lastIndex(items);
            insertBarLine = !items.isEmpty() && SongLineEditor.isBarLine(songBlockLine, addIndex - 1);
        } else {
            // After a found item at i, a bar line at i + 1 pushes the chord past it and pairs it
            // with a new bar line: an item at 3 with a bar line at 4 gives addIndex 5, otherwise
            // 4.
            insertBarLine = SongLineEditor.isBarLine(songBlockLine, i + 1);
            addIndex = i + (insertBarLine ? 2 : 1);
        }

        SongBlockLineItem barLine = insertBarLine ? new SongBlockLineItem(songBlockLine, SongLineEditor.emptyLineText, (Integer) null) : null;
        // The new chord starts with duration 1, while the paired bar-line item carries no
        // duration.
        SongBlockLineItem addedItem = new SongBlockLineItem(songBlockLine, newChordName, 1);
        // Old index -1 and old name null mark the record as an addition, the mirror of the record
        // built when a chord is deleted.
        TextLayoutInfo chordChange = new TextLayoutInfo(EditType.AddChord, addedItem, barLine, (String) null, newChordName, -1, addIndex);
        editor.addChord(chordChange, false);
        songBlockCmd.songBlockChangeChord = chordChange;
    }

    @Override
    public final void handleType2(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        if (isUndo) {
            editor.addLine(songBlockCmd.songBlockChangeLine, true);
            return;
        }
        if (songBlockCmd.isComplete()) {
            editor.addLine(songBlockCmd.songBlockChangeLine, false);
            return;
        }
        SongBlockLine afterLine = songBlockCmd.songBlockTag.getLine();
        SongBlockLine newLine = songBlockCmd.getSongBlockLine();
        SongBlock songBlock = newLine.block;
        ArrayList<SongBlockLine> blockLines = songBlock.blockLines;
        // Defaults to the end of the block's line list when there is no tagged line or it isn't in
        // the block.
        int index = blockLines.size();
        if (afterLine != null) {
            for (int i = 0; i < blockLines.size(); ++i) {
                if (afterLine == blockLines.get(i)) {
                    index = i + 1;
                    break;
                }
            }
        }

        int songIndex;
        // With a tagged line, the new line goes one past it in the song, plus the extra song lines
        // a merged line spans: at index 5 with a line count of 3 and merged lines, songIndex is 5
        // + 1 + 2 = 8.
        if (afterLine != null) {
            SongLine line = afterLine.songLine;
            songIndex = editor.song.indexOfSongLineInfo(line) + 1;
            if (NullSafeCollections.isNotEmpty(line.mergedLines)) {
                songIndex += line.getLineCount() - 1;
            }
        } else {
            // Without a tagged line, the song index is that of the block's first line.
            SongLine firstLine = CollectionUtil.getFirst(songBlock.lines);
            songIndex = editor.song.indexOfSongLineInfo(firstLine);
        }

        // The record counts one song line, and its -1 old indices mark an addition.
        SongBlockChangeLine songBlockChange = new SongBlockChangeLine(EditType.AddLine, newLine, 1, -1, index, -1, songIndex);
        editor.addLine(songBlockChange, false);
        songBlockCmd.songBlockChangeLine = songBlockChange;
    }

    /**
     * Sets new durations on a run of chord items from one line and rebuilds that line's text so
     * the dots after each chord follow its duration, then refreshes the model. Undo puts back the
     * text and chord positions kept on the change, then each item's old duration.
     */
    @Override
    public final void handleType3(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        SongBlockChangeDuration change = songBlockCmd.songBlockChangeDuration;
        if (isUndo) {
            ArrayList<BarDurationChangeItem> items = change.items;
            // The first item's song line is the one restored, standing for all items in the
            // change.
            editor.songModel.setItemData(items.get(0).lineItem.line.songLine, change.text, ChordPosition.toPositions((ArrayList) change.positions));
            for (BarDurationChangeItem item : items) {
                item.lineItem.duration = item.durationOld;
            }
            return;
        }

        ArrayList<BarDurationChangeItem> items = change.items;
        SongBlockLineItem firstItem = items.get(0).lineItem;
        SongBlockLine songBlockLine = firstItem.line;
        // The item's index among the line's items is mapped to the matching index in the song
        // line's chord positions.
        int itemIndex = NullSafeCollections.indexOf(songBlockLine.items, firstItem);
        int chordIndex = SongLineEditor.findLineIndex(songBlockLine.items, itemIndex);
        int size = items.size();
        int[] durations = new int[size];
        int k = 0;
        // Each new duration goes onto its item and into an array that the text rebuild below
        // reads.
        for (BarDurationChangeItem item : items) {
            int duration = durations[k] = item.durationNew;
            item.lineItem.duration = duration;
            k++;
        }

        SongLine line = songBlockLine.songLine;
        List<ChordPosition> positions = line.chordPositions;
        // The text is rebuilt only when chord positions exist for every chord from chordIndex to
        // chordIndex + size - 1; otherwise the new durations stay on the items, the text is left
        // as it was, and a warning is logged.
        if (positions != null && NullSafeCollections.isValidIndex(chordIndex, positions) && NullSafeCollections.isValidIndex(chordIndex + size - 1, line.chordPositions)) {
            // rebuild the line text with duration dots after each moved chord, shifting the chord positions
            StringBuilder builder = new StringBuilder();
            int textPos = 0;
            // Shift is how far later text has moved right because of inserted dots; each chord
            // position is moved by it, and a positive shift is paid back by trimming leading
            // characters of the next segment.
            int shift = 0;
            for (int n = 0; n < size; n++) {
                ChordPosition position = line.chordPositions.get(chordIndex + n);
                int chordStart = position.getPosition();
                // chordStart keeps the old position, since the slices below index the original
                // text.
                position.shift(shift);
                String segment = StringUtils.substringRange(line.text, textPos, chordStart);
                if (shift > 0 && segment != null) {
                    String trimmed = TextUtil.trimStart(shift, segment);
                    // Shift drops by however many characters trimStart removed.
                    shift -= segment.length() - trimmed.length();
                    segment = trimmed;
                }
                if (segment != null) {
                    builder.append(segment);
                }
                int duration = durations[n];
                String dots;
                // Durations of 1 or less add nothing; longer ones add a space and then a run of
                // dots built from the duration.
                if (duration > 1) {
                    dots = StringUtils.repeatString(duration, ".");
                } else {
                    dots = "";
                }
                if (!dots.isEmpty()) {
                    dots = " ".concat(dots);
                }
                Integer wordEnd = SongLine.findWordEnd(chordStart, line.text);
                // When a word starts at the chord, the text up to its end is dropped and the dots
                // stand in its place, so shift changes by the dots' length minus the word's: a
                // 4-character word and the 3-character " .." give -1, which is padded with one
                // space before shift resets to 0.
                if (wordEnd != null && wordEnd.intValue() != chordStart) {
                    textPos = wordEnd;
                    int wordLength = wordEnd.intValue() - chordStart;
                    if (!dots.isEmpty()) {
                        builder.append(dots);
                    }
                    shift = dots.length() - wordLength + shift;
                    if (shift < 0) {
                        builder.append(StringUtils.repeat(Character.valueOf(' '), Math.abs(shift)));
                        shift = 0;
                    }
                } else {
                    // With no word at the chord, the dots are inserted at the chord and their full
                    // length adds to shift; reading resumes at chordStart, so no original text is
                    // dropped.
                    if (!dots.isEmpty()) {
                        builder.append(dots);
                        shift = dots.length() + shift;
                    }
                    textPos = chordStart;
                }
            }
            // Appends whatever original text follows the last consumed position.
            String rest = StringUtils.substringRange(line.text, textPos, null);
            if (rest != null) {
                builder.append(rest);
            }
            line.text = builder.toString();
        } else {
            AppLog.getLogger().warn("Invalid chordPos to move chord");
        }
        // The refresh runs whether or not the text was rebuilt.
        editor.songModel.refreshLines();
    }

    /**
     * Sets the block's name and its first line's text to the command's heading on undo and to its
     * subheading otherwise, then refreshes; there is no complete-command path, so a redo repeats
     * the first run.
     */
    @Override
    public final void handleType4(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        List<SongLine> lines;
        SongBlock song;
        if (isUndo) {
            song = songBlockCmd.getSongBlock();
            String heading = songBlockCmd.heading;
            song.name = heading;
            lines = song.lines;
            (lines != null ? lines.get(0) : null).setText(heading);
            editor.songModel.refreshLines();
            return;
        }
        song = songBlockCmd.getSongBlock();
        String subheading = songBlockCmd.subheading;
        song.name = subheading;
        lines = song.lines;
        (lines != null ? lines.get(0) : null).setText(subheading);
        editor.songModel.refreshLines();
    }

    /**
     * Deletes a block; on the first run the editor builds the removal record, which is kept on the
     * command for undo and redo.
     */
    @Override
    public final void handleType5(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        SongBlockChange songBlockChange;
        if (isUndo) {
            songBlockChange = songBlockCmd.songBlockChange;
            editor.removeBlock(songBlockChange, true);
        } else if (songBlockCmd.isComplete()) {
            songBlockChange = songBlockCmd.songBlockChange;
            editor.removeBlock(songBlockChange, false);
        } else {
            SongBlock songBlock = songBlockCmd.getSongBlock();
            songBlockChange = editor.deleteBlock(songBlock);
            songBlockCmd.songBlockChange = songBlockChange;
        }
    }

    @Override
    public final void handleType6(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        TextLayoutInfo chordChange;
        if (isUndo) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.removeChord(chordChange, true);
        } else if (songBlockCmd.isComplete()) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.removeChord(chordChange, false);
        } else {
            SongBlockTag songBlockTag = songBlockCmd.songBlockTag;
            SongBlockLineItem item = null;
            if (songBlockTag != null) {
                item = songBlockTag.lineItem;
            }

            int index = CollectionUtil.indexOf(item.line.items, item);
            SongBlockLine songBlockLine = item.line;
            SongBlockLineItem barLine = null;
            // a bar line on both sides: the following one is removed with the chord
            if (SongLineEditor.isBarLine(songBlockLine, index - 1)) {
                int next = index + 1;
                if (SongLineEditor.isBarLine(songBlockLine, next)) {
                    barLine = songBlockLine.items.get(next);
                }
            }
            // The record keeps the old name and index, and its new index -1 marks a removal.
            chordChange = new TextLayoutInfo(EditType.DeleteChord, item, barLine, item.name, (String) null, index, -1);
            editor.removeChord(chordChange, false);
            songBlockCmd.songBlockChangeChord = chordChange;
        }
    }

    /**
     * Deletes a line; on the first run the editor builds the removal record.
     */
    @Override
    public final void handleType7(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        SongBlockChangeLine song;
        if (isUndo) {
            song = songBlockCmd.songBlockChangeLine;
            editor.removeLine(song, true);
        } else if (songBlockCmd.isComplete()) {
            song = songBlockCmd.songBlockChangeLine;
            editor.removeLine(song, false);
        } else {
            SongBlockLine x = songBlockCmd.getSongBlockLine();
            song = editor.deleteLine(x);
            songBlockCmd.songBlockChangeLine = song;
        }
    }

    /**
     * Moves a block one place, down for the MoveBlockDown type and up for any other type.
     */
    @Override
    public final void handleType8(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        boolean down = songBlockCmd.type == EditType.MoveBlockDown;
        if (isUndo) {
            editor.moveBlock(songBlockCmd.songBlockChange, true);
            return;
        }
        if (songBlockCmd.isComplete()) {
            editor.moveBlock(songBlockCmd.songBlockChange, false);
            return;
        }
        SongBlock songBlock = songBlockCmd.getSongBlock();
        ArrayList<SongBlock> blocks = editor.blocks;
        int indexBlock = CollectionUtil.indexOf(blocks, songBlock);
        SongBlockChange songBlockChange;
        if (indexBlock >= 0 && editor.isContiguousBlock(songBlock) && down && indexBlock < blocks.size() - 1 || !down && indexBlock > 0) {
            // The block's current start in the song line list, kept as the record's old song
            // index.
            int startIndex = editor.getBlockStartIndex(songBlock);
            int newIndex;
            int indexInsertAt;
            if (down) {
                newIndex = indexBlock + 1;
                SongBlock nextBlock = blocks.get(newIndex);
                // Stays -1 when the next block has no lines; with the next block's last line at
                // song index 12 and a 3-line block, the insert point is 12 - 3 + 1 = 10.
                int firstLineIndex = -1;
                if (NullSafeCollections.isNotEmpty(nextBlock.lines)) {
                    SongLine lastLine = nextBlock.lines.get(nextBlock.lines.size() - 1);
                    firstLineIndex = editor.song.indexOfSongLineInfo(lastLine);
                }
                // Moving down, the lines go right after the next block once this block is
                // taken out: its last line minus this block's size, plus 1.
                indexInsertAt = firstLineIndex - songBlock.lines.size() + 1;
            } else {
                // Moving up, the block's lines go where the previous block starts.
                newIndex = indexBlock - 1;
                indexInsertAt = editor.getBlockStartIndex(blocks.get(newIndex));
            }

            songBlockChange = new SongBlockChange(down ? EditType.MoveBlockDown : EditType.MoveBlockUp, songBlock, indexBlock, newIndex, startIndex, indexInsertAt);
            editor.moveBlock(songBlockChange, false);
        } else {
            // When the move isn't allowed, nothing is applied and null is stored on the command.
            songBlockChange = null;
        }
        songBlockCmd.songBlockChange = songBlockChange;
    }

    /**
     * Moves a chord left or right within its line; the line works out the target index from the
     * direction, and no bar line is part of the record.
     */
    @Override
    public final void handleType10(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        boolean right = songBlockCmd.type == EditType.MoveChordRight;
        if (isUndo) {
            TextLayoutInfo songBlockChangeChord = songBlockCmd.songBlockChangeChord;
            editor.moveChord(songBlockChangeChord, true);
        } else if (songBlockCmd.isComplete()) {
            TextLayoutInfo songBlockChangeChord = songBlockCmd.songBlockChangeChord;
            editor.moveChord(songBlockChangeChord, false);
        } else {
            SongBlockTag songBlockTag = songBlockCmd.songBlockTag;
            SongBlockLineItem item = null;
            if (songBlockTag != null) {
                item = songBlockTag.lineItem;
            }

            SongBlockLine songBlockLine = item.line;
            int index = CollectionUtil.indexOf(songBlockLine.items, item);
            int newIndex = songBlockLine.findMoveIndex(index, right);
            TextLayoutInfo songBlockChange = new TextLayoutInfo(right ? EditType.MoveChordRight : EditType.MoveChordLeft, item, (SongBlockLineItem) null, item.name, (String) null, index, newIndex);
            editor.moveChord(songBlockChange, false);
            songBlockCmd.songBlockChangeChord = songBlockChange;
        }
    }

    /**
     * Moves a line up or down within its block.
     */
    @Override
    public final void handleType12(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        boolean moveDown = songBlockCmd.type == EditType.MoveLineDown;
        if (isUndo) {
            SongBlockChangeLine songBlockChange = songBlockCmd.songBlockChangeLine;
            editor.moveLine(songBlockChange, true);
        } else if (songBlockCmd.isComplete()) {
            SongBlockChangeLine songBlockChange = songBlockCmd.songBlockChangeLine;
            editor.moveLine(songBlockChange, false);
        } else {
            SongBlockLine songBlockLine = songBlockCmd.getSongBlockLine();
            SongBlockChangeLine songBlockChange = null;
            SongBlock songBlock = songBlockLine.block;
            ArrayList<SongBlockLine> blockLines = songBlock.blockLines;
            int index = CollectionUtil.indexOf(blockLines, songBlockLine);
            boolean isValid = true;
            // A move down needs the line found in its block and in the song and not be the block's
            // last line; a move up only needs a block index above 0.
            if (index < 0 || editor.song.indexOfSongLineInfo(songBlockLine.songLine) < 0 || CollectionUtil.indexOf(songBlockLine.block.blockLines, songBlockLine) < 0 || !moveDown || index >= blockLines.size() - 1) {
                isValid = false;
            }

            if (isValid || !moveDown && index > 0) {
                SongLine songLine = songBlockLine.songLine;
                int songIndex = editor.song.indexOfSongLineInfo(songLine);
                // Song indices shift by the line's full line count, so a merged line moves as a
                // whole, while the block index shifts by one: song index 6 with 2 lines gives 8
                // down or 4 up.
                int longIndex = songLine.getLineCount();
                int direction = 1;
                int newIndex = songIndex + longIndex;
                if (!moveDown) {
                    longIndex *= -1;
                    direction = -1;
                    newIndex = songIndex + longIndex;
                }

                int newIndexSimple = index + direction;
                songBlockChange = new SongBlockChangeLine(moveDown ? EditType.MoveLineDown : EditType.MoveLineUp, songBlockLine, songLine.getLineCount(), index, newIndexSimple, songIndex, newIndex);
                editor.moveLine(songBlockChange, false);
            }

            // Null is stored when the line can't move.
            songBlockCmd.songBlockChangeLine = songBlockChange;
        }
    }

    /**
     * Replaces a chord's name in place: old and new index are the same, and the record holds both
     * the old and new names.
     */
    @Override
    public final void handleType14(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        TextLayoutInfo chordChange;
        if (isUndo) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.replaceChord(chordChange, true);
        } else if (songBlockCmd.isComplete()) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.replaceChord(chordChange, false);
        } else {
            SongBlockTag songBlockTag = songBlockCmd.songBlockTag;
            SongBlockLineItem item = null;
            if (songBlockTag != null) {
                item = songBlockTag.lineItem;
            }

            String newChordName = songBlockCmd.subheading;
            int index = CollectionUtil.indexOf(item.line.items, item);
            chordChange = new TextLayoutInfo(EditType.ReplaceChord, item, (SongBlockLineItem) null, item.name, newChordName, index, index);
            editor.replaceChord(chordChange, false);
            songBlockCmd.songBlockChangeChord = chordChange;
        }
    }

    /**
     * Splits a chord by adding a copy with the same name and duration right after it; if the item
     * isn't on its line, newIndex keeps the negative index.
     */
    @Override
    public final void handleType15(SongBlockCommand songBlockCmd, boolean isUndo) {
        SongLineEditor editor = this.editor;
        TextLayoutInfo chordChange;
        if (isUndo) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.splitChord(chordChange, true);
        } else if (songBlockCmd.isComplete()) {
            chordChange = songBlockCmd.songBlockChangeChord;
            editor.splitChord(chordChange, false);
        } else {
            SongBlockTag songBlockTag = songBlockCmd.songBlockTag;
            SongBlockLineItem songBlockLineItem = null;
            if (songBlockTag != null) {
                songBlockLineItem = songBlockTag.lineItem;
            }

            int index = CollectionUtil.indexOf(songBlockLineItem.line.items, songBlockLineItem);
            int newIndex = index;
            if (index >= 0) {
                newIndex = index + 1;
            }

            SongBlockLine songBlockLine = songBlockLineItem.line;
            String chordName = songBlockLineItem.name;
            Integer duration = songBlockLineItem.duration;
            SongBlockLineItem copy = new SongBlockLineItem(songBlockLine, chordName, duration);
            chordChange = new TextLayoutInfo(EditType.SplitChord, copy, (SongBlockLineItem) null, (String) null, copy.name, -1, newIndex);
            editor.splitChord(chordChange, false);
            songBlockCmd.songBlockChangeChord = chordChange;
        }
    }
}
