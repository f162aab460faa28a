/*
 * Element kinds, each with a fixed integer code. Rest and Note use the two-argument constructor,
 * which sets enabled to true, so all the other constants start with enabled false.
 */
package unnamed;

public enum RepeatType {
   Bar(100),
   Line(110),
   LineLeft(111),
   LineRight(112),
   LineBar(113),
   LineBarEnd(114),
   LineBarDouble(115),
   LineBarDoubleBoldLeft(116),
   LineBarDoubleBoldRight(117),
   RepeatStart(130),
   RepeatStartLeft(131),
   RepeatEnd(132),
   RepeatEndRight(133),
   Rest(140, 0),
   Space(145),
   Note(150, 0),
   TimeSignature(170),
   Text(180),
   TextTab(181),
   TextTAB(182),
   TextPAT(183),
   TextLeft(184),
   Tuning(190),
   Unknown(999);

   /**
    * Mutable and held on enum singletons, so a change affects every user of that constant.
    */
   public boolean enabled;
   public final int code;

   private RepeatType(int code, int flag) {
      this.code = code;
      this.enabled = true;
   }

   private RepeatType(int code) {
      this.code = code;
   }
}
