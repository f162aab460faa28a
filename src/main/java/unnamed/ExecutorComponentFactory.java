package unnamed;

/**
 * A Firebase component factory: kind 21 a new reusable executor, any other kind the component
 * around the container's AudioBridge. It stood in SongStoreHelper; nothing in the app calls it.
 */
public final class ExecutorComponentFactory implements ComponentFactory {

  public final int kind;

  public ExecutorComponentFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Object convert(ObjectContainer objectContainer) {
    switch (kind) {
      // Kind 21 builds a new executor; every other kind resolves an AudioBridge from the
      // container.
      case 21:
        return new ReusableExecutor();
      default:
        return new AudioBridgeComponent(objectContainer.get(AudioBridge.class));
    }
  }
}
