package unnamed;

import java.util.ArrayList;

public final class BeatSplitter {
    public int beatCount;
    public int length;
    public int position;
    public ArrayList<BackgroundHolder> subdivisions;
    public int unit;

    /**
     * Shifts the boundary that starts at i to i2, taking the difference from neighbouring
     * subdivisions without shrinking any below size 1, then renumbers all starts.
     */
    public final void moveBoundary(int i, int i2) {
        int i3 = i2 - i;
        boolean z = i3 > 0;
        ArrayList<BackgroundHolder> list = this.subdivisions;
        int i4 = 0;
        int i5 = -1;
        int i6 = 0;
        for (BackgroundHolder backgroundHolder : list) {
            if (backgroundHolder.start == i) {
                i5 = i6;
                break;
            }
            i6++;
        }
        if (i5 == -1) {
            App.logger.error("Error indexOf subDivisionStart not found");
            return;
        }
        int i7 = z ? i5 : i5 - 1;
        int abs = Math.abs(i3);
        int i8 = 0;
        while (true) {
            if (!CollectionUtils2.isValidIndex(i7, list)) {
                // If neighbours cannot supply the whole shift, nothing is moved.
                abs = 0;
                break;
            }
            // Each subdivision can give up size - 1 units; the scan stops once enough have been
            // collected.
            i8 += list.get(i7).size - 1;
            if (i8 >= abs) {
                break;
            } else {
                i7 = z ? i7 + 1 : i7 - 1;
            }
        }
        BackgroundHolder backgroundHolder2 = list.get(z ? i5 - 1 : i5);
        backgroundHolder2.size += abs;
        if (!z) {
            i5--;
        }
        int i9 = i5;
        while (abs != 0) {
            BackgroundHolder backgroundHolder3 = list.get(i9);
            int min = Math.min(abs, backgroundHolder3.size - 1);
            backgroundHolder3.start += min;
            backgroundHolder3.size -= min;
            abs -= min;
            if (abs <= 0) {
                break;
            }
            i9 = z ? i9 + 1 : i9 - 1;
        }
        // Starts are rebuilt as running sums, e.g. sizes 2, 3, 1 give starts 0, 2, 5.
        for (BackgroundHolder backgroundHolder4 : list) {
            backgroundHolder4.start = i4;
            i4 += backgroundHolder4.size;
        }
    }
}
