/*
 * Resumes a suspended run: resume stores the incoming value in result, sets the top bit of
 * stateFlags, then runs the owner with this object and returns what it returns.
 */
package unnamed;

public final class SuspendResumeState
        extends SessionBoundObject {

  public final ObjectContainer owner;
  public int stateFlags;
  public Object result;
  public ObjectContainer outer;

  public SuspendResumeState(ObjectContainer owner, SessionBoundObject session) {
    super(session);
    this.owner = owner;
  }

  @Override
  public final Object resume(Object object) {
    result = object;
    stateFlags |= 0x80000000;
    return owner.run(this);
  }
}
