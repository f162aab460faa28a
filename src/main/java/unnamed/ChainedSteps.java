package unnamed;

public final class ChainedSteps implements StepGroup {

	public final Step[] steps;

	public ChainedSteps(Step[] steps) {
		this.steps = steps;
	}
}
