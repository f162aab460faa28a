/*
 * Exposes one ArrayPool, built with 20, as an implicitly static constant shared by every
 * implementer.
 */
package unnamed;

public interface PoolHolder {

     ArrayPool cache = new ArrayPool(20);
}
