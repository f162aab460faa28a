/*
 * Pairs an intro activity with a kind number; the no-argument constructor uses kind 2 and leaves
 * the activity null.
 */
package unnamed;

import de.bravitro.droid.intro.IntroActivity;

public final class IntroTarget
{
	public final int kind;
	public Object activity;

	public IntroTarget (IntroActivity target, int kind)
	{
		this.activity = target;
		this.kind = kind;
	}

	public IntroTarget ()
	{
		this.kind = 2;
	}
}
