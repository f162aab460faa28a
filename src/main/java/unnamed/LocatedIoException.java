/*
 * IOException base that appends an optional source location to its message; subclasses supply the
 * message, location and cause.
 */
package unnamed;

import java.io.IOException;

public abstract class LocatedIoException
    extends IOException {

    public Location location;

    public LocatedIoException(String msg) {
        super(msg);
    }

    public LocatedIoException(String msg, Location loc, Exception e) {
        super(msg, e);
        location = loc;
    }

    @Override
    public String getMessage() {
        // A null message becomes "N/A". With a location set, a message "bad value" becomes "bad
        // value\n at " followed by the location's text.
        String msg = super.getMessage();
        if (msg == null) {
            msg = "N/A";
        }
        Location loc = location;
        if (loc == null) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(msg);
        if (loc != null) {
            sb.append("\n at ");
            sb.append(loc.toString());
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        // This goes through getMessage, so the location also appears here.
        return getClass().getName() + ": " + getMessage();
    }
}
