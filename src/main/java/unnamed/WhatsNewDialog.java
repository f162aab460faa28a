/*
 * Builds a "what's new" dialog page as one HTML string and loads it into the dialog's WebView. The
 * constructor reads four string resources: a hero source, slide definitions, a slide button label
 * and the changelog text. It turns the slides into a swipeable carousel with its own stylesheet
 * and script, and the changelog lines into styled entry boxes with up to two nested list levels. A
 * fixed follow and podcast footer comes last. The finished page is kept in html so that
 * handleCommand can pass its plain-text form to a translator. handleCommand also dismisses the
 * dialog, opens a URL from a string resource, or shows the about screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uses the inherited activity, inflater, contentView, fullWidth, urlFilter and registerButton; all
 * page building happens once, in the constructor.
 */
public final class WhatsNewDialog extends WebViewDialog {
   // Buttons whose clicks are routed to handleCommand
   private static final int[] BUTTON_IDS = {
      2131296794,  // close
      2131298644,  // translate
      2131298698,  // about
      2131297647   // open link
   };

   // Kinds of lines in the "what's new" text, chosen by the leading symbol
   private static final int ENTRY_STAR = 1;
   private static final int ENTRY_CHECK = 2;
   /**
    * Video and audio entries, like symbol entries, get only the base entry style, since the
    * type-class switch gives them no class of their own.
    */
   private static final int ENTRY_VIDEO = 3;
   private static final int ENTRY_AUDIO = 4;
   private static final int ENTRY_BUG = 5;
   private static final int ENTRY_WARNING = 6;
   private static final int ENTRY_SHOP = 7;
   private static final int ENTRY_DOC = 8;
   private static final int ENTRY_THANKS = 9;
   /**
    * Used for any other leading character of Unicode type OTHER_SYMBOL, except the two bullet
    * characters that item lines may start with.
    */
   private static final int ENTRY_SYMBOL = 10;
   /**
    * Lines with no recognised leading symbol; they are always rendered as list items, never as
    * entry titles.
    */
   private static final int ENTRY_TEXT = 11;
   public final ImageView icon;
   public final TextView title;
   /**
    * The complete generated page, kept for the translate command.
    */
   public final String html;

