/*
 * An abstract action paired with a time in milliseconds; subclasses supply execute.
 */
package unnamed;

public abstract class TimedAction {

    public long timeMillis;

    public abstract void execute();

}
