package unnamed;

/**
 * Plain mutable holder of a min and a max value.
 */
public final class ComplexNumber {

	public double min;
	public double max;
}
