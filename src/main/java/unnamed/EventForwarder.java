package unnamed;

/**
 * Forwards events to the sink, derived from the parent event.
 */
public final class EventForwarder implements ValueListener, MessageListener, BeatRateListener {

   public final PlayerEvent parent;
   public final EventSink sink;

   public EventForwarder(EventSink sink, PlayerEvent parent) {
      this.sink = sink;
      this.parent = parent;
   }

   public EventForwarder(PlayerEvent parent, EventSink sink) {
      this.parent = parent;
      this.sink = sink;
   }

   @Override
   public void onBeatRate(int beatsPerSecond) {
      EventSink f = sink;
      if (f != null) {
         f.send(new PlayerEvent(parent, TimeUtils.formatMinutesSeconds(beatsPerSecond)));
      }
   }

   @Override
   public void emitText(String message) {
      parent.message = message;
      sink.send(parent);
   }

   @Override
   public void emitCount(int count) {
      final PlayerEvent count2 = new PlayerEvent(parent, Integer.valueOf(count));
      sink.send(count2);
   }
}
