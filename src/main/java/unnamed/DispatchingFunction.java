package unnamed;


import java.util.TimeZone;

import kotlin.Unit;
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
	 * The session delegate is ignored; this form always uses branch 11.
	 */
	public DispatchingFunction(Promise promise, BoundSessionDelegate boundSessionDelegate)
	{
		this.kind = 11;
		this.target = promise;
	}

	/**
	 * n must match a case below; any unlisted value falls to the default branch, which casts
	 * target to ValueProvider2.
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
		Unit unit = Unit.INSTANCE;
		Object target = this.target;
		switch (i)
		{
			case 0:
				// A collection containing itself prints a placeholder instead of recursing.
				return arg == ((CollectionView) target) ? "(this Collection)" : String.valueOf(arg);
			case 8:
				FlagHolder flagHolder = (FlagHolder) target;
				TimeZone timeZone = Defaults.timeZone;
				// Only marks the holder as failed; arg is ignored.
				flagHolder.failed = true;
				return unit;
			case 9:
				LoadVideoAction loadVideoAction = (LoadVideoAction) target;
				Node2 node = (Node2) arg;
				((VideoCueDispatcher) node).dispatch(loadVideoAction);
				return unit;
			case 10:
				// arg is unboxed, so a null index throws NullPointerException.
				return ((RegexGroupList) target).getGroup((Integer) arg);
			case 11:
				Promise promise = (Promise) target;
				// Completes with null and ignores arg.
				promise.complete(null);
				return unit;
			default:
				ValueProvider2 valueProvider = (ValueProvider2) target;
				return valueProvider.create();
		}
	}
}
