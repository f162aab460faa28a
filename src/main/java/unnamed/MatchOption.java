package unnamed;

/**
 * A single-valued option set; IGNORE_CASE is the only constant.
 */
public enum MatchOption {
  /**
   * Specifies that case should be ignored while matching
   */
  IGNORE_CASE
}
