/*
 * Consumer whose action depends on kind. With kind 0, it appends a TypeName of the string payload
 * to the IndentedList argument. With kind 1, it null-checks the string and inserts its TypeName at
 * index 0. With any other kind, it adds the argument, cast to ListEntry, to the ArrayList payload.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class TypedConsumer implements Consumer {
    public final Serializable payload;
    public final int kind;

    public TypedConsumer(int kind, Serializable payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object arg) {
        int kind = this.kind;
        Serializable payload = this.payload;
        switch (kind) {
            case 0: {
                ((IndentedList) arg).add(new TypeName((String) payload));
                return;
            }
            case 1: {
                String name = (String) payload;
                IndentedList list = (IndentedList) arg;
                Checks.checkNotNull(name);
                list.insert(0, new TypeName(name));
                return;
            }
            default: {
                ((ArrayList) payload).add((ListEntry) arg);
            }
        }
    }

    /**
     * andThen composes through the default Consumer method, so the kind read here has no effect on
     * the result.
     */
    @Override
    public Consumer andThen(Consumer consumer) {
        int kind = this.kind;
        return Consumer.super.andThen(consumer);
    }
}
