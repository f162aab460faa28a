package unnamed;

/**
 *  <p>This class contains utility methods for performing mathematical operations over
 *  the Galois Fields. Operations use a given primitive polynomial in calculations.</p>
 *
 *  <p>Elements of the GF are represented as an {@code int}
 *  for convenience and speed (but at the cost of memory).
 *  </p>
 */
public final class GaloisField
{

	/**
	 * GF(256) with primitive 0x11d and generator base 0
	 */
	public static final GaloisField QR_CODE_FIELD = new GaloisField(0x11d, 256, 0);

	/**
	 * These fields are built and thrown away; only the construction cost remains.
	 */
	static
	{
		/** 4201 */
		new GaloisField(0x1069, 4096, 1);

		/** 1033 */
		new GaloisField(0x409, 1024, 1);

		/** 67 */
		new GaloisField(0x43, 64, 1);

		/** 19 */
		new GaloisField(0x13, 16, 1);

		new GaloisField(0x12d, 256, 1);
	}

	/**
	 * generator base
	 */
	public final int	generatorBase;

	/**
	 * primitive
	 */
	public final int	primitive;

	/**
	 * size
	 */
	public final int	size;

	/**
	 * log table
	 */
	public final int[]	logTable;

	/**
	 * exp table
	 */
	public final int[]	expTable;

	/**
	 * zero element
	 */
	public final GaloisPolynomial zero;


	/**
	 * @param primitive
	 *            irreducible polynomial whose coefficients are represented by the bits of an {@code
	 *            int}, least-significant bit being the constant coefficient
	 * @param size
	 *            the size of the field
	 * @param b
	 *            the factor b in the generator polynomial can be 0- or 1-based (g(x) = (x+a^b)(x+a^(b+1))...(x+a^(b+2t-1))). In most
	 *            cases it should be 1, but for QR code it is 0.
	 */
	public GaloisField(int primitive, int size, int b)
	{
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = b;

		// exp[i] holds alpha^i with alpha = 2; after passing size the primitive is XORed in and
		// the result masked.
		this.expTable = new int[size];
		this.logTable = new int[size];
		int x = 1;
		for (int i = 0; i < size; i++)
		{
			this.expTable[i] = x;
			x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
			// Example for GF(256), 0x11d: 128<<1 = 256, 256 ^ 0x11d = 0x1d = 29.
			if (x >= size)
			{
				x ^= primitive;
				x &= (size - 1);
			}
		}

		// The last exp entry is skipped because alpha^(size-1) equals alpha^0 = 1 and would
		// overwrite log[1] with size-1.
		for (int i = 0; i < size - 1; i++)
			this.logTable[this.expTable[i]] = i;

		// logTable[0] == 0 but this should never be used
		this.zero = new GaloisPolynomial(this, new int[]
		{ 0 });
	}

	/**
	 * @param a
	 * @param b
	 * @return a * b in GF(size)
	 */
	public final int multiply(int a, int b)
	{
		// Zero has no logarithm, so it is handled first.
		if (a == 0 || b == 0)
			return 0;

		int logA = this.logTable[a];
		int logB = this.logTable[b];
		// Exponents wrap modulo size-1, the order of the multiplicative group; e.g. in GF(256)
		// 200+100 gives 45.
		int sum = (logA + logB) % (this.size - 1);
		return this.expTable[sum];
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("GF(0x");
		sb.append(Integer.toHexString(this.primitive));
		sb.append(',');
		return Utils.appendIntChar(sb, this.size, ')').toString();
	}
}
