package unnamed;

import android.text.TextUtils;

/**
 * Library code the compiler had merged into OutputPrefixTypeProto, moved back to its own file and left out
 * of the build: emoji2's match callback that marks a matched text as excluded from emoji processing when it
 * equals the given text; called by nothing in the app.
 */
public final class EmojiExclusionMatch implements MatchCallback {

  public String prefixValue;

  @Override
  public boolean handleMatch(CharSequence charSequence, int matchStart, int matchEnd, CmapSubtable glyphInfo) {
    if (TextUtils.equals(charSequence.subSequence(matchStart, matchEnd), prefixValue)) {
      glyphInfo.cacheFlags = glyphInfo.cacheFlags & 3 | 4;
      return false;
    }
    return true;
  }

  @Override
  public Object getResult() {
    return this;
  }
}
