/*
 * Renders a parsed song's lines into an HTML string and edits a song's line list and ChordPro
 * text. renderHtml parses the song if needed and resets every line number. It then passes the
 * lines to appendLines, which picks a static helper for each line type; the helpers write into a
 * MultiBuffer whose StringBuilder is read back at the end. renderHtml then converts the inline
 * bold, italic and underline markers, and renderSongPage wraps that HTML in font-size, line-height
 * and column divs. The editing helpers work on a copy of the line list or on the ChordPro text and
 * hand the result back through replaceSongLineInfos or setChordInstances. Instance state is the
 * tuning used while parsing, an optional translator for labels, and a text splitter that is
 * created once and reused.
 */
package unnamed;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.chords.song.model.SongbookMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts a Song as chord + text format into Html for a given width
 */
public class SongHtmlRenderer {

  /*
   * Patterns for basic conversion inside the lyrics
   */
  public static final Pattern boldPattern      = Pattern.compile("\\*\\*(.+?)\\*\\*");
  /**
   * Each pattern uses a reluctant group, so a span ends at the nearest closing marker; renderHtml
   * applies them to the finished HTML in the order italic, underline, bold.
   */
  public static final Pattern italicPattern    = Pattern.compile("~\\*(.+?)\\*~");
  /**
   * Matches text between "_*" and "*_"; like the others it never spans an empty group, because
   * ".+?" needs at least one character.
   */
  public static final Pattern underlinePattern = Pattern.compile("_\\*(.+?)\\*_");

  /**
   * Appends a text line, wrapped and colored if configured.
   * 
   * @param _mb
   * @param _page
   * @param _text
   * @param _wordColor
   */
  public static void appendText(MultiBuffer _mb, PageSettings _page, String _text,
      ColorRangeTracker _wordColor) {

    // With line breaks off, the text is appended as one line, with color spans if a tracker is
    // given; with line breaks on, the text is wrapped to the page width.
    if (_page.lineBreak) {

      // A color tracker needs its own wrapping, because the color spans must be rebuilt for each
      // chunk instead of being cut in the middle.
      if (_wordColor != null) {

        // getCharsPerLine returns an Integer, so a null value here would fail when it is unboxed.
        Integer width = _page.getCharsPerLine();
        if (width.intValue() > 0) {
          // split into word chunks that fit into the wrap width
          StringBuilder result = new StringBuilder();
          int start = 0;
          while (_text.length() > start) {
            // The search for a word boundary is capped at start + width, and Math.min keeps the
            // last chunk inside the text; for example, a 30-character text and a width of 20 gives
            // a first chunk ending at or before 20 and a second chunk ending at 30.
            int end = Math.min(StringUtils.findWordBoundary(_text, start, width.intValue() + start), _text.length());
            // substringWithColors gets the whole text plus the chunk's range, so color ranges are
            // looked up by absolute position in the line.
            result.append(_wordColor.substringWithColors(_text, start, end));
            // A "<br/>" goes only between chunks; the last chunk is left for appendLine to finish.
            if (end < _text.length())
              result.append("<br/>");
            start = end;
          }
          // The joined chunks replace the input, so the appendLine below writes all chunks in one
          // call.
          _text = result.toString();
        }
        else {
          // width not set, skip word wrap
          _text = _wordColor.applyColorSpans(_text);
        }
        // The return keeps the plain wrapped path below from appending the text a second time.
        _mb.appendLine(_text);
        return;
      }
      // Without a color tracker, MultiBuffer does the wrapping itself and an explicit break ends
      // the line.
      _mb.appendWrapped(_page.getCharsPerLine(), _text);
      _mb.appendBreak();
      return;
    }
    // Line breaks are off here, so no width is involved and the text stays on one line.
    _mb.appendLine(_wordColor != null ? _wordColor.applyColorSpans(_text) : _text);
  }

  /**
   * Appends an element with an optional css class and color.
   * 
   * @param _mb is the buffer this is appended to
   * @param _page are the settings to wrap
   * @param _element kind of element
   * @param _cssClass is the class that will be added to the element
   * @param _color is a style string for the color
   * @param _text the Text to render
   */
  public static void appendLinkTag(MultiBuffer _mb, PageSettings _page, String _element, String _cssClass, String _color,
      String _text) {

    // With line breaks on, the opening tag is written separately so the text between the tags can
    // go through appendWrapped; with them off, the whole element is built in one buildElement
    // call.
    if (_page.lineBreak) {
      // buildElement is needed only when a class or a style has to go on the tag; otherwise
      // openTag writes the bare tag.
      if (_cssClass != null || _color != null) {

        // The empty text and the false flag make buildElement return only the opening part, which
        // closeTag then closes below.
        _mb.appendRaw(MultiBuffer.buildElement("", _element, _cssClass, _color, false));
      }
      else {

        _mb.openTag(_element);
      }

      _mb.appendWrapped(_page.getCharsPerLine(), _text);
      _mb.closeTag(_element);

    }
    else {
      // The text goes into buildElement unwrapped, so long lines stay on one line in this mode.
      _mb.appendRaw(MultiBuffer.buildElement(_text, _element, _cssClass, _color, true));
    }

  }

  /**
   * Render text as bold text followed by a line break
   * 
   * @param _mb
   * @param page
   * @param text
   */
  public static void appendBold(MultiBuffer _mb, PageSettings page, String text) {

    // A null text becomes an empty bold element, so callers can pass a missing value and still get
    // the line break after it.
    appendLinkTag(_mb, page, "b", null, null, text == null ? "" : text);
    _mb.appendBreak();
  }

  /**
   * Appends the chords of a chord line between the given text positions
   * 
   * @param _mb
   * @param _page
   * @param _songLine
   * @param _startIndex
   * @param _endIndex
   */
  public static void appendChordsInRange(MultiBuffer _mb, PageSettings _page, SongLine _songLine, int _startIndex,
      int _endIndex) {

    // Chords are rendered only in ChordPro mode or when showChords is set; otherwise, or when the
    // line is no longer than _startIndex, nothing is written, not even a break.
    boolean chordPro = _page.songbookMode == SongbookMode.ChordPro || _page.showChords;
    boolean boldChords = _page.boldChords;

    if (chordPro && _songLine.getLength() > _startIndex) {
      String text = _songLine.text;
      // currentIndex is the first position of the chord line's text not yet copied to the buffer.
      int currentIndex = _startIndex;

      if (NullSafeCollections.isNotEmpty(_songLine.chordPositions)) {
        // Column width per chord in the chords-only layout: 5, or 6 when solfege names are on,
        // because those names are longer.
        int width = (AppModels.appModel.isSolfege() ? 1 : 0) + 5;

        for (ChordPosition chordPosition : _songLine.chordPositions) {
          int position = chordPosition.position;
          // The range is half-open, so a chord at exactly _endIndex is left for the next wrapped
          // chunk.
          if (position < _startIndex || position >= _endIndex)
            continue;

          // In JustChords mode or with chord lines hidden, the chords are written one after
          // another with a gap instead of at their columns, and no text between them is copied.
          if (_page.songbookMode == SongbookMode.JustChords || !_page.showChordLines) {
            String chord = formatChord(_page, chordPosition);
            String text2Add = boldChords ? MultiBuffer.wrapElement(chord, "b") : chord;
            // Each chord becomes a link "scrd:" plus its URL-encoded chord name, so a tap can find
            // the chord again.
            _mb.appendFormatted("scrd:" + UrlUtils.encodeUrl(chordPosition.getChord().getName()), text2Add);
            currentIndex = chordPosition.getEnd();
            if (!_page.rawChords) {
              // In solfege mode the copy position moves one further, unless raw chords are shown.
              currentIndex = (AppModels.appModel.isSolfege() ? 1 : 0) + currentIndex;
            }
            // keep a gap after the chord name
            _mb.appendRaw(StringUtils.repeatString(Math.max(1, width - chord.length()), " "));
            continue;
          }

          if (currentIndex < position) {
            // Copies the chord-line text between the previous chord and this one, so each chord
            // keeps its column.
            _mb.appendRaw(text.substring(currentIndex, position));
          }
          String chord = formatChord(_page, chordPosition);
          // The difference between the length of the source text and the length of the displayed
          // name decides the padding; for example, 3 source characters shown as a 2-character name
          // leave requiredWidth 1, so one space is added.
          int requiredWidth = chordPosition.text.length() - chord.length();
          // Bold tags are added after the width is measured, so the markup does not count toward
          // the column width.
          if (boldChords) {
            chord = MultiBuffer.wrapElement(chord, "b");
          }
          _mb.appendFormatted("scrd:" + UrlUtils.encodeUrl(chordPosition.getChord().getName()), chord);
          if (requiredWidth > 0) {
            _mb.appendRaw(StringUtils.repeatString(requiredWidth, " "));
          }
          currentIndex = chordPosition.getEnd();
          // A displayed name longer than its source takes up some of the following spaces; for
          // example, requiredWidth -2 with 4 spaces after it skips min(2, 3) = 2, while a single
          // following space is never skipped.
          if (requiredWidth < 0 && currentIndex < text.length()) {
            // a longer chord name consumes the following spaces, at least one space is kept
            int length = text.length();
            int count = 0;
            for (int i = currentIndex; i < length && text.charAt(i) == ' '; i++) {
              count++;
            }
            if (count > 1) {
              currentIndex += Math.min(Math.abs(requiredWidth), count - 1);
            }
          }
        }
      }
      // there is a rest to show?
      int end = Math.min(_endIndex, text.length());
      if (currentIndex < end) {
        _mb.appendRaw(text.substring(currentIndex, end));
      }
      // Exactly one break ends each rendered range, so every wrapped chunk of a chord line ends up
      // on its own line.
      _mb.appendBreak();
    }
  }

  /**
   * Embeds a comment line into a link
   * 
   * @param r is the buffer this is appended to
   * @param page
   * @param _line is the songline this originated from
   * @param _element kind of element, "i" or "span"
   * @param cssClass is the css class of the element
   */
  public static void appendCommentLink(MultiBuffer r, PageSettings page, SongLine _line, String _element, String cssClass) {
    // The link carries the line number after the "sccmt:" prefix, so a tap on it can find the song
    // line again through findLineByNumber.
    String text = _line.getValue();
    String link = StringFormat2.prefix(_line.lineNumber, "sccmt:");
    r.appendRaw("<a href='" + link + "'>");

    // The inline text color is set only when the page has a song color; otherwise the element
    // relies on its css class alone.
    SongColor color = page.songColor;
    appendLinkTag(r, page, _element, cssClass,
        color != null ? Strings2.concatTwo("color:", color.getColorRGB(SongStyleElement.Text)) : null, text);
    r.appendRaw("</a>");
    // The placeholder marks the end of the line; splitLines turns it into a break when the HTML is
    // split into lines.
    r.appendRaw("<!--brph-->");
  }

