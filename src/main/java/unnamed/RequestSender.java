/*
 * Sends one prioritized event: a new delivery context copies the template's name and payload but
 * takes the event's priority. A request then carries the path, readings from two clocks and the
 * payload serialized into a Body with the configured codec. A SendTask for it goes to the event
 * encoder's executor.
 */
package unnamed;

import java.util.HashMap;

public final class RequestSender {

  public final DeliveryContext requestTemplate;
  public final String path;
  public final EncodingName codec;
  public final Serializer serializer;
  public final DeliveryRuntime executorPair;

  public RequestSender(
      DeliveryContext requestTemplate,
      String path,
      EncodingName codec,
      Serializer serializer,
      DeliveryRuntime executorPair) {
    this.requestTemplate = requestTemplate;
    this.path = path;
    this.codec = codec;
    this.serializer = serializer;
    this.executorPair = executorPair;
  }

  /** Sends an event to the transport. */
  public final void send(PrioritizedEvent prioritizedEvent) {
    MiscHelper onComplete = new MiscHelper(15);
    EventEncoder eventEncoder = executorPair.eventEncoder;
    DeliveryContext originalContext = requestTemplate;
    EventPriority originalPriority = prioritizedEvent.priority;
    AppContext2 applier = DeliveryContext.builder();
    applier.setName(originalContext.name);
    applier.priority = originalPriority;
    applier.extras = originalContext.payload;
    DeliveryContext newContext = applier.build();
    EventInternalBuilder b = new EventInternalBuilder(3, false);
    // Starts with an empty map and an explicit null in quinary, so neither field carries a value
    // from an earlier build.
    b.quaternary = new HashMap<>();
    b.loadLatch = executorPair.logSource.getTime();
    b.tertiary = executorPair.eventStore.getTime();
    b.value = path;
    b.primary =
        new Body(
            codec,
            (byte[]) serializer.apply(prioritizedEvent.payload));
    b.quinary = null;
    Request2 request = b.build();
    SendTask sendTask = new SendTask(eventEncoder, newContext, onComplete, request);
    eventEncoder.executor.execute(sendTask);
  }
}
