/*
 * Schema operations driven by a message's unknown-field set. Equality, hash code and merging all
 * go through unknownFields, with merging delegated to SchemaHelpers. The stored default instance
 * is the source for new messages.
 */
package unnamed;

public final class ProtoSchema implements ProtoSchemaOps {

   public final AbstractCounter defaultInstance;
   public final UnknownFieldsOps schemaInfo;

   public ProtoSchema(UnknownFieldsOps schemaInfo, ExtensionOps extensionOps, AbstractCounter defaultInstance) {
      this.schemaInfo = schemaInfo;
      this.defaultInstance = defaultInstance;
   }

   @Override
   public final ProtoMessage getDefaultInstance() {
      AbstractCounter instance = this.defaultInstance;
      // Derives a new message from the stored default; a ProtoMessage default uses
      // newMutableInstance.
      return (instance instanceof ProtoMessage) ? ((ProtoMessage)instance).newMutableInstance() : ((ProtoMessageBuilder)((ProtoMessage)instance)
         .dynamicMethod(5)).buildPartial();
   }

   @Override
   public final void makeImmutable(Object message) {
      this.schemaInfo.getClass();
      UnknownFields unknownFields = ((ProtoMessage)message).unknownFields;
      if (unknownFields.mutable) {
         unknownFields.mutable = false;
      }

      throw StringFormat2.unexpected(message);
   }

   @Override
   public final boolean isInitialized(Object message) {
      throw StringFormat2.unexpected(message);
   }

   @Override
   public final boolean equalsMessage(ProtoMessage first, ProtoMessage second) {
      // The getClass call serves only to throw a NullPointerException when schemaInfo is null, and
      // its result is dropped.
      this.schemaInfo.getClass();
      UnknownFields firstFields = first.unknownFields;
      UnknownFields secondFields = second.unknownFields;
      // Two messages count as equal exactly when their unknown-field sets are equal.
      return firstFields.equals(secondFields) ? true : false;
   }

   @Override
   public final void mergeFromBytes(Object message, byte[] data, int start, int end, ByteRange range) {
      ProtoMessage target = (ProtoMessage)message;

      // A message still pointing at the shared UnknownFields.DEFAULT first gets its own set, so
      // writes into it cannot reach other messages that share DEFAULT.
      if (target.unknownFields == UnknownFields.DEFAULT) {
         target.unknownFields = UnknownFields.create();
      }

      throw StringFormat2.unexpected(message);
   }

   @Override
   public final int hashCodeOf(ProtoMessage message) {
      this.schemaInfo.getClass();
      UnknownFields unknownFields = message.unknownFields;
      // The hash uses only unknownFields, which matches equalsMessage, so equal messages hash
      // alike.
      return unknownFields.hashCode();
   }

   @Override
   public final void mergeMessages(Object target, Object source) {
      SchemaHelpers.mergeUnknownFields(this.schemaInfo, target, source);
   }
}
