/*
 * Looks up the schema for a message class, building it the first time and caching it per class for
 * every later call. A lookup starts in the concurrent map and goes to construction only on a miss.
 * Construction first checks that the class is a lite message or is assignable to the full base
 * class, then asks the factory for the class's MessageInfo. The info flags choose between a
 * message-set schema and a reflective schema. The lite or full test picks which unknown-field,
 * extension and list helpers are used. The finished schema is published with putIfAbsent, so
 * concurrent callers converge on one instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;

/** Caches message schemas by message class. */
public final class MessageSchemaCache {
  /**
   * Shared process-wide instance, so every caller that uses it sees the same cache.
   */
  public static final MessageSchemaCache DEFAULT = new MessageSchemaCache();

  /**
   * Keyed by the concrete message class. Entries are only ever added, never removed.
   */
  public final ConcurrentHashMap<Class<?>, MessageSchema> schemaCache =
          new ConcurrentHashMap<Class<?>, MessageSchema>();
  public final FallbackLookup schemaFactory = new FallbackLookup(1);

  /**
   * ConcurrentHashMap rejects null keys, so a null class is reported before the map is touched.
   */
  public final MessageSchema getSchema(Class<?> messageType) {
    Charset charset = ProtoInternal.UTF_8;
    if (messageType == null) {
      Encodings.throwNullPointer("messageType");
      return null;
    }
    MessageSchema schema = schemaCache.get(messageType);
    if (schema == null) {
      FallbackLookup factory = this.schemaFactory;
      Class<?> fullMessageClass = SchemaSupport.fullMessageClass;
      // Lite classes always pass this check. Other classes must be assignable to the full base
      // class, but when that base class is null every class passes.
      if (!LiteMessage.class.isAssignableFrom(messageType)) {
        Class<?> baseClass = SchemaSupport.fullMessageClass;
        if (baseClass != null && !baseClass.isAssignableFrom(messageType)) {
          MiscHelper.throwIllegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
          return null;
        }
      }
      // The factory's delegate must be a MessageInfoFactory, or this cast fails.
      MessageInfo info = ((MessageInfoFactory) factory.delegate).messageInfoFor(messageType);
      int flags = info.flags;
      // Bit 2 of the flags selects the message-set path ahead of the lite or full split.
      if ((flags & 2) == 2) {
        // Message sets get their own schema
        if (LiteMessage.class.isAssignableFrom(messageType)) {
          UnknownFieldSchema unknownFields = SchemaSupport.liteUnknownFieldSchema;
          ExtensionSchema extensions = ExtensionSchemas.LITE;
          ProtoMessage defaultInstance = info.defaultInstance;
          schema = new MessageSetSchema(unknownFields, extensions, defaultInstance);
        } else {
          UnknownFieldSchema unknownFields = SchemaSupport.fullUnknownFieldSchema;
          ExtensionSchema extensions = ExtensionSchemas.FULL;
          // The full runtime's extension support may be absent. In that case, building a full
          // message-set schema is refused.
          if (extensions == null) {
            MiscHelper.throwIllegalState("Protobuf runtime is not correctly loaded.");
            return null;
          }
          ProtoMessage defaultInstance = info.defaultInstance;
          schema = new MessageSetSchema(unknownFields, extensions, defaultInstance);
        }
      } else if (LiteMessage.class.isAssignableFrom(messageType)) {
        if ((info.flags & 1) != 0) {
          int instanceKind = NewInstanceSchemas.KIND;
          LiteListFieldSchema listFields = ListFieldSchemas.LITE;
          UnknownFieldSchema unknownFields = SchemaSupport.liteUnknownFieldSchema;
          ExtensionSchema extensions = ExtensionSchemas.LITE;
          int mapKind = MapFieldSchemas.KIND;
          schema = ReflectiveMessageSchema.newSchema(info, listFields, unknownFields);
        } else {
          int instanceKind = NewInstanceSchemas.KIND;
          LiteListFieldSchema listFields = ListFieldSchemas.LITE;
          UnknownFieldSchema unknownFields = SchemaSupport.liteUnknownFieldSchema;
          int mapKind = MapFieldSchemas.KIND;
          schema = ReflectiveMessageSchema.newSchema(info, listFields, unknownFields);
        }
      } else {
        if ((info.flags & 1) != 0) {
          int instanceKind = NewInstanceSchemas.KIND;
          FullListFieldSchema listFields = ListFieldSchemas.FULL;
          UnknownFieldSchema unknownFields = SchemaSupport.fullUnknownFieldSchema;
          if (ExtensionSchemas.FULL == null) {
            MiscHelper.throwIllegalState("Protobuf runtime is not correctly loaded.");
            return null;
          }
          int mapKind = MapFieldSchemas.KIND;
          schema = ReflectiveMessageSchema.newSchema(info, listFields, unknownFields);
        } else {
          int instanceKind = NewInstanceSchemas.KIND;
          FullListFieldSchema listFields = ListFieldSchemas.FULL;
          UnknownFieldSchema unknownFields = SchemaSupport.fullUnknownFieldSchema;
          int mapKind = MapFieldSchemas.KIND;
          schema = ReflectiveMessageSchema.newSchema(info, listFields, unknownFields);
        }
      }
      // Two threads can both miss and build a schema. putIfAbsent keeps whichever was stored
      // first, and the loser returns that stored instance instead of its own.
      MessageSchema prev = schemaCache.putIfAbsent(messageType, schema);
      if (prev != null) {
        // Another thread created it first, so use that one.
        return prev;
      }
    }
    return schema;
  }

}
