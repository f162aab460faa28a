/*
 * Declares two constant int arrays of attribute ids and has no behaviour of its own.
 */
package unnamed;

public abstract class AttrIds3
{
    public static final int[] STYLEABLE_ATTRS = {2130968624, 2130968945, 2130968946, 2130969684, 2130969767,
            2130969768, 2130970134};

    public static final int[] ATTRS = {16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
            2130969401, 2130969402, 2130969403, 2130969460, 2130969468, 2130969469, 2130969470};
}
