/*
 * Gives a fiddle instrument its fixed defaults through FontBase's overridable getters. These cover
 * the integer ids, a value of 4 for minimum frets, row height and string limit, the label and
 * chord display flags, and a list of named tunings. Every getter returns a constant or a static
 * array built once at class load, so all instances share the same values.
 */
package unnamed;

public final class FiddleTuning extends FontBase {
   public static final int[] TUNING_IDS = new int[]{110, 41, 40, 0, 1, 2, 19, 20, 18};
   public static final Tuning[] TUNING_TYPES;

   @Override
   public final int[] getFretPositions() {
      // Returns the shared static array itself, not a copy, so a write into it is seen by every
      // caller.
      return TUNING_IDS;
   }

   @Override
   public final int getMinFretCount() {
      return 4;
   }

   @Override
   public final int getRowHeight() {
      return 4;
   }

   @Override
   public final int getStringLimit() {
      return 4;
   }

   @Override
   public final Tuning[] getDefaultTunings() {
      return TUNING_TYPES;
   }

   @Override
   public final int getDefaultInstrument() {
      // Same value as the first entry of TUNING_IDS.
      return 110;
   }

   @Override
   public final int getDefaultStringCount() {
      return 12;
   }

   @Override
   public final String getDefaultTuningName() {
      return "fiddle";
   }

   @Override
   public final boolean isDefaultTabLabels() {
      return true;
   }

   @Override
   public final boolean isDefaultShowBarChords() {
      return true;
   }

   @Override
   public final boolean isDefaultFretsRight() {
      return false;
   }

   @Override
   public final boolean isDefaultShowMutedChords() {
      return true;
   }

   public FiddleTuning(Document appContext, String first, String second) {
      super(appContext, first, second);
   }

   static {
      // Resolves all fifteen tunings by name once, when the class is loaded. "fiddle" comes first
      // and matches getDefaultTuningName.
      TUNING_TYPES = new Tuning[]{Tuning.byName("fiddle"), Tuning.byName("fiddleCalico"), Tuning.byName("fiddleCajun"), Tuning.byName("fiddleCross"), Tuning.byName("fiddleD"), Tuning.byName("fiddleG"), Tuning.byName("fiddleGeedad"), Tuning.byName("fiddleHighbass"), Tuning.byName("fiddleItalian"), Tuning.byName("fiddleOpenA"), Tuning.byName("fiddleOpenD"), Tuning.byName("fiddleOpenG"), Tuning.byName("fiddleOldTimeyD"), Tuning.byName("fiddleSawmill"), Tuning.byName("fiddleSilverLake")};
   }
}
