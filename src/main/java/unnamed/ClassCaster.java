package unnamed;

import java.util.function.Function;

/** Function that casts its argument to the given class. */
public final class ClassCaster<T> implements Function<Object, T> {

  public final Class<T> type;

  public ClassCaster(Class<T> type) {
    this.type = type;
  }

  @Override
  public final T apply(Object o) {
    // A value that is not a ModelObject fails at this cast before type.cast runs.
    return type.cast((ModelObject) o);
  }
}
