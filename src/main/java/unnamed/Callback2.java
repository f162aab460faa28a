/*
 * Single no-argument callback with no result, run through invoke.
 */
package unnamed;

public interface Callback2
{
    void invoke();
}
