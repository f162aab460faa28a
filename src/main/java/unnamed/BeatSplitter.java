/*
 * Keeps a run of subdivisions, each with a start and a size, and lets the boundary between two of
 * them be dragged. moveBoundary finds the subdivision that starts at the old position. It grows
 * the neighbour on the near side by the shift and takes the same amount from subdivisions on the
 * far side. It then recomputes every start as a running sum of sizes, so the starts stay
 * contiguous from 0.
 */
package unnamed;

import java.util.ArrayList;

public final class BeatSplitter {
    public int beatCount;
    public int length;
    public int position;
    public ArrayList<BackgroundHolder> subdivisions;
    public int unit;

    /**
     * Shifts the boundary that starts at oldStart to newStart, taking the difference from neighbouring
     * subdivisions without shrinking any below size 1, then renumbers all starts.
     */
    public final void moveBoundary(int oldStart, int newStart) {
        int shift = newStart - oldStart;
        boolean forward = shift > 0;
        ArrayList<BackgroundHolder> list = this.subdivisions;
        int start = 0;
        int boundaryIndex = -1;
        int index = 0;
        for (BackgroundHolder backgroundHolder : list) {
            if (backgroundHolder.start == oldStart) {
                boundaryIndex = index;
                break;
            }
            index++;
        }
        if (boundaryIndex == -1) {
            App.logger.error("Error indexOf subDivisionStart not found");
            return;
        }
        // Scans away from the boundary, from the subdivision after it when moving forward or
        // before it when moving back, adding up what each can give while keeping size 1. If the
        // scan runs off the list before enough is found, remaining becomes 0 and the whole move is
        // dropped rather than done in part.
        int donorIndex = forward ? boundaryIndex : boundaryIndex - 1;
        int remaining = Math.abs(shift);
        int available = 0;
        while (true) {
            if (!NullSafeCollections.isValidIndex(donorIndex, list)) {
                remaining = 0;
                break;
            }
            available += list.get(donorIndex).size - 1;
            if (available >= remaining) {
                break;
            } else {
                donorIndex = forward ? donorIndex + 1 : donorIndex - 1;
            }
        }
        // Example: sizes 4 and 4 with the boundary at start 4 moved to 6 give a shift of 2.
        // Subdivision 1 can give 3, so subdivision 0 grows to 6, subdivision 1 shrinks to 2, and
        // the starts become 0 and 6.
        BackgroundHolder backgroundHolder2 = list.get(forward ? boundaryIndex - 1 : boundaryIndex);
        backgroundHolder2.size += remaining;
        if (!forward) {
            boundaryIndex--;
        }
        int takeIndex = boundaryIndex;
        while (remaining != 0) {
            BackgroundHolder backgroundHolder3 = list.get(takeIndex);
            int min = Math.min(remaining, backgroundHolder3.size - 1);
            backgroundHolder3.start += min;
            backgroundHolder3.size -= min;
            remaining -= min;
            if (remaining <= 0) {
                break;
            }
            takeIndex = forward ? takeIndex + 1 : takeIndex - 1;
        }
        // Renumbering from 0 overwrites the start changes made in the loop above, so after this
        // point only the sizes decide the layout.
        for (BackgroundHolder backgroundHolder4 : list) {
            backgroundHolder4.start = start;
            start += backgroundHolder4.size;
        }
    }
}
