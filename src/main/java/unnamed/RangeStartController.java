/*
 * Adapts a ChordFragment: get is true only while its chord list adapter exists and has items, and
 * setRangeStart forwards the white key to its pianoMain.
 */
package unnamed;

import android.widget.BaseAdapter;

public final
class RangeStartController
   implements BooleanSupplier,
              RangeListener
{
   public final ChordFragment source;

   public
   RangeStartController(ChordFragment ownerHub)
   {
      this.source = ownerHub;
   }

   @Override
   public boolean get()
   {
      BaseAdapter adapter = source.chordListAdapter;
      return adapter != null &&
             !adapter.isEmpty();
   }

   @Override
   public
   void setRangeStart(int whiteKey)
   {
      source.pianoMain.setRangeStartWhiteKey(whiteKey);
   }

}
