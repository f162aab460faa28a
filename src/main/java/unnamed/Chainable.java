/*
 * Declares self, which returns a Chainable for the implementing type.
 */
package unnamed;

public interface Chainable
{
    Chainable self();
}
