/*
 * Abstract random-access list that also requires its subclasses to take int and long values
 * through putInt and putLong.
 */
package unnamed;

import java.util.RandomAccess;

abstract public class AbstractBufferList extends AbstractListBase implements Bufferable, RandomAccess {

    public abstract void putInt(int data);
    public abstract void putLong(long data);
}
