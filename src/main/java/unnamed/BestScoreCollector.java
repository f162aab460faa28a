package unnamed;

/**
 * Search collector which determins the score.
 */
public final class BestScoreCollector extends SearchCollector {

	/**
	 * Highest score found so far.
	 */
	public int bestScore;

	/**
	 * Number of checked candidates.
	 */
	public int count;

	/**
	 * Constructor.
	 */
	public BestScoreCollector(String searchText) {
		super(searchText);
	}

	/**
	 * Adds a candidate.
	 *
	 * @param media The candidate.
	 * @return True if the candidate matches.
	 */
	@Override
	public final boolean accept(MediaStoreObject media) {
		count++;
		String name = media.name;
		int score = rate(name);

		final String absolutePath = media.absolutePath;
		if (StringUtils.isNotBlank(absolutePath)) {
			int pathScore = rate(FileUtils.getFileNameWithoutExtension(absolutePath));
			score = Math.max(score, pathScore);
		}
		// A score of 0 or less rejects the candidate; a score of 1 is rejected in strict mode.
		if (score <= 0) {
			return false;
		}
		if ((score == 1) && strictMatch) {
			return false;
		}
		// A higher score replaces all earlier results; an equal score adds to them, so results
		// hold only the best-scoring ties.
		if (score > bestScore) {
			bestScore = score;
			results.clear();
			results.add(media);
			return true;
		}
		if (score == bestScore) {
			results.add(media);
		}
		return true;
	}
}
