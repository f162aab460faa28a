/*
 * Adds nothing to AnchoredWidget; it only passes the anchor up.
 */
package unnamed;

public final class SessionWrapper extends AnchoredWidget {
	public SessionWrapper(WidgetAnchorBase activityOrView) {
		super(activityOrView);
	}
}
