/*
 * Subclass of ClientSession2 whose two constructors only forward to the superclass, one with no
 * arguments and one with an InsetsCompat.
 */
package unnamed;

public final class ViewModelHolder extends ClientSession2 {
    public ViewModelHolder() {
    }

    public ViewModelHolder(InsetsCompat insetsCompat) {
        super(insetsCompat);
    }
}
