/*
 * Keeps the third array passed to process as its target when its contents differ from the current
 * target; the first two arrays are ignored.
 */
package unnamed;

import de.bravitro.droid.fret.FretboardView;

import java.util.Arrays;

public final class FretboardColorState extends ArpeggioFretFilter implements ThreeArrayProcessor {
  @Override
  public final void process(int[] array1, int[] array2, int[] array3) {
    if (!Arrays.equals((int[]) this.target, array3))
      this.target = array3;
  }

  public FretboardColorState(FretboardView fretboardView) {
    super(fretboardView);
  }
}
