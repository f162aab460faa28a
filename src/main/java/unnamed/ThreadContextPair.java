package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two values kept together: a header's name and value, a file system and its root, a saved-state
 * key and its value, a coroutine context and the thread state it replaced.
 */
public final class ThreadContextPair implements Serializable {
    public final Object first;
    public final Object second;

    public ThreadContextPair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadContextPair)) {
            return false;
        }
        final ThreadContextPair pair = (ThreadContextPair) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
