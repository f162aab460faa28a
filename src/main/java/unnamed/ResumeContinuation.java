/*
 * Continuation that, on resume, stores the result, sets the top bit of label and calls owner.load
 * again with itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends SessionBoundObject {

  public Object result;
  public int label;
  public IntHolder callback;

  public final AsyncLoader owner;

  public ResumeContinuation(AsyncLoader obj, SessionBoundObject cont) {
    super(cont);
    this.owner = obj;
  }

  @Override
  public final Object invokeSuspend(Object arg) {
    this.result = arg;
    label |= 0x80000000;
    return owner.load(null, false, this);
  }
}
