/*
 * Edits a song held as a list of blocks, where each block line's items (bar lines, chords, rests)
 * mirror the chord positions inside one SongLine's text. Block and line edits change the blocks
 * list and the block's line list, then push the matching change into the song's line list through
 * songModel or a replaced copy of it, and rebuild block.lines afterwards. Chord edits rewrite the
 * line text, shift the chord positions that follow, call songModel.refreshLines and then add or
 * remove items at the given item index. Each edit takes a change record and an undo flag: undo
 * either restores the saved text and positions through songModel.setItemData, or reruns the
 * opposite edit with old and new positions swapped. addLines and addLine reach the song through
 * songModel.target, while index lookups use the song field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the state shared by every edit method: the block list, the current key and a line parser
 * that is created only when first needed.
 */
public final class SongLineEditor
{
    /**
     * Its target is cast to Song when lines are added; removing, moving and refreshing lines, and
     * restoring text on undo, go through its own methods.
     */
    public ViewDelegate2 songModel;
    /**
     * setKey copies this key into every block, and createBlock gives it to each new block.
     */
    public Scale key;
    /**
     * Block positions in SongBlockChange records are indexes into this list.
     */
    public ArrayList blocks; // blocks of the song
    public Song song; // the song containing all the blocks and lines
    /**
     * Stays null until createBlock, parseLine or createSongLine first needs it.
     */
    public ChordSheetParser lineParser; // the parser for a single line of chords
    public String name;
    /** the ChordPro text the blocks were built from */
    public String text;

    /**
     * parseLine uses this as the name of every bar-line item it creates.
     */
    public static final String emptyLineText = SongLine.EMPTY_LINE_TEXT;
    public static final String defaultBlockText = SongLine.DEFAULT_BLOCK_TEXT;

