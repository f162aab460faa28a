/*
 * Keeps one schema per message class in a shared concurrent map and builds it from the class's
 * message info the first time it is requested.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoCache {

    public static final MessageInfoCache INSTANCE = new MessageInfoCache();

    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

    public final MessageSchema getSchema(Class<?> type) {
        MessageSchema schema = (MessageSchema) this.schemaCache.get(type);
        if (schema == null) {
            ExtensionRegistry registry = ExtensionRegistries.defaultRegistry;
            if (!GeneratedMessageLite.class.isAssignableFrom(type)) {
                int i = ProtoVersion.VERSION;
            }
            int i2 = ProtoVersion.VERSION;
            if (GeneratedMessageLite.class.isAssignableFrom(type)) {
                RawMessageInfo messageInfo;
                try {
                    // dynamicMethod(3) supplies the raw info. Any failure is logged and null is
                    // returned with nothing cached, so the next call tries again.
                    messageInfo = (RawMessageInfo) GeneratedMessageLite.getSimpleMutableFieldSchema(type.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3);
                } catch (Exception e) {
                    ErrorLog.logError("Unable to get message info for ".concat(type.getName()), e);
                    return null;
                }
                // Bit 2 of the flags selects a schema built from the default message. Otherwise
                // the generic schema is built, and the helper is passed only when getSyntax() is
                // not 2.
                if ((messageInfo.flags & 2) == 2) {
                    ExtensionRegistry defaultRegistry = ExtensionRegistries.defaultRegistry;
                    MessageLite defaultMessage = messageInfo.schema;
                    schema = new GeneratedMessageSchema(defaultRegistry, defaultMessage);
                } else {
                    schema = MessageSchemas.newSchema(messageInfo, ExtensionRegistries.defaultRegistry, messageInfo.getSyntax() - 1 != 1 ? ScaleMenuBuilder.helper : null);
                }
                // If another thread stored a schema first, putIfAbsent returns that one and it is
                // used instead, so every caller sees the same instance.
                MessageSchema messageSchema = (MessageSchema) this.schemaCache.putIfAbsent(type, schema);
                return messageSchema != null ? messageSchema : schema;
            }
            // Classes that are not GeneratedMessageLite subclasses end here.
            Check.throwIllegalArgument("Unsupported message type: ".concat(type.getName()));
            return null;
        }
        return schema;
    }

}
