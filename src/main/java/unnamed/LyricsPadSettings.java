/*
 * Saves and loads lyrics pad settings under fixed keys: restoreState loads font size, line-wrap
 * code, the pad as JSON and keywords, and saveState writes them back within one edit and commit.
 */
package unnamed;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.util.JsonUtil;

public final class LyricsPadSettings extends PrefixedSettings {

  public LyricsPad lyricsPad;
  public int fontSize;
  public WordSearchType lineWrap;
  public String keywords;
  /** Name of the current pad; set with the pad and by renaming it. */
  public String name;

  public LyricsPadSettings(String key, Object appContext) {
    super(key, appContext);
  }

  @Override
  public void restoreState() {
    // saveState returns at once while this flag is set, so nothing is written back mid-restore.
    restoring = true;
    super.restoreState();

    // Restore
    fontSize = getInt(20, "LyPd_fntsz");
    notifyChanged(null);

    // The default is the current value's code, or Rhymes when unset; the stored code is then
    // matched against each WordSearchType code.
    int lineWrapCode = getInt((lineWrap == null ? WordSearchType.Rhymes : lineWrap).code, "LyPd_lwft");
    // Unknown codes fall back to Rhymes
    WordSearchType type = WordSearchType.Rhymes;
    for (WordSearchType value : WordSearchType.values()) {
      if (value.code == lineWrapCode) {
        type = value;
        break;
      }
    }
    lineWrap = type;
    notifyChanged(null);

    // A missing JSON key passes null to the parser, and name changes only when a pad results.
    lyricsPad = JsonUtil.parseLyricsPad(getString("LyPd_json", null));
    if (lyricsPad != null) {
      name = lyricsPad.getName();
    }
    keywords = getString("LyPd_kws", null);

    restoring = false;
  }

  @Override
  public void saveState() {
    if (restoring) {
      return;
    }

    beginEdit();

    // Store
    putInt(fontSize, "LyPd_fntsz");
    putInt((lineWrap == null ? WordSearchType.Rhymes : lineWrap).code, "LyPd_lwft");
    putString("LyPd_json", JsonUtil.lyricsPadToJson(getLyricsPad()));
    putString("LyPd_kws", keywords);

    commit();
  }

  public LyricsPad getLyricsPad() {
    // Lazily creates an empty pad, so saveState always serializes a pad even if none was restored.
    return lyricsPad != null ? lyricsPad : (lyricsPad = new LyricsPad());
  }

  public void setLyricsPad(LyricsPad lyricsPad) {
    if (this.lyricsPad != lyricsPad) {
      this.lyricsPad = lyricsPad;
    }
    if (lyricsPad != null) {
      name = lyricsPad.getName();
    }
    notifyChanged(null);
  }

  @Override
  public void resetDefaults() {
    fontSize = 20;
    keywords = null;
    lineWrap = WordSearchType.Rhymes;
    lyricsPad = new LyricsPad();
  }

}
