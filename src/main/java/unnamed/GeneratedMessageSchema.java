/*
 * Implements Schema using only a message's unknown field set: equality, hashing, merging and
 * serialized size all read unknownFields. mergeFrom, makeImmutable, isInitialized and writeTo all
 * end by throwing the exception built by StringFormat2.unsupported, the first two after changing
 * the unknown field set. The MessageInfo argument is not kept.
 */
package unnamed;

public final class GeneratedMessageSchema implements Schema {
  public GeneratedMessageSchema(MessageInfo messageInfo, MessageLite defaultInstance) {
    this.message = defaultInstance;
  }

  public final MessageLite message;

  @Override
  public final boolean fieldsEqual(GeneratedMessage first, GeneratedMessage second) {
    return first.unknownFields.equals(second.unknownFields);
  }

  /**
   * If the stored message is a GeneratedMessage, its default instance is returned. Otherwise the
   * builder from dynamicMethod(5) supplies its default instance, which is marked immutable if it
   * was still mutable. The same object is returned either way.
   */
  @Override
  public final GeneratedMessage newInstance() {
    MessageLite messageLite = this.message;
    if (messageLite instanceof GeneratedMessage) {
      return ((GeneratedMessage) messageLite).getDefaultInstanceForType();
    }
    BuilderBase builderBase =
        (BuilderBase) ((GeneratedMessage) messageLite).dynamicMethod(5);
    boolean mutable = builderBase.defaultInstance.isMutable();
    GeneratedMessage defaultInstance = builderBase.defaultInstance;
    if (!mutable) {
      return defaultInstance;
    }
    defaultInstance.markImmutable();
    return builderBase.defaultInstance;
  }

  @Override
  public final int computeHashCode(GeneratedMessage obj) {
    return obj.unknownFields.hashCode();
  }

  @Override
  public final void mergeFields(Object message, Object other) {
    UnknownFieldMerger.merge(message, other);
  }

  @Override
  public final void mergeFrom(
      Object message, byte[] data, int start, int limit, ExtensionRegistryLite extensionRegistry) {
    GeneratedMessage generatedMessage = (GeneratedMessage) message;
    // A message still pointing at the shared DEFAULT_INSTANCE first gets its own new set, so the
    // shared default is not written to.
    if (generatedMessage.unknownFields == UnknownFieldSet.DEFAULT_INSTANCE) {
      generatedMessage.unknownFields = UnknownFieldSet.newInstance();
    }
    throw StringFormat2.unsupported(message);
  }

  @Override
  public final void makeImmutable(Object message) {
    UnknownFieldSet unknownFieldSet = ((GeneratedMessage) message).unknownFields;
    // The mutable flag is cleared before the throw, so the set stays immutable even though the
    // call fails.
    if (unknownFieldSet.mutable) {
      unknownFieldSet.mutable = false;
    }
    throw StringFormat2.unsupported(message);
  }

  @Override
  public final boolean isInitialized(Object message) {
    throw StringFormat2.unsupported(message);
  }

  @Override
  public final int getSerializedSize(MessageLite message) {
    GeneratedMessage generatedMessage = (GeneratedMessage) message;
    UnknownFieldSet unknownFieldSet = generatedMessage.unknownFields;
    int i = unknownFieldSet.memoizedSize;
    // memoizedSize of -1 means not yet computed. Any other value is returned as cached, and the
    // loop result is stored back at the end.
    if (i != -1) {
      return i;
    }
    int i2 = 0;
    for (int i3 = 0; i3 < unknownFieldSet.count; i3++) {
      // Shifting away the low 3 bits of the tag leaves the field number; tag 26 gives 3. The field
      // number's varint size, the tag sizes of 8 (counted twice) and 16, and
      // StringFormat.computeSize over the value size are summed per entry. An empty set sums to 0.
      int i4 = unknownFieldSet.tags[i3] >>> 3;
      FieldValue fieldValue = (FieldValue) unknownFieldSet.objects[i3];
      int computeTagSize = CodedSize.varintSize(8);
      int computeTagSize2 = CodedSize.varintSize(16);
      int varintSize = CodedSize.varintSize(i4);
      int computeTagSize3 = CodedSize.varintSize(24);
      int size = fieldValue.size();
      i2 +=
          computeTagSize
              + computeTagSize
              + varintSize
              + computeTagSize2
              + StringFormat.computeSize(size, size, computeTagSize3);
    }
    unknownFieldSet.memoizedSize = i2;
    return i2;
  }

  @Override
  public final void writeTo(Object message, StoreItemLoader writer) {
    throw StringFormat2.unsupported(message);
  }
}
