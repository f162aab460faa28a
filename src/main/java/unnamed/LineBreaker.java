/*
 * Rewrites one SongLine of a layout so that it fits layout.lineWidth. It either cuts an overlong
 * line, chord/lyric group or tab group into pieces, or joins the line with the lines before it
 * when the joined result still fits. The mode, fixed at construction, picks a single rule.
 * breakLine reads source lines from layout.lines at offsets counted back from i, parses new text
 * through layout.parser and inserts the results at the front of layout.output. The returned index
 * tells the caller where to continue, counting back past the lines the rule consumed; null means
 * nothing was added to output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class LineBreaker {

    /**
     * Selects the rule in breakLine: 0 splits, 1 to 5 join neighbouring lines in different ways,
     * and any other value lays tab blocks side by side.
     */
    public final int mode;
    /**
     * Shared with the caller: it supplies lines, parser and lineWidth, and collects the rewritten
     * lines in output.
     */
    public final LineLayoutState layout;

    public LineBreaker(LineLayoutState layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    /**
     * Returns the index to continue from after the lines were rewritten into layout.output, or null
     * when this mode left the line unchanged.
     */
    public final Integer breakLine(int i, SongLine songLine) {
        int mode = this.mode;

        LineLayoutState layout = this.layout;
        switch (mode) {
            case 0: {
                ChordSheetParser chordSheetParser = layout.parser;
                // Only a line with merged children is treated as a group; a plain non-blank line
                // goes to the tag-based split further down.
                if (NullSafeCollections.isNotEmpty(songLine.mergedLines)) {
                    AppLog.logger().info("breakLines group: ".concat(songLine.toString()));
                    if (songLine.isTabGroup()) {
                        if (songLine.isTabGroup()) {
                            AppLog.logger().info("breakLines tab: ".concat(songLine.toString()));
                            // A tab group is cut into column slices of layout.lineWidth characters, taken
                            // from every child line at the same offsets. With width 40 and a
                            // longest line of 100, the slices are 0-40, 40-80 and 80-100.
                            int maxLyricLength = SongHtmlRenderer.maxLyricLength(songLine.mergedLines);
                            int width = layout.lineWidth;
                            if (maxLyricLength > width) {
                                int end = width;
                                int start = 0;
                                int insertIndex = 0;
                                while (start < maxLyricLength) {
                                    SongLine firstPiece = null;
                                    for (SongLine child : songLine.mergedLines) {
                                        String childText = child.text;
                                        // Each pass cuts one column slice from every child. A
                                        // child shorter than start yields an empty piece, so every
                                        // slice keeps one line per child; Math.min clips the last
                                        // slice to each child's length.
                                        SongLine parseLine = chordSheetParser.parseLine(childText.length() > start ? childText.substring(start, Math.min(end, childText.length())) : "");
                                        // Every piece takes the group's tag, not the child's own.
                                        parseLine.tag = songLine.tag;
                                        // Pieces of one slice are merged into the slice's first
                                        // piece, so each slice forms its own group. Slices are
                                        // stacked from insertIndex 0 upward, which keeps their
                                        // order ahead of whatever output already holds.
                                        if (firstPiece == null) {
                                            firstPiece = parseLine;
                                        } else {
                                            firstPiece.merge(parseLine);
                                        }
                                        layout.output.add(insertIndex, parseLine);
                                        insertIndex++;
                                    }
                                    start = end;
                                    end += width;
                                }
                            } else {
                                // A block that fits stays as it is; its lines are walked one by one.
                                return null;
                            }
                            // With a 3-line group at i = 10 this returns 8, the index of the
                            // group's first line if the group ends at i.
                            return Integer.valueOf((i - songLine.getLineCount()) + 1);
                        }
                        AppLog.logger().error("Error breakLinesTabGroup: no TAB group");
                    } else if (songLine.isChordLyricGroup()) {
                        if (songLine.isChordLyricGroup()) {
                            AppLog.logger().info("breakLinesChordLyricGroup: ".concat(songLine.toString()));
                            boolean tooLong = SongHtmlRenderer.maxLyricLength(songLine.mergedLines) > layout.lineWidth;
                            // The group's first merged line serves as the chord line, and the
                            // group line itself serves as the lyric line.
                            SongLine chordLine = songLine.mergedLines.get(0);
                            if (!tooLong) {
                                // The pair passes through unchanged with the chord line first,
                                // because each add at index 0 goes ahead of the one before it.
                                layout.output.add(0, songLine);
                                layout.output.add(0, chordLine);
                            } else {
                                int width = layout.lineWidth;
                                String lyricText = songLine.text;
                                String chordText = chordLine.text;
                                // Pieces are cut until the longer of the two texts is used up.
                                int max = Math.max(lyricText.length(), chordText.length());
                                int nextEnd = width;
                                int insertIndex = 0;
                                int end;
                                for (int start = 0; start < max; start = end) {
                                    // A piece is never shorter than 20 characters unless the text
                                    // runs out; the break search stops at that bound.
                                    int minEnd = start + 20;
                                    String groupText = songLine.getValue();
                                    // Move the break back to a position where both texts start a word
                                    end = nextEnd;
                                    // Example with width 40 at start 0: end is tried from 40 down
                                    // to 20, and the first position that is a word start in both
                                    // texts wins. If none is, the cut falls back to 40, even
                                    // inside a word.
                                    while (true) {
                                        if (end < minEnd) {
                                            end = nextEnd;
                                            break;
                                        }
                                        // Testing lyricText and the group's value together cuts
                                        // both halves of the pair at the same column.
                                        if (StringUtils.isWordStart(end, lyricText) && StringUtils.isWordStart(end, groupText)) {
                                            break;
                                        }
                                        end--;
                                    }
                                    String lyricPart;
                                    SongLine lyricPiece;
                                    // Blank or exhausted parts become null, so no empty line is
                                    // emitted for a side that has run out.
                                    if (lyricText.length() > start && StringUtils.isNotBlank(lyricPart = lyricText.substring(start, Math.min(end, lyricText.length())))) {
                                        lyricPiece = chordSheetParser.parseLine(lyricPart);
                                    } else {
                                        lyricPiece = null;
                                    }
                                    String chordPart;
                                    SongLine chordPiece;
                                    if (chordText.length() > start && StringUtils.isNotBlank(chordPart = chordText.substring(start, Math.min(end, chordText.length())))) {
                                        chordPiece = chordSheetParser.parseLine(chordPart);
                                    } else {
                                        chordPiece = null;
                                    }
                                    // When both sides have a piece they are merged into a pair; a
                                    // lone chord or lyric piece is output by itself.
                                    if (!(chordPiece == null || lyricPiece == null)) {
                                        chordPiece.merge(lyricPiece);
                                    }
                                    if (chordPiece != null) {
                                        layout.output.add(insertIndex, chordPiece);
                                        insertIndex++;
                                    }
                                    if (lyricPiece != null) {
                                        layout.output.add(insertIndex, lyricPiece);
                                        insertIndex++;
                                    }
                                    // The next window is measured from the actual cut: a cut moved
                                    // back to 35 with width 40 lets the next piece reach 75.
                                    nextEnd = end + width;
                                }
                            }
                        } else {
                            AppLog.logger().error("Error breakLinesChordLyricGroup: ");
                        }
                        // Returned after the pair was either passed through or split, one step
                        // back from i.
                        return Integer.valueOf(i - 1);
                    }
                } else if (!StringUtils.isBlank(songLine.text)) {
                    // Ordinals follow the ChordProTag declaration order, so reordering or
                    // inserting constants changes which tags are left alone. Every listed ordinal
                    // falls through to the break and returns null.
                    switch (songLine.tag.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 23:
                        case 24:
                        case 25:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 43:
                        case 44:
                        case 45:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 54:
                        case 55:
                        case 57:
                        case 58:
                        case 59:
                        case 60:
                        case 61:
                        case 62:
                        case 63:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                        case 70:
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 77:
                        case 78:
                        case 79:
                        case 80:
                        case 81:
                            break;
                        default:
                            // Only unlisted tags reach here. A tag that cannot hold chords is
                            // logged and left unchanged.
                            if (songLine.canContainChords()) {
                                AppLog.logger().info("breakLines text: ".concat(songLine.toString()));
                                int n = songLine.getLength();
                                int end = layout.lineWidth;
                                // A line no longer than lineWidth is left unchanged, and null is
                                // returned.
                                if (n > end) {
                                    int insertIndex = 0;
                                    int start = 0;
                                    while (start < n) {
                                        String lineText = songLine.text;
                                        int minEnd = start + 20;
                                        // Looks back from end to start + 20 for a word start; if
                                        // none is found the cut stays at end and splits a word.
                                        for (int position = end; position >= minEnd; position--) {
                                            if (StringUtils.isWordStart(position, lineText)) {
                                                end = position;
                                                break;
                                            }
                                        }
                                        // Example with width 40 and length 90: a word start at 35
                                        // gives piece 0-35; end then becomes 75, and the next
                                        // search runs from 75 down to 55.
                                        SongLine piece = chordSheetParser.parseLine(lineText.length() > start ? lineText.substring(start, Math.min(end, lineText.length())) : "");
                                        piece.tag = songLine.tag;
                                        layout.output.add(insertIndex, piece);
                                        int nextEnd = layout.lineWidth + end;
                                        start = end;
                                        end = nextEnd;
                                        insertIndex++;
                                    }
                                    // Unlike the group branches, this split returns i itself.
                                    return Integer.valueOf(i);
                                }
                                break;
                            }
                            AppLog.logger().error("Error breakLines: lineType not handled: ".concat(String.valueOf(songLine.tag)));
                            break;
                    }
                }
                break;
            }
            // Joins lines i - 3 and i - 1 into one line and lines i - 2 and i into another, so the
            // second chord/lyric pair continues to the right of the first.
            case 1: {
                ChordSheetParser chordSheetParser = layout.parser;
                Character ch = ' ';
                // Skips when fewer than three lines precede, when the line is not a two-line
                // lyrics group, or when it has a linked line, is virtual, or its first merged line
                // carries transient lines.
                if (!(i < 3 || !songLine.isLyricsLine() || songLine.getLineCount() != 2 || songLine.hasLinkedLine() || songLine.isVirtual() || !NullSafeCollections.isNullOrEmpty(songLine.mergedLines.get(0).transientLines))) {
                    SongLine chordLine = (SongLine) layout.lines.get(i - 3);
                    SongLine lyricLine = (SongLine) layout.lines.get(i - 2);
                    SongLine nextChordLine = (SongLine) layout.lines.get(i - 1);
                    if (NullSafeCollections.isNullOrEmpty(chordLine.transientLines) && lyricLine.isLyricsLine()) {
                        // A separating space is counted only when neither side of the join already
                        // has one.
                        int lyricSeparator = !StringUtils.endsWithChar(lyricLine.text, ch) && !StringUtils.startsWithChar(songLine.text, ch) ? 1 : 0;
                        int lyricWidth = lyricLine.text.length() + lyricSeparator;
                        int chordSeparator = StringUtils.endsWithChar(chordLine.text, ch) || StringUtils.startsWithChar(nextChordLine.text, ch) ? 0 : 1;
                        int max2 = Math.max(chordLine.text.length() + chordSeparator, lyricWidth);
                        // Both merged lines, the chords and the lyrics, must fit in layout.lineWidth.
                        // Otherwise nothing is merged.
                        if (nextChordLine.getLength() + max2 <= layout.lineWidth && songLine.getLength() + max2 <= layout.lineWidth) {
                            String concatThree = Strings2.concatThree(chordLine.text, StringUtils.repeatChar(ch, max2 - chordLine.text.length()), nextChordLine.text);
                            String concatThree2 = Strings2.concatThree(lyricLine.text, StringUtils.repeatChar(ch, max2 - lyricLine.text.length()), songLine.text);
                            AppLog.logger().info("newChordLine: ".concat(concatThree));
                            AppLog.logger().info("newLyricLine: ".concat(concatThree2));
                            SongLine parseLine3 = chordSheetParser.parseLine(concatThree);
                            SongLine parseLine4 = chordSheetParser.parseLine(concatThree2);
                            // The new chord line is merged with the new lyric line, and both go to
                            // the front of output, chords first.
                            parseLine3.merge(parseLine4);
                            layout.output.add(0, parseLine4);
                            layout.output.add(0, parseLine3);
                            // Resumes at the first of the four consumed lines.
                            return Integer.valueOf(i - 3);
                        }
                    }
                }
                break;
            }
            // Appends the lyrics at i to the lyrics at i - 1, starting past the end of both that
            // line and the chord line at i - 2. The chord line is emitted through SongLine.copy
            // and merged with the joined lyrics.
            case 2: {
                if (i >= 2 && songLine.isLyricsLine() && !NullSafeCollections.isNullOrEmpty(songLine.mergedLines)) {
                    SongLine chordLine = (SongLine) layout.lines.get(i - 2);
                    SongLine lyricLine = (SongLine) layout.lines.get(i - 1);
                    if (NullSafeCollections.isNullOrEmpty(chordLine.transientLines) && lyricLine.isLyricsLine()) {
                        int separator = !StringUtils.endsWithChar(lyricLine.text, ' ') && !StringUtils.startsWithChar(songLine.text, ' ') ? 1 : 0;
                        // Example: a 10-character chord line over "Hello" (5, plus 1 for the
                        // space) gives max3 = 10, so the lyrics get 5 padding spaces before the
                        // new text.
                        int max3 = Math.max(chordLine.text.length(), lyricLine.text.length() + separator);
                        if (songLine.getLength() + max3 <= layout.lineWidth) {
                            String concatThree3 = Strings2.concatThree(lyricLine.text, StringUtils.repeatChar(' ', max3 - lyricLine.text.length()), songLine.text);
                            AppLog.logger().info("newLyricLine: ".concat(concatThree3));
                            SongLine parseLine5 = layout.parser.parseLine(concatThree3);
                            SongLine copyLine = SongLine.copy(chordLine);
                            copyLine.merge(parseLine5);
                            layout.output.add(0, parseLine5);
                            layout.output.add(0, copyLine);
                            // Three lines are consumed, so the walk resumes at i - 2.
                            return Integer.valueOf(i - 2);
                        }
                    }
                }
                break;
            }
            // Mirror of mode 2 for a chord line at i. It is appended to the chord line at i - 2,
            // past the end of both that line and the lyric at i - 1. The lyric line is emitted
            // through SongLine.copy beneath the joined chords.
            case 3: {
                if (i >= 2 && songLine.isChordLine() && !NullSafeCollections.isNullOrEmpty(songLine.mergedLines)) {
                    SongLine chordLine = (SongLine) layout.lines.get(i - 2);
                    SongLine lyricLine = (SongLine) layout.lines.get(i - 1);
                    if (NullSafeCollections.isNullOrEmpty(chordLine.transientLines) && lyricLine.isLyricsLine()) {
                        int length = lyricLine.text.length();
                        int separator = !StringUtils.endsWithChar(chordLine.text, ' ') && !StringUtils.startsWithChar(songLine.text, ' ') ? 1 : 0;
                        int max4 = Math.max(chordLine.text.length() + separator, length);
                        if (songLine.getLength() + max4 <= layout.lineWidth) {
                            String concatThree4 = Strings2.concatThree(chordLine.text, StringUtils.repeatChar(' ', max4 - chordLine.text.length()), songLine.text);
                            AppLog.logger().info("newChordLine: ".concat(concatThree4));
                            SongLine parseLine6 = layout.parser.parseLine(concatThree4);
                            SongLine copyLine2 = SongLine.copy(lyricLine);
                            parseLine6.merge(copyLine2);
                            layout.output.add(0, copyLine2);
                            layout.output.add(0, parseLine6);
                            return Integer.valueOf(i - 2);
                        }
                    }
                }
                break;
            }
            // Joins two neighbouring lines of the same kind, chord with chord or lyric with lyric,
            // when both hold merged lines. A single space separates them unless one already sits
            // at the join: "Am" and "G" become "Am G".
            case 4: {
                if (i >= 2 && !NullSafeCollections.isNullOrEmpty(songLine.mergedLines) && (songLine.isChordLine() || songLine.isLyricsLine())) {
                    SongLine previousLine = (SongLine) layout.lines.get(i - 1);
                    if (!NullSafeCollections.isNullOrEmpty(previousLine.mergedLines) && ((songLine.isChordLine() && previousLine.isChordLine()) || (songLine.isLyricsLine() && previousLine.isLyricsLine()))) {
                        boolean hasSpace = StringUtils.endsWithChar(previousLine.text, ' ') || StringUtils.startsWithChar(songLine.text, ' ');
                        int length2 = previousLine.text.length() + (hasSpace ? 0 : 1);
                        if (songLine.getLength() + length2 <= layout.lineWidth) {
                            String separator = hasSpace ? "" : " ";
                            String concatThree5 = Strings2.concatThree(previousLine.text, separator, songLine.text);
                            AppLog.logger().info("newLine: ".concat(concatThree5));
                            layout.output.add(0, layout.parser.parseLine(concatThree5));
                            return Integer.valueOf(i - 1);
                        }
                    }
                }
                break;
            }
            // For a virtual line without merged lines, joins the lines linked from i - 3 and i - 1
            // into one line when their combined length fits, consuming back to i - 3.
            case 5: {
                if (i >= 3 && NullSafeCollections.isNullOrEmpty(songLine.mergedLines) && songLine.isVirtual()) {
                    SongLine previousLine = (SongLine) layout.lines.get(i - 1);
                    SongLine earlierLine = (SongLine) layout.lines.get(i - 3);
                    if (previousLine.hasLinkedLine() && earlierLine.hasLinkedLine()) {
                        SongLine firstLinked = earlierLine.getLinkedLine();
                        SongLine secondLinked = previousLine.getLinkedLine();
                        int length3 = firstLinked.text.length();
                        if (secondLinked.getLength() + length3 <= layout.lineWidth) {
                            String concatStrings = Utils.concatStrings(firstLinked.text, secondLinked.text);
                            AppLog.logger().info("newLine: ".concat(concatStrings));
                            layout.output.add(0, layout.parser.parseLine(concatStrings));
                            return Integer.valueOf(i - 3);
                        }
                    }
                }
                break;
            }
            // Lays consecutive equal-sized blocks of a tab group side by side when two blocks
            // together are narrower than lineWidth, so the two blocks take the rows of one.
            default: {
                ChordSheetParser chordSheetParser = layout.parser;
                ChordProTag chordProTag = songLine.tag;
                ChordProTag tabTag = ChordProTag.TEXT_TAB;
                ChordProTag headerTag = ChordProTag.TEXT_TAB_HEADER;
                if ((chordProTag == tabTag || chordProTag == headerTag) && NullSafeCollections.isNotEmpty(songLine.mergedLines)) {
                    ArrayList arrayList = songLine.mergedLines;
                    // Counts tab lines with headers excluded; the group is rearranged only if this
                    // exceeds the block size.
                    int tabLineCount = 0;
                    if (NullSafeCollections.isNotEmpty(arrayList)) {
                        for (SongLine child : (ArrayList<SongLine>) arrayList) {
                            if (child.tag != headerTag) {
                                tabLineCount++;
                            }
                        }
                    }
                    // Block size: tab lines counted until the next header after the first block
                    Integer num;
                    firstBlock:
                    {
                        // num counts tab lines from the first one until a header follows, and
                        // headers before the first tab line are skipped.
                        if (NullSafeCollections.isNotEmpty(arrayList)) {
                            num = null;
                            for (SongLine child : (ArrayList<SongLine>) arrayList) {
                                if (child.tag == headerTag) {
                                    if (num != null) {
                                        break firstBlock;
                                    }
                                } else if (num != null) {
                                    num = Integer.valueOf(num.intValue() + 1);
                                } else {
                                    num = 1;
                                }
                            }
                        }
                        // Reached only when the loop runs out without a header after the first tab
                        // line, so the size must be guessed below.
                        num = null;
                    }
                    if (num == null) {
                        int count = 0;
                        for (SongLine child : (ArrayList<SongLine>) arrayList) {
                            if (child.tag != headerTag) {
                                count++;
                            }
                        }
                        // Without headers, the block size is the first candidate that divides the
                        // tab-line count: 12 lines give 6 and 10 give 5. 11 divides by none, so
                        // the whole group is one block and nothing is rearranged.
                        int[] candidates = {6, 4, 7, 5, 3, 8, 2, 9};
                        int index = 0;
                        while (true) {
                            if (index >= 8) {
                                num = Integer.valueOf(count);
                                break;
                            }
                            int candidate = candidates[index];
                            if (count % candidate == 0) {
                                num = Integer.valueOf(candidate);
                                break;
                            }
                            index++;
                        }
                    }
                    if (num.intValue() < tabLineCount) {
                        ArrayList arrayList2 = songLine.mergedLines;
                        ArrayList arrayList3 = new ArrayList();
                        int start = 0;
                        do {
                            // end is the inclusive index of the block's last tab line, and a
                            // leading header pushes it one further. With num 6 and no header at
                            // start 0, end is 5 and the next block starts at 6.
                            int end = num.intValue() + start;
                            boolean startsWithHeader = ((SongLine) arrayList2.get(start)).tag == headerTag;
                            if (!startsWithHeader) {
                                end--;
                            }
                            int nextStart = end + 1;
                            int nextLimit = num.intValue() + nextStart;
                            // nextEnd is the next block's last index, one further if that block
                            // opens with a header.
                            int nextEnd = nextLimit - 1;
                            // If the next block is incomplete, the rest of the group is copied
                            // unchanged and the walk ends.
                            if (!NullSafeCollections.hasIndex(nextEnd, arrayList2)) {
                                Iterator it4 = CollectionUtil.subList(songLine.mergedLines, start, songLine.getLineCount() - 1).iterator();
                                while (it4.hasNext()) {
                                    arrayList3.add(SongLine.copy((SongLine) it4.next()));
                                }
                                break;
                            }
                            boolean nextStartsWithHeader = ((SongLine) arrayList2.get(nextStart)).tag == headerTag;
                            if (nextStartsWithHeader) {
                                nextEnd = nextLimit;
                            }
                            int charsSum = LineLayoutState.blockWidth(songLine.mergedLines, start, end);
                            // Two blocks are joined only when their combined width from
                            // LineLayoutState.blockWidth is strictly below lineWidth.
                            if (LineLayoutState.blockWidth(songLine.mergedLines, nextStart, nextEnd) + charsSum < layout.lineWidth) {
                                // Headers are emitted before the joined rows, and start or
                                // nextStart is moved onto the first tab line of its block.
                                if (startsWithHeader && nextStartsWithHeader) {
                                    SongLine header = (SongLine) arrayList2.get(start);
                                    // end + 2 lands on the next block's first tab line, just past
                                    // its header.
                                    end += 2;
                                    SongLine nextHeader = (SongLine) arrayList2.get(nextStart);
                                    // Two headers become one line, their texts joined directly and
                                    // tagged like the first.
                                    SongLine parseLine7 = chordSheetParser.parseLine(header.text + nextHeader.text);
                                    parseLine7.tag = header.tag;
                                    arrayList3.add(parseLine7);
                                    start++;
                                    nextStart = end;
                                } else if (startsWithHeader) {
                                    // A header on the first block alone is copied ahead of the
                                    // joined rows.
                                    arrayList3.add(SongLine.copy((SongLine) arrayList2.get(start)));
                                    start++;
                                } else if (nextStartsWithHeader) {
                                    end += 2;
                                    SongLine nextHeader = (SongLine) arrayList2.get(nextStart);
                                    // A header only on the second block is padded with charsSum
                                    // spaces so that it starts above the second block's column.
                                    SongLine parseLine8 = chordSheetParser.parseLine(StringUtils.repeatChar(' ', charsSum) + nextHeader.text);
                                    parseLine8.tag = nextHeader.tag;
                                    arrayList3.add(parseLine8);
                                    nextStart = end;
                                }
                                // Row k of the result joins row k of each block and keeps the
                                // first block's tag.
                                for (int offset = 0; offset < num.intValue(); offset++) {
                                    SongLine line = (SongLine) arrayList2.get(start + offset);
                                    SongLine nextLine = (SongLine) arrayList2.get(nextStart + offset);
                                    String concatStrings2 = Utils.concatStrings(line.text, nextLine.text);
                                    AppLog.logger().info("newChordLine: ".concat(concatStrings2));
                                    SongLine parseLine9 = chordSheetParser.parseLine(concatStrings2);
                                    parseLine9.tag = line.tag;
                                    arrayList3.add(parseLine9);
                                }
                                // Both blocks are consumed, so the next pair starts after the
                                // second block.
                                start = nextEnd + 1;
                            } else {
                                // Too wide: the first block's lines are kept as they are, and the
                                // second block becomes the first block of the next pair.
                                Iterator it5 = CollectionUtil.subList(songLine.mergedLines, start, end).iterator();
                                while (it5.hasNext()) {
                                    arrayList3.add((SongLine) it5.next());
                                }
                                start = nextStart;
                            }
                        } while (start < songLine.getLineCount() - 1);
                        // Each result line is merged with the one after it, chaining the
                        // rearranged group before it goes to the front of output.
                        if (!arrayList3.isEmpty()) {
                            int index = 0;
                            while (index < arrayList3.size() - 1) {
                                SongLine current = (SongLine) arrayList3.get(index);
                                index++;
                                current.merge((SongLine) arrayList3.get(index));
                            }
                            layout.output.addAll(0, arrayList3);
                        }
                        // Steps back past the whole group, as the tab split in mode 0 does.
                        return Integer.valueOf((i - songLine.getLineCount()) + 1);
                    }
                }
                break;
            }
        }
        return null;
    }
}
