package unnamed;

/*
 * Penalty for runs of five or more equal modules in the rows or columns.
 */
abstract public class QrMaskPenalty {
	/**
	 * A run of n ≥ 5 equal modules adds n - 2, so 7 modules add 5.
	 */
	static public
	int computeRunPenalty(MultiBuffer mo, boolean row) {
		int penalty = 0;
		int first_index = row ? mo.offset : mo.size;
		int secnd_index = row ? mo.size : mo.offset;
		byte[][] mat_1 = (byte[][])mo.data;
		for (int i = 0; i < first_index; ++i) {
			int inrow = 0;
			byte lastbit = -1;
			for (int j = 0; j < secnd_index; ++j) {
				byte bit = row ? mat_1[i][j] : mat_1[j][i];
				if (bit == lastbit)
					++inrow;
				else {
					if (inrow >= 5)
						penalty += (inrow - 2);
					lastbit = bit;
					inrow = 1;
				}
			}
			// Scores the run still open at the end of the line.
			if (inrow >= 5)
				penalty += (inrow - 2);
		}
		return penalty;
	}

}
