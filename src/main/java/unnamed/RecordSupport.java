/*
 * On class load, sets DEFAULT_FLAGS to 0 and looks up Class.isRecord, carrying on silently when
 * the method is missing.
 */
package unnamed;

import java.util.Collections;

public abstract class RecordSupport {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Collections.emptyIterator();
        try {

            Class.class.getMethod("isRecord", new Class<?>[0]);
        } catch (NoSuchMethodException e) {

        }
    }
}
