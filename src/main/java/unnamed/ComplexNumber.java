package unnamed;

/**
 * Plain mutable holder of one spectrum sample: its frequency and its magnitude.
 */
public final class ComplexNumber {

	public double frequency;
	public double magnitude;
}
