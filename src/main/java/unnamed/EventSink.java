package unnamed;

/** Takes a property whose value was edited (for example in the property dialog). */
public interface EventSink {

    void send(SheetProperty property);
}
