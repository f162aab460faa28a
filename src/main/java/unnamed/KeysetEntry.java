/*
 * Keyset entry that must supply its key template type URL and its key format.
 */
package unnamed;

public abstract class KeysetEntry extends KeysetBase {

    public abstract TypeUrl getKeyTemplate();

    public abstract KeyFormat getKeyFormat();

}
