package unnamed;

/** An element that can be updated. */
public interface Updatable2 {

	/** Updates this element. */
	void update();
}
