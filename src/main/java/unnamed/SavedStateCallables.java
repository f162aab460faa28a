package unnamed;

/**
 * The savedstate library's deferred calls (kinds 12 and 13): the saved-state bundle of a provider
 * and the attaching of the recreator observer to an owner's lifecycle. They stood in
 * ServiceFactory, where the compiler had merged them; only the library's SavedStateSaver and
 * FragmentOwnerState call them, so this file stays out of the build (README).
 */
public final class SavedStateCallables implements NullaryFunction {
  public final int kind;
  public final Object payload;

  public SavedStateCallables(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    try {
      switch (kind) {
      case 12:
        return QuizShareHelper.buildShare((PatternSource) payload);
      default: {
        SavedStateRegistryOwner self = (SavedStateRegistryOwner) payload;

        self.getLifecycle().addObserver(new SavedStateObserver(0, self));
        return UnitResult.INSTANCE;
      }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
