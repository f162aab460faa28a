/*
 * Callback base that receives either a result container or an error.
 */
package unnamed;

public abstract class CasHelper {
    public abstract void onError(Throwable th);

    public abstract void onResult(ObjectContainer o);
}
