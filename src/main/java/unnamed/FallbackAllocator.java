package unnamed;

/** The last resort when no way of allocation is available: every allocation fails. */
public final class FallbackAllocator extends InstanceAllocator {

  @Override
  public Object allocateInstance(final Class clazz) {
    throw new UnsupportedOperationException("Cannot allocate " + clazz);
  }
}
