package unnamed;

/**
 * The options a store list offers for its search results (shown by the search result options
 * dialog); a list without own options hands out none.
 */
public class SearchResultOptions {
}
