/*
 * Forwards beat-rate and text input events to an EventSink as SheetProperty values tied to the
 * parent property.
 */
package unnamed;

/**
 * Forwards events to the sink, derived from the parent event.
 */
public final class EventForwarder implements BeatRateListener, InputCallback {

   public final SheetProperty parent;
   public final EventSink sink;

   public EventForwarder(EventSink sink, SheetProperty parent) {
      this.sink = sink;
      this.parent = parent;
   }

   public EventForwarder(SheetProperty parent, EventSink sink) {
      this.parent = parent;
      this.sink = sink;
   }

   @Override
   public void onBeatRate(int beatsPerSecond) {
      EventSink f = sink;
      if (f != null) {
         // Builds a new property from the parent with the value formatted by
         // TimeUtils.formatMinutesSeconds; with no sink, nothing is sent.
         f.send(new SheetProperty(parent, TimeUtils.formatMinutesSeconds(beatsPerSecond)));
      }
   }

   @Override
   public void handleInput(String text) {
      emitText(text);
   }

   public void emitText(String message) {
      // Unlike the other emitters, this overwrites the parent's own value and sends the parent
      // object itself.
      parent.setValue(message);
      sink.send(parent);
   }

   public void emitCount(int count) {
      final SheetProperty count2 = new SheetProperty(parent, Integer.valueOf(count));
      sink.send(count2);
   }
}
