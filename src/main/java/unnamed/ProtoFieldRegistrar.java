/*
 * Singleton that rejects merges by always throwing. Its static initializer runs after INSTANCE is
 * created. It builds a chain over FieldConfig: starting from a CodecStep made with 1, each step
 * wraps the previous result with withProperty and tags it with 2, 4, 5 and then 6. The final
 * wrapped value goes to StringFormat.build, and its result is not kept.
 */
package unnamed;

public final class ProtoFieldRegistrar implements ArgumentConsumer {
  public static final ProtoFieldRegistrar INSTANCE =
      new ProtoFieldRegistrar();

  static {
    Class<FieldConfig> cls = FieldConfig.class;

    int version = 1;
    Object descriptor = new CodecStep(version);
    int mode = 2;
    Object resultA = StringFormat.withTag(StringFormat.withProperty(cls, descriptor), mode);

    int mode2 = 4;
    Object resultB = StringFormat.withTag(StringFormat.withProperty(cls, resultA), mode2);

    int mode3 = 5;
    Object resultC = StringFormat.withTag(StringFormat.withProperty(cls, resultB), mode3);

    int mode4 = 6;
    Object resultD = StringFormat.withTag(StringFormat.withProperty(cls, resultC), mode4);

    StringFormat.build(StringFormat.withProperty(cls, resultD));
  }

  @Override
  public final void rejectMerge(Object o1, Object o2) {
    throw StringFormat2.unsupported(o1);
  }
}
