/*
 * Applies song block edit commands to the on-screen view tree, forward or in reverse when isUndo
 * is true. Each handleTypeN receives a SongBlockCommand and finds the affected block, line or
 * line-item layout through ShowcaseAdapterHolder. It then inserts, removes or moves child views at
 * the positions stored in the change, taking new views from SongLineViewFactory. Handlers come in
 * mirrored pairs: type 0 adds a block and type 5 removes one, types 1 and 6 do the same for chord
 * items, and types 2 and 7 for lines. Lookups that miss are skipped silently, and most inserts
 * then schedule a scroll to the new view.
 */
package unnamed;

import android.view.View;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Mirrors song block edits (and their reversal) in the bar view hierarchy.
 */
public final class BarChangeHandler extends CommandRunner {

    /**
     * Gives access to the block container (secondary) and to the find, move and scroll helpers
     * that every handler uses; it must be set before any command is handled.
     */
    public ShowcaseAdapterHolder showcaseHolder;

    /**
     * Creates fresh views for blocks, line items, chord bars and section bars whenever a change is
     * applied or undone.
     */
    public SongLineViewFactory lineViewFactory;

    @Override
    public final void handleType0(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        SongBlockChange songBlockChange = songBlockCommand.songBlockChange;
        int findSongBlockPos;
        // Undo looks up the block's current position from the block itself instead of using a
        // stored index. A negative result means no view exists, and nothing is removed.
        if (isUndo) {
            findSongBlockPos = showcaseAdapterHolder.findSongBlockPos(songBlockChange.block);
            if (findSongBlockPos >= 0) {
                ((LinearLayout) showcaseAdapterHolder.secondary).removeViewAt(findSongBlockPos);
            }
            // After the removal, the view scrolls to the block named by the command's tag, if that
            // block still has a layout.
            SongBlockLayout view = showcaseAdapterHolder.findBlockLayout(songBlockCommand.songBlockTag.getBlock());
            if (view != null) {
                showcaseAdapterHolder.scheduleScrollTo(view);
            }
            return;
        }
        SongBlock songBlock = songBlockChange.block;
        // The forward path inserts at the change's new position; for example, blockPosNew 2 places
        // the block after the first two block views.
        findSongBlockPos = songBlockChange.blockPosNew;
        SongBlockLayout createBlockView = this.lineViewFactory.createBlockView(songBlock);
        ((LinearLayout) showcaseAdapterHolder.secondary).addView(createBlockView, findSongBlockPos);
        showcaseAdapterHolder.scheduleScrollTo(createBlockView);
        // Each child of the new block is visited with ChildVisibilityUpdater(true, 0), as in the
        // other block and section-bar inserts.
        LayoutUtils.forEachView(createBlockView, new ChildVisibilityUpdater(true, 0));
    }

    @Override
    public final void handleType1(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        TextLayoutInfo textLayoutInfo = songBlockCommand.songBlockChangeChord;
        int findSongBlockLineItemPos;
        // Undo removes both views the forward path added: the start item and, when present, the
        // end item, each from its own line layout.
        if (isUndo) {
            SongBlockLineItem songBlockLineItem = textLayoutInfo.startPoint;
            SongBlockLineLayout findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
            if (findLineLayout != null) {
                findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
                if (findSongBlockLineItemPos >= 0) {
                    findLineLayout.removeViewAt(findSongBlockLineItemPos);
                }
            }
            // The end point is optional; when it is null, the forward path added no chord bar
            // view.
            songBlockLineItem = textLayoutInfo.endPoint;
            if (songBlockLineItem != null) {
                findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
                if (findLineLayout != null) {
                    findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
                    if (findSongBlockLineItemPos >= 0) {
                        findLineLayout.removeViewAt(findSongBlockLineItemPos);
                    }
                }
            }
            showcaseAdapterHolder.scheduleScrollTo(songBlockCommand.songBlockTag.view);
            return;
        }
        // The forward path inserts at the change's height value, while handleType6 reinserts at
        // its width value instead.
        addChordBars(textLayoutInfo.startPoint, textLayoutInfo.endPoint, textLayoutInfo.height);
    }

