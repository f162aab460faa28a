package unnamed;


import kotlin.jvm.functions.Function1;

/**
 * Single class dispatching many lambdas; kind selects the branch and target is the captured
 * object.
 */
public final class DispatchingFunction implements Function1
{
	public final int kind;

	public final Object target;

	/**
	 * n is 10, the only kind the app builds (the others moved to LibraryFunctions).
	 */
	public DispatchingFunction(int n, Object target)
	{
		this.kind = n;
		this.target = target;
	}

	@Override
	public final Object invoke(Object arg)
	{
		// Each branch casts target and arg to its own types, so a kind paired with the wrong
		// objects throws ClassCastException.
		int i = kind;
		Object target = this.target;
		switch (i)
		{
			default:
				// Kind 10. arg is unboxed, so a null index throws NullPointerException.
				return ((RegexGroupList) target).getGroup((Integer) arg);
		}
	}
}
