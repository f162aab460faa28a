package unnamed;

import de.ralribex.datamuse.model.DatamuseResult;
import de.ralribex.datamuse.model.DatamuseWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One word finder search, run in the background: asks Datamuse for the words of the search type,
 * groups them by their number of syllables (smallest first) and keeps them as the request's result;
 * the screen is then refreshed on its thread. When Datamuse cannot be asked, the last result stays.
 */
public final class WordSearchTask implements Runnable {

    public final WordSearchRequest request;
    public final String text;
    public final WordSearchType type;
    public final String pattern;

    public WordSearchTask(WordSearchRequest request, String text, WordSearchType type, String pattern) {
        this.request = request;
        this.text = text;
        this.type = type;
        this.pattern = pattern;
    }

    /** The Datamuse query parameter of a search type (its "words" API). */
    public static String parameterOf(WordSearchType type) {
        switch (type) {
            case Adjectives:
                return "rel_jjb";
            case Antonyms:
                return "rel_ant";
            case ConsonantMatch:
                return "rel_cns";
            case Homophones:
                return "rel_hom";
            case KindOf:
                return "rel_spc";
            case PartOf:
                return "rel_par";
            case Meaning:
                return "ml";
            case NearRhymes:
                return "rel_nry";
            case Nons:
                return "rel_jja";
            case Synonyms:
                return "rel_syn";
            case SimilarSounds:
                return "sl";
            case WordsByPattern:
                return "sp";
            default:
                return "rel_rhy";
        }
    }

    /**
     * The query: the search text under the type's parameter; a pattern search takes the pattern as
     * spelling and the text, when given, as meaning.
     */
    public static String buildQuery(WordSearchType type, String text, String pattern) {
        if (type == WordSearchType.WordsByPattern) {
            StringBuilder query = new StringBuilder();
            if (StringUtils.isNotBlank(pattern)) {
                query.append("sp=").append(DigestAlgorithm.encodeSpaces(pattern.trim()));
            }
            if (StringUtils.isNotBlank(text)) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append("ml=").append(DigestAlgorithm.encodeSpaces(text.trim()));
            }
            return query.toString();
        }
        return parameterOf(type) + "=" + DigestAlgorithm.encodeSpaces(text.trim());
    }

    @Override
    public void run() {
        DatamuseResult found = request.algorithm.fetchResult(buildQuery(type, text, pattern));
        if (found != null) {
            WordSearchResult result = new WordSearchResult();
            if (found.items != null) {
                for (DatamuseWord word : found.items) {
                    if (word == null || word.word == null) {
                        continue;
                    }
                    Integer key = Integer.valueOf(word.numSyllables);
                    List<String> words = result.wordsByKey.get(key);
                    if (words == null) {
                        words = new ArrayList<>();
                        result.wordsByKey.put(key, words);
                        result.keys.add(key);
                    }
                    words.add(word.word);
                }
                Collections.sort(result.keys);
            }
            request.result = result;
        }
        BaseActivity activity = request.activity;
        activity.runOnUiThread(activity::updateUI);
    }
}