    @Override
    public final void handleType2(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        SongBlockChangeLine songBlockChangeLine = songBlockCommand.songBlockChangeLine;
        int findSongBlockLinePos;
        // Undo finds the block layout through the line's own block and removes the line view at
        // its found position.
        if (isUndo) {
            SongBlockLine songBlockLine = songBlockChangeLine.songBlockLine;
            SongBlockLayout findBlockLayout = showcaseAdapterHolder.findBlockLayout(songBlockLine.block);
            if (findBlockLayout != null) {
                findSongBlockLinePos = ShowcaseAdapterHolder.findSongBlockLinePos(findBlockLayout, songBlockLine);
                if (findSongBlockLinePos >= 0) {
                    findBlockLayout.removeViewAt(findSongBlockLinePos);
                }
            }
            // The scroll target is the line named by the command's tag, not the line that was
            // removed.
            SongBlockLineLayout findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockCommand.songBlockTag.getLine());
            if (findLineLayout != null) {
                showcaseAdapterHolder.scheduleScrollTo(findLineLayout);
            }
            return;
        }
        // Inserts at blockLinePosNew; addSectionBar then shifts that index by one.
        addSectionBar(songBlockChangeLine.songBlockLine, songBlockChangeLine.blockLinePosNew);
    }

    @Override
    public final void handleType3(SongBlockCommand songBlockCommand, boolean isUndo) {
        // A duration change touches no single view: the event is logged, and every view under the
        // block container is revisited with MultiCallback(29).
        App.logger.logEvent("changeBarDuration");
        LayoutUtils.forEachView((LinearLayout) this.showcaseHolder.secondary, new MultiCallback(29));
    }

    @Override
    public final void handleType4(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // Undo applies heading and redo applies subheading, so heading holds the earlier text and
        // subheading the later one.
        if (isUndo) {
            showcaseAdapterHolder.setSongBlockHeading(songBlockCommand.getSongBlock(), songBlockCommand.heading);
            return;
        }
        showcaseAdapterHolder.setSongBlockHeading(songBlockCommand.getSongBlock(), songBlockCommand.subheading);
    }

    @Override
    public final void handleType5(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        SongBlockChange songBlockChange = songBlockCommand.songBlockChange;
        int findSongBlockPos;
        // Undo rebuilds the removed block from scratch and inserts it at blockPosOld, its position
        // before removal.
        if (isUndo) {
            SongBlock songBlock = songBlockChange.block;
            findSongBlockPos = songBlockChange.blockPosOld;
            SongBlockLayout createBlockView = this.lineViewFactory.createBlockView(songBlock);
            ((LinearLayout) showcaseAdapterHolder.secondary).addView(createBlockView, findSongBlockPos);
            showcaseAdapterHolder.scheduleScrollTo(createBlockView);
            LayoutUtils.forEachView(createBlockView, new ChildVisibilityUpdater(true, 0));
            return;
        }
        // The forward path finds the block's current position instead of trusting blockPosOld.
        findSongBlockPos = showcaseAdapterHolder.findSongBlockPos(songBlockCommand.getSongBlock());
        if (findSongBlockPos >= 0) {
            ((LinearLayout) showcaseAdapterHolder.secondary).removeViewAt(findSongBlockPos);
        }
    }

    @Override
    public final void handleType6(SongBlockCommand songBlockCommand, boolean isUndo) {
        TextLayoutInfo textLayoutInfo = songBlockCommand.songBlockChangeChord;
        int findSongBlockLineItemPos;
        // Undo reinserts the start item and the optional chord bar at the width value, whereas
        // type 1 passes height to the same call.
        if (isUndo) {
            addChordBars(textLayoutInfo.startPoint, textLayoutInfo.endPoint, textLayoutInfo.width);
            return;
        }
        // The forward path removes the start item and then the end item, each only if its line
        // layout and position are found.
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        SongBlockLineItem songBlockLineItem = textLayoutInfo.startPoint;
        SongBlockLineLayout findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
        if (findLineLayout != null) {
            findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
            if (findSongBlockLineItemPos >= 0) {
                findLineLayout.removeViewAt(findSongBlockLineItemPos);
            }
        }
        songBlockLineItem = textLayoutInfo.endPoint;
        if (songBlockLineItem != null) {
            findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
            if (findLineLayout != null) {
                findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
                if (findSongBlockLineItemPos >= 0) {
                    findLineLayout.removeViewAt(findSongBlockLineItemPos);
                }
            }
        }
    }

    @Override
    public final void handleType7(SongBlockCommand songBlockCommand, boolean isUndo) {
        SongBlockChangeLine songBlockChangeLine = songBlockCommand.songBlockChangeLine;
        int findSongBlockLinePos;
        // Undo recreates the section bar at blockLinePosOld.
        if (isUndo) {
            addSectionBar(songBlockChangeLine.songBlockLine, songBlockChangeLine.blockLinePosOld);
            return;
        }
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // The forward path takes the line from getSongBlockLine on the command, not from
        // songBlockChangeLine.
        SongBlockLine songBlockLine = songBlockCommand.getSongBlockLine();
        SongBlockLayout findBlockLayout = showcaseAdapterHolder.findBlockLayout(songBlockLine.block);
        if (findBlockLayout != null) {
            findSongBlockLinePos = ShowcaseAdapterHolder.findSongBlockLinePos(findBlockLayout, songBlockLine);
            if (findSongBlockLinePos >= 0) {
                findBlockLayout.removeViewAt(findSongBlockLinePos);
            }
        }
    }

    @Override
    public final void handleType8(SongBlockCommand songBlockCommand, boolean isUndo) {
        SongBlockChange change = songBlockCommand.songBlockChange;
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // Undo swaps the two positions; for example, a move from 1 to 4 is undone as a move from 4
        // to 1.
        if (isUndo) {
            showcaseAdapterHolder.moveSongBlock(change.block, change.blockPosNew, change.blockPosOld);
            return;
        }
        showcaseAdapterHolder.moveSongBlock(change.block, change.blockPosOld, change.blockPosNew);
    }

    @Override
    public final void handleType10(SongBlockCommand songBlockCommand, boolean isUndo) {
        TextLayoutInfo textLayoutInfo = songBlockCommand.songBlockChangeChord;
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // Undo moves the item from width back to height, and the forward path from height to
        // width. Both directions are followed by a full MultiCallback(29) pass over the container.
        if (isUndo) {
            showcaseAdapterHolder.moveSongBlockLineItem(textLayoutInfo.startPoint, textLayoutInfo.height, textLayoutInfo.width);
        } else {
            showcaseAdapterHolder.moveSongBlockLineItem(textLayoutInfo.startPoint, textLayoutInfo.width, textLayoutInfo.height);
        }
        LayoutUtils.forEachView((LinearLayout) showcaseAdapterHolder.secondary, new MultiCallback(29));
    }

    @Override
    public final void handleType12(SongBlockCommand songBlockCommand, boolean isUndo) {
        SongBlockChangeLine songBlockChangeLine = songBlockCommand.songBlockChangeLine;
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // Uses the same position swap as type 8, but for a line inside its block.
        if (isUndo) {
            showcaseAdapterHolder.moveSongBlockLine(songBlockChangeLine.songBlockLine, songBlockChangeLine.blockLinePosNew, songBlockChangeLine.blockLinePosOld);
            return;
        }
        showcaseAdapterHolder.moveSongBlockLine(songBlockChangeLine.songBlockLine, songBlockChangeLine.blockLinePosOld, songBlockChangeLine.blockLinePosNew);
    }

    @Override
    public final void handleType14(SongBlockCommand songBlockCommand, boolean isUndo) {
        TextLayoutInfo textLayoutInfo = songBlockCommand.songBlockChangeChord;
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        // Undo writes title back, and redo writes subtitle.
        if (isUndo) {
            showcaseAdapterHolder.setSongBlockLineItemText(textLayoutInfo.startPoint, textLayoutInfo.title);
            return;
        }
        showcaseAdapterHolder.setSongBlockLineItemText(textLayoutInfo.startPoint, textLayoutInfo.subtitle);
    }

    @Override
    public final void handleType15(SongBlockCommand songBlockCommand, boolean isUndo) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        TextLayoutInfo textLayoutInfo = songBlockCommand.songBlockChangeChord;
        int findSongBlockLineItemPos;
        // Undo removes the start item and, if set, the end item, exactly as the undo of type 1
        // does.
        if (isUndo) {
            SongBlockLineItem songBlockLineItem = textLayoutInfo.startPoint;
            SongBlockLineLayout findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
            if (findLineLayout != null) {
                findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
                if (findSongBlockLineItemPos >= 0) {
                    findLineLayout.removeViewAt(findSongBlockLineItemPos);
                }
            }
            songBlockLineItem = textLayoutInfo.endPoint;
            if (songBlockLineItem != null) {
                findLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
                if (findLineLayout != null) {
                    findSongBlockLineItemPos = ShowcaseAdapterHolder.findSongBlockLineItemPos(findLineLayout, songBlockLineItem);
                    if (findSongBlockLineItemPos >= 0) {
                        findLineLayout.removeViewAt(findSongBlockLineItemPos);
                    }
                }
            }
            showcaseAdapterHolder.scheduleScrollTo(songBlockCommand.songBlockTag.view);
            return;
        }
        SongBlockLineItem startItem = textLayoutInfo.startPoint;
        // The forward path inserts only the start item, at the height value; no chord bar is
        // created here.
        int i = textLayoutInfo.height;
        View createLineItemView = this.lineViewFactory.createLineItemView(startItem);
        ViewGroup lineLayout = showcaseAdapterHolder.findLineLayout(startItem.line);
        if (lineLayout != null) {
            lineLayout.addView(createLineItemView, i);
            showcaseAdapterHolder.scheduleScrollTo(createLineItemView);
        }
        showcaseAdapterHolder.scheduleScrollTo(createLineItemView);
    }

    /**
     * Inserts the optional chord bar for endItem, then the view for songBlockLineItem at the same
     * index, each into its own line layout. When both share a line, the second insert pushes the
     * bar one step right: index 3 leaves the item at 3 and the bar at 4. A missing line layout
     * skips that insert, and only the item insert schedules a scroll.
     */
    public final void addChordBars(SongBlockLineItem songBlockLineItem, SongBlockLineItem endItem, int index) {
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        SongLineViewFactory viewFactory = this.lineViewFactory;
        if (endItem != null) {
            ImageView createChordBarView = viewFactory.createChordBarView(endItem);
            ViewGroup findLineLayout = showcaseAdapterHolder.findLineLayout(endItem.line);
            if (findLineLayout != null) {
                findLineLayout.addView(createChordBarView, index);
            }
        }
        View createLineItemView = viewFactory.createLineItemView(songBlockLineItem);
        ViewGroup itemLineLayout = showcaseAdapterHolder.findLineLayout(songBlockLineItem.line);
        if (itemLineLayout != null) {
            itemLineLayout.addView(createLineItemView, index);
            showcaseAdapterHolder.scheduleScrollTo(createLineItemView);
        }
    }

    /**
     * Inserts a new section bar into the block layout at i + 1, so line position 0 lands after the
     * layout's first child. Without a block layout the view is never attached, but
     * ChildVisibilityUpdater still runs over it.
     */
    public final void addSectionBar(SongBlockLine songBlockLine, int i) {
        SongBlockLineLayout createSectionBarView = this.lineViewFactory.createSectionBarView(songBlockLine);
        ShowcaseAdapterHolder showcaseAdapterHolder = this.showcaseHolder;
        ViewGroup findBlockLayout = showcaseAdapterHolder.findBlockLayout(songBlockLine.block);
        if (findBlockLayout != null) {
            findBlockLayout.addView(createSectionBarView, i + 1);
            showcaseAdapterHolder.scheduleScrollTo(createSectionBarView);
        }
        LayoutUtils.forEachView(createSectionBarView, new ChildVisibilityUpdater(true, 0));
    }
}
