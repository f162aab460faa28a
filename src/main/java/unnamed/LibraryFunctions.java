package unnamed;

import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Outside libraries' one-argument lambdas that stood in DispatchingFunction, where the compiler had
 * merged them; nothing in the app builds them: Kotlin's collection toString element (kind 0), a
 * failed-flag setter (8), the YouTube player's video load on its player (9), a coroutine
 * session's completion (11, the Promise constructor) and a sequence seed (any other kind). They
 * need the libraries' internal classes, so this file stays out of the build (README).
 */
public final class LibraryFunctions implements Function1
{
	public final int kind;

	public final Object target;

	/**
	 * The session delegate is ignored; this form always uses branch 11.
	 */
	public LibraryFunctions(Promise promise, BoundSessionDelegate boundSessionDelegate)
	{
		this.kind = 11;
		this.target = promise;
	}

	public LibraryFunctions(int n, Object target)
	{
		this.kind = n;
		this.target = target;
	}

	@Override
	public final Object invoke(Object arg)
	{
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
				YouTubePlayer player = (YouTubePlayer) arg;
				((VideoCueDispatcher) player).dispatch(loadVideoAction);
				return unit;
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
