/*
 * Stores tones with 48 added to each entry, so a tone of 0 is stored as 48.
 */
package unnamed;

public final class ToneArray implements ToneSource
   {
   public final int[] tones;

   public ToneArray( int[] tones )
      {
      this.tones = ArrayUtil.copyOf( tones );
      for( int i = 0; i < this.tones.length; i++ )
         this.tones[i] += 48;
      }

   @Override
   public final int[] getTones()
      {
      // Returns the stored array itself, so callers share it.
      return this.tones;
      }
   }
