/*
 * Runnable that defers one action, picked by kind, and casts its target and argument to the types
 * that action needs when it runs.
 */
package unnamed;

public final class DeferredAction implements Runnable {

  public final int kind;
  public final Object target;
  public final Object arg;

  public DeferredAction(int kind, Object target, Object arg) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public void run(){
    // Kind 12 opens the named MIDI device, kind 26 shows a hint.
    switch(this.kind){
      case 12:
        ((MidiDeviceConnector) target).openDevice((String) arg);
        return;
      case 26:
        DialogUtil.show((android.content.Context) target, (String) arg, true, MessageType.Info);
        return;
      // Unrecognised kinds only log a warning and do nothing else.
      default:
        App.logger.warn("DeferredAction: unknown kind " + kind);
    }
  }
}
