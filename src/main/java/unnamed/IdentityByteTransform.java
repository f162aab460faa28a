package unnamed;

/**
 * A library's byte-array function that hands its input on unchanged. It stood in QuizStoreHelper;
 * nothing in the app calls it.
 */
public final class IdentityByteTransform implements ByteTransform {

	@Override
	public Object apply(Object object) {
		// Returns the same array after a cast; any other type throws ClassCastException.
		return (byte[])object;
	}
}
