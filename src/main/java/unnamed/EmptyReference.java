/*
 * Null-object ReferenceHolder that refers to nothing: it reports neither enqueued nor cleared,
 * returns null and a count of 0, ignores release, and returns itself from enqueueCopy.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * 无引用
 */
public final class EmptyReference implements ReferenceHolder {
  @Override public boolean isEnqueued() {
    return false;
  }

  @Override public boolean isCleared() {
    return false;
  }

  @Override public ReferenceHolder enqueueCopy(ReferenceQueue referenceQueue, Object referent,
      NodeLink next) {
    return this;
  }

  @Override public Object get() {
    return null;
  }

  @Override public void release(Object owner) {
  }

  @Override public NodeLink getOwner() {
    return null;
  }

  @Override public int getCount() {
    return 0;
  }
}
