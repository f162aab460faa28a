/*
 * Base for a track that applies its start and end inset values at a given fraction; each subclass
 * defines both methods.
 */
package unnamed;

public abstract class AnimationTrack {

	public int order;
	public boolean reversed;
	public WindowInsetValues startValues, endValues;
	public ColorListener listener;

	public abstract void applyStart(float fraction);

	public abstract void applyEnd(float fraction);
}
