/*
 * Marker interface adding nothing beyond NodeContract.
 */
package unnamed;

public interface ExtendedCallback extends NodeContract
{
}
