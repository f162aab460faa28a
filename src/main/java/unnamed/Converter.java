/*
 * Converts a BinaryFunction within a Context2 into some resulting object.
 */
package unnamed;

public interface Converter {
    Object convert(BinaryFunction binaryFunction, Context2 context2);
}
