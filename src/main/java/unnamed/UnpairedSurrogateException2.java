/*
 * Signals an unpaired surrogate, with a message naming the index where it occurs and the total
 * length.
 */
package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
  
  public UnpairedSurrogateException2(int index, int length) {
    super(Strings2.joinValues(index, length, "Unpaired surrogate at index ", " of "));   
  }
  
}