  /**
   * Appends marker for bridge, chorus, pre-chorus, interlude, tab and verse sections and page breaks.
   * 
   * @param mb
   * @param page
   * @param songLine
   */
  public static void appendSectionMarker(MultiBuffer mb, PageSettings page, SongLine songLine) {
    // The first six cases are the block-end tags; removeBlocks maps each of them to its start tag.
    // Cases 29 to 34 open the matching styled section div.
    switch (songLine.tag.ordinal()) {
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20: {
      // Remove trailing line breaks
      StringBuilder sb = (StringBuilder) mb.data;
      // One trailing break in any of its three spellings is removed before the div closes; if
      // another break comes just before it, "&nbsp;" is appended after that break. For example,
      // "x<br/><br/>" becomes "x<br/>&nbsp;" before "</div>".
      if (StringUtils.endsWithBuilder(sb, "<br/>")) {
        sb.setLength(sb.length() - 5);
        if (StringUtils.endsWithBuilder(sb, "<br/>"))
          sb.append("&nbsp;");
      }
      else if (StringUtils.endsWithBuilder(sb, "<br />")) {
        sb.setLength(sb.length() - 6);
        if (StringUtils.endsWithBuilder(sb, "<br/>"))
          sb.append("&nbsp;");
      }
      else if (StringUtils.endsWithBuilder(sb, "<br>")) {
        sb.setLength(sb.length() - 4);
        if (StringUtils.endsWithBuilder(sb, "<br>"))
          sb.append("&nbsp;");
      }

      // Every block end closes the div that its start marker opened in one of the cases below.
      sb.append("</div>").append("<!--brph-->");
      break;
    }

    case 26:
      // A page-break div is written only when page breaks are enabled; otherwise the tag leaves no
      // trace.
      if (page.pageBreaks) {
        mb.appendRaw("<div class='page-break'></div>");
      }
      break;

    case 29:
      // A colored section gets a rounded div with its background and text colors; when the section
      // has no text color a plain div is opened, so that the closing "</div>" of the end marker
      // still has an opening tag to match.
      if (page.hasColor(SongStyleElement.TextBridge))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundBridge), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundBridge)),
            "color:".concat(page.getColorString(SongStyleElement.TextBridge)));
      else
        mb.openDiv(null);
      break;

    case 30:
      if (page.hasColor(SongStyleElement.TextChorus))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundChorus), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundChorus)),
            "color:".concat(page.getColorString(SongStyleElement.TextChorus)));
      else
        mb.openDiv(null);
      break;

    case 31:
      if (page.hasColor(SongStyleElement.TextInterlude))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundInterlude), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundInterlude)),
            "color:".concat(page.getColorString(SongStyleElement.TextInterlude)));
      else
        mb.openDiv(null);
      break;

    case 32:
      if (page.hasColor(SongStyleElement.TextPreChorus))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundPreChorus), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundPreChorus)),
            "color:".concat(page.getColorString(SongStyleElement.TextPreChorus)));
      else
        mb.openDiv(null);
      break;

    case 33:
      if (page.hasColor(SongStyleElement.TextTab))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundTab), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundTab)),
            "color:".concat(page.getColorString(SongStyleElement.TextTab)));
      else
        mb.openDiv(null);
      break;

    case 34:
      if (page.hasColor(SongStyleElement.TextVerse))
        mb.openDiv(
            backgroundClass(page, SongStyleElement.BackgroundVerse), "border-radius: 7px; padding-left: 1px",
            "background-color:".concat(page.getColorString(SongStyleElement.BackgroundVerse)),
            "color:".concat(page.getColorString(SongStyleElement.TextVerse)));
      else
        mb.openDiv(null);
      break;

    default:
      break;

    }
  }

  /**
   * Render the navigation anchor of a line
   * 
   * @param _mb
   * @param _lineInfo
   */
  public static void appendScrollAnchor(MultiBuffer _mb, SongLine _lineInfo) {

    Character quote = '\'';
    boolean isNavigationLine;

    // Decides which line types get a scroll anchor; chord lines depend on the songbook setting,
    // lines of type 11 only count when they have a value, and all other types get none.
    switch (StringFormat2.ordinalOf(_lineInfo.getType())) {
    case 1:
      isNavigationLine = AppModels.getSongbook().scrollChordLines;
      break;

    case 2:
    case 4:
    case 5:
    case 7:
    case 8:
    case 9:
    case 10:
    case 12:
      isNavigationLine = true;
      break;

    case 11:
      isNavigationLine = _lineInfo.hasValue();
      break;

    default:
      isNavigationLine = false;
      break;
    }

    if (isNavigationLine) {
      // it might be necessary to reindex the songline
      if (_lineInfo.lineNumber < 0) {
        _lineInfo.lineNumber = _mb.offset++;
      }
      // Writes <scrln id='N'></scrln>; splitLines uses the first such tag to cut off everything
      // before the first line.
      _mb.appendRaw("<scrln id=");
      _mb.append2(quote);
      _mb.append2(_lineInfo.lineNumber);
      _mb.append2(quote);
      _mb.appendRaw("></scrln>");
    }
  }

  /**
   * Remove all blocks inside a marked block. Having nested blocks make all things complicated
   * 
   * @param _song
   * @param _startPosition
   * @param _endPosition
   */
  public static void removeBlocks(Song _song, int _startPosition, int _endPosition) {

    // Works on a copy and writes it back only at the end, so a return on invalid positions leaves
    // the song unchanged.
    List<SongLine> lines = new ArrayList<>(_song.songLineInfos);

    // check indices
    int[] indices = { _startPosition, _endPosition };
    // Both positions must be valid indices of the list; the range runs from _startPosition to
    // _endPosition, and the steps below look at the lines strictly between them.
    int size = lines.size();
    for (int index : indices) {
      if (index < 0 || index >= size) {
        AppLog.get().error("removeBlocks: invalid positions %s - %s", _startPosition, _endPosition);
        return;
      }
    }
    AppLog.get().info("removeBlocks: positions %s - %s", _startPosition, _endPosition);
    // 1) remove blocks that start and end inside the marked range
    for (int i = _startPosition + 1; i < _endPosition; i++) {
      SongLine songLine = lines.get(i);
      if (songLine.isBlockStart()) {
        ChordProTag endOfTag = SongLine.endTagOf(songLine.tag);

        for (int j = i + 1; j < _endPosition; j++) {
          if (lines.get(j).tag == endOfTag) {
            lines.remove(j);
            lines.remove(i);
            _endPosition -= 2;
            i--;
            break;
          }
        }
      }
    }
    // 2) move block starts inside the marked range to its end
    for (int i = _endPosition - 1; i > _startPosition; i--) {
      SongLine lineInfo = lines.get(i);
      if (lineInfo.isBlockStart()) {
        lines.remove(i);
        lines.add(_endPosition, lineInfo);
        --_endPosition;
      }
    }
    // 3) move block ends inside the marked range in front of it
    for (int i = _startPosition + 1; i < _endPosition; i++) {
      SongLine songLine = lines.get(i);
      switch (songLine.tag.ordinal()) {
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
        lines.remove(i);
        lines.add(_startPosition, songLine);
        ++_startPosition;
        break;

      default:
        break;
      }
    }

    // 4) remove blocks that start before and end after the marked range
    for (int i = 0; i < _startPosition; i++) {
      SongLine lineInfo = lines.get(i);
      if (lineInfo.isBlockStart()) {
        ChordProTag startLine = lineInfo.tag;
        ChordProTag endLine = SongLine.endTagOf(startLine);
        // find a matching close tag
        int nestCount = 0;
        // nestCount counts starts of the same kind between this start and its end, so that an
        // inner block's end is not taken as this block's end.
        for (int j = i + 1; j < lines.size(); j++) {
          ChordProTag next = lines.get(j).tag;
          if (next == startLine)
            ++nestCount;
          if (next == endLine) {
            if (nestCount > 0) {
              --nestCount;
            }
            else {
              if (j > _endPosition) {
                // remove both
                lines.remove(j);
                lines.remove(i);
                --_startPosition;
                _endPosition -= 2;
              }
              break;
            }
          }
        }
      }
    }

    // 5) remove block starts without terminator
    for (int i = 0; i < lines.size(); i++) {
      SongLine lineInfo = lines.get(i);
      if (lineInfo.isBlockStart()) {
        ChordProTag endLine = SongLine.endTagOf(lineInfo.tag);
        int j = i + 1;
        while (true) {
          if (j >= lines.size()) {
            lines.remove(i);
            i--;
            break;
          }
          if (lines.get(j).tag == endLine) {
            break;
          }
          j++;
        }
      }
    }

    // 6) remove block ends without a preceding block start
    for (int i = 0; i < lines.size(); i++) {
      SongLine lineInfo = lines.get(i);
      switch (lineInfo.tag.ordinal()) {
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20: {
        ChordProTag startBlock;
        // Maps each end tag to the start tag it needs; for example, ordinal 16 needs
        // CHORD_PRO_START_OF_CHORUS.
        switch (lineInfo.tag.ordinal()) {
        case 15:
          startBlock = ChordProTag.CHORD_PRO_START_OF_BRIDGE;
          break;
        case 16:
          startBlock = ChordProTag.CHORD_PRO_START_OF_CHORUS;
          break;
        case 17:
          startBlock = ChordProTag.CHORD_PRO_START_OF_INTERLUDE;
          break;
        case 18:
          startBlock = ChordProTag.CHORD_PRO_START_OF_PRE_CHORUS;
          break;
        case 19:
          startBlock = ChordProTag.CHORD_PRO_START_OF_TAB;
          break;
        case 20:
          startBlock = ChordProTag.CHORD_PRO_START_OF_VERSE;
          break;
        default:
          startBlock = null;
          break;
        }

        boolean hasStart = false;
        for (int j = i - 1; j >= 0; j--) {
          if (lines.get(j).tag == startBlock) {
            hasStart = true;
            break;
          }
        }
        if (!hasStart) {
          lines.remove(i);
          i--;
        }
        break;
      }
      default:
        break;
      }
    }

    // The edited copy becomes the song's line list only here, after all six steps have run.
    _song.replaceSongLineInfos(lines);
  }

  /**
   * @param _chordProText
   * @param _name
   * @param _value
   * @return updated chord pro text
   */
  public static String setDirective(String _chordProText, String _name, String _value) {

    // The directive is located by its "{name:" prefix, and only its first occurrence is used; a
    // null value writes an empty value.
    String prefix = Strings2.wrap("{", _name, ":");
    if (_value == null)
      _value = "";
    // Without any text, the result is just the directive, for example "{title:New}".
    if (_chordProText == null)
      return Strings2.concatThree(prefix, _value, "}");

    int pos = _chordProText.indexOf(prefix);
    if (pos >= 0) {
      // tag already exists
      int valueStart = prefix.length() + pos;
      // prefix2 keeps everything up to and including the colon, and only the old value is
      // replaced.
      String prefix2 = _chordProText.substring(0, valueStart);
      // now find the end
      int end = _chordProText.indexOf("}", valueStart);

      // For example, "{title:Old}\nx" with the value "New" gives valueStart 7 and end 10, and the
      // result is "{title:New}\nx".
      if (end >= valueStart)
        // complete replace
        return Strings2.concatThree(prefix2, _value, _chordProText.substring(end));
      // incomplete replace
      return StringFormat2.concat(prefix2, _value, "}", _chordProText.substring(valueStart));
    }
    // append the tag
    return _chordProText + StringUtils.getLineBreak(_chordProText) + prefix + _value + "}";
  }

  /**
   * Split song string to lines
   * 
   * @param _songString a string representing a song in HTML format
   * @return the lines without trailing lines that only close tags
   */
  public static String[] splitLines(String _songString) {

    String[] result;
    if (_songString != null) {

      // Everything before the first scroll anchor is dropped, so leading wrapper markup does not
      // become a line of its own.
      int pos = _songString.indexOf("<scrln id=");
      if (pos >= 0)
        _songString = _songString.substring(pos);

      // apply line breaks
      _songString = _songString.replaceAll("<!--brph-->", "<br>");
      _songString = _songString.replaceAll("<br/>", "<br>");
      // String.split already drops trailing empty strings; the loop below also drops trailing
      // lines that only close tags.
      String[] lines = _songString.split("<br>");
      int last = lines.length;
      for (int i = last; i > 0; i--) {
        String actLine = lines[i - 1];
        // The scan from the end stops at the first line that has no "</" or that still has text
        // after its closing tags are removed; for example, ["a", "</div>", "</span>"] keeps only
        // "a".
        if (!actLine.contains("</")
            || !StringUtils.isBlank(actLine.replaceAll("</[a-zA-Z]+>", ""))) {
          break;
        }
        // its an empty last HTML tag
        --last;
      }

      if (last == lines.length)
        result = lines;
      else
        result = Arrays.copyOf(lines, last);

    }
    else {
      // A null input gives the shared empty array instead of null.
      result = StringUtils.EMPTY_ARRAY;
    }

    return result;
  }

  /**
   * Change the song chord pro text and take over its title if it differs.
   * 
   * @param song is a song to change the title
   * @param title is the new chord pro text of the song
   */
  public static void setTitle(Song song, String title) {
    // The old title is read before parseChordPro, which gets the new text.
    String current = SongLine.extractTitle(song.chordProText);
    String newTitle = SongLine.extractTitle(title);
    song.parseChordPro(title);
    // The name changes only if the new text has a non-blank title that differs from the old one;
    // otherwise the current name stays.
    if (StringUtils.isNotBlank(newTitle) && StringUtils.notEquals(current, newTitle))
      song.setName(newTitle, true);
  }

  /**
   * Transpose the given song with or without using capo
   * 
   * @param _song the actual song that is changed
   * @param _useCapo switches capo transpose on or off
   * @param _keepFingerings flag that is kept during the transpose, grips are
   *                        calculated if false
   * @param _semitones number of semitones on transpose
   */
  public static void transposeSong(Song _song, boolean _useCapo, boolean _keepFingerings,
      int _semitones) {

    // A song without chord instances is left fully untouched, including its transpose value and
    // its tag.
    if (_song == null || NullSafeCollections.isEmpty(_song.getChordInstances())) {
      AppLog.get().debug("Song is null || song.chordInstances is empty");
      return;
    }

    AppLog.get().debug("onTranspose: useCapo %b, keepFingerings %b, semitones %d", _useCapo,
        _keepFingerings, _semitones);
    // The previous transpose is read before the update, because the chord shift below is the
    // difference to it.
    int actualTranspose = _song.getTranspose();

    Integer semitones = Integer.valueOf(_semitones);
    if (!ObjectUtil.areEqual(_song.transpose, semitones)) {
      // update the chord pro file content as well
      _song.transpose = semitones.equals(Integer.valueOf(0)) ? null : semitones;
      _song.clearCaches();
      Integer transpose = _song.transpose;
      _song.setTagValue("x_sccrd_tr", transpose != null ? String.valueOf(transpose) : null);
    }

    // byValue is the number of semitones every chord is actually moved by.
    int byValue = 0;
    Tuning t = _song.tuning;

    Tuning newTuning = null;
    if (_useCapo) {

      if (_semitones > 0) {
        // if capo already set, correct the transpose by the capo
        byValue = _semitones - (t.hasCapoSet() ? t.getMaxCapo() : actualTranspose);
        newTuning = new Tuning(t);
        newTuning.setUniformCapo(_semitones);
      }
      else if (t.hasCapoSet()) {
        // With capo mode on but a target of zero or less, an existing capo is removed and the
        // chords move down by it; a capo on 3 gives byValue -3.
        byValue = t.getMaxCapo() * -1;
        newTuning = new Tuning(t);
        newTuning.setCapo(null);
      }
    }
    // no capo, remove the current capo and move by the difference
    else if (t.hasCapoSet()) {
      // Without capo mode, a capo that is set is also removed, and the chords move by the change
      // in transpose.
      byValue = _semitones - actualTranspose;
      newTuning = new Tuning(t);
      newTuning.setCapo(null);
    }
    else {
      // normal transpose
      byValue = _semitones - actualTranspose;
    }
    // The instances are copied before the tuning is replaced; the fingering loop below reads this
    // copy.
    List<ChordInstance> chordInstanceCopy = new ArrayList<>(_song.getChordInstances());
    if (newTuning != null) {
      _song.setTuning(newTuning);
      t = _song.tuning;
    }
    // Collects the ChordDef objects already moved through the song lines, so that the fingering
    // loop does not move them a second time.
    HashSet<ChordDef> updatedExistingChords = new HashSet<>();
    if (byValue != 0) {
      for (SongLine songLine : _song.songLineInfos) {
        if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
          for (ChordPosition chordPosition : songLine.chordPositions) {
            // No-chord markers have no pitch and are skipped.
            if (chordPosition.chord.isNoChord())
              continue;
            ChordDef baseChord2Transpose = chordPosition.getChord();
            baseChord2Transpose.transpose(byValue);
            updatedExistingChords.add(baseChord2Transpose);
          }
        }
      }
    }

    List<ChordInstance> uniqueChords;

    // With a capo and fingerings kept, each grip is moved by byValue instead of being recomputed;
    // the other branch matches all chords from scratch.
    if (_useCapo && _keepFingerings) {
      uniqueChords = new ArrayList<>();

      ArrayList<ChordDef> failed = new ArrayList<>();

      for (ChordInstance chordInstance : chordInstanceCopy) {

        final ChordDef base = chordInstance.chord.chord;

        boolean baseTransposed = false;
        for (ChordDef normal : updatedExistingChords) {
          // The comparison is by identity, so only the same ChordDef object counts as already
          // moved.
          if (normal == base) {
            baseTransposed = true;
            break;
          }
        }
        if (!baseTransposed)
          // transpose the chord if it was not already transposed with the song lines
          base.transpose(byValue);

        ChordVoicing variation = new ChordVoicing(base);
        int[] newGrip = ArrayUtil.toIntArray(chordInstance.grip.frets);
        if (ArrayUtil.hasValues(newGrip)) {
          // Only fretted notes are moved; open (0) and muted (negative) strings keep their value;
          // for example, {-1, 0, 2, 3} with byValue 2 becomes {-1, 0, 4, 5}.
          for (int i = 0; i < newGrip.length; i++) {
            if (newGrip[i] > 0)
              newGrip[i] += byValue;
          }
        }
        // fretted notes below the capo cannot be played
        boolean add = true;
        for (int i = 0; i < newGrip.length; i++) {
          // t is now the new tuning, so each fretted note is checked against the fret floor of its
          // string under the new capo.
          if (newGrip[i] > 0 && newGrip[i] < t.getFretFloor(i)) {
            add = false;
            break;
          }
        }

        if (add) {
          Grip grip = new Grip(variation, newGrip);
          ChordInstance newChordInstance = new ChordInstance(grip, _song.tuning);
          uniqueChords.add(newChordInstance);
        }
        else {
          // A rejected chord keeps its moved base chord and is matched again below through
          // matchChords for the new tuning.
          failed.add(base);
        }

      }
      if (!failed.isEmpty()) {
        uniqueChords.addAll(AppUtils.matchChords(_song.tuning, null, failed));
      }
    }
    else {
      // rematch all chords
      uniqueChords = AppUtils.matchChords(_song.tuning, null, _song.getChordSet());
    }
    _song.setChordInstances(uniqueChords);
  }

  /**
   * Rematches the chord instances of the song to its tuning
   * 
   * @param song is the actual song where the chords have to be updated
   */
  public static void rebuildChordLines(Song song) {
    // The current instances are passed in as the existing ones, together with the song's chord
    // set.
    List<ChordInstance> uniqueChords = AppUtils.matchChords(song.tuning, song.getChordInstances(),
        song.getChordSet());
    song.setChordInstances(uniqueChords);
  }

  /**
   * Marks the provided lines with a color or removes the color if the color is null.
   * 
   * @param entry
   * @param _color
   * @return true if the song lines were changed
   * @throws CodedException
   */
  public static boolean addColor(CacheEntry entry, String _color) throws CodedException {

    // The entry gives an inclusive range of list indices: getLineIndex is the first and
    // getLineNumber the last; without it nothing is changed.
    boolean hasRange = entry.hasLineNumber();
    Song song = (Song) entry.primary;
    if (hasRange) {

      int startPos = entry.getLineIndex();
      int endPos = entry.getLineNumber();
      List<SongLine> lines = new ArrayList<>(song.songLineInfos);
      boolean modified = false;
      // offset counts the visited indices and selects the matching override string when buildText
      // returns nothing.
      int offset = 0;

      for (; startPos <= endPos; startPos++) {

        // Indices outside the list give null and are skipped, so a range longer than the list is
        // tolerated.
        SongLine songLine = NullSafeCollections.isValidIndex(startPos, lines) ? lines.get(startPos) : null;

        // only text lines without chords get colors
        if (songLine != null && songLine.tag == ChordProTag.TEXT
            && !NullSafeCollections.isNotEmpty(songLine.chordPositions)) {

          SongLine extraColorLine = songLine.colorLine;
          // A new color line "^" is linked to the text line and inserted right after it, and
          // endPos grows by one so the range still reaches its last original line.
          if (extraColorLine == null && StringUtils.isNotBlank(_color)) {
            // add the extra color line
            extraColorLine = new SongLine(String.valueOf('^'));
            songLine.colorLine = extraColorLine;
            songLine.colorInfo = null;
            lines.add(startPos + 1, extraColorLine);
            endPos++;
          }

          ColorRangeTracker lineColors = songLine.getColorTracker();
          String lineText = entry.buildText(songLine);

          if (lineText == null) {
            // The override strings come from the entry's quaternary value; if offset is past them,
            // the nearest valid index is used instead.
            boolean validIndex = ArrayUtil.isValidIndex(offset, (String[]) entry.quaternary);
            String[] overrides = (String[]) entry.quaternary;
            if (validIndex) {
              lineText = overrides[offset];
            }
            else {
              int id = ArrayUtil.nearestIndex(offset, overrides);
              if (id >= 0)
                lineText = ((String[]) entry.quaternary)[id];
              else
                lineText = null;
            }
          }

          // The selected text is searched within the line; when it is not found, the sentinel
          // range 0 to 1001 stands for the whole line.
          int substringStart = StringUtils.indexOf(0, songLine.text, lineText);
          int substringEnd;
          if (substringStart < 0) {
            // whole line
            substringEnd = 1001;
            substringStart = 0;
          }
          else {
            // For example, "world" found at 6 in "hello world" gives the range 6 to 11.
            substringEnd = StringUtils.lengthOrZero(lineText) + substringStart;
          }

          // removal case
          if (_color == null) {

            // Removing a whole-line color unlinks the color line and removes it from the copy, and
            // endPos shrinks so that the range stays aligned.
            if (substringStart == 0 && substringEnd >= 1001) {
              // the whole line is colored, remove the color line
              songLine.colorLine = null;
              songLine.colorInfo = null;
              if (extraColorLine != null) {
                lines.remove(extraColorLine);
                endPos--;
                modified = true;
              }
              else
                modified = true;
            }
            else {
              // Removing part of a line records the range on the line's tracker and rebuilds its
              // color string; this happens only if the line has a tracker.
              if (lineColors != null) {
                lineColors.addColorRange(substringStart, substringEnd);
                lineColors.buildColorString();
              }
              modified = true;
            }

          }
          else {
            int positionCount = substringEnd - substringStart;
            // The color string plus one must fit into the selected range; for example, "#ff0000"
            // (7 characters) needs at least 8 positions. The exception stops the whole call before
            // the copy is written back, so the song stays unchanged.
            if (_color.length() + 1 > positionCount) {
              throw new CodedException(10100, "Error color too long for range: ".concat(_color));
            }

            // The tracker's target is a map from position to color; a color starts at its key and
            // runs until the next key.
            TreeMap<Integer, String> colors = (TreeMap<Integer, String>) lineColors.target;
            String colorString;

            // Strings shorter than 3 characters are logged and ignored, and the existing color
            // string is kept.
            if (_color.length() < 3) {
              AppLog.get().error("addColor: '%s' is no color ", _color);
              colorString = lineColors.buildColorString();
            }
            else if (_color.length() + 1 > positionCount) {
              AppLog.get().warn("addColor: color range to small %d-%d for %s", substringStart,
                  substringEnd, _color);
              colorString = lineColors.buildColorString();
            }
            else {
              AppLog.get().info("addColor %s: %d-%d", _color, substringStart, substringEnd);
              lineColors.addColorRange(substringStart, substringEnd);
              colors.put(substringStart, _color);
              // A null entry at the range end stops the color there, unless another range already
              // starts at that position or the range is the whole line.
              if (!colors.containsKey(substringEnd) && substringEnd < 1001) {
                colors.put(substringEnd, null);
              }
              colorString = lineColors.buildColorString();
            }
            // always refresh the line color tag
            extraColorLine.setColorString(colorString);
            modified = true;
          }
        }
        // offset moves on once for every visited index, whether or not that line was colored.
        offset++;
      }
      // The song's line list is replaced only when something changed.
      if (modified)
        song.replaceSongLineInfos(lines);

      return modified;
    }
    AppLog.get().error("Error markBlock: No line number");
    return false;
  }

  /**
   * Append tuning if no grips or tuning tag is available
   */
  public static String addTuningTag(String _content, Tuning _tuning) {

    // A tuning tag is added only when the text has no tuning tag and no grips tag; an instrument
    // tag for the tuning is added too when none is present.
    if (_content != null && _tuning != null) {
      String tuning = getTagValue(_content, "x_sccrd_t");
      if (StringUtils.isBlank(tuning)) {
        if (StringUtils.isBlank(getTagValue(_content, "x_sccrd_g"))) {
          String nl = StringUtils.getLineSeparator();
          String tuningTag = SongLine.formatTag("x_sccrd_t", _tuning.toSerialized());
          if (StringUtils.isBlank(getTagValue(_content, "x_sccrd_inst"))) {
            tuningTag = Strings2.concatThree(tuningTag, nl,
                SongLine.formatTag("x_sccrd_inst", AppContext.findInstrumentFor(_tuning).name));
          }
          // If the text already ends with the line separator, the tags are appended directly
          // without an empty line between.
          if (nl != null ? _content.endsWith(nl) : false) {
            return _content.concat(tuningTag);
          }
          return Strings2.concatThree(_content, nl, tuningTag);
        }
        // A song with grips but without a tuning tag is returned unchanged.
        AppLog.get().warn("addTuningTag: gips but no tuning");
        return _content;
      }
      // A song with its own tuning keeps it; a different tuning given here is only logged.
      if (StringUtils.notEquals(_tuning.toSerialized(), tuning)) {
        AppLog.get().debug("addTuningTag: song keeps its own tuning, differs from given tuning");
      }
    }

    return _content;
  }

  /**
   * @param _numberOfColumns
   * @param _content
   * @param _ruleColor
   * @return the content wrapped in a column layout
   */
  public static String wrapInColumns(int _numberOfColumns, String _content, String _ruleColor) {

    // create columns
    StringBuilder build = new StringBuilder();

    // CSS multi-column layout with balanced column fill and a 1px rule between the columns; the
    // rule color is inserted into the style as given.
    build.append("<div style='column-count:");
    build.append(_numberOfColumns);
    build.append(";column-fill: balance");
    build.append(";column-rule: solid 1px ");
    build.append(_ruleColor);
    build.append(";' >");

    build.append(_content);
    build.append("</div>");
    _content = build.toString();
    return _content;
  }

  /**
   * @param _pageSettings
   * @param _content
   * @return the content with a font size fitting the wrap width
   */
  public static String applyFontSize(PageSettings _pageSettings, String _content) {

    // The font size scales with the viewport width, so that charsPerLine characters fill the
    // width; for example, 50 characters with equal scales gives 2 * 1.62 = 3.24vw.
    float chrWidth = 100f / _pageSettings.getCharsPerLine().intValue();
    float anchor = 1.62f;
    float size = chrWidth * anchor * _pageSettings.fontScale / _pageSettings.referenceScale;

    // reduce font size by number of columns
    if (_pageSettings.columns > 1) {
      // Each column gets 1/columns of the width, so with 2 columns the 3.24vw above becomes
      // 1.62vw.
      size /= _pageSettings.columns;
    }

    String style = "<div style='"
        + "font-size:" + size
        + "vw;"
        + "' >";

    _content = style + _content + "</div>";
    return _content;
  }

  /**
   * @param _pageSettings
   * @param _content
   * @return the content with the line height applied
   */
  public static String applyLineHeight(PageSettings _pageSettings, String _content) {

    // The line height is set as a percentage only when zoom is on; otherwise the content is
    // returned unchanged.
    if (_pageSettings.hasZoom()) {
      String style = "<div style='"
          + "line-height: " + _pageSettings.zoomPercent + "%;"
          + "' >";

      _content = style + _content + "</div>";
    }

    return _content;

  }

  /**
   * @param _blockName
   * @param _hasStart true if start tag
   * @return the chordpro block marker for the given direction
   */
  public static String blockDirective(String _blockName, boolean _hasStart) {

    String directive;
    // Maps a block name to its short ChordPro directive; for example, "chorus" with true gives
    // "{soc}" and "pre_chorus" with false gives "{eop}".
    switch (_blockName) {
    case "bridge":
      directive = _hasStart ? "sob" : "eob";
      break;
    case "chorus":
      directive = _hasStart ? "soc" : "eoc";
      break;
    case "tab":
      directive = _hasStart ? "sot" : "eot";
      break;
    case "verse":
      directive = _hasStart ? "sov" : "eov";
      break;
    case "interlude":
      directive = _hasStart ? "soi" : "eoi";
      break;
    case "pre_chorus":
      directive = _hasStart ? "sop" : "eop";
      break;
    default:
      // An unknown block name is logged and gives the empty directive "{}".
      AppLog.get().error("chordProBlockName unsupported: ".concat(_blockName));
      directive = "";
      break;
    }
    return Strings2.wrap("{", directive, "}");
  }

  /**
   * Delivers a formatted chord or the raw representation
   * 
   * @param _pageSettings
   * @param _actualPosition
   * @return the chord name to display
   */
  public static String formatChord(PageSettings _pageSettings, ChordPosition _actualPosition) {

    // Checks in order: raw text, an asterisk-prefixed name, Nashville degrees relative to the key,
    // and then the normal display name.
    if (_pageSettings.rawChords)
      return _actualPosition.text;

    // For an asterisk-prefixed chord the source text is shown without its first character, or just
    // "*" when nothing else is there.
    if (ChordDef.hasAsteriskPrefix(_actualPosition.chord.name)) {
      if (_actualPosition.text.length() <= 1)
        return "*";
      return StringUtils.substringRange(_actualPosition.text, 1, null);
    }

    if (AppModels.appModel.notationStyle == NotationStyle.NASHVILLE) {

      Song song = _pageSettings.song;
      // Without a song there is no key to count from, so the raw text is shown; a song without a
      // key falls through to the normal name.
      if (song == null)
        return _actualPosition.text;

      Integer keyIndex = song.getKeyIndex();
      if (keyIndex != null) {
        // change calculated name to Nashville equivalent notation
        ChordDef chord = _actualPosition.getChord();
        // The tone is counted from the key; adding 12 keeps the sum non-negative when both values
        // lie in 0..11. For example, base tone 2 in key 7 gives (2 + 12 - 7) % 12 = 7.
        int scaleStart = (chord.baseTone + 12 + keyIndex.intValue() * -1) % 12;
        String baseName = Utils.concatStrings(NoteNotation.getNoteName(scaleStart), chord.variationName);
        if (chord.hasBass()) {
          // The bass note of a slash chord is counted from the key in the same way and joined to
          // the name with the slash.
          int bassStart = (chord.bassTone + 12 + keyIndex.intValue() * -1) % 12;
          return baseName + ChordDef.SLASH + NoteNotation.getNoteName(bassStart);
        }
        return baseName;
      }
    }
    // use normal notation
    return ChordNameUtils.toDisplayName(_actualPosition.getChord());
  }

  /**
   * @param song
   * @return the unique chords with their fingerings
   */
  public static String describeChordInstances(Song song) {
    StringBuilder sb = new StringBuilder();

    // Produces "name fingering" pairs joined by ", "; for example, a chord with frets {-1, 0, 2}
    // gives "Am x02".
    for (ChordInstance instance : song.getUniqueChordInstances()) {
      if (sb.length() > 0)
        sb.append(", ");

      sb.append(instance.getName());
      sb.append(' ');
      sb.append(fingeringString(ArrayUtil.toIntArray(instance.grip.frets)));
    }
    return sb.toString();
  }

  /**
   * Construct a map from all chords played in the song with its fingerings
   * 
   * @param song
   * @return chord name to fingering
   */
  public static LinkedHashMap<String, String> getChordMap(Song song) {

    LinkedHashMap<String, String> chordMap = new LinkedHashMap<>();
    // Unique instances come first and all instances after them; the first entry with a name wins,
    // and the LinkedHashMap keeps that order.
    List<ChordInstance> sortedChords = new ArrayList<>(song.getUniqueChordInstances());
    if (song.getChordInstances() != null)
      sortedChords.addAll(song.getChordInstances());

    for (ChordInstance chordInstance : sortedChords) {
      // Null entries and names already in the map are skipped.
      if (chordInstance == null || chordMap.containsKey(chordInstance.getName()))
        continue;

      chordMap.put(chordInstance.getName(),
          fingeringString(ArrayUtil.toIntArray(chordInstance.grip.frets)));
    }

    return chordMap;
  }

  /**
   * @param fingers
   * @return string that represents the chord fingering
   */
  public static String fingeringString(int[] fingers) {
    StringBuilder stringBuilder = new StringBuilder();

    if (fingers != null)
      for (int finger : fingers) {
        // Muted strings become 'x', and frets above 9 are put in parentheses so that two-digit
        // frets stay readable; for example, {-1, 3, 10} gives "x3(10)". A null array gives "".
        if (finger < 0)
          stringBuilder.append('x');
        else if (finger > 9)
          stringBuilder.append('(').append(finger).append(')');
        else
          stringBuilder.append(finger);
      }

    return stringBuilder.toString();
  }

  /**
   * @param _item
   * @param _backgroundColor
   * @return the item inside a right aligned badge
   */
  public static String styledBadge(String _item, String _backgroundColor) {
    // The item is inserted as given, so callers escape user text before passing it in.
    String style =
        "<div style='display: block; border-radius: 7px; text-align: right; background-color: ";
    return FormatUtils.concat(style, _backgroundColor, ";'>", _item, "</div>");
  }

  /**
   * @param _lines
   * @return the max line length of the given block of text or 0
   */
  public static int maxLyricLength(List<SongLine> _lines) {

    // Measures the raw text of each line; lines with null text and a null list count as 0.
    int result = 0;
    if (_lines != null) {
      for (SongLine songLine : _lines) {
        String text = songLine.text;
        if (text != null) {
          result = Math.max(result, text.length());
        }
      }
    }
    return result;
  }

  /**
   * @param _link
   * @return the link without the part up to the separator
   */
  public static String stripLinkPrefix(String _link) {

    String result;
    // A blank link gets the fixed label "emptyLink".
    if (StringUtils.isBlank(_link))
      result = "emptyLink";
    else {
      // Everything up to and including the first "----" is dropped; for example, "abc----file.png"
      // gives "file.png". A separator at index 0 or no separator leaves the link unchanged.
      int posToSplit = _link.indexOf("----");
      if (posToSplit <= 0)
        result = _link;
      else
        result = _link.substring(posToSplit + 4);
    }

    return result;
  }

  /**
   * @param _value
   * @return the value with the html special characters replaced by entities or null
   */
  private static String escapeHtml(String _value) {
    if (_value == null)
      return null;
    StringBuilder sb = new StringBuilder(_value.length());
    for (int i = 0; i < _value.length(); i++) {
      char c = _value.charAt(i);
      // Single quotes are escaped too, because the renderer writes its attribute values between
      // single quotes.
      switch (c) {
      case '&':
        sb.append("&amp;");
        break;
      case '<':
        sb.append("&lt;");
        break;
      case '>':
        sb.append("&gt;");
        break;
      case '\'':
        sb.append("&#39;");
        break;
      case '"':
        sb.append("&quot;");
        break;
      default:
        sb.append(c);
        break;
      }
    }
    return sb.toString();
  }

  /**
   * @param _page
   * @param _element
   * @return the section css class or null if the color equals the background
   */
  public static String backgroundClass(PageSettings _page, SongStyleElement _element) {
    // When the section's color equals the page background, no css class is needed and null is
    // returned, so openDiv gets no class.
    if (_page.getColorString(_element).equals(_page.getColorString(SongStyleElement.Background)))
      return null;
    return "scSection";
  }

  /**
   * @param _song
   * @param _line
   * @return the song line with the given line number or null
   */
  public static SongLine findLineByNumber(Song _song, int _line) {
    // Searches only when hasNameAndText() is false and the line list is not empty; the match is by
    // the lineNumber field, not by list index, and the first match wins.
    if (_line >= 0 && _song != null && !_song.hasNameAndText()
        && NullSafeCollections.isNotEmpty(_song.songLineInfos)) {

      for (SongLine songLine : _song.songLineInfos) {
        if (songLine.lineNumber == _line) {
          return songLine;
        }
      }
    }

    return null;
  }

  /**
   * @param _song
   * @param _line
   * @param _type
   * @return the song line if it has one of the given types
   */
  public static SongLine getLineOfType(Song _song, int _line, ChordProTag... _type) {

    SongLine songLine = findLineByNumber(_song, _line);
    if (songLine != null) {
      if (ArrayUtil.contains(_type, songLine.tag)) {
        return songLine;
      }
      // A line that exists but has another tag is logged and treated as not found.
      AppLog.get().warn("different line type: %s - %s", songLine.tag, _type);
    }
    else {
      AppLog.get().warn("getSongLineInfoForLineNumber: No line number");
    }
    return null;
  }

  /**
   * @param _chordProText
   * @param _tag
   * @return the value of the tag or null
   */
  public static String getTagValue(String _chordProText, String _tag) {

    if (StringUtils.isNotBlank(_chordProText)) {
      // Only the first "{tag:" is read; for example, "{key:G}" with the tag "key" gives "G",
      // "{key:}" gives "", and a missing closing brace gives null.
      String startPattern = Strings2.wrap("{", _tag, ":");
      int startOfTag = _chordProText.indexOf(startPattern);
      if (startOfTag >= 0) {
        int endOfTag = startOfTag + startPattern.length();
        int closing = _chordProText.indexOf("}", endOfTag);
        if (closing == endOfTag)
          return "";

        if (closing > endOfTag)
          return _chordProText.substring(endOfTag, closing);
      }
    }
    return null;
  }

  /**
   * @param _song
   * @param _name block name
   * @param _startPos start position, inclusive
   * @param _endPos end position, inclusive
   */
  public static void markBlock(Song _song, String _name, int _startPos, int _endPos) {

    AppLog.get().info("markBlock: %s, positions %s - %s", _name, _startPos, _endPos);
    // lines is the song's own list, so the insertions below change it directly before
    // replaceSongLineInfos is called.
    List<SongLine> lines = _song.songLineInfos;

    // check indices
    int[] indices = { _startPos, _endPos };
    if (lines != null) {
      int size = lines.size();
      for (int index : indices) {
        if (index < 0 || index >= size) {
          AppLog.get().error("markBlock: invalid positions %s - %s", _startPos, _endPos);
          return;
        }
      }

      // save values before changes are applied
      int startNumber = _song.songLineInfos.get(_startPos).lineNumber;
      int endNumber = _song.songLineInfos.get(_endPos).lineNumber;

      removeBlocks(_song, _startPos, _endPos);
      lines = _song.songLineInfos;
      // Scans back from the old end position to the last line numbered at or below the original
      // start line; the start directive goes in front of it.
      int startIndex = Math.min(_endPos, lines.size() - 1);
      while (startIndex >= 0) {
        // find actual line position
        if (lines.get(startIndex).lineNumber <= startNumber)
          break;
        --startIndex;
      }
      if (startIndex < 0)
        startIndex = 0;

      SongLine startOfBlock = new SongLine(blockDirective(_name, true));
      // The new start line is numbered one below the start line, but never below 0.
      startOfBlock.lineNumber = Math.max(0, startNumber - 1);
      lines.add(startIndex, startOfBlock);

      // The end directive goes right after the first line numbered at or above the original end
      // line; if there is none, the fallback index _startPos - 1 is used, but never less than 0.
      int endIndex = Math.max(0, _startPos - 1);
      for (int i = 0; i < lines.size(); i++) {
        if (lines.get(i).lineNumber >= endNumber) {
          endIndex = i + 1;
          break;
        }
      }
      lines.add(endIndex, new SongLine(blockDirective(_name, false)));

      _song.replaceSongLineInfos(lines);
      return;
    }
    AppLog.get().error("markBlock: invalid positions %s - %s", _startPos, _endPos);
  }

  /**
   * @param song
   */
  public static void parseIfNeeded(Song song) {
    // Parses only a song that has no lines yet, using a new renderer with the application's
    // current tuning.
    if (song != null && !NullSafeCollections.isNotEmpty(song.songLineInfos))
      new SongHtmlRenderer().ensureParsed(song, false);
  }

  /**
   * enable user songs to create empty initialized songs
   * 
   * @param _song
   */
  public static void initSongLines(Song _song) {

    // Gives a song with a name and text an empty line list when it has none, so later code can add
    // lines to it.
    if (_song != null && _song.hasNameAndText()) {
      if (_song.songLineInfos == null && _song.hasNameAndText()) {
        if (_song.songLineInfos == null)
          _song.songLineInfos = new ArrayList<>();
      }

    }

  }

  /**
   * Renders a named block line: repeats the matching block or shows its name
   * 
   * @param _list
   * @param _lineInfo
   * @param _page
   * @param _mb
   */
  public final void appendNamedBlock(List<SongLine> _list, SongLine _lineInfo, PageSettings _page,
      MultiBuffer _mb, int _textLineIndex,
      ChordProTag _textTag, ChordProTag _startTag, ChordProTag _finalTag,
      SongStyleElement _styleElement, String _blockWithNameTag, String _nameDefault) {

    // The outer loop only checks that the list has at least one block of the wanted start tag; the
    // inner loop then scans the whole list once and stops at the first start tag.
    if (NullSafeCollections.isNotEmpty(_list)) {
      for (SongLine startLine : _list) {
        if (_startTag.equals(startLine.tag)) {
          // The reference line is the one at _textLineIndex; its value is the block name to look
          // for.
          SongLine lastLineInfo = _list.get(_textLineIndex);
          List<SongLine> lineContent = new ArrayList<>();
          int i = 0;
          // last block found
          int blockStart = -1;
          int blockEnd = -1;
          // block with the same name
          int repeatStart = -1;
          int repeatEnd = -1;

          for (SongLine songLineInfo : _list) {
            ChordProTag tag = songLineInfo.tag;
            if (tag == _startTag) {
              // Only the first start whose value equals the reference value is remembered as the
              // repeat candidate; every start also begins a new candidate for the most recent
              // block and clears its end.
              if (ObjectUtil.areEqual(songLineInfo.getValue(), lastLineInfo.getValue()) && repeatStart == -1) {
                blockEnd = -1;
                blockStart = i;
                repeatStart = blockStart;
              }
              else {
                blockEnd = -1;
                blockStart = i;
              }
            }
            else if (tag == _finalTag) {
              if (blockStart > -1)
                blockEnd = i;
              // The repeat block ends at the first end tag after its start.
              if (repeatStart >= 0 && repeatEnd == -1)
                repeatEnd = i;
            }
            else if (i == _textLineIndex && tag == _textTag && blockStart > -1 && blockEnd > -1) {
              // A block with the same name wins over the most recent complete block.
              if (repeatStart > -1 && repeatEnd > -1) {
                blockStart = repeatStart;
                blockEnd = repeatEnd;
              }

              for (int j = blockStart; j <= blockEnd; j++) {
                if (j == blockStart) {
                  String info = lastLineInfo.getValue();
                  if (StringUtils.isBlank(info)) {
                    info = _list.get(j).getValue();
                  }
                  // The block's first line is replaced by a new line with _blockWithNameTag and
                  // the reference value, or with the block's own value when the reference value is
                  // blank.
                  SongLine temp = new SongLine(_blockWithNameTag, info);
                  temp.lineNumber = _textLineIndex;
                  lineContent.add(temp);
                }
                else {
                  lineContent.add(_list.get(j));
                }
              }
            }
            i++;
          }
          if (!lineContent.isEmpty()) {
            // The copied block is rendered through appendLines with an empty song name, so no
            // title is printed inside the repeat.
            appendLines(lineContent, _page, _mb, "");
            return;
          }
          break;
        }
      }
    }

    // Without a block to repeat, only a bold label is written: the value, or the default name when
    // the value is blank; only a non-blank value is colored.
    String content = _lineInfo.getValue();
    if (StringUtils.isBlank(content)) {
      content = _nameDefault;
    }
    else if (_page.hasColor(_styleElement)) {
      content = FormatUtils.concat("<div style='color: ", _page.getColorString(_styleElement), "'>", content, "</div>");
    }

    _mb.appendBold(content);
    _mb.appendBreak();
  }

  /**
   * Main recursive render command
   * 
   * @param list are the lines that have to be converted
   * @param page is the configuration of the page
   * @param mb is the buffer where the rendering is written to
   * @param songName is the title of the song
   */
  public final void appendLines(List<SongLine> list, PageSettings page, MultiBuffer mb,
      String songName) {

    // A null list renders nothing.
    int songLineListSize = list != null ? list.size() : 0;

    for (int lineIndex = 0; lineIndex < songLineListSize; lineIndex++) {
      // Computed again for every line: it is true only while the buffer is still empty and
      // skipLeading is set, and it lets the song name be printed bold in front of the first
      // visible content.
      boolean singleStartLine = ((StringBuilder) mb.data).length() == 0 && page.skipLeading;

      SongLine songLineInfo = list.get(lineIndex);
      int type = songLineInfo.getType();

      // Type 7 lines are skipped entirely and get no anchor.
      if (type == 7)
        continue;

      boolean showChords = page.showChords;
      boolean showChordLines = page.showChordLines;
      if (!showChords) {
        int ordinal = songLineInfo.tag.ordinal();
        // With chords hidden, the tab tags are skipped: the end of tab (19), the tab section start
        // (33) and the named tab reference (36).
        if (ordinal == 19 || ordinal == 33 || ordinal == 36)
          continue;
      }

      if (type == 14) {
        // Section markers get no scroll anchor.
        appendSectionMarker(mb, page, songLineInfo);
      }
      else {

        // The anchor is written before anything else for the line, even for lines that a later
        // check skips with continue, such as comments while comments are hidden.
        appendScrollAnchor(mb, songLineInfo);
        if (type == 3) {

          // The three special tags each write a custom element that carries the escaped value,
          // followed by a badge link; nothing is written when special tags are hidden.
          if (page.showSpecialTags) {
            appendBoldIf(page, mb, songName, singleStartLine);

            String url;
            String color = "#E9E9E9";
            switch (songLineInfo.tag.ordinal()) {
            case 70: // stopwatch
            {
              mb.appendRaw("<");
              mb.appendRaw("x_sccrd_stm");
              mb.appendRaw(" ");
              mb.appendRaw("time");
              mb.appendRaw("='");
              mb.appendRaw(escapeHtml(songLineInfo.getValue()));
              mb.appendRaw("'></");
              mb.appendRaw("x_sccrd_stm");
              mb.appendRaw(">");

              // The link prefix tells which of the three kinds was tapped, and the line number
              // follows it.
              url = StringFormat2.prefix(songLineInfo.lineNumber, "scsct:");
              String text = Strings2.concatTwo("\u23f1 ", escapeHtml(songLineInfo.getValue()));
              // The badge uses the page's highlight color when one is set; otherwise it keeps the
              // light grey default.
              if (page.highlightColor != null)
                color = page.highlightColor;
              mb.appendFormatted(url, styledBadge(text, color));
              mb.appendRaw("<!--brph-->");
            }
              break;
            case 66: // pause
            {
              mb.appendRaw("<");
              mb.appendRaw("x_sccrd_sbr");
              mb.appendRaw(" ");
              mb.appendRaw("duration");
              mb.appendRaw("='");
              mb.appendRaw(escapeHtml(songLineInfo.getValue()));
              mb.appendRaw("'></");
              mb.appendRaw("x_sccrd_sbr");
              mb.appendRaw(">");

              url = StringFormat2.prefix(songLineInfo.lineNumber, "scscb:");
              String text = Strings2.concatTwo("\u23f8 ", escapeHtml(songLineInfo.getValue()));
              if (page.highlightColor != null)
                color = page.highlightColor;
              mb.appendFormatted(url, styledBadge(text, color));
              mb.appendRaw("<!--brph-->");
            }
              break;
            case 59: // midi
            {
              String command = songLineInfo.getValue();
              if (command != null) {
                // the command follows the first semicolon
                int pos = command.indexOf(';');
                if (pos > 0)
                  command = command.substring(pos + 1).trim();
                command = command.trim();
              }
              String text = escapeHtml(songLineInfo.getLabel());

              mb.appendRaw("<");
              mb.appendRaw("x_sccrd_midi");
              mb.appendRaw(" ");
              mb.appendRaw("command");
              mb.appendRaw("='");
              mb.appendRaw(escapeHtml(command));
              mb.appendRaw("'></");
              mb.appendRaw("x_sccrd_midi");
              mb.appendRaw(">");

              url = StringFormat2.prefix(songLineInfo.lineNumber, "scmid:");
              if (page.highlightColor != null)
                color = page.highlightColor;
              mb.appendFormatted(url, styledBadge(text, color));
              mb.appendRaw("<!--brph-->");
            }
              break;

            default:
              break;
            }
          }
        }
        else {
          ChordProTag tabStart = ChordProTag.CHORD_PRO_START_OF_TAB;
          String popupText = null;

          if (type == 13) {
            appendBoldIf(page, mb, songName, singleStartLine);
            // When chords are hidden, these lines are skipped, but only after the song name has
            // been written if this is the first visible line.
            if (!page.showChords)
              continue;

            List<SongLine> lines;
            if (NullSafeCollections.isNotEmpty(songLineInfo.mergedLines))
              lines = songLineInfo.mergedLines;
            else {
              lines = new ArrayList<>(1);
            }
            // size is taken before the line itself is added, so a line without merged lines leaves
            // size 0 and no index is skipped.
            int size = lines.size();
            if (size == 0)
              lines.add(songLineInfo);

            // In wrap mode, all lines of the group are cut in parallel slices of the page width,
            // repeated until no line goes past the slice. For example, width 10 and lengths 25 and
            // 8 give slices 0-10, 10-20 and 20-30; the short line gets a bare break in the later
            // passes.
            if (page.lineBreak && maxLyricLength(lines) > page.getCharsPerLine().intValue()) {

              mb.openTag("span");
              int substringOffset = 0;
              int lineCount = 0;
              boolean hasMore = true;
              while (hasMore) {
                int endPos = page.getCharsPerLine().intValue() + substringOffset;
                hasMore = false;
                for (SongLine songLineInfo2 : lines) {
                  // skip tab lines
                  if (tabStart.equals(songLineInfo2.tag))
                    continue;

                  // The first line already has its anchor from the top of the loop; because
                  // lineCount keeps rising across passes, later passes repeat the anchors with the
                  // same ids.
                  if (lineCount > 0) {
                    appendScrollAnchor(mb, songLineInfo2);
                  }
                  lineCount++;

                  String line = songLineInfo2.text;
                  if (line != null && line.length() > substringOffset) {
                    if (line.length() > endPos)
                      hasMore = true;
                    mb.appendLine(line.substring(substringOffset, Math.min(endPos, line.length())));
                  }
                  else {
                    mb.appendBreak();
                  }
                }
                substringOffset = endPos;
              }
              mb.closeTag("span");
              mb.appendBreak();

            }
            else {

              // no wrap variant
              int lineCount = 0;
              for (SongLine songLineInfo2 : lines) {
                if (songLineInfo2.tag == tabStart)
                  // skip tab lines
                  continue;
                if (lineCount > 0) {
                  appendScrollAnchor(mb, songLineInfo2);
                }
                mb.appendLine(songLineInfo2.text);
                lineCount++;
              }
            }
            // The merged lines follow this one in the list, so the index skips them to avoid
            // rendering them twice.
            if (size > 1)
              lineIndex = lineIndex + size - 1;
            singleStartLine = false;
          }
          else if (type == 4) {
            appendBoldIf(page, mb, songName, singleStartLine);
            // replace tag content with color span HTML tags
            ChordProTag tag = songLineInfo.tag;
            // Background and text-color directives open a span; other type 4 tags write nothing.
            if (tag == ChordProTag.CHORD_PRO_BACKGROUND
                || tag == ChordProTag.CHORD_PRO_TEXT_COLOR) {
              String colorValue = songLineInfo.getValue();
              String replacement;

              if (StringUtils.isNotBlank(colorValue)) {
                String attribute = songLineInfo.tag == ChordProTag.CHORD_PRO_BACKGROUND ? "background" : "color";
                String cssColor;
                // A value starting with '#' is escaped and used as a CSS color as is; any other
                // value is looked up as a color name.
                if (StringUtils.startsWithChar(colorValue, '#')) {
                  cssColor = escapeHtml(colorValue);
                }
                else {
                  cssColor = ColorUtils2.lookupNamedColor(colorValue);
                }
                if (cssColor != null) {
                  replacement = FormatUtils.concat("<span style='", attribute, ":", cssColor, "'>");
                }
                else {
                  AppLog.get().warn(Strings2.concatTwo("Color not supported: ", colorValue));
                  // An unknown color still opens a plain span, so a later color stop still has a
                  // span to close.
                  replacement = "<span>";
                }
              }
              else {
                // color stop
                replacement = "</span>";
              }
              mb.appendRaw(replacement);
            }
            singleStartLine = false;
          }
          else if (type == 5) {
            appendBoldIf(page, mb, songName, singleStartLine);
            // Writes the raw text of the line in bold, followed by a break.
            appendBold(mb, page, songLineInfo.text);
            singleStartLine = false;
          }
          else if (type == 6 || type == 10) {
            // Image and PDF lines are skipped when images are hidden.
            if (!page.showImages)
              continue;
            appendBoldIf(page, mb, songName, singleStartLine);
            String text = songLineInfo.getValue();
            int lineType = songLineInfo.getType();
            String url;
            // The link scheme depends on the type: "scimg:" for images and "scpdf:" for PDFs.
            if (lineType == 6)
              url = Strings2.concatTwo("scimg:", text);
            else if (lineType != 10)
              url = text;
            else
              url = Strings2.concatTwo("scpdf:", text);

            String linkName = stripLinkPrefix(text);
            // The label is shortened to the page width with "..." at the end; for example, width
            // 10 and a 17-character name give 7 characters plus "..." for 10 visible.
            String substringRange = StringUtils.substringRange(linkName, 0, page.getCharsPerLine());
            if (substringRange == null)
              substringRange = "";
            else if (substringRange.length() < linkName.length() && page.getCharsPerLine().intValue() > 3)
              substringRange = substringRange
                  .substring(0, Math.min(page.getCharsPerLine().intValue() - 3, substringRange.length()))
                  .concat("...");
            mb.appendLine(FormatUtils.concat("<a href='", escapeHtml(url), "'>", escapeHtml(substringRange), "</a>"));
            singleStartLine = false;
            popupText = null;
          }
          else if (type == 8) {
            appendBoldIf(page, mb, songName, singleStartLine);
            String text = songLineInfo.getValue();
            String substringRange = StringUtils.substringRange(text, 0, page.getCharsPerLine());
            if (substringRange == null)
              substringRange = "";
            else if (substringRange.length() < text.length() && page.getCharsPerLine().intValue() > 3)
              substringRange = substringRange
                  .substring(0, Math.min(page.getCharsPerLine().intValue() - 3, substringRange.length()))
                  .concat("...");

            String url = "";
            // Only tag ordinal 53 gets a URL, taken from the raw line up to its first ';'; other
            // tags get an empty href.
            if (songLineInfo.tag.ordinal() == 53) {
              int pos = songLineInfo.raw.indexOf(';');
              url = songLineInfo.raw;
              if (pos >= 0)
                url = url.substring(0, pos);
            }
            mb.appendLine(FormatUtils.concat("<a href='", escapeHtml(url), "'>", escapeHtml(substringRange), "</a>"));
            singleStartLine = false;
          }
          else if (type == 11) {
            appendBoldIf(page, mb, songName, singleStartLine);
            // Picking patterns are shown only in ChordPro mode or when chords are shown.
            if (page.songbookMode == SongbookMode.ChordPro || page.showChords) {

              String text = songLineInfo.getValue();
              if (text == null)
                text = "";

              Random rd = PATTERN_RANDOM;
              // The random id is stored on the line and put into the link "scppt:<id>;<text>", so
              // the line can be found from a tap; the ids come from a shared Random and are not
              // checked for uniqueness.
              int id = rd.nextInt();
              songLineInfo.patternId = id;
              QuizMessageHelper messages = this.settings;
              String pickingPattern = "pickingPattern";
              // Without a translator the message keys are used as labels.
              if (messages != null)
                pickingPattern = messages.translate("pickingPattern");

              int sep = text.indexOf(";");
              // The label shows the pattern text up to its first ';'.
              String label = Strings2.concatThree(pickingPattern, ": ", sep < 0 ? text : text.substring(0, sep));
              // A ";lt" suffix adds the translated "lowerTreble" note in parentheses.
              if (text.endsWith(";lt")) {
                QuizMessageHelper ltrMessages = this.settings;
                String ltrName = "lowerTreble";
                if (ltrMessages != null)
                  ltrName = ltrMessages.translate("lowerTreble");
                label = StringFormat2.concat(label, " (", ltrName, ")");
              }
              mb.appendFormatted("scppt:" + id + ";" + text, label);
              mb.appendBreak();
            }
            singleStartLine = false;
          }
          else if (type == 12) {
            appendBoldIf(page, mb, songName, singleStartLine);
            switch (songLineInfo.tag.ordinal()) {
            // Each named-block reference renders through appendNamedBlock and then continues the
            // loop, so the popup handling below is skipped for it.
            case 4:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_BRIDGE,
                  ChordProTag.CHORD_PRO_START_OF_BRIDGE, ChordProTag.CHORD_PRO_END_OF_BRIDGE,
                  SongStyleElement.TextBridge, "start_of_bridge", "Bridge");
              continue;
            case 7:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_CHORUS,
                  ChordProTag.CHORD_PRO_START_OF_CHORUS, ChordProTag.CHORD_PRO_END_OF_CHORUS,
                  SongStyleElement.TextChorus, "start_of_chorus", "Chorus");
              continue;
            case 22:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_INTERLUDE,
                  ChordProTag.CHORD_PRO_START_OF_INTERLUDE, ChordProTag.CHORD_PRO_END_OF_INTERLUDE,
                  SongStyleElement.TextInterlude, "start_of_interlude", "Interlude");
              continue;
            case 36:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_TAB,
                  tabStart, ChordProTag.CHORD_PRO_END_OF_TAB,
                  SongStyleElement.TextTab, "start_of_tab", "TAB");
              continue;
            case 42:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_VERSE,
                  ChordProTag.CHORD_PRO_START_OF_VERSE, ChordProTag.CHORD_PRO_END_OF_VERSE,
                  SongStyleElement.TextVerse, "start_of_verse", "Verse");
              continue;
            case 28:
              appendNamedBlock(list, songLineInfo, page, mb, lineIndex, ChordProTag.CHORD_PRO_PRE_CHORUS,
                  ChordProTag.CHORD_PRO_START_OF_PRE_CHORUS, ChordProTag.CHORD_PRO_END_OF_PRE_CHORUS,
                  SongStyleElement.TextPreChorus, "start_of_pre_chorus", "Pre chorus");
              continue;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
              // Section starts open their div here, and a value becomes the popup text, which the
              // switch below writes in bold.
              appendSectionMarker(mb, page, songLineInfo);
              if (songLineInfo.hasValue())
                popupText = songLineInfo.getValue();
              break;

            default:
              break;
            }
            singleStartLine = false;
          }
          else if (type == 9) {
            // A type 9 line without chord positions writes nothing directly; at most it sets the
            // popup text that the switch below renders.
            if (!NullSafeCollections.isNotEmpty(songLineInfo.chordPositions)) {
              ChordProTag tag = songLineInfo.tag;
              if (showChordLines) {
                int ordinal = tag.ordinal();
                // With chord lines shown, ordinals 21 and 63 show their value and ordinals 84 and
                // 85 their raw text; with chord lines hidden, only TEXT_BLANK lines show text.
                if (ordinal == 21 || ordinal == 63) {
                  popupText = songLineInfo.getValue();
                }
                else if (ordinal == 84 || ordinal == 85) {
                  popupText = songLineInfo.text;
                }
              }
              else if (tag == ChordProTag.TEXT_BLANK) {
                popupText = songLineInfo.text;
              }
            }
            else {
              appendBoldIf(page, mb, songName, singleStartLine);
              int consumedLines;
              if (page.songbookMode == SongbookMode.ChordPro && NullSafeCollections.isNotEmpty(songLineInfo.mergedLines)
                  && NullSafeCollections.isNotEmpty(songLineInfo.chordPositions)) {
                final SongLine chords = songLineInfo.mergedLines.get(0);
                final SongLine text = songLineInfo.mergedLines.get(1);

                if (chords.wordCount > 0) {
                  AppLog.get().warn("processSongLinesChordProSingleLine where chord line has words");
                }
                String lastLineString = text.text;
                // replace line by ChordPro
                StringBuilder chordProLine = new StringBuilder();
                // Character 0 of the delimiter opens a chord and character 1 closes it, so the
                // delimiter must have at least two characters.
                String chordDelimiterTags = AppModels.getSongbook().getCPDelimiter();
                int nextPosition = 0;
                for (ChordPosition chordPosition : chords.chordPositions) {
                  int position = chordPosition.position;
                  // The lyric up to each chord position is copied before the chord; for example,
                  // "Hello world" with C at 0 and G at 6 and "[]" gives "[C]Hello [G]world", with
                  // C and G as links.
                  if (nextPosition < position) {
                    int endIndex = Math.min(position, lastLineString.length());
                    if (nextPosition < endIndex) {
                      chordProLine.append(lastLineString.substring(nextPosition, endIndex));
                      nextPosition = endIndex;
                    }
                    // When the lyric ends before a chord's position, a single space stands in for
                    // the remaining gap.
                    if (nextPosition < chordPosition.position) {
                      // still open space, complete with blank
                      chordProLine.append(" ");
                    }
                  }
                  String chordName = formatChord(page, chordPosition);
                  if (page.boldChords)
                    chordName = MultiBuffer.wrapElement(chordName, "b");

                  chordProLine.append(chordDelimiterTags.charAt(0));
                  chordProLine.append(
                      HtmlEscape.link("scrd:" + UrlUtils.encodeUrl(chordPosition.getChord().getName()), chordName));
                  chordProLine.append(chordDelimiterTags.charAt(1));
                }
                if (nextPosition < lastLineString.length()) {
                  chordProLine.append(lastLineString.substring(nextPosition));
                }

                String positions = chordProLine.toString();

                if (page.lineBreak) {
                  Character chordLineEnd = ']';
                  Character chordLineStart = '[';

                  // The splitter is created once per renderer and reused; its open and close marks
                  // are '[' and '<' and ']' and '>'.
                  if (this.textSplitter == null) {
                    this.textSplitter = new ObjectContainer(15, false);
                    this.textSplitter.openMarks = new Character[] { chordLineStart, '<' };
                    this.textSplitter.closeMarks = new Character[] { chordLineEnd, '>' };
                    this.textSplitter.openMark = chordLineStart;
                    this.textSplitter.closeMark = chordLineEnd;
                  }
                  ObjectContainer splitter = this.textSplitter;
                  int width = page.getCharsPerLine();
                  List<String> strings = new ArrayList<>();
                  // split into chunks of the visible width, never inside a tag or a chord marker
                  if (StringUtils.isNotEmpty(positions) && width > 0) {
                    int start = 0;
                    do {
                      int end = start + width;
                      if (positions.length() > end) {
                        int pos = start;
                        Integer tagStart = null;
                        Integer breakPos = null;
                        boolean inChord = false;
                        int visible = 0;
                        while (true) {
                          if (pos < positions.length()) {
                            char charAt = positions.charAt(pos);
                            // The start of a tag outside a chord marker is a possible cut point,
                            // and the characters up to '>' are not counted.
                            if (charAt == '<') {
                              tagStart = pos;
                              if (!inChord) {
                                breakPos = pos;
                              }
                              pos++;
                              continue;
                            }
                            if (charAt == '>') {
                              tagStart = null;
                              pos++;
                              continue;
                            }
                            if (tagStart != null) {
                              pos++;
                              continue;
                            }
                            Character openMark;
                            // The start of a chord marker is also a possible cut point, so a chord
                            // goes to the next chunk as a whole.
                            if (!inChord && (openMark = (Character) splitter.openMark) != null
                                && openMark.charValue() == charAt) {
                              breakPos = pos;
                              inChord = true;
                            }
                            else if (inChord) {
                              Character closeMark = (Character) splitter.closeMark;
                              if (closeMark != null && closeMark.charValue() == charAt) {
                                inChord = false;
                              }
                            }
                            visible++;
                            // Positions that the splitter accepts as breaks, outside chord
                            // markers, also become cut points.
                            if (!inChord && splitter.isBreakPosition(pos, positions)) {
                              breakPos = pos;
                            }
                            if (visible < width) {
                              pos++;
                              continue;
                            }
                            pos++;
                          }
                          // When the limit falls inside a tag, the chunk ends before the tag, so
                          // the tag is not split.
                          if (tagStart != null) {
                            end = tagStart;
                            break;
                          }
                          // When the character right after the limit is a break position, the
                          // chunk ends there; otherwise it ends at the last cut point found.
                          if (!inChord && pos <= positions.length() && splitter.isBreakPosition(pos, positions)) {
                            end = pos;
                            break;
                          }
                          if (breakPos != null) {
                            end = breakPos;
                          }
                          break;
                        }
                      }
                      else {
                        end = positions.length();
                      }
                      // If no cut point gives progress, start moves on by one so that the loop
                      // always ends.
                      if (end > start) {
                        strings.add(positions.substring(start, end));
                        start = end;
                      }
                      else {
                        start++;
                      }
                    } while (start < positions.length());
                  }
                  for (String substring : strings) {
                    mb.appendLine(substring);
                  }
                }
                else {
                  mb.appendLine(positions);
                }
                // The lyric line was combined into this one, so the index moves past it as well.
                consumedLines = 2;
              }
              else if (page.lineBreak &&
                  (NullSafeCollections.isNotEmpty(songLineInfo.mergedLines) ?
                      maxLyricLength(songLineInfo.mergedLines) > page.getCharsPerLine().intValue() :
                      StringUtils.lengthOrZero(songLineInfo.getValue()) > page.getCharsPerLine().intValue())) {

                mb.openTag("span");
                int wrapWidth = page.getCharsPerLine();

                if (NullSafeCollections.isNotEmpty(songLineInfo.mergedLines)) {

                  SongLine lyricLine = songLineInfo.mergedLines.get(1);
                  final String lyric = lyricLine.text;
                  final ColorRangeTracker lyricColors = lyricLine.getColorTracker();

                  // The loop runs up to the longer of the lyric and the chord line, so chords past
                  // the end of the lyric still get rendered.
                  final int maxLen = Math.max(lyric.length(), songLineInfo.getLength());
                  int endIndex = wrapWidth;
                  int startIndex = 0;
                  while (startIndex < maxLen) {

                    int backWardLimit = startIndex + 20;
                    final String actChordLineText = songLineInfo.getValue();
                    // search back for a position where lyric and chords can be wrapped
                    for (int i = endIndex; i >= backWardLimit; i--) {
                      if (StringUtils.isWordStart(i, lyric)
                          && StringUtils.isWordStart(i, actChordLineText)) {
                        endIndex = i;
                        break;
                      }
                    }

                    if (startIndex > 0) {
                      // Later chunks repeat the chord line's anchor, so each wrapped row can be
                      // scrolled to.
                      appendScrollAnchor(mb, songLineInfo);
                    }

                    appendChordsInRange(mb, page, songLineInfo, startIndex, endIndex);
                    appendScrollAnchor(mb, lyricLine);

                    // The lyric slice is written only when chord lines are shown; it keeps its
                    // color ranges if the line has a tracker and is converted to HTML otherwise.
                    if (showChordLines && lyric.length() > startIndex) {
                      int end = Math.min(endIndex, lyric.length());
                      mb.appendLine(lyricColors != null ? lyricColors.substringWithColors(lyric, startIndex, end)
                          : StringUtils.toHtml(StringUtils.substringRange(lyric, startIndex, Integer.valueOf(end))));
                    }

                    startIndex = endIndex;
                    endIndex += wrapWidth;
                  }
                  consumedLines = 2;
                }
                else {
                  final int maxLen = songLineInfo.getLength();
                  int endIndex = wrapWidth;
                  int nextStart;
                  for (int startIndex = 0; startIndex < maxLen; startIndex = nextStart) {
                    // A chord line without a lyric is cut at word boundaries found between 20
                    // characters past the start and the width limit.
                    nextStart = StringUtils.findWordBoundary(songLineInfo.getValue(), startIndex + 20,
                        endIndex);
                    appendChordsInRange(mb, page, songLineInfo, startIndex, nextStart);
                    endIndex = nextStart + wrapWidth;
                  }
                  consumedLines = 1;
                }
                mb.closeTag("span");

              }
              else {
                // no line wrap
                if (NullSafeCollections.isNotEmpty(songLineInfo.chordPositions))
                  appendChordsInRange(mb, page, songLineInfo, 0, songLineInfo.getLength());
                else
                  mb.appendLine(songLineInfo.text);
                consumedLines = 1;
              }
              if (consumedLines > 1) {
                lineIndex = lineIndex + consumedLines - 1;
              }
              singleStartLine = false;
            }
          }
          else if (type == 2) {
            // Comments are skipped when hidden, but the anchor from the top of the loop has
            // already been written.
            if (!page.showComments)
              continue;
            appendBoldIf(page, mb, songName, singleStartLine);
            popupText = songLineInfo.getValue();
            singleStartLine = false;
          }

          if (popupText != null) {
            int style;
            // Chooses how the popup text is drawn from the line's tag: 2 is a bold label, 7 a
            // highlight box, 3 a grey span link, 4 a box link, 5 an italic link, 1 plain text with
            // word colors, and 6 draws nothing.
            switch (songLineInfo.tag.ordinal()) {
            case 4:
            case 7:
            case 22:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
            case 42:
            case 63:
            case 83:
              style = 2;
              break;
            case 21:
              style = 7;
              break;
            case 8:
            case 82:
              style = 3;
              break;
            case 9:
              style = 4;
              break;
            case 10:
              style = 5;
              break;
            case 84:
            case 85:
            case 86:
            case 87:
              style = 1;
              break;
            default:
              // show nothing
              style = 6;
              break;
            }

            if (style != 6) {
              if (style == 2) {
                appendBold(mb, page, popupText);
              }
              else {
                String cssClass = "lightgrey-background";
                if (style == 3) {
                  if (page.theme == AppTheme.Dark)
                    cssClass = "darkgrey-background";
                  appendCommentLink(mb, page, songLineInfo, "span", cssClass);
                }
                else if (style == 4) {
                  appendCommentLink(mb, page, songLineInfo, "span",
                      page.theme == AppTheme.Dark ? "darkgrey-box-background" : "lightgrey-box-background");
                }
                else if (style == 5) {
                  if (page.theme == AppTheme.Dark)
                    cssClass = "darkgrey-background";
                  appendCommentLink(mb, page, songLineInfo, "i", cssClass);
                }
                else if (style == 7) {
                  // The highlight box takes its text and background colors from the page's
                  // highlight style elements.
                  String background = page.getColorString(SongStyleElement.BackgroundHighlight);
                  String css = FormatUtils.concat("color:", page.getColorString(SongStyleElement.TextHighlight),
                      "; background-color: ", background,
                      "; line-height: 150%; display: block; padding-left: 1px; border-radius: 7px;");

                  // With line breaks on, the box's text is wrapped to the page width between the
                  // opening and closing tags.
                  if (page.lineBreak) {
                    mb.appendRaw("<b style='" + css + "'>");
                    mb.appendWrapped(page.getCharsPerLine(), popupText);
                    mb.closeTag("b");
                  }
                  else {
                    mb.appendRaw(FormatUtils.concat("<b style='", css, "'>", popupText, "</b>"));
                  }
                  mb.appendRaw("<!--brph-->");
                }
                else {
                  ColorRangeTracker wordColor = songLineInfo.getColorTracker();
                  // If this is the first visible line, the song name is written first, unless the
                  // text itself equals the name, ignoring case.
                  if (singleStartLine) {
                    if (popupText.equalsIgnoreCase(songName)) {
                      appendBold(mb, page, popupText);
                    }
                    else {
                      appendBold(mb, page, songName);
                      appendText(mb, page, popupText, wordColor);
                    }
                  }
                  else {
                    appendText(mb, page, popupText, wordColor);
                  }
                }
              }
            }
          }
          else {
            // Lines without popup text still put the song name in front when they are the first
            // visible line.
            appendBoldIf(page, mb, songName, singleStartLine);
          }
        }

      }
    }
  }

  /**
   * @param page
   * @param mb
   * @param text
   * @param cond appends the text as bold only if true
   */
  public static void appendBoldIf(PageSettings page, MultiBuffer mb, String text, boolean cond) {
    // Writes the text as a bold line only when cond is true.
    if (cond)
      appendBold(mb, page, text);
  }

  /**
   * Rebuilds the chord instances from the song lines.
   *
   * @param song
   * @return true if the grips differ afterwards
   */
  public final boolean rebuildAndCompare(Song song) {

    // Lines are parsed first if missing, so the chord set used by the rematch below is available.
    if (!NullSafeCollections.isNotEmpty(song.songLineInfos))
      ensureParsed(song, false);

    // The old grips string is saved before the grips tag, the grips field and the instances are
    // cleared and rebuilt.
    String chordSet = song.getGrips();

    song.setTagValue("x_sccrd_g", null);
    song.grips = null;
    song.chordInstances = null;
    rebuildChordLines(song);

    // The result is true when the rebuilt grips string differs from the saved one.
    return StringUtils.notEquals(chordSet, song.getGrips());
  }

  /**
   * create a temporary song from selected range
   * 
   * @return the parsed song
   */
  public final Song createSongFromRange(int _start, int _end, String _newline, String[] _lines) {

    StringBuilder tempChordPro = new StringBuilder();
    String lineSep = _newline;

    // Joins lines _start to _end, both included, and puts the separator after each line, including
    // the last.
    for (int i = _start; i <= _end; i++) {
      tempChordPro.append(_lines[i]);
      tempChordPro.append(lineSep);
    }

    String parseRange = tempChordPro.toString();
    Song song = parseSong(parseRange);

    // A song without a name takes its title and artist from the range text, as "title - artist",
    // or the artist alone; with neither, the first line of the range becomes the name.
    if (!StringUtils.isNotBlank(song.name)) {
      String title = null;
      String artist = null;

      Matcher artistMatcher = SongLine.ARTIST_PATTERN.matcher(parseRange);
      if (artistMatcher.find())
        artist = artistMatcher.group(2);
      if (StringUtils.isBlank(artist))
        artist = null;
      else
        artist = artist.trim();

      Matcher titleMatcher = SongLine.TITLE_PATTERN.matcher(parseRange);
      if (titleMatcher.find())
        title = titleMatcher.group(2);
      if (StringUtils.isBlank(title))
        title = null;
      else
        title = title.trim();

      if (artist != null && title != null)
        title = Strings2.concatThree(title, " - ", artist);
      else if (title == null)
        title = artist;
      song.setName(title != null ? title : _lines[_start], true);
    }

    return song;
  }

  /**
   * @param parseRange
   * @return the parsed song or null
   */
  public final Song parseSong(String parseRange) {

    try {
      ChordSheetParser csp = new ChordSheetParser();
      // Line breaks are normalized before the tuning tag is added, so the tag's separator matches
      // the rest of the text.
      parseRange = StringUtils.normalizeLineBreaks(parseRange);
      parseRange = addTuningTag(parseRange, tuning);

      // The parser's primary value is the line list and its secondary value is the chord set,
      // which matchChords uses to build the instances.
      ShowcaseAdapterHolder sheetLines = csp.parseWithFallback(parseRange);
      Song parsedSong = new Song();
      parsedSong.parseChordPro(parseRange);
      parsedSong.setSongLineInfos((ArrayList<SongLine>) sheetLines.primary);
      parsedSong.rebuildChordProText();
      if (StringUtils.isNotBlank(null)) {
        parsedSong.setName(null, true);
      }
      parsedSong.setChordInstances(AppUtils.matchChords(parsedSong.tuning, null, (HashSet) sheetLines.secondary));
      return parsedSong;
    }
    catch (Exception e) {
      // Any failure during parsing is logged and gives null instead of an exception.
      AppLog.get().exception(e, "Problems to create song");
      return null;
    }
  }

  /**
   * Renders the song to body HTML; a null song renders as an empty new Song, and a song without
   * lines is parsed first.
   */
  public final String renderHtml(Song _song, PageSettings _rs) {

    Song song = _song;
    if (song == null)
      song = new Song();
    else if (!NullSafeCollections.isNotEmpty(song.songLineInfos))
      ensureParsed(song, false);
    MultiBuffer mb = new MultiBuffer(5, (byte) 0);
    mb.size = 1000000;

    // Songs that contain the note H get a link to the German note-naming action at the top.
    if (song.containsHNote()) {
      mb.appendElement(HtmlEscape.link("scact:ACTION_GERMAN_MUSICAL_NOMENCLATURE", _rs.nomenclature), "b");
      mb.appendBreak();
      mb.appendBreak();
    }

    if (song.songLineInfos != null) {
      // This sets rawChords on the given page settings, so the change stays in place after this
      // call.
      _rs.rawChords = _rs.rawChords || song.containsHNote();
      if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {

        // remove scroll anchor for reprocessing
        for (SongLine songLine : song.songLineInfos) {
          // Every line number is reset, so that appendScrollAnchor numbers the anchors again in
          // render order.
          songLine.lineNumber = -1;
        }
        appendLines(song.songLineInfos, _rs, mb, song.getDisplayName());
      }
    }

    String html = ((StringBuilder) mb.data).toString();

    // Outside ChordPro mode each converted span gets two spaces on each side; for example,
    // "**Refrain**" becomes "  <b>Refrain</b>  ".
    String fill = _rs.songbookMode == SongbookMode.ChordPro ? "" : "  ";
    // italic rendering text
    Matcher matcher = italicPattern.matcher(html);
    html = matcher.replaceAll(fill + "<i>$1</i>" + fill);

    matcher = underlinePattern.matcher(html);
    String replacement = "<span style='text-decoration: underline;'>$1</span>";
    html = matcher.replaceAll(fill + replacement + fill);

    // bold rendering text
    matcher = boldPattern.matcher(html);
    replacement = "<b>$1</b>";
    html = matcher.replaceAll(fill + replacement + fill);

    return html;

  }

  /**
   * @param song
   * @param _rs
   * @return the rendered page
   */
  public final String renderSongPage(Song song, PageSettings _rs) {

    // Wraps the rendered HTML in order: font size (only with line breaks), then line height (only
    // with zoom), then columns or a max-content width div, then the full page.
    String content = renderHtml(song, _rs);
    if (content == null)
      content = "";

    if (_rs.lineBreak) {
      content = applyFontSize(_rs, content);
    }
    if (_rs.hasZoom())
      content = applyLineHeight(_rs, content);

    if (_rs.columns > 1) {

      String columnSetting = _rs.columnRuleColor == null ? "#000000" : _rs.columnRuleColor;
      content = wrapInColumns(_rs.columns, content, columnSetting);
    }
    else if (_rs.songbookMode != SongbookMode.Lyrics || !AppModels.getSongbook().lineBreaks) {
      // Without columns, everything except Lyrics mode with songbook line breaks gets a div at
      // least as wide as the view that can grow wider.
      content = Strings2.wrap("<div style='width: max-content; min-width: 100%;' >", content, "</div>");
    }
    // buildPage gets type 1 only for Lyrics mode with songbook line breaks, otherwise type 3.
    int type = _rs.songbookMode != SongbookMode.Lyrics || !AppModels.getSongbook().lineBreaks ? 3 : 1;
    return MultiBuffer.buildPage(content, type, _rs.songColor, AppModels.getSongbook().fontName);
  }

  /**
   * Parses the chord pro text of the song if it has no lines yet
   * 
   * @param song
   * @param force enable parsing from empty file
   * @return the song
   */
  public final Song ensureParsed(Song song, boolean force) {

    // A null song is replaced by a new empty one, so callers always get a Song back.
    if (song == null)
      song = new Song();

    // With blank text, only force gives the song an empty line list; otherwise the song is
    // returned unchanged.
    if (StringUtils.isBlank(song.chordProText)) {
      if (force) {
        initSongLines(song);
        return song;
      }
    }
    else if (!NullSafeCollections.isNotEmpty(song.songLineInfos) || force) {

      // Parses when the song has no lines or when force is set, adding this renderer's tuning tag
      // first; the chord instances are then matched again for the song's tuning.
      ShowcaseAdapterHolder sheetLines = new ChordSheetParser().parseWithFallback(addTuningTag(song.chordProText, tuning));
      song.setSongLineInfos((ArrayList<SongLine>) sheetLines.primary);
      song.replaceSongLineInfos((ArrayList<SongLine>) sheetLines.primary);
      if (StringUtils.isNotBlank(null)) {
        song.setName(null, true);
      }
      rebuildChordLines(song);
      return song;
    }
    return song;
  }

  /**
   * The tuning is kept for parsing, where addTuningTag adds it to songs that have no tuning or
   * grips tag.
   */
  public SongHtmlRenderer(Tuning tuning) {
    this.tuning = tuning;
  }

  public SongHtmlRenderer() {
    // Uses the tuning that the application context has at construction time.
    this(AppContext.get().getTuning());
  }

  /**
   * Optional translator for pattern labels; when it is null the message keys are shown as they
   * are.
   */
  public QuizMessageHelper settings;
  /**
   * Created on the first ChordPro wrap and reused by later calls on this renderer.
   */
  public ObjectContainer textSplitter;
  public Tuning tuning;

  /**
   * Shared by all renderers; supplies the ids that link picking-pattern lines to their taps.
   */
  private static final Random PATTERN_RANDOM = new Random();

}
