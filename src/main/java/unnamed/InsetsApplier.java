package unnamed;

/**
 * Applies insets of a given type to the platform insets builder.
 */
public class InsetsApplier extends BaseInsetsApplier {

  public InsetsApplier() {
    super();
  }

  public InsetsApplier(InsetsCompat insetsCompat) {
    super(insetsCompat);
  }

  @Override
  public void applyInsets(int type, WindowInsetValues insets) {
    builder.setInsets(InsetsTypeMapper.toPlatformType(type), insets.toPlatformInsets());
  }

}
