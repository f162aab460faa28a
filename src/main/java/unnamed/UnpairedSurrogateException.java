/*
 * Illegal-argument exception for an unpaired surrogate, whose message names the index and the
 * size.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int size) {
    super(Strings2.joinValues(index, size, "Unpaired surrogate at index ", " of "));
  }
}
