/*
 * Keeps, over a scan, only the files whose names score highest against the search keywords, and
 * accepts directories without scoring them. Each file adds to scannedCount and is scored by
 * matchScore. It then joins bestFiles on a tie with bestScore, replaces the whole list on a higher
 * score, or is not kept. Both accept overloads share bestScore and bestFiles, so one instance
 * gathers results from FileItem and File sources alike.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class BestMatchFileFilter extends MediaFileFilter {

    public final ArrayList bestFiles = new ArrayList();

    /**
     * Highest score kept so far; it starts at 0 and kept scores are positive, so the first kept
     * file always raises it.
     */
    public int bestScore = 0;

    /**
     * If set, isHidden() reports true once this many best matches are collected
     */
    public Integer countLimit;

    public int scannedCount;

    public BestMatchFileFilter(String keywords, String[] split) {
        super(keywords, split);
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public final boolean accept2(FileItem entry) {
        if (!entry.isDirectory()) {
            scannedCount++;
            int matchScore = matchScore(entry.getName());

            // Scores of zero or less are rejected, and without keywords a score must be at least
            // 2; e.g. a score of 1 with hasKeywords false returns false.
            if (matchScore <= 0 || (matchScore < 2 && !hasKeywords)) {
                return false;
            }

            // Worked example with bestScore 3: a score of 5 sets bestScore to 5 and leaves only
            // this entry; a score of 3 is appended; a score of 2 matches no case, so the entry
            // returns true but is not kept.
            switch (Integer.signum(matchScore - bestScore)) {
                case 0:
                    bestFiles.add(entry);
                break;
                case 1:
                    bestScore = matchScore;
                    bestFiles.clear();
                    bestFiles.add(entry);
                break;
            }
        }
        return true;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public final boolean accept(File file) {
        if (!file.isDirectory()) {
            scannedCount++;
            int matchScore = matchScore(file.getName());

            if (matchScore <= 0 || (matchScore < 2 && !hasKeywords)) {
                return false;
            }

            switch (Integer.signum(matchScore - bestScore)) {
                case 0:
                    // The File is wrapped in a FileEntry before it is stored.
                    bestFiles.add(new FileEntry(file));
                break;
                case 1:
                    bestScore = matchScore;
                    bestFiles.clear();
                    bestFiles.add(new FileEntry(file));
                break;
            }
        }
        return true;
    }

    @Override
    public final boolean isHidden() {
        // A null countLimit never hides; with countLimit 3 it hides once bestFiles holds 3 or more
        // entries.
        return countLimit != null && countLimit <= bestFiles.size();
    }
}