    // index of the chord position for item n, counting chord and rest items
    public static int findLineIndex(ArrayList list, int n) {
        // c counts the items visited; x is the index of the last chord or rest item seen so far,
        // or -1 before the first one.
        int c = 0;
        int x = -1;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SongBlockLineItem item = (SongBlockLineItem)it.next();
            // Item n is counted before the test, so a chord at n yields its own index and a bar at
            // n yields the index of the chord before it; for items [bar, C, bar, G, bar], n=1
            // gives 0, n=2 gives 0, n=3 gives 1 and n=0 gives -1.
            if (SongBlockLineItem.typeOf(item.name).isChordOrRest()) x++;
            if (c++ == n) return x;
        }
        // n equal to the item count gives one past the last chord, so the example list with n=5
        // gives 2 (the chord count); any larger n gives -1.
        if (c++ == n) return x + 1;
        return -1;
    }

    public static boolean isBarLine(SongBlockLine songBlockLine, int n) {
        // False for a null line or an index outside the item list, so callers need not check the
        // range first.
        return songBlockLine != null && NullSafeCollections.isIndexInRange(n, songBlockLine.items)
                && SongBlockLineItem.typeOf(songBlockLine.items.get(n).name) == ScoreElementType.BarLine;
    }

    /**
     * Inserts a whole block at info.blockPosNew and its song lines starting at
     * info.songLinePosNew; undo deletes that block again.
     */
    public final void addLines(SongBlockChange info, boolean undo) {
        if (undo) {
            deleteBlock(info.block);
            return;
        }
        ArrayList songBlocks = blocks;
        int blockPos = info.blockPosNew;
        SongBlock block = info.block;
        // The block list is changed before the line position is checked.
        songBlocks.add(blockPos, block);

        List blockSongLines = block.lines;
        int n = info.songLinePosNew;
        List songLines = ((Song)songModel.target).songLineInfos;
        if (NullSafeCollections.isPositionInRange(n, songLines)) {
            // The block's lines go into a copy one after another at n, n+1 and so on, keeping
            // their order; with n=4 and three lines they land at 4, 5 and 6.
            ArrayList copySongLines = new ArrayList(songLines.size() + blockSongLines.size());
            copySongLines.addAll(songLines);
            int i = 0;
            Iterator it = blockSongLines.iterator();
            while (it.hasNext()) {
                copySongLines.add(i + n, (SongLine)it.next());
                i++;
            }
            ((Song)songModel.target).replaceSongLineInfos(copySongLines);
            Song song = (Song)songModel.target;
            // New lines can bring new chords, so chord instances are matched again against the
            // song's tuning and chord set.
            ArrayList cp = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)songModel.target).getChordSet());
            ((Song)songModel.target).setChordInstances(cp);
            return;
        }
        AppLog.getLogger().error("Error addLines: Invalid parameters: " + n);
    }

    /**
     * p.height is the item index n, p.startPoint the new chord item and p.endPoint an optional bar
     * item to follow it. Undo restores the text and positions from p.label and p.lines and then
     * removes at n twice, because the first removal moves the second item into place.
     */
    public final void addChord(TextLayoutInfo p, boolean undo) {
        SongBlockLineItem itemStart = p.startPoint;
        SongBlockLineItem itemEnd = p.endPoint; // optional second item
        int n = p.height;
        SongBlockLine songBlockLine = itemStart.line;
        ArrayList lineItems = songBlockLine.items;

        if (undo) {
            songModel.setItemData(songBlockLine.songLine, p.label, ChordPosition.toPositions(p.lines));
            lineItems.remove(n);
            if (itemEnd != null) lineItems.remove(n);
        }
        else {

            // index of the chord position before which the new chord is inserted
            int chordIndex = findLineIndex(lineItems, n);

            // The text of an empty bar, added to the line text here.
            String emptyTuneLine = SongLine.EMPTY_LINE_TEXT;
            SongLine tuneLine = songBlockLine.songLine;
            String chordName = p.subtitle;

            // calculate line type of chord
            ChordPosition chordPos = null;

            // Only the two uniform line kinds are edited; kind 2 writes chords in brackets such as
            // "[Am]", and any other kind is refused with a warning and no position is created.
            int lineType = ChordPosition.chordLineType(tuneLine.chordPositions);
            if (lineType == 1 || lineType == 2) {
                String lineText = tuneLine.text;

                // Initialize chord positions
                if (tuneLine.chordPositions == null) tuneLine.chordPositions = new ArrayList();

                // Adjust invalid chord index for adding last chord position
                if (chordIndex < 0 || chordIndex > tuneLine.chordPositions.size())
                    chordIndex = tuneLine.chordPositions.size();

                ChordDef newChord;
                // The definition is picked by name: the no-chord name reuses one shared
                // ChordDef(2) made on first use, an asterisk-prefixed name gets a ChordDef(1)
                // carrying that name, and any other name is read by ChordDef(String).
                if (ChordSheetParser.NO_CHORD_NAME.equals(chordName)) {
                    if (ChordDef.noChord == null) ChordDef.noChord = new ChordDef(2);
                    newChord = ChordDef.noChord;
                } else if (ChordDef.hasAsteriskPrefix(chordName)) {
                    newChord = new ChordDef(1);
                    newChord.setCustomName(chordName);
                } else {
                    newChord = new ChordDef(chordName);
                }

                boolean isTuneLine = lineType == 2;

                String chordText = chordName;
                if (isTuneLine) chordText = "[" + chordName + "]";

                int offset;
                // A chord index equal to the number of positions (for example n equal to the item
                // count) appends the chord at the end of the text.
                if (chordIndex >= CollectionUtil.sizeOf(tuneLine.chordPositions)) {
                    // append chord to line
                    boolean containsSeparator = StringUtils.containsChar(lineText, '|');
                    lineText = Strings2.concat3(lineText, " ", chordText);
                    // offset is the start of the appended chord text: "C" becomes "C Am", length
                    // 4, so offset = 4 - 2 = 2.
                    offset = lineText.length() - chordText.length();

                    // On lines with bar separators, an empty bar is appended after the new chord.
                    if (containsSeparator) lineText = Strings2.concat3(lineText, " ", emptyTuneLine);
                } else {
                    // shift chord positions to right and add new chord before next chord position 'cp'.
                    ChordPosition cp = tuneLine.chordPositions.get(chordIndex);

                    // The new chord takes the start of the chord it is inserted before (on bracketed
                    // lines its '[', one before the name). That chord and every later one then move
                    // right by the inserted length.
                    offset = isTuneLine ? cp.getStart() - 1 : cp.getStart();

                    // Worked case: in "C G", inserting Am before G (start 2) splits into "C " and
                    // "G"; chordStr "Am " makes "C Am G", and G moves from 2 to 5. Bracketed: in
                    // "[C] [G]" G starts at 5, offset 4, "[Am] " gives "[C] [Am] [G]", G moves to
                    // 10 and the new position becomes 5.
                    String lineText0 = StringUtils.substringRange(lineText, 0, offset);
                    String lineText1 = StringUtils.substringRange(lineText, offset, null);

                    // The trailing space keeps the new chord apart from the text that follows.
                    String chordStr = Utils.concatStrings(chordText, " ");
                    // If a bar line comes before the insertion point, the new chord gets its own
                    // empty bar after it, where the line adds a bar after it too (itemEnd).
                    if (itemEnd != null && StringUtils.containsChar(lineText0, '|')) chordStr = Strings2.concat3(chordStr, emptyTuneLine, " ");

                    // shift chord positions to right
                    int shift = chordStr.length();
                    // The loop starts at chordIndex, so the chord at the insertion point moves as
                    // well, before the new position is put in its slot.
                    for (int i = chordIndex; i < tuneLine.chordPositions.size(); i++)
                        tuneLine.chordPositions.get(i).shift(shift);

                    // insert new chord into line:
                    lineText = StringUtils.concatNonNull(lineText0, chordStr, lineText1);
                }

                // On bracketed lines the position points past the '[', at the chord name itself,
                // and the new chord is of the line's type.
                if (isTuneLine) offset++;
                chordPos = new ChordPosition(chordName, offset, newChord, lineType);
                // Inserted at chordIndex, after the shift, so list order keeps following text
                // order.
                tuneLine.chordPositions.add(chordIndex, chordPos);

                tuneLine.text = lineText;
            }
            else {
                AppLog.getLogger().warn("Can't add chord in mixed chord lines");
            }
            // Refreshes even when the line was refused.
            songModel.refreshLines();

        if (chordPos != null) {
            // itemEnd is added at n first, so startPoint lands at n with itemEnd right after it.
            if (itemEnd != null) lineItems.add(n, itemEnd);
            lineItems.add(n, p.startPoint);
        }
        else AppLog.getLogger().error("Error addChord");
        }
    }

    /**
     * Inserts one block line at q.blockLinePosNew in its block and its SongLine at
     * q.songLinePosNew in the song; undo deletes the line again.
     */
    public final void addLine(SongBlockChangeLine q, boolean undo) {
        if (undo) {
            deleteLine(q.songBlockLine);
        }
        else {
            SongBlockLine songBlockLine = q.songBlockLine;

            int m = q.blockLinePosNew;
            ArrayList blockLines = songBlockLine.block.blockLines;
            // m may equal the size, which appends; any other out-of-range value leaves everything
            // unchanged.
            if (blockLines != null && m >= 0 && m <= blockLines.size()) {
                blockLines.add(m, songBlockLine);

                SongLine songLine = songBlockLine.songLine;
                int n = q.songLinePosNew;
                List songLines = ((Song)songModel.target).songLineInfos;
                if (NullSafeCollections.isPositionInRange(n, songLines)) {
                    ArrayList copySongLines = new ArrayList(songLines.size() + 1);
                    copySongLines.addAll(songLines);
                    // One line goes into a copy of the song's list, which then replaces the list,
                    // and chords are matched again as in addLines.
                    copySongLines.add(n, songLine);
                    ((Song)songModel.target).replaceSongLineInfos(copySongLines);
                    Song song = (Song)songModel.target;
                    ArrayList cp = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)songModel.target).getChordSet());
                    ((Song)songModel.target).setChordInstances(cp);
                }
                else AppLog.getLogger().error("Error addLine: Invalid parameters: " + n);

                // Runs even when the song position was invalid, rebuilding block.lines from the
                // song's current lines.
                updateBlockLines(songBlockLine.block);
            }
        }
    }

    // true if the lines of the block follow each other in the song
    public final boolean isContiguousBlock(SongBlock block) {
        // A negative start, such as for a block without lines, means the block cannot be
        // contiguous.
        int n = getBlockStartIndex(block);
        if (n < 0) return false;
        else {
            List songLines = song.songLineInfos;
            int m = songLines.size() - 1;
            int i = 0;
            Iterator it = block.lines.iterator();
            while (it.hasNext()) {
                SongLine songLine = (SongLine)it.next();
                if ((n + i) > m || songLine != songLines.get(n + i++)) return false;
            }
            return true;
        }
    }

    /**
     * Copies each SongLine with SongLine.copy and builds a new block from the copies, so it gets
     * new block lines and items; the key object itself is shared.
     */
    public final SongBlock copyBlock(SongBlock block) {
        Scale key = block.key;
        List lines = block.lines;
        ArrayList it = lines != null ? new ArrayList(lines.size()) : null;
        if (it != null) {
            for (int i = 0; i < lines.size(); i++) {
                SongLine line = (SongLine)lines.get(i);
                SongLine line2 = SongLine.copy(line);
                it.add(line2);
            }
        }
        return buildBlock(key, it);
    }

    public final SongBlock createBlock(SongPartType partType, String segmentName, String longerLineText) {

        // Three lines of text are built: the start directive with the segment name, a chord line
        // ("C" when the given text is blank) and the end directive; buildBlock treats the first
        // and last parsed lines as the directives.
        String s0 = SongPartType.toDirective(partType, true, segmentName);
        String s2 = SongPartType.toDirective(partType, false, null);

        String s1 = !StringUtils.isBlank(longerLineText) ? longerLineText : "C";
        String s = s0 + StringUtils.getLineSeparator() + s1 + StringUtils.getLineSeparator() + s2;

        if (lineParser == null) lineParser = new ChordSheetParser();

        ArrayList songLines = lineParser.parseLines(s);
        return buildBlock(key, songLines);
    }

    /**
     * songLines must hold the start directive first and the end directive last; the lines between
     * become block lines, while block.lines keeps all of them.
     */
    public final SongBlock buildBlock(Scale key, ArrayList songLines) {
        SongBlock block = new SongBlock();
        ArrayList blockLines = new ArrayList();
        for (int i = 1; i < songLines.size() - 1; i++) { // ignore first and last line (part data)
            SongLine songLine = (SongLine)songLines.get(i);
            SongBlockLine songBlockLine = parseLine(block, songLine);
            // Lines that parseLine rejects because they have no chords add no block line.
            if (songBlockLine != null) blockLines.add(songBlockLine);
        }

        block.key = key;
        block.blockLines = blockLines;
        block.lines = songLines;

        SongLine songLine0 = (SongLine)songLines.get(0);
        SongPartType t = SongPartType.Unknown;
        if (songLine0 != null) {
            // part type from the type of the first line
            switch (songLine0.tag.ordinal()) {
                case 4: case 15: case 29:  t = SongPartType.Bridge; break;
                case 7: case 16: case 30:  t = SongPartType.Chorus; break;
                case 20: case 34: case 42: t = SongPartType.Verse; break;
                case 17: case 22: case 31: t = SongPartType.Interlude; break;
                case 18: case 28: case 32: t = SongPartType.PreChorus; break;
                default:                   t = SongPartType.Unknown; break;
            }
        }
        block.type = t;
        // The directive's value names the block; when it is blank the part type's enum name is
        // used, such as "Chorus".
        block.name = StringUtils.isNotBlank(songLine0.getValue()) ? songLine0.getValue() : block.type.name();
        return block;
    }

    public final SongBlockLine parseLine(SongBlock block, SongLine songLine) {
        SongBlockLine songBlockLine = new SongBlockLine();

        String lineText = songLine.text;
        ArrayList items = null;

        if (NullSafeCollections.isNotEmpty(songLine.chordPositions) || StringUtils.containsChar(lineText, '\u2584')) {
            // Set by the first '|'; a later '|' keeps it set only if yet another '|' follows.
            boolean boundaryBarLine = false;
            items = new ArrayList();
            // add first empty bar item
            SongBlockLineItem openBarLineItem = new SongBlockLineItem(songBlockLine, emptyLineText, null);
            // The list always opens with a bar item, so a leading '|' adds no second one.
            items.add(openBarLineItem);
            for (int i = 0; i < lineText.length(); i++) {
                char c = lineText.charAt(i);
                if (Character.isSpaceChar(c)) continue;
                switch (c) {
                    case '|': // bar line
                        // Bar lines in a row collapse into one bar item.
                        if (SongBlockLineItem.typeOf(((SongBlockLineItem)CollectionUtil.last(items)).name) != ScoreElementType.BarLine) {
                            openBarLineItem = new SongBlockLineItem(songBlockLine, emptyLineText, null);
                            items.add(openBarLineItem);
                        }

                        if (!boundaryBarLine) {
                            boundaryBarLine = true;
                        } else {
                            // the bar stays open only if another bar line follows
                            int n = i;
                            for (n++; n < lineText.length(); n++)
                                if (lineText.charAt(n) == '|') break;

                            // For "| C | G |": the first '|' sets the flag, the second keeps it
                            // because a third follows, and the third clears it.
                            if (n >= lineText.length()) boundaryBarLine = false;
                        }
                        break;
                    // Dots count only inside bars and only after a chord or rest item. ".3" sets
                    // that item's duration to 3 and skips the digits; a bare '.' adds 1, so in "|
                    // C . . |" C goes 1, 2, 3.
                    case 46: // '.'
                        if (boundaryBarLine) {
                            if (SongBlockLineItem.typeOf(openBarLineItem.name).isChordOrRest()) {
                                int n = 0;
                                // The bound keeps i + 1 + n inside the text while digits are
                                // counted.
                                for (; i < (lineText.length() - 1) - n; n++) {
                                    if (!Character.isDigit(lineText.charAt(i + 1 + n))) break;
                                }
                                if (n > 0) {
                                    String dStr = lineText.substring(i + 1, i + 1 + n);
                                    int d = 0;
                                    try {
                                        // The run is all digits, so only a value too large for int
                                        // fails, leaving d at 0.
                                        d = Integer.parseInt(dStr);
                                    } catch (NumberFormatException | NullPointerException e) {
                                    }
                                    ;
                                    openBarLineItem.duration = d;
                                    i += n;
                                } else {
                                    openBarLineItem.duration++;
                                }
                            }
                        }
                        break;
                    default:
                        if (lineParser == null) lineParser = new ChordSheetParser();
                        // Punctuation is skipped; any other character produces an item only if a
                        // chord position starts exactly there.
                        if (!lineParser.punctuation.contains(c)) { // Skip punctuation characters
                            // chord position starting at this character
                            ChordPosition cp = null;
                            List pos = songLine.chordPositions;
                            if (pos != null) {
                                for (Iterator it = pos.iterator(); it.hasNext(); ) {
                                    ChordPosition chp = (ChordPosition)it.next();
                                    if (chp.getStart() == i) {
                                        cp = chp;
                                        break;
                                    }
                                }
                            }

                            // Positions whose chord name has an asterisk prefix produce no item.
                            if (cp != null && !ChordDef.hasAsteriskPrefix(cp.chord.name)) { // ignore errors
                                openBarLineItem = new SongBlockLineItem(songBlockLine, cp.getChord().getName(), 1);
                                items.add(openBarLineItem);
                                // Jumps to the chord's last character, so the loop's i++ resumes
                                // right after the chord.
                                i = cp.getEnd() - 1;
                                if (!boundaryBarLine) {
                                    // Outside bars each chord gets its own bar item after it, so
                                    // "C G" without '|' gives [bar, C, bar, G, bar].
                                    items.add(new SongBlockLineItem(songBlockLine, emptyLineText, null));
                                }
                            }
                        }
                        break;
                }
            }
            // Guarantees the list ends with a bar item.
            if (SongBlockLineItem.typeOf(((SongBlockLineItem)CollectionUtil.last(items)).name) != ScoreElementType.BarLine) {
                openBarLineItem = new SongBlockLineItem(songBlockLine, emptyLineText, null);
                items.add(openBarLineItem);
            }
        }

        if (NullSafeCollections.isNotEmpty(items)) {
            // connect song block and song block line
            songBlockLine.block = block;
            songBlockLine.songLine = songLine;
            songBlockLine.items = items;
        }
        else songBlockLine = null;

        return songBlockLine;
    }

    /**
     * Parses the chord text ("C" when blank) and returns the first parsed line; an empty result
     * gives a new SongLine(""), and any extra lines are logged and dropped.
     */
    public final SongLine createSongLine(String defaultChord) {
        if (StringUtils.isBlank(defaultChord))
            defaultChord = "C";

        if (lineParser == null) lineParser = new ChordSheetParser();
        ArrayList songLines = lineParser.parseLines(defaultChord);
        if (songLines.isEmpty()) {
            AppLog.getLogger().error("Error createSongLineInfo: songLineInfos is empty");
            return new SongLine("");
        }
        else if (songLines.size() > 1) {
            AppLog.getLogger().error("Error createSongLineInfo: multiple songLineInfos. Use first");
        }

        return (SongLine)songLines.get(0);
    }

    /** The items of all blocks of the song, in order. */
    public final List<SongBlockLineItem> getItemList() {
        List<SongBlockLineItem> items = new ArrayList<>();
        for (Object block : blocks) {
            items.addAll(((SongBlock) block).getItemList());
        }
        return items;
    }

    /**
     * Searches only the first block, so it returns null when that block has no countable item even
     * if later blocks have one.
     */
    public final SongBlockLineItem findFirstChord() {
        SongBlock songBlock = (SongBlock)CollectionUtil.first(blocks);
        SongBlockLineItem item = null;
        if (songBlock != null) {
            if (songBlock.blockLines != null) {
                Iterator it = songBlock.blockLines.iterator();
                while (it.hasNext()) {
                    SongBlockLine blockLine = (SongBlockLine)it.next();
                    Iterator jt = blockLine.items.iterator();
                    while (jt.hasNext()) {
                        SongBlockLineItem lineItem = (SongBlockLineItem)jt.next();
                        if (lineItem.isCountable()) {
                            item = lineItem;
                            break;
                        }
                    }
                    if (item != null) break;
                }
            }
        }
        return item;
    }

    /**
     * Looks up the block's first line in the song; a block without lines gives -1.
     */
    public final int getBlockStartIndex(SongBlock block) {
        if (NullSafeCollections.isNotEmpty(block.lines)) {
            SongLine tuneLine = CollectionUtil.first(block.lines);
            return song.indexOfSongLineInfo(tuneLine);
        }
        else return -1;
    }

    /**
     * Undo builds a record with old and new positions swapped, so the same remove-and-add steps
     * move the block back; a move from 1 to 3 is undone as 3 to 1.
     */
    public final void moveBlock(SongBlockChange p, boolean undo) {
        ArrayList songBlocks = blocks;
        if (undo) {
            p = new SongBlockChange(p.type, p.block, p.blockPosNew, p.blockPosOld, p.songLinePosNew, p.songLinePosOld); // swap from and to
        }
        // blockPosNew is applied to the list after the removal.
        SongBlock songBlock = (SongBlock)songBlocks.remove(p.blockPosOld);
        songBlocks.add(p.blockPosNew, songBlock);
        // As many song lines move as the block has lines, from songLinePosOld to songLinePosNew.
        songModel.moveLines(p.block.lines.size(), p.songLinePosOld, p.songLinePosNew);
    }

    /**
     * p.width is the item index n0 of the moved chord, p.height the index n of the item it trades
     * places with, and p.request gives the direction. After either path, every chord item's
     * duration is computed again from the text.
     */
    public final void moveChord(TextLayoutInfo p, boolean undo) {
        SongBlockLineItem itemStart = p.startPoint;
        int n = p.height;
        int n0 = p.width;
        SongBlockLine songBlockLine = itemStart.line;
        ArrayList lineItems = songBlockLine.items;

        if (undo) {
            songModel.setItemData(songBlockLine.songLine, p.label, ChordPosition.toPositions(p.lines));

            // swap the items at n0 and n back, as the text's chords are swapped back
            java.util.Collections.swap(lineItems, n0, n);
        }
        else {
            int chordIndex0 = findLineIndex(lineItems, n0);
            SongLine tuneLine = songBlockLine.songLine;
            boolean toRight = p.request == EditType.MoveChordRight;

            boolean success = false;

            int lineType = ChordPosition.chordLineType(tuneLine.chordPositions);
            if (lineType == 1 || lineType == 2) {
                List chordPositions = tuneLine.chordPositions;
                // The move needs at least two chords, a valid index and a neighbour on the chosen
                // side; otherwise it logs a warning and leaves the line unchanged.
                if (chordPositions != null && chordPositions.size() > 1 && NullSafeCollections.isPositionInRange(chordIndex0, tuneLine.chordPositions)
                        && ((toRight && chordIndex0 < tuneLine.chordPositions.size() - 1) || (!toRight && chordIndex0 > 0))) {

                    // swap chord positions
                    int pos0 = !toRight ? chordIndex0 - 1 : chordIndex0;
                    int pos1 = toRight ? chordIndex0 + 1 : chordIndex0;
                    ChordPosition cp0 = tuneLine.chordPositions.get(pos0); // left chord of the swap
                    ChordPosition cp1 = tuneLine.chordPositions.get(pos1); // right chord of the swap
                    int cp0Len = cp0.getLength();

                    // move chords within text line
                    String lineTxt = tuneLine.text;
                    int cp0Start = cp0.getStart();
                    // Built from five pieces; for "C  G7 D" with C at 0 and G7 at 3 this is "" +
                    // "G7" + "  " + "C" + " D" = "G7  C D".
                    tuneLine.text = StringUtils.concatNonNull(
                            StringUtils.substringRange(lineTxt, 0, cp0Start), // add text before first position
                            StringUtils.substringRange(lineTxt, cp1.getStart(), cp1.getStart() + cp1.getLength()), // add second moved position string
                            StringUtils.substringRange(lineTxt, cp0.getEnd(), cp1.getStart()), // add middle text
                            StringUtils.substringRange(lineTxt, cp0Start, cp0Start + cp0Len), // add first moved position string
                            StringUtils.substringRange(lineTxt, cp1.getEnd(), null)); // add last text

                    // update chord positions
                    ChordPosition cp = tuneLine.chordPositions.remove(chordIndex0);
                    tuneLine.chordPositions.add(!toRight ? chordIndex0 - 1 : chordIndex0 + 1, cp);

                    // update positions
                    int o0 = cp0.position; int o1 = cp1.position;
                    // The right chord takes the left chord's start, and the left chord's start
                    // grows by the length difference; in the example G7 goes to 0 and C to 3 + 2 -
                    // 1 = 4, its index in "G7  C D".
                    cp1.position = o0; cp0.position = cp1.getLength() - cp0.getLength() + o1;

                    success = true;
                }
                else AppLog.getLogger().warn("Invalid chordPos to move chord");
            }
            else {
                AppLog.getLogger().warn("Can't move chords in mixed chord lines");
            }
            // Refreshes whether or not the swap happened.
            songModel.refreshLines();
            if (success) {
                // the item changes place with the next chord's item, as the text swaps the two chords
                java.util.Collections.swap(lineItems, n0, n);
            }
            else AppLog.getLogger().error("Error moveChord");
        }

        // update duration of changed chords
        SongLine songLine = songBlockLine.songLine;
        String lineTxt = songLine.text;

        // The c-th countable item is paired with the c-th chord position, so the countable items
        // may not outnumber the positions.
        Iterator it = lineItems.iterator();
        int c = 0;
        while (it.hasNext()) {
            SongBlockLineItem item = (SongBlockLineItem)it.next();
            if (item.isCountable()) {

                ChordPosition pos = songLine.chordPositions.get(c++);
                int d = pos.getEnd();

                // skip spaces and sum up the rest signs after the chord
                Integer dur = null;
                if (lineTxt != null && d >= 0 && d < lineTxt.length()) {
                    for (; d < lineTxt.length(); d++) {
                        char c0 = lineTxt.charAt(d);
                        // Spaces are skipped and the first character other than a space or '.'
                        // ends the scan.
                        if (c0 == ' ') continue;
                        if (c0 != '.') break; // break loop
                        int k = d;
                        // k runs to the last digit after the dot; k > d means digits follow.
                        for (; k < lineTxt.length() - 1; k++) if (!Character.isDigit(lineTxt.charAt(k + 1))) break;
                        if (k > d) {
                            String dStr = lineTxt.substring(d + 1, k + 1);
                            int duration = 1;
                            try {
                                // The digits are all present, so only a value too large for int
                                // fails, leaving 1.
                                duration = Integer.parseInt(dStr);
                            } catch (NumberFormatException | NullPointerException e) {
                            }
                            if (dur == null) {
                                dur = duration;
                            } else {
                                dur += duration; // concatenate two repeat signs
                            }
                        } else {
                            int dd = 1;
                            // A bare dot adds 1 to the total so far, or gives 1 when there is
                            // none; "G .2 ." gives 2 then 3.
                            if (dur != null) dd = dur + 1;
                            dur = dd;
                        }
                        // Jumps past the digits just read.
                        d = k;
                    }
                }
                // A chord with no dots after it gets 1.
                item.duration = dur != null ? dur : 1;
            }
        }
        AppLog.getLogger().info(Strings2.concat2("ChangedLine line: " , songBlockLine.songLine.text));
    }

    /**
     * Moves one block line within its block and q.numSongLines song lines in the song, then
     * rebuilds block.lines; undo swaps old and new positions and runs the same steps.
     */
    public final void moveLine(SongBlockChangeLine q, boolean undo) {
        if (undo) {
            q = new SongBlockChangeLine(q.type, q.songBlockLine, q.numSongLines, q.blockLinePosNew, q.blockLinePosOld, q.songLinePosNew, q.songLinePosOld); // swap from and to
        }
        ArrayList lines = q.songBlockLine.block.blockLines;
        SongBlockLine songBlockLine = (SongBlockLine)lines.remove(q.blockLinePosOld);
        // blockLinePosNew is applied after the removal, as in moveBlock.
        lines.add(q.blockLinePosNew, songBlockLine);

        songModel.moveLines(q.numSongLines, q.songLinePosOld, q.songLinePosNew);

        updateBlockLines(q.songBlockLine.block);
    }

    /**
     * Deletes the block only if it is in the list and its lines run contiguously in the song;
     * returns the record for undo, or null when nothing was deleted.
     */
    public final SongBlockChange deleteBlock(SongBlock block) {
        SongBlockChange p = null;

        int e = CollectionUtil.indexOf(blocks, block);
        if (e >= 0 && isContiguousBlock(block)) {
            int n = getBlockStartIndex(block);

            // The old positions hold the block index and first song line, the new ones -1;
            // removeBlock reads the old ones, and its undo swaps them so addLines reads them as
            // new.
            p = new SongBlockChange(EditType.DeleteBlock, block, e, -1, n, -1);
            removeBlock(p, false);
        }
        return p;
    }

    public final void removeBlock(SongBlockChange info, boolean undo) {
        if (undo) {
            // Swapping turns the old positions into new ones, so addLines puts the block and its
            // lines back where they were.
            addLines(new SongBlockChange(info.type, info.block, info.blockPosNew, info.blockPosOld, info.songLinePosNew, info.songLinePosOld), false);
        } else {
            blocks.remove(info.blockPosOld);
            // Removes as many song lines as the block has, starting at songLinePosOld.
            songModel.removeLines(info.block.lines.size(), info.songLinePosOld);
        }
    }

    /**
     * textLayoutInfo.width is the item index n. Forward, the chord is blanked out of the text and
     * its position and items removed; undo restores text and positions and puts the items back at
     * n, startPoint before itemEnd.
     */
    public final void removeChord(TextLayoutInfo textLayoutInfo, boolean undo) {
        SongBlockLineItem itemStart = textLayoutInfo.startPoint;
        SongBlockLineItem itemEnd = textLayoutInfo.endPoint; // optional second item
        int n = textLayoutInfo.width;

        SongBlockLine songBlockLine = itemStart.line;
        ArrayList lineItems = songBlockLine.items;

        if (undo) {
            songModel.setItemData(songBlockLine.songLine, textLayoutInfo.label, ChordPosition.toPositions(textLayoutInfo.lines));
            if (itemEnd != null) lineItems.add(n, itemEnd);
            lineItems.add(n, textLayoutInfo.startPoint);
        } else {

            int chordIndex = findLineIndex(lineItems, n);

            SongLine songLine = songBlockLine.songLine;

            ChordPosition chordPos = null;
            if (NullSafeCollections.isIndexInRange(chordIndex, songLine.chordPositions)) {
                String lineText = songLine.text;
                ChordPosition cp = songLine.chordPositions.get(chordIndex);

                // A bracketed chord is blanked with its brackets (its position is past the '[').
                int bracket = cp.type == ChordPosition.TYPE_BRACKET ? 1 : 0;
                int n0 = cp.getStart() - bracket;
                // The blanked range ends where SongLine.findIndexAfter says, or at the chord end
                // when it returns null.
                Integer n1 = SongLine.findIndexAfter(cp.getEnd() + bracket, lineText);
                int n1_ = n1 != null ? n1 : cp.getEnd() + bracket;

                // replace the chord by spaces
                String lineText0 = StringUtils.substringRange(lineText, 0, n0);
                // As many spaces as removed characters keep the text length, so later chord
                // positions need no shift.
                String spaceStr = StringUtils.repeatString(n1_ - n0, " ");

                // swap sequence of '|' and ' '
                Integer sepIndexAfter = null;
                if (NullSafeCollections.isIndexInRange(chordIndex, songLine.chordPositions)) {
                    ChordPosition chordPosition = songLine.chordPositions.get(chordIndex);
                    int sepIndexBefore = StringUtils.indexOfSeparator(songLine.text, chordPosition.getEnd(), false);
                    // A separator is changed only if the first search finds one after the previous
                    // chord's end and the second finds one before the next chord's start;
                    // otherwise sepIndexAfter stays null.
                    if (sepIndexBefore < 0 || (chordIndex != 0 && sepIndexBefore <= songLine.chordPositions.get(chordIndex - 1).getEnd()))
                        sepIndexAfter = null;
                    else {
                        sepIndexAfter = StringUtils.indexOfSeparator(songLine.text, chordPosition.getStart() - 1, true);
                        if (sepIndexAfter < 0 || (chordIndex < songLine.chordPositions.size() - 1 && sepIndexAfter >= songLine.chordPositions.get(chordIndex + 1).getStart()))
                            sepIndexAfter = null;
                    }
                }
                // When a separator was found, its character at sepIndexAfter is replaced by a
                // space, which also keeps the length.
                songLine.text = sepIndexAfter != null ? StringUtils.concatNonNull(lineText0, spaceStr, StringUtils.substringRange(lineText, n1_, sepIndexAfter), " ", StringUtils.substringRange(lineText, sepIndexAfter + 1, null)) :
                        StringUtils.concatNonNull(lineText0, spaceStr, StringUtils.substringRange(lineText, n1_, null));

                // The position leaves the list only after the text was rewritten from it.
                chordPos = songLine.chordPositions.remove(chordIndex);
            } else AppLog.getLogger().warn("Invalid chordPos");

            songModel.refreshLines();

            if (chordPos != null) {
                // Removing at n twice takes out the chord item and then the item that moved into
                // its place.
                lineItems.remove(n);
                if (itemEnd != null) lineItems.remove(n);
            } else AppLog.getLogger().error("Error removeChord");
        }
    }

    /**
     * Deletes the line only if it is in its block and its SongLine is in the song; the record
     * covers one song line, with new positions -1 for undo. Returns null when nothing was deleted.
     */
    public final SongBlockChangeLine deleteLine(SongBlockLine songBlockLine) {
        SongBlockChangeLine sb = null;

        int n = CollectionUtil.indexOf(songBlockLine.block.blockLines, songBlockLine);
        if (n >= 0) {
            SongLine tuneLine = songBlockLine.songLine;
            int song0 = song.indexOfSongLineInfo(tuneLine);
            boolean verified = song0 >= 0;
            if (verified) {
                int m = CollectionUtil.indexOf(songBlockLine.block.blockLines, songBlockLine);
                if (m >= 0) {
                    int k = 1;
                    SongLine songLine = songBlockLine.songLine;
                    int songLinePos = song.indexOfSongLineInfo(songLine);
                    sb = new SongBlockChangeLine(EditType.DeleteLine, songBlockLine, k, n, -1, songLinePos, -1);
                    removeLine(sb, false);
                }
            }
        }
        return sb;
    }

    public final void removeLine(SongBlockChangeLine q, boolean undo) {
        if (undo) {
            addLine(new SongBlockChangeLine(q.type, q.songBlockLine, q.numSongLines, q.blockLinePosNew, q.blockLinePosOld, q.songLinePosNew, q.songLinePosOld), false);
        } else {
            // One block line and one song line go, then block.lines is rebuilt from the song.
            q.songBlockLine.block.blockLines.remove(q.blockLinePosOld);
            songModel.removeLines(1, q.songLinePosOld);
            updateBlockLines(q.songBlockLine.block);
        }
    }

    /**
     * p.width is the item index n0, p.subtitle the new name and p.title the old one for undo. Both
     * paths clear the item's chordId; forward rewrites the name in the text and shifts later
     * positions by the net length change.
     */
    public final void replaceChord(TextLayoutInfo p, boolean undo) {
        SongBlockLineItem itemStart = p.startPoint;
        String chordName1 = p.subtitle;

        SongBlockLine songBlockLine = itemStart.line;
        ArrayList lineItems = songBlockLine.items;
        int n0 = p.width;
        SongBlockLineItem songBlockLineItem = (SongBlockLineItem)lineItems.get(n0);
        int chordIndex = findLineIndex(lineItems, n0);

        if (undo) {
            songBlockLineItem.name = p.title;
            songBlockLineItem.chordId = null;

            songModel.setItemData(songBlockLine.songLine, p.label, ChordPosition.toPositions(p.lines));
        } else {
            songBlockLineItem.name = chordName1;
            songBlockLineItem.chordId = null;
            ChordPosition chordPos = null;

            SongLine songLine = songBlockLine.songLine;

                List pos = songLine.chordPositions;
                if (pos != null && chordIndex >= 0 && chordIndex < pos.size()) {
                    String lineText1 = songLine.text;

                    chordPos = songLine.chordPositions.get(chordIndex);
                    ChordDef chord0 = chordPos.chord;

                    // Keeps the text before the chord and from getTextStart() on; the old name
                    // between them is dropped.
                    String lineText11 = StringUtils.substringRange(lineText1, 0, chordPos.position);

                    String lineText13 = StringUtils.substringRange(lineText1, chordPos.getTextStart(), null);

                    // limit spaces
                    int e = chordName1.length() - chord0.getName().length();
                    if (e > 0) {
                        // remove up to e spaces after the chord
                        String lineText130 = lineText13;
                        if (lineText13 != null) {
                            // Counts up to e leading spaces; when a non-space follows or the text
                            // ends, one space is kept. With e=4 and "   G" the loop stops at 3,
                            // steps back to 2, leaves " G" and e becomes 2.
                            int i = 0;
                            int k = 0;
                            for (; i < lineText13.length() && k < e; k++, i++) {
                                if (lineText13.charAt(i) != ' ') break;
                            }
                            if (i > 0) {
                                if (i == lineText13.length() || lineText13.charAt(i) != ' ') i--;
                                if (i > 0) lineText130 = lineText13.substring(i);
                            }
                        }
                        // Only the part of the growth not absorbed by removed spaces remains in e.
                        if (lineText130 != null) e -= lineText13.length() - lineText130.length();
                        lineText13 = lineText130;
                    } else if (e < 0 && chordPos.type != ChordPosition.TYPE_BRACKET) {
                        // A shorter name is padded with spaces, so later positions stay put and e
                        // becomes 0 (a bracketed name is not: its "]" follows the name).
                        lineText13 = StringUtils.concatNonNull(StringUtils.repeatString(-1 * e, " "), lineText13);
                        e = 0;
                    }

                    songLine.text = StringUtils.concatNonNull(lineText11, chordName1, lineText13);

                    ChordDef newChord;
                    // The new definition is chosen by name in the same three ways as in addChord.
                    if (ChordSheetParser.NO_CHORD_NAME.equals(chordName1)) {
                        if (ChordDef.noChord == null) ChordDef.noChord = new ChordDef(2);
                        newChord = ChordDef.noChord;
                    } else if (ChordDef.hasAsteriskPrefix(chordName1)) {
                        newChord = new ChordDef(1);
                        newChord.setCustomName(chordName1);
                    } else {
                        newChord = new ChordDef(chordName1);
                    }

                    chordPos.chord = newChord;
                    chordPos.text = newChord.getName();
                    // The replaced chord keeps its start; only later positions move by e.
                    if (e != 0) {
                        for (int i = chordIndex + 1; i < songLine.chordPositions.size(); i++)
                            songLine.chordPositions.get(i).shift(e);
                    }
                } else {
                    AppLog.getLogger().warn("Invalid chordPos");
                }

            songModel.refreshLines();

            // Logged only when the new name is a chord and no position was replaced.
            if (SongBlockLineItem.typeOf(songBlockLineItem.name) == ScoreElementType.Chord && chordPos == null)
                AppLog.getLogger().error("Error replaceChord: No chord replaced");
        }
        AppLog.getLogger().info(Strings2.concat2("ChangedLine line: " , songBlockLine.songLine.text));
    }

    public final boolean setKey(Scale tonicScale) {
        // The update runs only when the new scale differs from the current key by value, then
        // writes the new object into every block.
        if (!ObjectUtil.equalsByValue(key, tonicScale)) {
            // Key, blocks and items get the same Scale object, not copies of it.
            key = tonicScale;

            Iterator it = blocks.iterator();
            while (it.hasNext()) {
                SongBlock block = (SongBlock)it.next();
                block.key = tonicScale;
                Iterator jt = block.blockLines.iterator();
                while (jt.hasNext()) {
                    SongBlockLine blockLine = (SongBlockLine)jt.next();

                    // clear key data in line items
                    Iterator kt = blockLine.items.iterator();
                    while (kt.hasNext()) {
                        SongBlockLineItem item2 = (SongBlockLineItem)kt.next();
                        // Each item's chordId is cleared.
                        item2.chordId = null;
                    }
                }
            }

            // True only when the key changed.
            return true;
        }
        return false;
    }

    /**
     * Copies the chord of item n-1 and rebuilds the line so every chord sits in its own bar, with
     * the copy right after the original; p.height is the index n for the new item. Undo restores
     * text and positions and removes the item at n.
     */
    public final void splitChord(TextLayoutInfo p, boolean undo) {
        SongBlockLineItem itemStart = p.startPoint;
        int n = p.height;

        SongBlockLine songBlockLine = itemStart.line;
        ArrayList lineItems = songBlockLine.items;

        if (undo) {
            songModel.setItemData(songBlockLine.songLine, p.label, ChordPosition.toPositions(p.lines));
            lineItems.remove(n);
        }
        else {
            // The item before n is the chord being split; n1 is the slot for its copy right after
            // it.
            int chordIndex = findLineIndex(lineItems, n - 1);

            SongLine songLine0 = songBlockLine.songLine;

            ChordPosition chordPos = null;
            String emptyTuneLine = SongLine.EMPTY_LINE_TEXT;
            int n1 = chordIndex + 1;

            if (!NullSafeCollections.isIndexInRange(chordIndex, songLine0.chordPositions))
                AppLog.getLogger().error("Can't split chord for invalid chord pos: " + chordIndex);
            else {
                int lineType = ChordPosition.chordLineType(songLine0.chordPositions);
                if (lineType == 1 || lineType == 2) {

                    String lineText0 = songLine0.text;
                    ChordPosition spCp = songLine0.chordPositions.get(chordIndex);
                    // A new ChordDef built from the split chord, so the two do not share one
                    // definition.
                    ChordDef chord = new ChordDef(spCp.getChord());
                    boolean enclose = lineType == 2;

                    // rebuild the line, putting every chord into its own bar
                    StringBuilder lineText = new StringBuilder();
                    ChordPosition lastCP = CollectionUtil.last(songLine0.chordPositions);
                    String lineTextL = null;
                    // Text after the last chord is kept as a tail and added back once the line is
                    // rebuilt.
                    // A bracketed chord is taken with its brackets (its position is past the '[').
                    int bracket = enclose ? 1 : 0;
                    // The tail starts where SongLine.findIndexAfter says, or right after the last
                    // chord when it returns null.
                    if (lastCP.getEnd() + bracket < lineText0.length()) {
                        Integer endL = SongLine.findIndexAfter(lastCP.getEnd() + bracket, lineText0);
                        lineTextL = StringUtils.substringRange(lineText0, endL != null ? endL : lastCP.getEnd() + bracket, null);
                    }

                    // lastPos is how far the rebuilt text has moved against the original at the
                    // current chord, used to shift each position; startPos is where the next gap
                    // starts in the original.
                    int lastPos = 0;
                    int startPos = 0;
                    boolean openBar = false;
                    for (Iterator it = songLine0.chordPositions.iterator(); it.hasNext(); ) {
                        ChordPosition cp = (ChordPosition)it.next();
                        String spaceStr = StringUtils.substringRange(lineText0, startPos, cp.getStart() - bracket);
                        if (spaceStr == null) spaceStr = "";
                        // The gap before each chord goes through truncateSpaces, and lastPos goes
                        // down by however many characters it dropped.
                        String spaceStr0 = StringUtils.truncateSpaces(lastPos, spaceStr);
                        lastPos -= spaceStr.length() - spaceStr0.length();
                        lineText.append(spaceStr0);
                        // An opening bar is added once, before the first chord, only if the
                        // rebuilt text has no '|' yet; lastPos counts the added characters.
                        if (!openBar && lineText.indexOf("|") < 0) {
                            openBar = true;
                            lineText.append(emptyTuneLine);
                            lineText.append(" ");
                            lastPos += 2;
                        }
                        Integer endCp = SongLine.findIndexAfter(cp.getEnd() + bracket, lineText0);
                        int i1 = endCp != null ? endCp : cp.getEnd() + bracket;
                        String spaceStr1 = StringUtils.substringRange(lineText0, cp.getStart() - bracket, i1);
                        lineText.append(spaceStr1);
                        // closeBar is true when any '|' follows the chord's end in the original
                        // text, and then no bar is appended after the chord.
                        boolean closeBar = StringUtils.containsChar(lineText0.substring(cp.getEnd()), '|');
                        // Each position moves by the offset gathered before its own text.
                        cp.shift(lastPos);
                        if (cp == spCp) {
                            lineText.append(" ");
                            // The copy starts right after a space; for rebuilt "| C" plus " " the
                            // builder length is 4, so the copy starts at 4, or 5 on bracketed
                            // lines.
                            int start = lineText.length() + (enclose ? 1 : 0);
                            chordPos = new ChordPosition(chord.getName(), start, chord, spCp.type);
                            lineText.append(spaceStr1);
                            lastPos += 1 + spaceStr1.length();
                        }
                        if (!closeBar) {
                            lineText.append(" ");
                            lineText.append(emptyTuneLine);
                            lastPos += 2;
                        }
                        startPos = i1;
                    }
                    if (lineTextL != null) lineText.append(StringUtils.truncateSpaces(lastPos, lineTextL));

                    // The copy goes right after the split chord, since positions before it and the
                    // original itself keep their indexes.
                    songLine0.chordPositions.add(n1, chordPos);

                    songLine0.text = lineText.toString();
                }
                else {
                    AppLog.getLogger().error("Can't split chord in mixed chord lines");
                }
            }
            songModel.refreshLines();

            if (chordPos != null) {
                // The item in p.startPoint is inserted at n.
                lineItems.add(n, itemStart);
            }
            else AppLog.getLogger().error("Error splitChord");
        }
    }

    public final void updateBlockLines(SongBlock block) {
        SongLine tuneLine0 = (block.lines != null ? block.lines.get(0) : null);
        SongLine tuneLine1 = CollectionUtil.last(block.lines);

        List songLines = song.songLineInfos;
        ArrayList lines = new ArrayList();

        int i = song.indexOfSongLineInfo(tuneLine0);
        lines.add(tuneLine0);

        for (int n = i + 1; n < songLines.size(); n++) {
            SongLine songLine = (SongLine)songLines.get(n);
            lines.add(songLine);
            if (songLine == tuneLine1) break;
        }

        block.lines = lines;
    }

} // ::SongLineEditor
