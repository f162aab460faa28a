package unnamed;

import java.util.concurrent.Executor;

/**
 * A Firebase component factory: the coroutine dispatcher on the executor registered for the
 * background qualifier. It stood in QuizStoreHelper; nothing in the app calls it.
 */
public final class BackgroundExecutorComponent implements ComponentCreator {

	@Override
	public Object createExecutorHandler(ComponentLookup container) {
		Executor executor = (Executor)container.getDependency(new ClassPair(BackgroundTag.class, Executor.class));
		executor.getClass();
		return new ExecutorDispatcher(executor);
	}
}
