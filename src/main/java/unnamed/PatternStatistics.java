package unnamed;

/**
 * Collects statistics about a {@link FingeringTable}
 */
public final class PatternStatistics
{
	/**
	 * Number of fingers per tone or string, respectively.
	 */
	public final int[] countPerItem;
	
	/**
	 * The starting level of the fingering table.
	 */
	public final int startLevel;
	
	/**
	 * The depth given to the constructor.
	 */
	public final int depth;

	/**
	 * The maximal number of fingers on one string or tone, respectively.
	 */
	public int maxCount;

	/**
	 * The number of levels in the patterns.
	 */
	public final int levelCount;

	/**
	 * Per tone or string, the first level above zero that is used.
	 */
	public final int[] firstNonZero;

	/**
	 * Per tone or string, the lowest level.
	 */
	public final int[] minLevel;

	/**
	 * Per tone or string, the highest level.
	 */
	public final int[] maxLevel;

	/**
	 * Per tone or string, the distance between highest and lowest level.
	 */
	public final int[] spanLength;

	/**
	 * Only row 0 of the table is read. t is only stored in depth.
	 */
	public PatternStatistics(final FingeringTable fingeringTable, final int t)
	{
		depth = t;
		int itemCount = fingeringTable.getRows();
		levelCount = fingeringTable.getEnd() + 1;
		startLevel = fingeringTable.getStart();
		countPerItem = new int[itemCount];
		int openStrings = fingeringTable.offset;
		firstNonZero = new int[itemCount];
		minLevel = new int[itemCount];
		maxLevel = new int[itemCount];
		spanLength = new int[itemCount];

		for (int i = 0; i < itemCount; i++)
		{
			// The sentinels stay in place for items with no used level, and their span then stays
			// 0.
			minLevel[i] = Integer.MAX_VALUE;
			maxLevel[i] = -1;

			for (int j = 0; j < levelCount; j++)
			{
				if (fingeringTable.getCell(0, i, j) >= 0)
				{
					// level 0 only counts when openStrings is set
					if (openStrings != 0 || j != 0)
					{
						countPerItem[i]++;
					}
					minLevel[i] = Math.min(minLevel[i], j);
					// This is max of minLevel and j, but j only grows, so maxLevel ends as the
					// last used level.
					maxLevel[i] = Math.max(minLevel[i], j);
					if (j > 0)
					{
						// Level 0 is never recorded here, so 0 means no level above zero is used.
						if (firstNonZero[i] <= 0)
						{
							firstNonZero[i] = j;
						}
					}
				}
			}
			if (countPerItem[i] > 0)
			{
				// The span counts both ends; levels 2 and 4 give 3.
				spanLength[i] = maxLevel[i] - minLevel[i] + 1;
			}
		}

		maxCount = 0;
		for (int i = 0; i < countPerItem.length; i++)
		{
			maxCount = Math.max(maxCount, countPerItem[i]);
		}
	}
}
