/*
 * Wraps one compiled regular expression and tests whether it matches a string beginning exactly at
 * a given index. On a match it returns an ActionArgs built from the matcher and the input;
 * otherwise it returns null. toString gives the pattern's source text.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaTypeCompanion implements Serializable {

  @Override
  public final String toString() {
    String rex = pattern.toString();
    return rex;
  }

  public MediaTypeCompanion(String rex) {
    Pattern pattern = Pattern.compile(rex);
    this.pattern = pattern;
  }

  // Matches the pattern starting exactly at index; null if it does not match there
  public final ActionArgs matchAt(int index, String input) {
    // Transparent bounds let lookbehind and lookahead see text outside the region. Non-anchoring
    // bounds stop ^ and $ from matching at the region edges. lookingAt needs the match to begin at
    // index but not to reach the end.
    Matcher matcher = pattern.matcher(input).useAnchoringBounds(false).useTransparentBounds(true).region(index, input.length());
    if (matcher.lookingAt())
      return new ActionArgs(matcher, input);

    return null;
  }

  public final Pattern pattern;
}
