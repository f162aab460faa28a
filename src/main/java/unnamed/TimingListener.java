package unnamed;

/**
 * Receives the cues of a timed practice run (speed trainer, timer): its start and end, a message
 * to show, a sync point of the speed trainer, and the clearing of the last message.
 */
public interface TimingListener {

    void onEventClear(TimingMessage event);

    void onEventEnd(TimingMessage event);

    void onEventMessage(TimingMessage event);

    void onEventStart(TimingMessage event);

    void onEventSync(TimingMessage event);
}
