/*
 * Encodes a DroppedLogs object into an encoder context as four named fields. The static block
 * builds one FieldDescriptor per field, each carrying a ProtobufAttribute numbered 1 to 4 in an
 * unmodifiable map keyed by the annotation class. encode then adds the object's field values under
 * those descriptors. The shared INSTANCE has no instance fields.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Writes the window, log source metrics, global metrics and app namespace fields.
 */
public final class ClientMetricsEncoder implements ArgumentConsumer {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  public static final FieldDescriptor window;
  public static final FieldDescriptor logSourceMetrics;
  public static final FieldDescriptor globalMetrics;
  public static final FieldDescriptor appNamespace;

  static {
    // Each descriptor pairs the field name with a one-entry map, and the number passed in is its
    // only per-field setting.
    ProtobufAttribute windowAttribute = new ProtobufAttribute(1);
    HashMap windowProperties = new HashMap<>();
    windowProperties.put(ProtobufAnnotation.class, windowAttribute);
    window = new FieldDescriptor("window", MapHelper.toUnmodifiableMap(windowProperties));

    ProtobufAttribute logSourceMetricsAttribute = new ProtobufAttribute(2);
    HashMap logSourceMetricsProperties = new HashMap<>();
    logSourceMetricsProperties.put(ProtobufAnnotation.class, logSourceMetricsAttribute);
    logSourceMetrics = new FieldDescriptor("logSourceMetrics", MapHelper.toUnmodifiableMap(logSourceMetricsProperties));

    ProtobufAttribute globalMetricsAttribute = new ProtobufAttribute(3);
    HashMap globalMetricsProperties = new HashMap<>();
    globalMetricsProperties.put(ProtobufAnnotation.class, globalMetricsAttribute);
    globalMetrics = new FieldDescriptor("globalMetrics", MapHelper.toUnmodifiableMap(globalMetricsProperties));

    ProtobufAttribute appNamespaceAttribute = new ProtobufAttribute(4);
    HashMap appNamespaceProperties = new HashMap<>();
    appNamespaceProperties.put(ProtobufAnnotation.class, appNamespaceAttribute);
    appNamespace = new FieldDescriptor("appNamespace", MapHelper.toUnmodifiableMap(appNamespaceProperties));
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // Both arguments arrive as Object; anything other than a DroppedLogs and an
    // ObjectEncoderContext fails here with ClassCastException.
    final DroppedLogs droppedLogs = (DroppedLogs) obj;
    final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;

    // One add call per field, in descriptor-number order, passing the raw field values; handling
    // of null values is left to the context.
    objectEncoderContext.add(window, droppedLogs.window);
    objectEncoderContext.add(logSourceMetrics, droppedLogs.logSourceMetrics);
    objectEncoderContext.add(globalMetrics, droppedLogs.globalMetrics);
    objectEncoderContext.add(appNamespace, droppedLogs.appNamespace);
  }
}