   public WhatsNewDialog(BaseActivity activity) {
      super(activity);
      ViewGroup container = (ViewGroup) this.findViewById(2131298597);
      this.icon = (ImageView) this.findViewById(2131296310);
      this.title = (TextView) this.findViewById(2131296348);
      ImageView hiddenIcon = (ImageView) this.findViewById(2131296349);
      // GONE, so this view takes no layout space.
      hiddenIcon.setVisibility(View.GONE);
      Context context = this.activity;
      // The dialog title is a string resource followed by a fixed suffix.
      this.title.setText(context.getString(2131822056) + " (V13.13)");
      this.icon.setImageResource(2131231253);
      this.fullWidth = true;
      this.urlFilter = new CallbackAdapter(14, this);
      // The hero source, slide definitions, slide button label and changelog text all come from
      // string resources, so the page content changes without code changes.
      String heroSource = context.getString(2131820894);
      String slidesSource = context.getString(2131820895);
      String slideButtonText = context.getString(2131823372);
      String whatsNewText = context.getString(2131820893);
      // This one flag chooses between the light and dark value of every color used below.
      boolean light = ThemeUtil.isLightTheme();
      // Stays empty when the slide source is blank or yields no valid slide; an empty value also
      // lets the hero be shown later.
      String slidesHtml = "";
      if (!StringUtils.isBlank(slidesSource)) {
         StringBuilder slides = new StringBuilder();
         // Splitting on an optional carriage return before each newline keeps a stray \r out of
         // the last field of each line.
         for (String slideLine : slidesSource.split("\\r?\\n")) {
            // icon|title|body|command|link
            String[] parts = slideLine.split("\\|", -1);
            String icon   = HtmlUtil2.getTrimmedElement(parts, 0);
            String title  = HtmlUtil2.getTrimmedElement(parts, 1);
            // A line needs both an icon and a title to become a slide; blank or partial lines are
            // dropped silently.
            if (!icon.isEmpty() && !title.isEmpty()) {
               String body   = HtmlUtil2.getTrimmedElement(parts, 2);
               String button = HtmlUtil2.getTrimmedElement(parts, 3);
               String link   = HtmlUtil2.getTrimmedElement(parts, 4);
               // The icon field is used as a drawable name under the android_res path, while title
               // and body pass through escapeHtml.
               slides.append("<div class='slide'>")
                     .append("<img src='file:///android_res/drawable/")
                     .append(icon).append("' alt=''/>")
                     .append("<p class='slide-title'>")
                     .append(HtmlUtil2.escapeHtml(title)).append("</p>")
                     .append("<p class='slide-text'>")
                     .append(HtmlUtil2.escapeHtml(body)).append("</p>");

               // The actions block is written only when there is a command, a link or both, so
               // slides without them end right after the text.
               if (!button.isEmpty() || !link.isEmpty()) {
                  slides.append("<div class='slide-actions'>");
                  // The button needs both a command and a non-blank label resource; its href is
                  // the sccmd: scheme followed by the command text.
                  if (!button.isEmpty() && StringUtils.isNotBlank(slideButtonText)) {
                     slides.append("<a class='slide-button' href='sccmd:")
                           .append(button).append("'>")
                           .append(HtmlUtil2.escapeHtml(slideButtonText))
                           .append("</a>");
                  }

                  if (!link.isEmpty()) {
                     // Chooses the label by looking for a YouTube host in the link text, so a
                     // youtu.be link gets the video label and any other link gets the info label.
                     String label = link.contains("youtu.be") || link.contains("youtube.com") ? "\u25b6 Video" : "\ud83d\udcd6 Info";
                     slides.append("<a class='slide-link' href='")
                           .append(HtmlUtil2.escapeHtml(link)).append("'>")
                           .append(label).append("</a>");
                  }

                  slides.append("</div>");
               }

               slides.append("</div>\n");
            }
         }

         // Adds the carousel only if at least one slide was built. The placeholders in the
         // stylesheet are replaced by theme colors. The script adds one dot per slide and, on
         // scroll, resize and load, marks the dot at round(scrollLeft / maxScroll * (count - 1)).
         // For example, with 3 slides, a maximum scroll of 600 and a scroll position of 300, it
         // gives round(0.5 * 2) = 1, the middle dot. The dots are hidden when the overflow is 2px
         // or less.
         if (slides.length() != 0) {
            slidesHtml = "<style>\n.slides {\n    display: flex;\n    overflow-x: auto;\n    scroll-snap-type: x mandatory;\n    padding: 12px 6px 4px 6px;\n    font-family: sans-serif;\n}\n.slides::-webkit-scrollbar { display: none; }\n.slide {\n    flex: 0 0 auto;\n    box-sizing: border-box;\n    width: 88%;\n    max-width: 420px;\n    margin: 0 6px;\n    border: 1px solid #BORDER#;\n    border-radius: 10px;\n    overflow: hidden;\n    scroll-snap-align: center;\n    scroll-snap-stop: always;\n    display: flex;\n    flex-direction: column;\n}\n.slide:only-child { width: 100%; margin: 0 auto; }\n.slide img {\n    display: block;\n    width: 100%;\n    height: auto;\n}\n.slide-title {\n    margin: 12px 14px 4px 14px;\n    font-size: 18px;\n    font-weight: 600;\n    color: #TEXT#;\n}\n.slide-text {\n    flex: 1 0 auto;\n    margin: 0 14px 12px 14px;\n    font-size: 16px;\n    line-height: 1.4;\n    color: #MUTED#;\n}\n.slide-actions { margin: 0 14px 14px 14px; }\n.slide-actions a { text-decoration: none; font-size: 16px; }\n.slide-button {\n    display: inline-block;\n    padding: 10px 18px;\n    border-radius: 6px;\n    font-weight: 600;\n    background: #LINK#;\n    color: #BG#;\n}\n.slide-link {\n    display: inline-block;\n    padding: 10px 12px;\n    color: #LINK#;\n}\n.slide-dots { text-align: center; padding: 6px 0 2px 0; }\n.slide-dots span {\n    display: inline-block;\n    width: 8px;\n    height: 8px;\n    margin: 0 4px;\n    border-radius: 50%;\n    background: #BORDER#;\n}\n.slide-dots span.active { background: #LINK#; }\n</style>\n"
                  .replace("#BORDER#", light ? "#d0d0d0" : "#333333")
                  .replace("#TEXT#", light ? "#1a1a1a" : "#e0e0e0")
                  .replace("#MUTED#", light ? "#333333" : "#aaaaaa")
                  .replace("#LINK#", light ? "#1255a8" : "#90caf9")
                  .replace("#BG#", light ? "#ffffff" : "#121212")
                  + "<div class='slides' id='slides'>"
                  + slides
                  + "</div>\n"
                  + "<div class='slide-dots' id='slideDots'></div>\n"
                  + "<script>\n(function() {\n"
                  + "   var slides = document.getElementById('slides');\n"
                  + "   var dots = document.getElementById('slideDots');\n"
                  + "   var count = slides.children.length;\n"
                  + "   for (var i = 0; i < count; i++) {\n"
                  + "      dots.appendChild(document.createElement('span'));\n"
                  + "   }\n"
                  + "   function update() {\n"
                  + "      var max = slides.scrollWidth - slides.clientWidth;\n"
                  + "      dots.style.display = max > 2 ? 'block' : 'none';\n"
                  + "      var current = max > 0 ? Math.round(slides.scrollLeft / max * (count - 1)) : 0;\n"
                  + "      for (var i = 0; i < count; i++) {\n"
                  + "         dots.children[i].className = i === current ? 'active' : '';\n"
                  + "      }\n"
                  + "   }\n"
                  + "   slides.addEventListener('scroll', update);\n"
                  + "   window.addEventListener('resize', update);\n"
                  + "   window.addEventListener('load', update);\n"
                  + "   update();\n})();\n</script>\n";
         }
      }

      String[] lines = whatsNewText.split("\\r?\\n");

      // The page shell sets the viewport and a body background that matches the theme, so no white
      // edge shows around dark content.
      StringBuilder html_whatsnew = new StringBuilder("<!DOCTYPE html><html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>html,body{margin:0;padding:0;background:");
      html_whatsnew.append(light ? "#ffffff" : "#121212")
              .append(";}</style></head><body>\n")
              .append(slidesHtml)
              .append("<!-------------------------------->\n");

      // Each variable below takes its light or dark value from the theme flag; the background,
      // title, muted, border and link values are the same ones used to fill the slide stylesheet.
      String backgroundColor;
      if (light) {
         backgroundColor = "#ffffff";
      } else {
         backgroundColor = "#121212";
      }

      String titleColor;
      if (light) {
         titleColor = "#1a1a1a";
      } else {
         titleColor = "#e0e0e0";
      }

      String mutedColor;
      if (light) {
         mutedColor = "#333333";
      } else {
         mutedColor = "#aaaaaa";
      }

      String borderColor;
      if (light) {
         borderColor = "#d0d0d0";
      } else {
         borderColor = "#333333";
      }

      String linkColor;
      if (light) {
         linkColor = "#1255a8";
      } else {
         linkColor = "#90caf9";
      }

      // Background and border pairs for the entry types that have their own class; the shop border
      // is a fixed color in the stylesheet.
      String starBg;
      if (light) {
         starBg = "#fef3c0";
      } else {
         starBg = "#4a0a14";
      }

      String starBorder;
      if (light) {
         starBorder = "#f6c90e";
      } else {
         starBorder = "#ff1744";
      }

      String bugBg;
      if (light) {
         bugBg = "#fde8e8";
      } else {
         bugBg = "#241010";
      }

      String bugBorder;
      if (light) {
         bugBorder = "#e57373";
      } else {
         bugBorder = "#7f1d1d";
      }

      String warningBg;
      if (light) {
         warningBg = "#feebd0";
      } else {
         warningBg = "#3d1828";
      }

      String warningBorder;
      if (light) {
         warningBorder = "#fb8c00";
      } else {
         warningBorder = "#ec407a";
      }

      String shopBg;
      if (light) {
         shopBg = "#d8f0dc";
      } else {
         shopBg = "#143d20";
      }

      String checkBg;
      if (light) {
         checkBg = "#e3eef9";
      } else {
         checkBg = "#1a2c4a";
      }

      String checkBorder;
      if (light) {
         checkBorder = "#5b9bd5";
      } else {
         checkBorder = "#7eb6e8";
      }

      // Color of the symbol that the stylesheet puts before each thanks line.
      String thanksColor;
      if (light) {
         thanksColor = "#d97a9c";
      } else {
         thanksColor = "#c97090";
      }

      // Every entry box gets the class whatsnew-entry and, for star, check, bug, warning and shop,
      // a type class that overrides its background and left border.
      html_whatsnew.append("<style>\n.whatsnew {\n    background: ").append(backgroundColor).append(";\n")
              .append("    color: ").append(titleColor).append(";\n")
              .append("    font-family: sans-serif;\n")
              .append("    font-size: 17px;\n")
              .append("    line-height: 1.65;\n")
              .append("    padding: 12px;\n")
              .append("    margin: 0;\n}\n")
              .append(".whatsnew p {\n    margin: 0 0 6px 0;\n}\n")
              .append(".whatsnew-entry {\n    margin-bottom: 14px;\n    padding: 10px 12px;\n    border-radius: 6px;\n")
              .append("    border-left: 4px solid ").append(borderColor).append(";\n}\n")
              .append(".whatsnew-entry.whatsnew-star    { background: ").append(starBg).append(";")
              .append(" border-color: ").append(starBorder).append("; }\n")
              .append(".whatsnew-entry.whatsnew-check   { background: ").append(checkBg).append(";")
              .append(" border-color: ").append(checkBorder).append("; }\n")
              .append(".whatsnew-entry.whatsnew-bug     { background: ").append(bugBg).append(";")
              .append(" border-color: ").append(bugBorder).append("; }\n")
              .append(".whatsnew-entry.whatsnew-warning { background: ").append(warningBg).append(";")
              .append(" border-color: ").append(warningBorder).append("; }\n")
              .append(".whatsnew-entry.whatsnew-shop    { background: ").append(shopBg).append("; border-color: #66bb6a; }\n")
              .append(".whatsnew-entry-title {\n    font-size: 17px;\n    font-weight: 600;\n    color: ")
              .append(titleColor).append(";\n    margin: 0;\n}\n")
              .append(".whatsnew ul {\n    margin: 8px 0 0 0;\n    padding-left: 20px;\n}\n")
              .append(".whatsnew li {\n    font-size: 16px;\n    color: ").append(mutedColor).append(";\n    margin-bottom: 4px;\n}\n")
              .append(".whatsnew ul ul { margin-top: 4px; }\n")
              .append(".whatsnew ul ul li { font-size: 15px; }\n")
              .append(".whatsnew a {\n    color: ").append(linkColor).append(";\n    text-decoration: none;\n}\n")
              .append(".whatsnew a:hover { text-decoration: underline; }\n")
              .append(".whatsnew-thanks {\n    font-size: 15px;\n    color: #666666;\n    border-top: 1px solid ").append(borderColor).append(";\n    padding-top: 10px;\n    margin-top: 10px;\n}\n")
              .append(".whatsnew-thanks::before {\n    content: \"\u2740\";\n    color: ").append(thanksColor)
              .append(";\n    font-size: 18px;\n    margin-right: 6px;\n}\n")
              .append(".whatsnew-doc-link {\n    font-size: 15px;\n    display: inline-block;\n    margin-top: 4px;\n    color: ").append(linkColor).append(";\n}\n")
              .append(".whatsnew-hero {\n    display: block;\n    width: 100%;\n    margin-bottom: 28px;\n}\n")
              .append(".whatsnew-hero img {\n    width: 100%;\n    display: block;\n}\n")
              .append(".whatsnew-hero-video {\n    position: relative;\n    padding-top: 56.25%;\n    height: 0;\n}\n")
              .append(".whatsnew-hero-video iframe {\n    position: absolute;\n    top: 0;\n    left: 0;\n    width: 100%;\n    height: 100%;\n    border: 0;\n}\n")
              .append("</style>\n");
      // Wrapper for all changelog output; it is closed after the parse loop.
      html_whatsnew.append("<div class='whatsnew'>\n");
      // The hero image or video is only shown when there are no slides
      if (slidesHtml.isEmpty() && StringUtils.isNotBlank(heroSource)) {
         // A hero starting with a file URL is shown as an image that links to the news page; any
         // other value is treated as a video id.
         if (heroSource.startsWith("file:///")) {
            html_whatsnew.append("<a class='whatsnew-hero' href='https://www.tunebook.example/news'>" + "<img src='" + heroSource + "' style='width:100%;'/></a>");
         } else {
            // Keeps only letters, digits, underscore and hyphen, so the value must be a bare id:
            // "ab c?d" becomes "abcd", while a full link would be mangled into a longer string.
            String videoId = heroSource.replaceAll("[^a-zA-Z0-9_-]", "");
            html_whatsnew.append("<div class='whatsnew-hero whatsnew-hero-video'>" +
            "<iframe src='https://www.youtube.com/embed/" + videoId +
            "' allow='accelerometer; clipboard-write; encrypted-media; gyroscope; picture-in-picture' " +
            "allowfullscreen></iframe></div>");
         }
      }

      // Parser state: listLevel counts the list levels currently open (0 to 2), and entryOpened
      // says whether an entry div is open and must be closed.
      int listLevel = 0;
      boolean entryOpened = false;
      String line;

      for (int i = 0; i < lines.length; ++i) {
         line = lines[i];
         String trimmedLine = line.trim();
         // Lines made only of "=" characters are skipped completely and do not close an open
         // entry.
         if (!trimmedLine.trim().matches("=+")) {
            // Version header lines ("... V1.2 - ...") are skipped
            if (HtmlUtil2.countLeadingSpaces(line) == 0) {
               String header = trimmedLine.trim();
               // Matches text ending in V, a digit and optional word characters or dots, then " -
               // " and more text; "Release V2.1 - new features" matches and is dropped.
               Matcher matcher = Pattern.compile("^(.+?\\bV\\d[\\w.]*)\\s+-\\s+(.+)$").matcher(header);
               if (matcher.matches()) {
                  continue;
               }
            }

            // Blank lines never produce output themselves; they can only close the open entry.
            if (trimmedLine.isEmpty()) {
               if (entryOpened) {
                  // Looks ahead past any further blank lines to the next line with content.
                  int nextContentIdx = i + 1;

                  // An empty line closes the entry unless the next content line is indented
                  boolean hasContinuation;
                  for (hasContinuation = false; nextContentIdx < lines.length; ++nextContentIdx) {
                     String nextLine = lines[nextContentIdx];
                     if (!nextLine.trim().isEmpty()) {
                        // Only the first line with content decides: if it is indented, the entry
                        // stays open so its items can continue across blank lines; if it is not
                        // indented, or the input ends, the entry is closed.
                        hasContinuation = HtmlUtil2.countLeadingSpaces(nextLine) > 0;
                        break;
                     }
                  }

                  if (!hasContinuation) {
                     // Adds the closing markup that closeListTags returns for the open list depth,
                     // then closes the entry div and resets the state.
                     html_whatsnew.append(HtmlUtil2.closeListTags(listLevel));
                     html_whatsnew.append("</div>\n");
                     entryOpened = false;
                     listLevel = 0;
                  }
               }
               continue;
            }

            // Indentation is counted on the untrimmed line, because trimmedLine has already lost
            // it.
            int indent = HtmlUtil2.countLeadingSpaces(line);
            int entryType;
            // The fixed symbols are tested before the generic symbol check, so each of them gets
            // its own type instead of falling into ENTRY_SYMBOL.
            if (trimmedLine.startsWith("\u2b50")) {
               entryType = ENTRY_STAR;
            } else if (trimmedLine.startsWith("\u2714")) {
               entryType = ENTRY_CHECK;
            } else if (trimmedLine.startsWith("\ud83d\udcfd")) {
               entryType = ENTRY_VIDEO;
            } else if (trimmedLine.startsWith("\ud83c\udfa7")) {
               entryType = ENTRY_AUDIO;
            } else if (trimmedLine.startsWith("\ud83d\udc1e")) {
               entryType = ENTRY_BUG;
            } else if (trimmedLine.startsWith("\u2757")) {
               entryType = ENTRY_WARNING;
            } else if (trimmedLine.startsWith("\ud83d\uded2")) {
               entryType = ENTRY_SHOP;
            } else if (trimmedLine.startsWith("\ud83d\udcd6")) {
               entryType = ENTRY_DOC;
            } else if (trimmedLine.startsWith("\u2740")) {
               entryType = ENTRY_THANKS;
            } else if (!trimmedLine.isEmpty()
                    && Character.getType(trimmedLine.codePointAt(0)) == Character.OTHER_SYMBOL
                    && ("\u25fe\u25ab".indexOf(trimmedLine.codePointAt(0)) < 0)) {
               entryType = ENTRY_SYMBOL;
            } else {
               entryType = ENTRY_TEXT;
            }

            // Only an unindented line with a symbol starts a new top-level element; indented
            // symbol lines and every text line go to the list-item branch.
            if (indent == 0 && entryType != ENTRY_TEXT) {
               // Any entry still open is closed first, so entry divs are never nested.
               if (entryOpened) {
                  html_whatsnew.append(HtmlUtil2.closeListTags(listLevel));
                  html_whatsnew.append("</div>\n");
                  entryOpened = false;
                  listLevel = 0;
               }

               // Thanks and doc lines stand alone and leave entryOpened false, so indented lines
               // right after them are dropped.
               if (entryType == ENTRY_THANKS) {
                  // Removes one leading known symbol, an optional variation selector and the
                  // spaces after it.
                  String thanksName = trimmedLine.replaceAll("^[\u2b50\u2714\ud83d\udcfd\ud83c\udfa7\ud83d\udc1e\u2757\ud83d\uded2\ud83d\udcd6\u2740]\\uFE0F?\\s*", "").trim();
                  thanksName = thanksName.replaceAll("([^:]+?):\\s*(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$2\">$1</a>");
                  // Links bare URLs; the lookbehind skips URLs already inside an href written by
                  // the previous step, so they are not wrapped twice.
                  thanksName = thanksName.replaceAll("(?<!href=\")(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$1\">$1</a>");
                  html_whatsnew.append("<div class='whatsnew-thanks'>");
                  html_whatsnew.append(thanksName);
                  html_whatsnew.append("</div>\n");
               } else if (entryType == ENTRY_DOC) {
                  String docName = trimmedLine.replaceAll("^[\u2b50\u2714\ud83d\udcfd\ud83c\udfa7\ud83d\udc1e\u2757\ud83d\uded2\ud83d\udcd6\u2740]\\uFE0F?\\s*", "").trim();
                  int idx = docName.lastIndexOf(": http");
                  String url = idx >= 0 ? docName.substring(idx + 2).trim() : docName.trim();
                  String label = idx >= 0 ? docName.substring(0, idx).trim() : docName.trim();
                  html_whatsnew.append("<a class='whatsnew-doc-link' href='");
                  html_whatsnew.append(url);
                  html_whatsnew.append("'>\ud83d\udcd6 ");
                  html_whatsnew.append(label);
                  html_whatsnew.append("</a><br/>\n");
               } else {
                  String typeClass;
                  // Video, audio and symbol types fall to default and get only the base entry
                  // style.
                  switch (entryType) {
                     case ENTRY_STAR:
                        typeClass = "whatsnew-star";
                        break;
                     case ENTRY_CHECK:
                        typeClass = "whatsnew-check";
                        break;
                     case ENTRY_BUG:
                        typeClass = "whatsnew-bug";
                        break;
                     case ENTRY_WARNING:
                        typeClass = "whatsnew-warning";
                        break;
                     case ENTRY_SHOP:
                        typeClass = "whatsnew-shop";
                        break;
                     default:
                        typeClass = "";
                  }

                  // For example, ENTRY_BUG gives the class "whatsnew-entry whatsnew-bug", and
                  // types without a class give just "whatsnew-entry".
                  String entryClass = "whatsnew-entry".concat(typeClass.isEmpty() ? "" : " ".concat(typeClass));
                  html_whatsnew.append("<div class='").append(entryClass).append("'>\n");
                  // Unlike thanks and doc lines, the entry title keeps its leading symbol.
                  String titleLine = trimmedLine;
                  titleLine = titleLine.replaceAll("([^:]+?):\\s*(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$2\">$1</a>");
                  titleLine = titleLine.replaceAll("(?<!href=\")(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$1\">$1</a>");
                  html_whatsnew.append("<p class='whatsnew-entry-title'>").append(titleLine).append("</p>\n");
                  entryOpened = true;
                  // A new entry starts with no list open, so its first item opens a list.
                  listLevel = 0;
               }
            } else {
               // Items that come before any entry, or right after a thanks or doc line, are
               // dropped.
               if (!entryOpened) {
                  continue;
               }

               // An indent of 0 or 1 gives the first level and 2 or more gives the second, so an
               // unindented text line under an entry becomes a first-level item and an indent of 4
               // becomes a second-level item.
               int depth = indent >= 2 ? 2 : 1;
               if (depth > listLevel) {
                  // Opens one list per missing level, so going from no list straight to depth 2
                  // opens two nested lists.
                  while (listLevel < depth) {
                     html_whatsnew.append("<ul>\n");
                     ++listLevel;
                  }
                  listLevel = depth;
               } else if (depth < listLevel) {
                  // Closes only the surplus levels, so going from depth 2 to depth 1 closes one
                  // list and keeps the outer one.
                  int diff = listLevel - depth;
                  html_whatsnew.append(HtmlUtil2.closeListTags(diff));
                  listLevel = depth;
               }
               String itemLine = trimmedLine;
               // Strips the two bullet characters that classification ignored, and any whitespace
               // around them.
               itemLine = itemLine.replaceAll("^[\u25fe\u25ab\\s]+", "").trim();
               itemLine = itemLine.replaceAll("([^:]+?):\\s*(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$2\">$1</a>");
               itemLine = itemLine.replaceAll("(?<!href=\")(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", "<a href=\"$1\">$1</a>");
               html_whatsnew.append("<li>").append(itemLine).append("</li>\n");
            }
         }
      }

      // Closes the last entry when the input ends while it is still open.
      if (entryOpened) {
         html_whatsnew.append(HtmlUtil2.closeListTags(listLevel));
         html_whatsnew.append("</div>\n");
      }

      html_whatsnew.append("</div>\n");
      // Ends the separator comment that follows the carousel, which brackets the changelog part of
      // the page.
      html_whatsnew.append("<!-------------------------------->");
      html_whatsnew.append("<div style='padding:0 12px 12px 12px;'>");
      String textColor;
      if (light) {
         textColor = "#1a1a1a";
      } else {
         textColor = "#e0e0e0";
      }

      String smallFontSize = "16px";
      String lightTextColor;
      if (light) {
         lightTextColor = "#333333";
      } else {
         lightTextColor = "#aaaaaa";
      }

      String newsPageUrl = "https://www.tunebook.example/news";

      String icon_newsletter = "file:///android_res/drawable/social_smart_chord";
      String icon_instagram = "file:///android_res/drawable/social_instagram";
      String icon_facebook = "file:///android_res/drawable/social_facebook";
      String icon_youtube = "file:///android_res/drawable/social_youtube";
      String icon_tiktok = "file:///android_res/drawable/social_tiktok";

      String newsUrl      = "https://www.tunebook.example/newsletter";
      String instagramUrl = "https://www.instagram.com/tunebook/";
      String facebookUrl  = "https://www.facebook.com/tunebook";
      String youtubeUrl   = "https://www.youtube.com/@tunebook";
      String tiktokUrl    = "https://www.tiktok.com/@tunebook";

      String spotifyIcon  = "file:///android_res/drawable/social_spotify";
      String spotifyUrl_en  = "https://open.spotify.com/show/PODCAST_ID_EN";
      String spotifyUrl_de  = "https://open.spotify.com/show/PODCAST_ID_DE";

      // Footer: a note with a news link, then a table with a row of five icon links, a spacer row
      // and a podcast row.
      StringBuilder footer = new StringBuilder();
      footer.append("\n<br><br>\n<span style=\"font-size:" + smallFontSize + "; color:" + lightTextColor + ";\">\n")
            .append("  Get more information, screenshots, sneak-previews, \u2026 on\n")
            .append("  <a href=\"" + newsPageUrl + "\" style=\"color:" + linkColor + ";\">tunebook.example/news</a>\n")
            .append("</span>\n<br><br>\n")
            .append("<table cellpadding=\"0\" cellspacing=\"0\" style=\"font-family:sans-serif; color:" + textColor + ";\">\n")
            .append("  <tr>\n")
            .append("    <td colspan=\"5\" style=\"font-size:18px; font-weight:bold; padding-bottom:10px;\">Follow Tunebook</td>\n")
            .append("  </tr>\n");
      footer.append("  <tr>\n");

      footer.append("    <td style=\"padding-right:12px;\">\n");
      footer.append("      <a href=\"" + newsUrl + "\">\n");
      footer.append("        <img src=\"" + icon_newsletter + "\" style=\"width:40px; height:40px; border:0;\" alt=\"Newsletter\">\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("    <td style=\"padding-right:12px;\">\n");
      footer.append("      <a href=\"" + instagramUrl + "\">\n");
      footer.append("        <img src=\"" + icon_instagram + "\" style=\"width:40px; height:40px; border:0;\" alt=\"Instagram\">\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("    <td style=\"padding-right:12px;\">\n");
      footer.append("      <a href=\"" + facebookUrl + "\">\n");
      footer.append("        <img src=\"" + icon_facebook + "\" style=\"width:40px; height:40px; border:0;\" alt=\"Facebook\">\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("    <td style=\"padding-right:12px;\">\n");
      footer.append("      <a href=\"" + youtubeUrl + "\">\n");
      footer.append("        <img src=\"" + icon_youtube + "\" style=\"width:40px; height:40px; border:0;\" alt=\"YouTube\">\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("    <td>\n");
      footer.append("      <a href=\"" + tiktokUrl + "\">\n");
      footer.append("        <img src=\"" + icon_tiktok + "\" style=\"width:40px; height:40px; border:0;\" alt=\"TikTok\">\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("  </tr>\n");

      footer.append("  <tr>\n");
      footer.append("    <td colspan=\"5\" style=\"height:18px;\"></td>\n");
      footer.append("  </tr>\n");

      footer.append("  <tr>\n");
      footer.append("    <td colspan=\"5\" style=\"font-size:18px; font-weight:bold; padding-bottom:8px;\">Podcasts:</td>\n");
      footer.append("  </tr>\n");

      // The podcast cells span two and three columns, matching the five icon cells above.
      footer.append("  <tr>\n");
      footer.append("    <td colspan=\"2\" style=\"padding-right:18px; vertical-align:middle;\">\n");
      footer.append("      <a href=\"" + spotifyUrl_en + "\" style=\"text-decoration:none; font-size:16px; color:" + textColor + ";\">\n");
      footer.append("        <img src=\"" + spotifyIcon + "\" style=\"width:28px; height:28px; vertical-align:middle; border:0;\" alt=\"Spotify English\">\n");
      footer.append("        <span style=\"vertical-align:middle;\">English</span>\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");

      footer.append("    <td colspan=\"3\" style=\"vertical-align:middle;\">\n");
      footer.append("      <a href=\"" + spotifyUrl_de + "\" style=\"text-decoration:none; font-size:16px; color:" + textColor + ";\">\n");
      footer.append("        <img src=\"" + spotifyIcon + "\" style=\"width:28px; height:28px; vertical-align:middle; border:0;\" alt=\"Spotify Deutsch\">\n");
      footer.append("        <span style=\"vertical-align:middle;\">Deutsch</span>\n");
      footer.append("      </a>\n");
      footer.append("    </td>\n");
      footer.append("  </tr>\n");

      footer.append("</table>\n");

      html_whatsnew.append(footer.toString());
      html_whatsnew.append("</div></body></html>");

      // Stored before loading, so the translate command works on exactly the page that is shown.
      String html = html_whatsnew.toString();
      this.html = html;

      // The content view must be a WebView for this cast to work.
      WebViewHelper.loadHtml((WebView) this.contentView, html);

      for (int buttonId : BUTTON_IDS) {
         this.registerButton(buttonId);
      }
   }

   @Override
   public final boolean handleCommand(int commandId) {
      BaseActivity activity = this.activity;
      try {
         // The check skips building the log string when debug logging is off.
         if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.handleCommand: " + commandId);
         }

         switch (commandId) {
            // The close case breaks to the shared return true, while the other handled cases
            // return directly.
            case 2131296794:
               this.dismiss();
               break;
            case 2131297647:
               // The target URL comes from a string resource and is passed to
               // AppNavigator.openUrlIfValid.
               String url = activity.getString(2131821577);
               AppNavigator.openUrlIfValid(activity, url);
               return true;
            case 2131298644:
               // Sends the stored page, converted by HtmlUtil.toPlainText, to the translator.
               LanguageUtils.processTextWithTranslator(activity, HtmlUtil.toPlainText(this.html));
               return true;
            case 2131298698:
               AppNavigator.showAbout(activity);
               return true;
            default:
               // Commands not listed here are reported as not handled.
               return false;
         }
         return true;
      } catch (Exception e) {
         App.logger.error(e);
         return false;
      }
   }

   @Override
   public final void buildView() {
      // Inflates the dialog layout with no parent and sets it as the content view.
      this.setContentView(this.inflater.inflate(2131493258, null));
   }
}
