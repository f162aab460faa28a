/*
 * Lowercases a query and splits it into keywords at spaces and at the SEPARATORS characters;
 * scoreMatch then rates a text against them. items and rank are filled elsewhere, and isDone
 * compares the two.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SearchQuery implements MediaStoreFilter {

	public final ArrayList items;
	public final String query;
	public Integer rank;
	public ArrayList keywords;
	public final boolean multiWord;
	public static final char[] SEPARATORS = new char[]{'[', ']', '(', ')', ',', '.', '-', '_', '\'', '\\', '\u00b4', '`', '*'};

	public SearchQuery(String query) {
		// Lowercasing here and on each scored text makes matching case-insensitive.
		this.query = query == null ? null : query.toLowerCase();
		this.items = new ArrayList();
		if(StringUtils.isNotBlank(this.query)) {
			ArrayList keywords = CollectionUtil.toList(StringUtils.splitNonEmpty(StringUtils.replaceChars(this.query.trim(), SEPARATORS, ' '), ' '));
			this.keywords = keywords;
			if(keywords.size() > 1) {
				// Drop single-character words when there are several keywords
				ArrayList newList = new ArrayList();
				Iterator iterator = keywords.iterator();

				while(iterator.hasNext()) {
					String keyword = (String)iterator.next();
					if(keyword != null && keyword.length() >= 2) {
						newList.add(keyword);
					}
				}

				this.keywords = newList;
			}
		}

		// This is true whenever at least one keyword is left, even a single word; a query such as
		// "a b" drops both one-letter words and leaves it false.
		this.multiWord = NullSafeCollections.isNotEmpty(this.keywords);
	}

	@Override
	public final boolean isDone() {
		// Done once a rank is set and it does not exceed the item count.
		return this.rank != null && this.rank.intValue() <= this.items.size();
	}

	public final int scoreMatch(String text) {
		int score = 0;
		String lowered = text.toLowerCase();
		String query = this.query;
		// A text containing the whole query scores Integer.MAX_VALUE; for example, the query "love
		// song" against "Love Song (live)".
		if(query != null && query.length() > 0 && lowered.indexOf(query) >= 0) {
			score = Integer.MAX_VALUE;
		} else if(this.multiWord) {
			String[] words = StringUtils.replaceChars(lowered, SEPARATORS, ' ').split(" ");
			score = 0;

			ArrayList keywordList = this.keywords;
			Iterator iterator = keywordList.iterator();

			while(iterator.hasNext()) {
				Object next = iterator.next();
				String keyword = (String)next;

				for(int i = 0; i < words.length; ++i) {
					// Each keyword counts at most once, as a substring of any word; keywords
					// "love" and "live" against "lovely day" score 1.
					if(words[i].indexOf(keyword) >= 0) {
						++score;
						break;
					}
				}
			}

			// A single hit is raised to 2, the same score a query without keywords gives, while 0
			// still means no keyword matched.
			if(score == 1) {
				score = 2;
			}
		} else {
			// Without keywords, including a null or blank query, every text that misses the full
			// query scores 2.
			score = 2;
		}

		return score;
	}
}
