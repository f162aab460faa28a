/*
 * Drives an Android WebView that finds song texts on the web. It reacts to page start and finish
 * events, injects a per-site JavaScript snippet that calls back into the @JavascriptInterface
 * methods with the page content, extracts the chord sheet text per site, rates its quality and
 * hands the result to the activity. On search-result pages it can run an auto search: it collects
 * result links, tries them in turn while tryCount stays below MAX_AUTO_TRIES, and delivers the
 * first hit whose title matches the query, or the best partial hit when it gives up. All state
 * lives in mutable fields shared by WebView callbacks, JavaScript bridge threads and helper tasks
 * such as WebViewTask, UrlAction and DelayedExecutor, which call back into this object.
 * onPageStarted resets the per-page fields and cancels the timers before each new load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.ralribex.chords.util.JsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import de.bravitro.droid.R;
import de.bravitro.droid.song.search.SongSearchInternetActivity;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SongSearchWebClient extends WebViewClient implements WebView.PictureListener {
    /**
     * Lowercased once, because onPageStarted and onPageFinished lowercase the incoming URL before
     * the startsWith check, which makes the comparison case-insensitive.
     */
    public static final String APP_HOME = "https://songapp.example/".toLowerCase();
    /**
     * Set when a site-25 overview page cannot be resolved automatically. While it is true,
     * onPageFinished starts no fallback timer, and shouldOverrideUrlLoading hands same-site link
     * clicks to loadSongUrl instead of the WebView. Every new load resets it.
     */
    public boolean verificationNeeded;
    /**
     * Guards the background PageTask in parseBody for site-25 overview pages so that it starts
     * only once per page; onPageStarted clears it.
     */
    public boolean songSelectFetched;
    /**
     * Site code that UrlUtils.identifySearchEngine gives for currentUrl. Every parser branches on
     * it, and onPageStarted, loadSongUrl and tryCandidateUrl assign it.
     */
    public int siteId;
    /**
     * The WebView whose page is being handled. It is assigned in onPageStarted and when an auto
     * search starts, is used to post WebViewTask work, and is a precondition of startSettleTimer.
     */
    public WebView webView;
    /**
     * A javascript: URL chosen per site in onPageStarted. injectPageScript posts it as a
     * WebViewTask, and the script answers through the window.HtmlClient bridge methods below.
     */
    public String pageScript;
    /**
     * URL that the current result belongs to. A page start, loadSongUrl, tryCandidateUrl or
     * tryBestVersionUrl moves it, and showSongTexts reports it rather than its own URL argument.
     */
    public String currentUrl;
    /**
     * URL of the last onPageStarted. onPageFinished compares it with the finished URL to spot a
     * redirect, then clears it.
     */
    public String startedUrl;
    /**
     * Last finished URL, kept so that a repeated finish of the same song page under the fixed
     * song-page prefix is ignored.
     */
    public String finishedUrl;
    public String lastResourceUrl;
    /**
     * HTML (on the store path, JSON) last handed to a parser. onPageFinished shows it in the song
     * view when it is already set, and every new load clears it.
     */
    public String pageHtml;
    /**
     * Set once a song text is handed on. The JavaScript bridge parsers, injectPageScript and
     * startSettleTimer do nothing while it is true, and only a new load resets it.
     */
    public boolean resultDelivered;
    /**
     * Fallback timer started by onPageFinished. While it exists, later finish events for the same
     * page start no second one; clearTimers cancels and drops it.
     */
    public DelayedExecutor fallbackTimer;
    // Search result link navigation
    public ArrayList candidateLinks;
    /**
     * Position of the next untried entry in candidateLinks; tryNextCandidate post-increments it.
     */
    public int candidateIndex;
    /**
     * Number of candidates loaded through tryCandidateUrl in the current auto search, compared
     * against MAX_AUTO_TRIES.
     */
    public int tryCount;
    /**
     * Search-result URL that started the current auto search. A finish of the same URL does not
     * restart the search, and stopAutoSearch puts this URL back into the input field when nothing
     * was found.
     */
    public String lastLoadedUrl;
    // Auto-search state
    public boolean autoSearching;
    /**
     * Raised before the link-extraction task is posted and reset to 0 when an auto search starts;
     * here it only appears in a log line.
     */
    public int pendingLoads;
    /**
     * Hard 12 second timeout of the whole auto search, which runs WebViewTask code 2 when it
     * expires.
     */
    public DelayedExecutor searchTimer;
    /**
     * Cancelled together with searchTimer wherever an auto search stops.
     */
    public DelayedExecutor retryTimer;
    /**
     * Tokens of the search query, without words that contain a colon; deliverOrKeepSearching
     * matches each hit's title against them.
     */
    public ArrayList searchTerms = new ArrayList<>();
    /**
     * Volatile because JavaScript bridge threads read it. When it is false, deliverOrKeepSearching
     * skips title matching and delivers the first good hit.
     */
    public volatile boolean qualityCheckEnabled;
    /**
     * After a delivery through deliverOrKeepSearching it becomes the inverse of
     * qualityCheckEnabled; the store path sets it to true.
     */
    public boolean keepTrying = true;
    /**
     * Best non-exact hit held back during an auto search; stopAutoSearch runs it when the search
     * ends without an exact hit.
     */
    public DeferredHit pendingRunnable;
    /**
     * Match type of pendingRunnable. A new partial hit replaces the held one only if it ranks
     * strictly higher.
     */
    public MatchType bestMatchType;
    /**
     * 1.5 second timer that startSettleTimer restarts, so at most the latest one is pending.
     */
    public DelayedExecutor settleTimer;
    /**
     * End of the 15 second settle window in epoch milliseconds, or 0 when no window is open.
     * startSettleTimer, onDomSettled and isPageStillRendering act only inside the window.
     */
    public long deadline;
    public final SongSearchInternetActivity activity;
    public final View loadingView;

    /**
     * Upper bound on tryCount, checked in tryNextCandidate before another candidate is taken.
     */
    private static final int MAX_AUTO_TRIES = 5;

    /**
     * Looks up the loading overlay once. The activity's layout must already contain it, otherwise
     * findViewById returns null and setLoading would throw.
     */
    public SongSearchWebClient(final SongSearchInternetActivity activity) {
        this.activity = activity;
        this.loadingView = activity.findViewById(R.id.songSearchInternetLoadingOverlay);
    }

    /**
     * Accepts only non-blank URLs starting with "http" whose site code fails UrlUtils.isPageType
     * and is neither 26 nor 9; loadSongUrl applies the same test inline. For example, a mailto
     * link returns false at the first check.
     */
    public static boolean isSongUrl(String url) {
        if (UrlUtils.isBlankUrl(url) || !StringUtils.startsWithIgnoreCase(url, "http")) {
            return false;
        }
        int id = UrlUtils.identifySearchEngine(url);
        return !UrlUtils.isPageType(id) && id != 26 && id != 9;
    }

    public final void showSongTexts(final ArrayList<String> texts, final String currentPageUrl, String title,
                                    String artist, String key) {
        final String url = currentUrl;
        final int siteId = this.siteId;
        if (NullSafeCollections.isNotEmpty(texts)) {
            // Both URLs are set on the activity before the reload check, so the activity holds
            // them even when the reload path returns without delivering.
            activity.songUrl = url;
            activity.pageUrl = currentPageUrl;
            if (Strings2.sameKind(30, siteId)) {
                if (texts.size() == 1) {
                    String text = texts.get(0);
                    // activity.reloadTried is only set here and never cleared in this class, so
                    // the reload runs once and a second incomplete text is delivered as it is.
                    if (!text.contains("<span class=\"js-tab-row\">") && !activity.reloadTried) {
                        // Incomplete Ultimate Guitar page: reload once
                        activity.reloadTried = true;
                        App.logger.warn("Error onSongtext: UG incomplete. Do reload");
                        App.logger.info(text);
                        ActivityHelper.runOnUiThreadSafely(activity, new ActivityAction(activity, 1));
                        return;
                    }
                } else {
                    App.logger.warn("Error onSongtext: UG do have more than one pre");
                }
            }
            activity.onSongParsed(url, currentPageUrl, title, texts, artist, key);
            return;
        }
        App.logger.debug("showSongTexts: Nothing to show");
    }

    /**
     * Ends an auto search in one of two ways. If a partial hit is held back, it clears the match
     * state, cancels both search timers, hides the overlay and runs the hit. Otherwise it cancels
     * the timers, puts lastLoadedUrl back into the input field, hides the overlay and leaves the
     * song view. tryNextCandidate calls it when no candidate is left.
     */
    public final void stopAutoSearch() {
        if (autoSearching) {
            DeferredHit hit = pendingRunnable;
            if (hit != null) {
                // Cleared before the hit runs, so a second call finds no hit and takes the plain
                // stop path instead of running the same hit again.
                pendingRunnable = null;
                bestMatchType = null;
                autoSearching = false;
                DelayedExecutor search = searchTimer;
                if (search != null) {
                    search.cancelled = true;
                    searchTimer = null;
                }
                DelayedExecutor retry = retryTimer;
                if (retry != null) {
                    retry.cancelled = true;
                    retryTimer = null;
                }
                setLoading(false);
                hit.run();
                return;
            }
        }
        autoSearching = false;
        DelayedExecutor search = searchTimer;
        if (search != null) {
            search.cancelled = true;
            searchTimer = null;
        }
        DelayedExecutor retry = retryTimer;
        if (retry != null) {
            retry.cancelled = true;
            retryTimer = null;
        }
        activity.setInputText(lastLoadedUrl);
        setLoading(false);
        activity.leaveSongView();
    }

    /**
     * Sets the cancelled flag on the fallback and settle timers and drops them. Setting deadline
     * to 0 closes the settle window, so onDomSettled, startSettleTimer and isPageStillRendering
     * stop acting. searchTimer and retryTimer are left alone.
     */
    public final void clearTimers() {
        DelayedExecutor fallback = fallbackTimer;
        if (fallback != null) {
            fallback.cancelled = true;
            fallbackTimer = null;
        }
        DelayedExecutor settle = settleTimer;
        if (settle != null) {
            settle.cancelled = true;
            settleTimer = null;
        }
        deadline = 0L;
    }

    /**
     * Cleans up the extracted parts, works out title, capo and key, and passes good texts on. For
     * sites 30 and 10 the caller's list is changed in place, and site 26 never gets past the
     * cleanup. With a context from a structured parser, its capo, key and title are used as they
     * are; without one, per-site substitutions go into a copy and the title is read from the HTML.
     * The result goes through isGoodSongText and then deliverOrKeepSearching wrapped in a
     * SongTextsTask.
     */
    public final void checkSongTexts(final ArrayList<String> pres, final String html,
                                     final LyricLayout context) {
        ArrayList<String> resPres = pres;
        App.logger.debug("checkSongtexts");
        // Stored before the empty check, so showNoResultDialog and onPageFinished see the HTML
        // even when no part was found.
        pageHtml = html;
        if (!NullSafeCollections.isNotEmpty(pres)) {
            return;
        }
        int site = siteId;
        if (site == 30) {
            // Ultimate Guitar
            if (pres.size() == 1) {
                String preString = pres.get(0);
                // A single part ending in ">X</div>" carries a trailing div. Under 30 characters
                // it holds nothing else and the method stops; otherwise everything from the last
                // "<div" on is cut. If that "<div" sits at index 0, the part is left as it is.
                if (preString.endsWith(">X</div>")) {
                    if (preString.length() < 30) {
                        AppLog.get().info("ultimateGuitar no songtext found");
                        return;
                    }
                    int pos = preString.lastIndexOf("<div");
                    if (pos > 0) {
                        String trimmedText = preString.substring(0, pos);
                        pres.clear();
                        pres.add(trimmedText);
                    }
                }
            } else if (pres.size() == 2) {
                // Remove the first part that contains a <pre
                int pos = 0;
                // Only the first part containing "<pre" is removed. Breaking right after remove
                // keeps the for-each loop from touching the changed list, which could otherwise
                // throw ConcurrentModificationException.
                for (final String pre : pres) {
                    if (StringUtils.contains(pre, "<pre")) {
                        pres.remove(pos);
                        break;
                    }
                    ++pos;
                }
            } else {
                AppLog.get().warn("checkSongtexts: ultimateGuitar with multiple song parts: " + pres.size());
            }
            // Runs after the branches above, so a part that was trimmed or left alone there is
            // handled here as well. Each line holding the row span marker keeps the text after the
            // marker, up to the first "<div " that StringUtils.indexOfNonEmpty finds, or the rest
            // of the line. Other lines are dropped, and each dropped line other than a bare
            // "</span>" is logged. The page's own line break is kept between rows.
            if (pres.size() == 1) {
                // Rows look like: <span class="js-tab-row"><div class="chord" ...>...</div>[Intro]</span>
                String preString = pres.get(0);
                final String REGEX_START = "<span class=\"js-tab-row\">";
                final String REGEX_END = "<div ";
                if (preString.contains(REGEX_START) && preString.contains(REGEX_END)) {
                    pres.clear();
                    if (preString.contains(REGEX_START) && preString.contains(REGEX_END)) {
                        String newLine = StringUtils.getLineBreak(preString);
                        String[] lines = StringUtils.splitByRegex(preString, newLine);
                        StringBuilder sb = new StringBuilder();
                        for (final String l : lines) {
                            int start = StringUtils.indexOfNonEmpty(l, REGEX_START);
                            if (start >= 0) {
                                String line = l.substring(start + REGEX_START.length());
                                int end = StringUtils.indexOfNonEmpty(line, REGEX_END);
                                if (end < 0) {
                                    sb.append(line);
                                    sb.append(newLine);
                                } else {
                                    sb.append(line.substring(0, end));
                                    sb.append(newLine);
                                }
                            } else if (!"</span>".equals(l)) {
                                AppLog.get().warn("UGCleanUp: line without content");
                            }
                        }
                        preString = sb.toString();
                    }
                    pres.add(preString);
                }
            }
        } else if (site == 26) {
            // Site 26 never reaches the quality check. A single part starting with {"payload":
            // goes to JsonUtil.applySettings; any other input is ignored.
            if (pres.size() == 1) {
                String preString = pres.get(0);
                if (StringUtils.startsWithSafe(preString, "{\"payload\":")) {
                    JsonUtil.applySettings(preString);
                    return;
                }
            }
            return;
        } else if (site == 10 && pres.size() == 1) {
            // Drop lines starting with <style> from the song text
            String preString = pres.get(0);
            // A single part containing <style> is rebuilt without the lines that start with it;
            // null lines are dropped as well, and every kept line gets the original line break.
            if (preString.contains("<style>")) {
                pres.clear();
                AppLog.get().debug("ChordsAndTabsCleaner");
                if (preString.contains("<style>")) {
                    final String cleanup = "<style>";
                    AppLog.get().warn("ChordsAndTabs cleanUp: ".concat(preString));
                    String newLine = StringUtils.getLineBreak(preString);
                    String[] lines = StringUtils.splitByRegex(preString, newLine);
                    StringBuilder sb = new StringBuilder();
                    for (final String l : lines) {
                        if (l != null && !l.startsWith(cleanup)) {
                            sb.append(l);
                            sb.append(newLine);
                        }
                    }
                    preString = sb.toString();
                }
                pres.add(preString);
            }
        }
        String sourceSongKey;
        String sourceSongCapo;
        String sourceSongTitle;
        // Structured parsers pass a context, so the HTML title and the per-site substitutions
        // below are skipped. A capo of 0 or less becomes null.
        if (context != null) {
            int capo = context.capo;
            sourceSongCapo = capo > 0 ? String.valueOf(capo) : null;
            sourceSongKey = context.key;
            sourceSongTitle = context.getTitle();
        } else {
            int site2 = siteId;
            if (site2 == 5) {
                // Site 5: en-dash and em-dash entities become a plain hyphen.
                final ArrayList<String> prepro = new ArrayList<>(pres.size());
                for (final String pre : pres) {
                    prepro.add(pre.replaceAll("&[mn]dash;", "-"));
                }
                resPres = prepro;
            } else if (site2 == 20) {
                // Site 20: a line separator is inserted between a closing </span> and the next row
                // span, so rows that followed each other directly end up on separate lines.
                final ArrayList<String> prepro = new ArrayList<>(pres.size());
                for (final String pre : pres) {
                    prepro.add(pre.replaceAll("(</span>)\\s*(<span class=\"js-tab-row)",
                            "$1" + StringUtils.getLineSeparator() + "$2"));
                }
                resPres = prepro;
            } else if (site2 == 21) {
                final ArrayList<String> prepro = new ArrayList<>(pres.size());
                for (final String pre : pres) {
                    // Remove <img>
                    prepro.add(pre.replaceAll("\\<span\\>\\<img src=\".*?\\</span\\>", ""));
                }
                resPres = prepro;
            } else if (site2 == 29) {
                final ArrayList<String> prepro = new ArrayList<>(pres.size());
                for (final String pre : pres) {
                    prepro.add(pre.replaceAll("&gt;", ">").replaceAll("&lt;", "<")
                            .replaceAll("\u00a9 UkuChords.com", ""));
                }
                resPres = prepro;
            } else if (site2 == 30) {
                // Remove all <span> tags, keep the lines
                final ArrayList<String> prepro = new ArrayList<>(pres.size());
                for (final String pre : pres) {
                    // Null parts become empty strings so that the length and quality checks can
                    // read them.
                    prepro.add(pre != null ? pre.replaceAll("<(?=\\/?span)[^>]+>", "") : "");
                }
                resPres = prepro;
            }
            // Too little text early in the settle window is taken as a page still being built.
            // Nothing is delivered, and a later injection from onNewPicture or onDomSettled can
            // parse again.
            if (isPageStillRendering(resPres)) {
                return;
            }
            // Capo and key are read from the HTML only when the ordinal is 29; every other site
            // gets null for both.
            sourceSongCapo = Strings2.ordinal(siteId) != 29 ? null : HtmlEscape.firstMatch(HtmlEscape.CAPO, html);
            sourceSongKey = Strings2.ordinal(siteId) != 29 ? null : HtmlEscape.firstMatch(HtmlEscape.KEY, html);
            // Title extraction per site
            String pageTitle;
            // Branches on the value Strings2.ordinal gives for siteId. Most branches join two
            // parts with " - ", often swapping two regex groups or split parts. A null title makes
            // deliverOrKeepSearching treat the hit as UNKNOWN, which is delivered.
            switch (Strings2.ordinal(siteId)) {
                case 0: {
                    // Keeps the text before the first ", " only when that text still contains " -
                    // ". "A - B, more" gives "A - B", "B, more" gives null, and a title without a
                    // comma stays whole.
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    if (pageTitle != null) {
                        int comma = pageTitle.indexOf(", ");
                        if (comma >= 0) {
                            pageTitle = pageTitle.substring(0, comma);
                            if (pageTitle.indexOf(" - ") < 0) {
                                pageTitle = null;
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    // The artist and song patterns are joined when both match. Otherwise the
                    // heading is split by HEADING_PARTS, with group 2 placed first.
                    String first = HtmlEscape.firstMatch(HtmlEscape.ARTIST, html);
                    String second;
                    if (first != null && (second = HtmlEscape.firstMatch(HtmlEscape.SONG, html)) != null) {
                        pageTitle = first + " - " + second;
                        break;
                    }
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.HEADING, html);
                    if (pageTitle != null) {
                        Matcher matcher = HtmlEscape.HEADING_PARTS.matcher(pageTitle);
                        if (matcher.find()) {
                            pageTitle = matcher.group(2).trim() + " - " + matcher.group(1).trim();
                        }
                    }
                    break;
                }
                case 2: {
                    String heading = HtmlEscape.firstMatch(HtmlEscape.HEADING, html);
                    if (heading == null) {
                        pageTitle = null;
                        break;
                    }
                    // A " - AZ Chords" suffix after position 0 is cut off. Otherwise the text
                    // before "|" is split on a hyphen or en dash with spaces around it, one of "
                    // Chords", " Tabs" or " Tab" is stripped from the left part (" Tabs" is tried
                    // before " Tab"), and the parts are swapped. "Song Chords - Artist | Site"
                    // becomes "Artist - Song".
                    int suffixPos = heading.indexOf(" - AZ Chords");
                    if (suffixPos > 0) {
                        pageTitle = heading.substring(0, suffixPos);
                        break;
                    }
                    pageTitle = HtmlEscape.substringBefore(heading, "|");
                    String[] parts = pageTitle.split("\\s+[-\u2013]\\s+");
                    if (parts.length >= 2) {
                        String left = parts[0].trim();
                        String[] suffixes = {" Chords", " Tabs", " Tab"};
                        for (int k = 0; k < 3; k++) {
                            String suffix = suffixes[k];
                            if (left != null && suffix != null ? left.endsWith(suffix) : false) {
                                left = left.substring(0, left.length() - suffix.length()).trim();
                                break;
                            }
                        }
                        String right = parts[1].trim();
                        pageTitle = right + " - " + left;
                    }
                    break;
                }
                case 4: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    String[] parts;
                    // Splits on " Bass Tab - " or " Bass Tabs - ", and the second part up to "@"
                    // comes first. "Song Bass Tabs - Artist @ Site" gives "Artist  - Song" before
                    // normalizeWhitespace.
                    if (pageTitle != null && (parts = pageTitle.split(" Bass Tabs? - ")).length >= 2) {
                        pageTitle = HtmlEscape.substringBefore(parts[1], "@") + " - " + parts[0].trim();
                    }
                    break;
                }
                case 9: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.CHORDS_FOR_HEADING, html);
                    if (pageTitle != null) {
                        // The two prefixes are 11 and 9 characters long. A heading with neither
                        // prefix becomes group 1 of CHORDS_FOR_SUFFIX, or null when that pattern
                        // does not match.
                        if (pageTitle.startsWith("Chords for ")) {
                            pageTitle = pageTitle.substring(11);
                        } else if (pageTitle.startsWith("Tabs for ")) {
                            pageTitle = pageTitle.substring(9);
                        } else {
                            Matcher matcher = HtmlEscape.CHORDS_FOR_SUFFIX.matcher(pageTitle);
                            pageTitle = matcher.find() ? matcher.group(1).trim() : null;
                        }
                    }
                    break;
                }
                case 10:
                case 11: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    if (pageTitle != null) {
                        // The text before "|" is split on " - " and its first two parts are
                        // swapped; any further parts are dropped. "Song - Artist | Site" gives
                        // "Artist  - Song" before normalization.
                        pageTitle = HtmlEscape.substringBefore(pageTitle, "|");
                        String[] parts = pageTitle.split(" - ");
                        if (parts.length >= 2) {
                            pageTitle = parts[1] + " - " + parts[0];
                        }
                    }
                    break;
                }
                case 13: {
                    if (StringUtils.isBlank(html)) {
                        pageTitle = null;
                        break;
                    }
                    // Tags are stripped from the song heading. The artist is the text after the
                    // last " - " of the title tag. Without a heading, the song is the text before
                    // that dash minus a trailing "chords" or "tabs" in any case, so "Song Chords -
                    // Artist" gives "Artist - Song". A blank artist or song gives null.
                    String song = HtmlEscape.firstMatch(HtmlEscape.SONG_HEADING, html);
                    if (song != null) {
                        song = song.replaceAll("<[^>]*>", "").trim();
                    }
                    String titleTag = HtmlEscape.firstMatch(HtmlEscape.TITLE_WITH_DASH, html);
                    int dash;
                    String artist;
                    if (titleTag != null && (dash = titleTag.lastIndexOf(" - ")) >= 0) {
                        artist = titleTag.substring(dash + 3).trim();
                        if (StringUtils.isBlank(song)) {
                            song = titleTag.substring(0, dash).replaceAll("(?i)\\s+(chords|tabs)$", "").trim();
                        }
                    } else {
                        artist = null;
                    }
                    pageTitle = StringUtils.isNotBlank(artist) && StringUtils.isNotBlank(song)
                            ? artist + " - " + song : null;
                    break;
                }
                case 19: {
                    pageTitle = null;
                    if (StringUtils.isNotBlank(html)) {
                        // A script match supplies both parts in order. Otherwise the heading is
                        // split by HEADING_BY_PARTS with group 2 first; without HTML the title
                        // stays null.
                        Matcher matcher = HtmlEscape.SCRIPT_ARTIST_SONG.matcher(html);
                        if (matcher.find()) {
                            pageTitle = matcher.group(1) + " - " + matcher.group(2);
                            break;
                        }
                        pageTitle = HtmlEscape.firstMatch(HtmlEscape.HEADING, html);
                        if (pageTitle != null) {
                            Matcher headingMatcher = HtmlEscape.HEADING_BY_PARTS.matcher(pageTitle);
                            if (headingMatcher.find()) {
                                pageTitle = headingMatcher.group(2).trim() + " - " + headingMatcher.group(1).trim();
                            }
                        }
                    }
                    break;
                }
                case 20: {
                    pageTitle = null;
                    if (StringUtils.isNotBlank(html)) {
                        // META_PARTS is tried before HEADER_PARTS, and the first match wins. The
                        // title tag is the fallback and must match TITLE_PARTS as a whole before
                        // "|", since matches() is used rather than find().
                        Pattern[] patterns = {HtmlEscape.META_PARTS, HtmlEscape.HEADER_PARTS};
                        for (int k = 0; k < 2; k++) {
                            Matcher matcher = patterns[k].matcher(html);
                            if (matcher.find()) {
                                pageTitle = matcher.group(2).trim() + " - " + matcher.group(1).trim();
                                break;
                            }
                        }
                        if (pageTitle == null) {
                            String titleTag = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                            if (titleTag != null) {
                                Matcher matcher = HtmlEscape.TITLE_PARTS.matcher(HtmlEscape.substringBefore(titleTag, "|"));
                                if (matcher.matches()) {
                                    pageTitle = matcher.group(2).trim() + " - " + matcher.group(1).trim();
                                }
                            }
                        }
                    }
                    break;
                }
                case 21: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    if (pageTitle != null) {
                        // Both spellings of the suffix are tried, the escaped ampersand first. The
                        // title is cut at the suffix's last occurrence when that lies after
                        // position 0.
                        String[] suffixes = {" Chords &amp; Tabs", " Chords & Tabs"};
                        for (int k = 0; k < 2; k++) {
                            int pos = pageTitle.lastIndexOf(suffixes[k]);
                            if (pos > 0) {
                                pageTitle = pageTitle.substring(0, pos);
                                break;
                            }
                        }
                    }
                    break;
                }
                case 25:
                    // Used as extracted, with no reordering.
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.FULL_TITLE, html);
                    break;
                case 27: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    if (pageTitle != null) {
                        int comma = pageTitle.indexOf(", ");
                        if (comma >= 0) {
                            // "Song Guitar Tab, Artist in video" becomes "Artist - Song". The
                            // first matching suffix is removed from the song, with longer suffixes
                            // listed first, and the 9 characters of " in video" are dropped from
                            // the rest.
                            String song = pageTitle.substring(0, comma);
                            String rest = pageTitle.substring(comma + 2);
                            String[] suffixes = {" Guitar Tab", " Guitar Chords", " Tab", " Chords"};
                            for (int k = 0; k < 4; k++) {
                                String suffix = suffixes[k];
                                if (suffix != null ? song.endsWith(suffix) : false) {
                                    song = song.substring(0, song.length() - suffix.length()).trim();
                                    break;
                                }
                            }
                            pageTitle = (rest.endsWith(" in video")
                                    ? rest.substring(0, rest.length() - 9).trim() : rest) + " - " + song;
                        }
                    }
                    break;
                }
                case 28: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.TITLE, html);
                    if (pageTitle != null) {
                        // The groups of TITLE_BY_PARTS are swapped, group 2 first; a title that
                        // does not match is kept whole.
                        Matcher matcher = HtmlEscape.TITLE_BY_PARTS.matcher(pageTitle);
                        if (matcher.find()) {
                            pageTitle = matcher.group(2).trim() + " - " + matcher.group(1).trim();
                        }
                    }
                    break;
                }
                case 29: {
                    pageTitle = HtmlEscape.firstMatch(HtmlEscape.DASH_TITLE, html);
                    if (pageTitle != null) {
                        // Only the first two " - " parts are kept, and text in parentheses
                        // preceded by a space is removed from the second.
                        String[] parts = pageTitle.split(" - ");
                        if (parts.length >= 2) {
                            pageTitle = parts[0] + " - " + parts[1].replaceAll(" \\(.*?\\)", "");
                        }
                    }
                    break;
                }
                default:
                    // Unlisted sites get no title, so an auto search treats their hits as UNKNOWN
                    // and accepts them.
                    pageTitle = null;
                    break;
            }
            sourceSongTitle = StringUtils.normalizeWhitespace(pageTitle);
        }
        // Delivery is wrapped in a SongTextsTask so that deliverOrKeepSearching can either run it
        // now or keep it as the held-back hit.
        if (isGoodSongText(resPres)) {
            App.logger.debug("checkSongtexts found");
            deliverOrKeepSearching(sourceSongTitle, html,
                    new SongTextsTask(this, resPres, html, sourceSongTitle, sourceSongCapo, sourceSongKey));
        }
    }

    /**
     * Posts the page script as WebViewTask code 1 unless a result exists, an auto search runs or
     * the site is a page type. Within this class pageScript is only set in onPageStarted right
     * after webView, so a non-null script means webView was assigned. onPageFinished, onNewPicture
     * and onDomSettled all call this, so the script can run several times per page; the bridge
     * methods return early once resultDelivered is set.
     */
    public final void injectPageScript() {
        // Search engine pages are not parsed here
        if (pageScript != null && !resultDelivered
                && !autoSearching && !UrlUtils.isPageType(siteId)) {
            webView.post(new WebViewTask(this, 1));
        }
    }

    /**
     * Stops the timers, hides the overlay and leaves the song view, then shows the no-result
     * dialog. The first button runs DialogTask code 10 with the page HTML and the second runs
     * DialogButtonAction code 0. A third, negative button with DialogButtonAction code 1, plus a
     * visible cancel button, is added only while hasMoreCandidates is true. All texts come from
     * string resource ids.
     */
    public final void showNoResultDialog() {
        clearTimers();
        setLoading(false);
        String url = currentUrl;
        String html = pageHtml;
        activity.songUrl = url;
        activity.pageUrl = html;
        activity.leaveSongView();
        String currentHtml = pageHtml;
        ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131822088));
        dialog.text = activity.getString(2131822089);
        Integer firstText = 2131821310;
        DialogTask firstAction = new DialogTask(this, currentHtml, dialog, 10);
        dialog.firstButtonTextId = firstText;
        dialog.firstButtonListener = firstAction;
        Integer secondText = 2131822507;
        DialogButtonAction secondAction = new DialogButtonAction(this, dialog, 0);
        dialog.secondButtonTextId = secondText;
        dialog.secondButtonListener = secondAction;
        if (hasMoreCandidates()) {
            Integer thirdText = 2131822061;
            DialogButtonAction thirdAction = new DialogButtonAction(this, dialog, 1);
            dialog.negativeTextId = thirdText;
            dialog.negativeListener = thirdAction;
            dialog.cancelVisible = true;
        }
        dialog.hintId = 2131822063;
        dialog.show();
    }

    /**
     * @return true while more candidate links are available to try.
     */
    public final boolean hasMoreCandidates() {
        ArrayList links = candidateLinks;
        // Equality means every candidate has been taken; the list stays null until
        // onSearchResultLinks first sets it.
        return links != null && candidateIndex < links.size();
    }

    /**
     * Rates the parts as plain text. They are joined after replacing &nbsp; and cleaning the HTML,
     * then checked for emptiness, script code, leftover entities, chord or tab lines, and lyric
     * lines. EMPTY or SCRIPT_CODE always reject. During an auto search NO_MUSIC also rejects,
     * while NO_LYRICS and HTML_ENTITY are only logged. For example, one chord line and no tab
     * lines give NO_MUSIC: accepted on a manual visit, rejected while auto searching.
     */
    public final boolean isGoodSongText(ArrayList<String> texts) {
        StringBuilder builder = new StringBuilder();
        for (String s : texts) {
            if (StringUtils.isNotBlank(s)) {
                builder.append(HtmlEscape.cleanUp(HtmlEscape.toPlainText(s != null ? s.replaceAll("&nbsp;", " ") : null)));
                builder.append('\n');
            }
        }
        String text = builder.toString();
        SongTextQuality quality = new SongTextQuality();
        boolean blank = StringUtils.isBlank(text);
        Set issues = quality.issues;
        if (!blank) {
            // Two hits of script patterns mark the text as script code
            int scriptHits = 0;
            outer:
            for (Pattern pattern : SongTextQuality.JS_PATTERNS) {
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    if (++scriptHits >= 2) {
                        break outer;
                    }
                }
            }
            if (scriptHits >= 2) {
                issues.add(SongTextIssue.SCRIPT_CODE);
            }
            if (SongTextQuality.HTML_ENTITY_PATTERN.matcher(text).find()) {
                issues.add(SongTextIssue.HTML_ENTITY);
            }
            ChordSheetParser parser = new ChordSheetParser();
            // Line endings are first normalized to \n, then turned into the separator
            // StringUtils.getLineSeparator gives when that differs, so the parser sees one kind of
            // line break.
            String normalized = text.replace("\r\n", "\n").replace('\r', '\n');
            String lineSeparator = StringUtils.getLineSeparator();
            ArrayList lines = (ArrayList) parser.parseSong(!"\n".equals(lineSeparator)
                    ? normalized.replace("\n", lineSeparator) : normalized).primary;
            if (lines != null) {
                for (SongLine line : (ArrayList<SongLine>) lines) {
                    ChordProTag type = line.tag;
                    // Lines with either tab tag only count towards tabLines. Any other line counts
                    // as a chord line when at least one of its chords is not a no-chord, and as a
                    // lyric line when it is TEXT with text; a TEXT line with chords counts as
                    // both.
                    if (type != ChordProTag.TEXT_TAB && type != ChordProTag.TEXT_TAB_HEADER) {
                        if (NullSafeCollections.isNotEmpty(line.chordPositions)) {
                            Iterator iterator = line.chordPositions.iterator();
                            while (iterator.hasNext()) {
                                if (!((ChordPosition) iterator.next()).chord.isNoChord()) {
                                    quality.chordLines++;
                                    break;
                                }
                            }
                        }
                        if (line.tag == ChordProTag.TEXT && line.getTextLength() > 0) {
                            quality.lyricLines++;
                        }
                        continue;
                    }
                    quality.tabLines++;
                }
            }
            // Fewer than two music lines in total, for example one chord line and no tab lines,
            // mark the text as having no music.
            if (quality.chordLines + quality.tabLines < 2) {
                issues.add(SongTextIssue.NO_MUSIC);
            }
            if (quality.lyricLines == 0) {
                issues.add(SongTextIssue.NO_LYRICS);
            }
        } else {
            issues.add(SongTextIssue.EMPTY);
        }
        if (!issues.isEmpty()) {
            App.logger.info("Song text quality: " + quality + ", url=" + currentUrl);
        }
        if (!issues.contains(SongTextIssue.EMPTY) && !issues.contains(SongTextIssue.SCRIPT_CODE)) {
            return !autoSearching || !issues.contains(SongTextIssue.EMPTY)
                    && !issues.contains(SongTextIssue.SCRIPT_CODE) && !issues.contains(SongTextIssue.NO_MUSIC);
        }
        return false;
    }

    /**
     * True only while the settle window has more than 1.5 seconds left and the trimmed parts add
     * up to fewer than 100 characters; the loop returns false as soon as 100 is reached. With 10
     * seconds left and a single part "Intro", the count is 5 and parsing is put off. With under
     * 1.5 seconds left, or no window, any text passes, so a short song is not held back
     * indefinitely.
     */
    public final boolean isPageStillRendering(ArrayList<String> texts) {
        if (deadline > 0L && System.currentTimeMillis() + 1500L < deadline) {
            int length = 0;
            for (String s : texts) {
                if (s == null) {
                    s = "";
                }
                length += s.trim().length();
                if (length >= 100) {
                    return false;
                }
            }
            App.logger.debug("checkSongtexts: only " + length + " characters, the page may still be rendering");
            return true;
        }
        return false;
    }

    /**
     * Handles a site-25 overview page during an auto search: it picks a version link, fetches that
     * page and parses it as the song. Links come from li elements whose id starts with liElm, or,
     * if none of them has a link, from the onclick text of #mList entries. The first entry holding
     * a .tiR element wins over the first entry overall, and relative links are resolved against
     * currentUrl. Returns true when the version was handled or a result arrived meanwhile, and
     * false so the caller asks for verification.
     */
    public final boolean tryBestVersionUrl(String html) {
        String baseUrl = currentUrl;
        String versionUrl = null;
        try {
            if (!StringUtils.isBlank(html) && !StringUtils.isBlank(baseUrl)) {
                Element document = Jsoup.parse(html, baseUrl);
                Iterator iterator = document.select("li[id^=liElm]").iterator();
                String firstHref = null;
                String ratedHref = null;
                while (iterator.hasNext()) {
                    Element item = (Element) iterator.next();
                    Node link = item.selectFirst(".rtLabel a[href]");
                    if (link != null) {
                        String href = link.attr("href");
                        if (firstHref == null) {
                            firstHref = href;
                        }
                        if (ratedHref == null && item.selectFirst(".tiR") != null) {
                            ratedHref = href;
                        }
                    }
                }
                if (firstHref == null) {
                    for (Element item : (Iterable<Element>) document.select("#mList li[onclick]")) {
                        Matcher matcher = LaCuerdaParser.OVERVIEW_LINK_PATTERN.matcher(item.attr("onclick"));
                        if (matcher.find()) {
                            String href = matcher.group(1);
                            if (firstHref == null) {
                                firstHref = href;
                            }
                            if (ratedHref == null && item.selectFirst(".tiR") != null) {
                                ratedHref = href;
                            }
                        }
                    }
                }
                if (ratedHref != null) {
                    firstHref = ratedHref;
                }
                if (firstHref != null) {
                    versionUrl = new URL(new URL(baseUrl), firstHref).toString();
                }
            }
        } catch (Exception e) {
            AppLog.get().error(e, "LaCuerdaParser.getVersionUrl");
        }
        if (versionUrl != null) {
            App.logger.info("Auto search loads the best version: ".concat(versionUrl));
            // The page is fetched synchronously on the calling thread. resultDelivered is checked
            // afterwards because another callback may have delivered during the fetch.
            String versionHtml = UrlUtils.fetchPageWithRedirects(versionUrl);
            LyricLayout song = LaCuerdaParser.parse(versionHtml);
            if (resultDelivered) {
                return true;
            }
            // The version is taken only if currentUrl still equals the overview URL. currentUrl is
            // switched before checkSongTexts so that the delivered result carries the version URL.
            if (song != null && ObjectUtil.areEqual(this.currentUrl, baseUrl)) {
                this.currentUrl = versionUrl;
                ActivityHelper.runOnUiThreadSafely(activity, new UrlAction(this, versionUrl, 1));
                checkSongTexts(CollectionUtil.toArrayList(new String[]{song.text}), versionHtml, song);
                return true;
            }
        }
        return false;
    }

    /**
     * Takes over a link to a song page. It applies the same test as isSongUrl, resets the per-page
     * state, shows the overlay and loads the URL in the background with UrlAction code 3. It
     * returns true only when it took over, and shouldOverrideUrlLoading relies on that to cancel
     * the WebView's own navigation.
     */
    public final boolean loadSongUrl(String url) {
        if (!UrlUtils.isBlankUrl(url) && StringUtils.startsWithIgnoreCase(url, "http")) {
            int id = UrlUtils.identifySearchEngine(url);
            if (!UrlUtils.isPageType(id) && id != 26 && id != 9) {
                currentUrl = url;
                siteId = id;
                resultDelivered = false;
                verificationNeeded = false;
                pageHtml = null;
                activity.songUrl = null;
                activity.pageUrl = null;
                activity.setInputText(url);
                setLoading(true);
                SetListKeyMapper.runInBackground(activity, new UrlAction(this, url, 3));
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a good hit ends the search. Without the quality check, outside an auto
     * search or with no terms, it delivers at once. Otherwise every term must appear among the
     * title tokens, or the hit is NONE. The hit is EXACT when the song part has no token outside
     * the terms, and PARTIAL otherwise. The song part lies between the first and second " - ",
     * with bracketed text removed. EXACT and UNKNOWN (no usable title) are delivered; NONE is
     * dropped; PARTIAL is held back if it outranks the stored hit.
     */
    public final void deliverOrKeepSearching(String title, String html, Runnable runnable) {
        boolean qualityCheck = this.qualityCheckEnabled;
        if (qualityCheck && autoSearching && !this.searchTerms.isEmpty()) {
            List terms = this.searchTerms;
            MatchType match = MatchType.UNKNOWN;
            if (terms != null && !terms.isEmpty() && title != null && !title.trim().isEmpty()) {
                HashSet titleTokens = new HashSet<>(MatchType.tokenize(title));
                boolean allTermsInTitle = true;
                for (Object term : terms) {
                    if (!titleTokens.contains((String) term)) {
                        allTermsInTitle = false;
                        break;
                    }
                }
                if (!allTermsInTitle) {
                    match = MatchType.NONE;
                } else {
                    // Song part of "Artist - Song - ..."
                    int dash = title.indexOf(" - ");
                    String song;
                    if (dash >= 0) {
                        song = title.substring(dash + 3);
                        int dash2 = song.indexOf(" - ");
                        if (dash2 >= 0) {
                            song = song.substring(0, dash2);
                        }
                    } else {
                        song = title;
                    }
                    match = MatchType.EXACT;
                    for (Object token : MatchType.tokenize(song.replaceAll("\\([^)]*\\)|\\[[^]]*]", " "))) {
                        if (!terms.contains((String) token)) {
                            match = MatchType.PARTIAL;
                            break;
                        }
                    }
                }
            }
            if (match != MatchType.EXACT && match != MatchType.UNKNOWN) {
                App.logger.info("Auto search keeps looking, hit is " + match + ": '" + title + "' for " + this.searchTerms);
                if (match != MatchType.NONE) {
                    MatchType best = this.bestMatchType;
                    if (best != null) {
                        int ordinal = match.ordinal();
                        // Ordinals 1, 2 and 3 rank as themselves and any other ordinal as 0. A hit
                        // whose rank is not above the stored one is dropped, so the first of
                        // several equal hits stays.
                        int rank = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? 0 : 3 : 2 : 1;
                        int bestOrdinal = best.ordinal();
                        if (rank <= (bestOrdinal != 1 ? bestOrdinal != 2 ? bestOrdinal != 3 ? 0 : 3 : 2 : 1)) {
                            return;
                        }
                    }
                    String url = currentUrl;
                    int site = siteId;
                    this.bestMatchType = match;
                    pendingRunnable = new DeferredHit(this, url, site, html, runnable);
                }
                return;
            }
        }
        // From here on the bridge parsers return early for this page, and keepTrying records
        // whether title matching was off.
        resultDelivered = true;
        keepTrying = !this.qualityCheckEnabled;
        runnable.run();
    }

    /**
     * Not part of the JavaScript bridge; it chooses the extractor by siteId. Site 30 first tries
     * the store JSON in div.js-store and sends a good result straight to deliverOrKeepSearching
     * with a PageTask, else falls back to the pre blocks. Site 25 parses a song page directly and
     * sends non-overview pages to the pre blocks. For an overview it tries the best version when
     * the songbook's autoSearch setting allows, and otherwise sets verificationNeeded. The sites
     * in the parseBody list go there, and every other site goes to parsePres.
     */
    public final void parseHtml(String html) {
        this.pageHtml = html;
        int site = siteId;
        if (site == 30) {
            LyricLayout song = null;
            try {
                if (!StringUtils.isBlank(html)) {
                    Node store = Jsoup.parse(html, "").selectFirst("div.js-store");
                    if (store != null) {
                        song = TabJsonUtils.parseStoreJson(store.attr("data-content"));
                    }
                }
            } catch (Exception e) {
                // Store parse errors are logged and leave song null, so the pre blocks are used
                // instead.
                AppLog.get().error(e, "UltimateGuitarJsonParser.parse");
            }
            if (song != null && isGoodSongText(CollectionUtil.toArrayList(new String[]{song.text}))) {
                deliverOrKeepSearching(song.getTitle(), html, new PageTask(this, html, song, 10));
            } else {
                parsePres(html);
            }
        } else if (site == 8) {
            parseTextareas(html);
        } else if (site == 25) {
            LyricLayout song = LaCuerdaParser.parse(html);
            if (song != null) {
                checkSongTexts(CollectionUtil.toArrayList(new String[]{song.text}), html, song);
                return;
            }
            if (!LaCuerdaParser.isOverview(html)) {
                parsePres(html);
                return;
            }
            if (!AppModels.getSongbook().autoSearch || !tryBestVersionUrl(html)) {
                verificationNeeded = true;
            }
        } else if (site == 10 || site == 7 || site == 9 || site == 19 || site == 23 || site == 24 || site == 27) {
            parseBody(html);
        } else {
            parsePres(html);
        }
    }

    /**
     * Restarts the 1.5 second settle timer (WebViewTask code 3) while the page has no result, a
     * WebView is known and the window is open. The previous timer is cancelled first so that only
     * one stays pending.
     */
    public final void startSettleTimer() {
        if (!resultDelivered && webView != null && deadline > 0L && System.currentTimeMillis() < deadline) {
            DelayedExecutor settle = settleTimer;
            if (settle != null) {
                settle.cancelled = true;
                settleTimer = null;
            }
            settleTimer = new DelayedExecutor(1500L, activity, new WebViewTask(this, 3));
            settleTimer.start();
        }
    }

    @JavascriptInterface
    public void onChallengeDetected() {
        // Called by the page script when it sees a challenge page. clearTimers stops the fallback
        // and closes the settle window, so onDomSettled no longer injects, and leaving the song
        // view shows the WebView so the user can complete the check.
        App.logger.info("Bot-protection challenge detected; revealing WebView for verification");
        clearTimers();
        activity.leaveSongView();
    }

    // Only meaningful while the settle window is open
    @JavascriptInterface
    public void onDomSettled() {
        // Outside the window the call is ignored. Inside it the page script is injected again,
        // subject to injectPageScript's own checks.
        if (deadline > 0L && System.currentTimeMillis() < deadline) {
            App.logger.debug("onDomSettled");
            injectPageScript();
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Logs and records the URL of each resource the page loads.
        App.logger.info("onLoadResource " + url);
        lastResourceUrl = url;
    }

    @Override
    public final void onNewPicture(WebView view, Picture picture) {
        // Every new picture of the page runs injectPageScript again, which decides whether the
        // script is posted.
        injectPageScript();
    }

    @Override
    public final void onPageFinished(WebView view, final String url) {
        App.logger.info("onPageFinished: " + url);
        if (url != null && url.toLowerCase().startsWith(APP_HOME)) {
            // Some websites redirect to the app's own home page
            setLoading(false);
            return;
        }
        if (ObjectUtil.areEqual(url, finishedUrl) && StringUtils.startsWithSafe(url, "https://songselect.ccli.com/songs/")) {
            // Ignore a repeated finish of the same SongSelect page
            return;
        }
        finishedUrl = url;
        setLoading(false);
        if (!UrlUtils.isBlankUrl(url) && url.startsWith("http")) {
            injectPageScript();
            // A result can already exist when a parser ran before the finish event, and its timers
            // are then no longer needed.
            if (resultDelivered) {
                clearTimers();
                return;
            }
            if (url.startsWith("https://songselect.ccli.com/songs/")) {
                // Load SongSelect songs by their id
                String songId = null;
                int end;
                // The prefix is 34 characters long and the closing slash is searched from index
                // 35, so the id has at least one character: the prefix followed by "1234/title"
                // gives "1234". Without a slash after the id, the page continues through the
                // normal path.
                if (url.startsWith("https://songselect.ccli.com/songs/") && (end = url.indexOf('/', 35)) > 0) {
                    songId = url.substring(34, end);
                }
                if (songId != null) {
                    SetListKeyMapper.runInBackground(activity, new SongSelectFetchTask(this, songId));
                    return;
                }
            }
            boolean searchPage = UrlUtils.isPageType(UrlUtils.identifySearchEngine(url));
            // Starts an auto search only on a search page with no result and no search running,
            // with the setting enabled, and for a URL that did not start the last search.
            if (searchPage && !resultDelivered && !autoSearching && AppModels.getSongbook().autoSearch
                    && !ObjectUtil.areEqual(url, lastLoadedUrl)) {
                // Start auto search with the terms of the search engine query
                webView = view;
                lastLoadedUrl = url;
                String q = null;
                // The first key found after "?" or "&" wins, and its value starts right after the
                // key text. If a key is "q=", the query "?q=foo+bar&x=1" gives "foo+bar", decoded
                // to "foo bar". A malformed escape keeps the raw value with plus signs turned into
                // spaces.
                for (String key : MatchType.queryParams) {
                    int idx = url.indexOf("?" + key);
                    if (idx < 0) idx = url.indexOf("&" + key);
                    if (idx < 0) continue;
                    int start = key.length() + (idx + 1);
                    int end = url.indexOf('&', start);
                    q = end < 0 ? url.substring(start) : url.substring(start, end);
                    try {
                        q = URLDecoder.decode(q, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                        // Keep the raw text
                        q = q.replace('+', ' ');
                    }
                    break;
                }
                ArrayList terms;
                if (q == null) {
                    terms = new ArrayList<>();
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String token : q.split("\\s+")) {
                        // Words containing a colon, such as search operators, are left out of the
                        // terms.
                        if (!token.contains(":")) {
                            sb.append(token);
                            sb.append(' ');
                        }
                    }
                    terms = new ArrayList<>(MatchType.tokenize(sb.toString()));
                }
                searchTerms = terms;
                pendingRunnable = null;
                bestMatchType = null;
                autoSearching = true;
                pendingLoads = 0;
                // Hard timeout for entire auto-search
                searchTimer = new DelayedExecutor(12000L, activity, new WebViewTask(this, 2));
                searchTimer.start();
                // Extract search result links
                if (autoSearching) {
                    View pageView = webView;
                    if (pageView != null) {
                        // pendingLoads is raised before WebViewTask code 7 is posted to the page's
                        // view.
                        pendingLoads++;
                        pageView.post(new WebViewTask(this, 7));
                    }
                }
            }
            // Only the first finish of a non-search page that needs no verification opens the
            // window, because the existing fallback timer blocks a second start.
            if (!searchPage && !verificationNeeded && fallbackTimer == null) {
                // HTML that a parser already stored is shown in the song view right away through
                // ActivityAction code 0.
                if (!UrlUtils.isBlankUrl(url) && StringUtils.isNotBlank(pageHtml)) {
                    String html = pageHtml;
                    activity.songUrl = url;
                    activity.pageUrl = html;
                    WebViewHelper.loadHtml(activity.songWebView, html);
                    ActivityHelper.runOnUiThreadSafely(activity, new ActivityAction(activity, 0));
                }
                // Provide a fallback
                deadline = System.currentTimeMillis() + 15000L;
                // The fallback (UrlAction code 5) and the deadline share the same 15 seconds, so
                // the settle window closes when the fallback is due.
                fallbackTimer = new DelayedExecutor(15000L, activity, new UrlAction(this, url, 5));
                fallbackTimer.start();
                View pageView = webView;
                if (pageView != null) {
                    // WebViewTask code 5 is posted to the page view before the settle timer
                    // starts; startSettleTimer needs the deadline set just above.
                    pageView.post(new WebViewTask(this, 5));
                }
                startSettleTimer();
                ActivityHelper.runOnUiThreadSafely(activity, new WebViewTask(this, 9));
            }
        } else if (!UrlUtils.isBlankUrl(url)) {
            App.logger.info("onPageFinished: noBlank " + UrlUtils.stripProtocolAndWww(url));
        }
        String started = startedUrl;
        // A finished URL that does not contain the started one counts as a redirect. For site 30,
        // a blank finished URL schedules ActivityAction code 4 after 50 ms.
        if (started != null && !StringUtils.containsSafe(url, started)) {
            App.logger.info("diff: " + UrlUtils.stripProtocolAndWww(startedUrl));
            if (siteId == 30 && UrlUtils.isBlankUrl(url)) {
                DelayedExecutor.runDelayed(50L, activity, new ActivityAction(activity, 4));
            }
        }
        // Cleared so that the next finish is compared only against a fresh start.
        startedUrl = null;
    }

    /**
     * Handles the start of a load. App home URLs only reach the default handler. For other
     * non-blank URLs it records the URL and site, picks the page script, resets the per-page
     * flags, shows the overlay, and cancels the timers and any auto search. A blank URL matters
     * only when it is a blocked pop-up, which runs WebViewTask code 0.
     */
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Some websites redirect to the app's own home page
        if (url != null && url.toLowerCase().startsWith(APP_HOME)) {
            super.onPageStarted(view, url, favicon);
            return;
        }
        if (!UrlUtils.isBlankUrl(url)) {
            App.logger.info("onPageStarted: " + UrlUtils.stripProtocolAndWww(url));
            this.webView = view;
            currentUrl = url;
            startedUrl = url;
            pageHtml = null;
            activity.setInputText(url);
            activity.songUrl = null;
            activity.pageUrl = null;
            int id = UrlUtils.identifySearchEngine(url);
            siteId = id;
            // Report a Cloudflare challenge instead of parsing the challenge page
            pageScript = "javascript:(function(){try{if(window._cf_chl_opt||document.querySelector('.cf-turnstile,#challenge-running,#challenge-error-text')){window.HtmlClient.onChallengeDetected();}else{window.HtmlClient.parsePres('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');}}catch(e){window.HtmlClient.parsePres('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');}})();";
            if (id == 30) {
                // Ultimate Guitar: prefer the store data of the page over the DOM
                pageScript = "javascript:(function(){try{if(window.UGAPP&&window.UGAPP.store&&window.UGAPP.store.page&&window.UGAPP.store.page.data){window.HtmlClient.parseUltimateGuitarStore(JSON.stringify(window.UGAPP.store.page.data));}else if(window._cf_chl_opt||document.querySelector('.cf-turnstile,#challenge-running,#challenge-error-text')){window.HtmlClient.onChallengeDetected();}else{window.HtmlClient.parsePres('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');}}catch(e){window.HtmlClient.parsePres('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');}})();";
            } else if (id == 8) {
                // Site 8 hands the page to parseTextareas.
                pageScript = "javascript:window.HtmlClient.parseTextareas('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
            } else if (id == 10 || id == 7 || id == 9 || id == 19 || id == 23 || id == 24 || id == 25 || id == 27) {
                pageScript = "javascript:window.HtmlClient.parseBody('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
            }
            super.onPageStarted(view, url, favicon);
            resultDelivered = false;
            verificationNeeded = false;
            songSelectFetched = false;
            deadline = 0L;
            setLoading(true);
            // Runs for each new page, so the fallback and settle timers of the previous page are
            // cancelled.
            clearTimers();
            // A newly started URL cancels an auto search in progress
            autoSearching = false;
            DelayedExecutor search = searchTimer;
            if (search != null) {
                search.cancelled = true;
                searchTimer = null;
            }
            DelayedExecutor retry = retryTimer;
            if (retry != null) {
                retry.cancelled = true;
                retryTimer = null;
            }
            // Cleared so that returning to the same search page can start a new auto search.
            lastLoadedUrl = null;
            return;
        }
        if (!StringUtils.isBlank(url) && url.startsWith("about:blank") && url.endsWith("blank#blocked")) {
            // Blocked pop-up
            ActivityHelper.runOnUiThreadSafely(activity, new WebViewTask(this, 0));
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only logs; the default WebViewClient handling follows.
        App.logger.warn("SongSearch onReceivedError: " + error);
        super.onReceivedError(view, request, error);
    }

    @JavascriptInterface
    public void onSearchResultLinks(String links) {
        if (!autoSearching) {
            return; // Already stopped auto-search
        }
        String[] hrefs;
        if (StringUtils.isBlank(links)) {
            hrefs = new String[0];
        } else {
            hrefs = links.split("\n");
        }
        ArrayList<String> list = CollectionUtil.toArrayList(hrefs);
        // Collect search result links (skip non-http links and duplicates)
        ArrayList<String> rl = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (String link : list) {
            if (StringUtils.isBlank(link)) continue;
            String target = link;
            if (target.contains("://duckduckgo.com/l/") || target.startsWith("//duckduckgo.com/l/")) {
                // DuckDuckGo redirect
                String decoded = UrlUtils.getQueryParam(target, "uddg");
                if (decoded != null) {
                    target = decoded;
                }
            } else if ((target.contains("/url?") || target.contains("/goto?"))
                    && target.contains("google.")) {
                // Google redirect: /url?q=<target> or /goto?url=<target>
                String decoded = UrlUtils.getQueryParam(target, "q");
                if (decoded == null) {
                    decoded = UrlUtils.getQueryParam(target, "url");
                }
                if (decoded != null && StringUtils.startsWithIgnoreCase(decoded, "http")) {
                    target = decoded;
                }
            }
            if (!StringUtils.startsWithIgnoreCase(target, "http")) {
                continue;
            }
            // A Google redirect uses its whole text as key. Other links are keyed by host plus
            // path as UrlUtils returns them, so two links that differ only beyond those count
            // once, and the first one is kept.
            String dedupeKey;
            if (UrlUtils.isGoogleRedirect(target)) {
                dedupeKey = target;
            } else if (!UrlUtils.isExternalUrl(target)) {
                continue;
            } else {
                dedupeKey = UrlUtils.getHost2(target) + UrlUtils.getPath2(target);
            }
            if (seen.add(dedupeKey)) {
                rl.add(target);
            }
        }
        App.logger.debug("Auto search hrefs: " + hrefs.length + ", result links: " + rl.size());
        ArrayList<String> candidates = new ArrayList<>();
        for (String ct : rl) {
            if (!UrlUtils.isGoogleRedirect(ct) && !isSongUrl(ct)) {
                continue;
            }
            candidates.add(ct);
            // The list stops at 20 candidates; the number of tries is capped separately by
            // MAX_AUTO_TRIES.
            if (candidates.size() >= 20) {
                break;
            }
        }
        candidateLinks = candidates;
        // Index and try count restart so that the new list is tried from its first entry.
        candidateIndex = 0;
        tryCount = 0;
        App.logger.info("Auto search candidates: " + candidateLinks.size() + " (try " + pendingLoads + ")");
        ActivityHelper.runOnUiThreadSafely(activity, new WebViewTask(this, 8));
    }

    public final void setLoading(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the overlay's layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(visibility);
    }

    @JavascriptInterface
    public void parseBody(final String html) {
        LogSink logger = App.logger;
        // Counts the open nested div elements while the site-10 branch looks for the end of the
        // content element.
        int sectionCounter = 0;
        logger.debug("parseBody");
        if (resultDelivered || html == null) {
            return;
        }
        int site = siteId;
        LyricLayout song = null;
        if (site == 7) {
            StringBuilder collected = new StringBuilder();
            Element document = Jsoup.parse(html, "");
            Element artistElement = document.selectFirst(".pAmzArtiste");
            String artist = artistElement != null ? artistElement.text() : null;
            Element titleElement = document.selectFirst(".pAmzTitre");
            String title = titleElement != null ? titleElement.text() : null;
            // Jsoup's text() and attr() return "" rather than null, so the switch below never sees
            // null; an element without a value means capo 0.
            Element capoElement = document.getElementById("capo");
            int capo;
            if (capoElement != null) {
                String value;
                if (capoElement.normalName().equals("textarea")) {
                    value = capoElement.text();
                } else {
                    value = capoElement.attr("value");
                }
                // Capo is given as roman number
                switch (value) {
                    case "":
                    case "0":
                        capo = 0;
                        break;
                    case "I":
                        capo = 1;
                        break;
                    case "V":
                        capo = 5;
                        break;
                    case "X":
                        capo = 10;
                        break;
                    case "II":
                        capo = 2;
                        break;
                    case "IV":
                        capo = 4;
                        break;
                    case "IX":
                        capo = 9;
                        break;
                    case "VI":
                        capo = 6;
                        break;
                    case "XI":
                        capo = 11;
                        break;
                    case "XV":
                        capo = 15;
                        break;
                    case "III":
                        capo = 3;
                        break;
                    case "VII":
                        capo = 7;
                        break;
                    case "XII":
                        capo = 12;
                        break;
                    case "XIV":
                        capo = 14;
                        break;
                    case "VIII":
                        capo = 8;
                        break;
                    case "XIII":
                        capo = 13;
                        break;
                    // Numerals above XV, or any other text, are logged and treated as no capo;
                    // "IV", for example, gives 4.
                    default:
                        AppLog.get().warn("Error fromRoman not supported roman: ".concat(value));
                        capo = 0;
                        break;
                }
            } else {
                capo = 0;
            }
            Element keyElement = document.getElementById("tonalite");
            // A textarea holds the key as its text and other elements hold it in their value
            // attribute; no element means no key.
            String key = keyElement != null ? keyElement.normalName().equals("textarea") ? keyElement.text() : keyElement.attr("value") : null;
            Element partition = document.getElementById("divPartition");
            if (partition != null) {
                // Replace chord spans by [chord]
                Iterator iterator = partition.select("span.a[data-a]").iterator();
                while (iterator.hasNext()) {
                    Node chord = (Element) iterator.next();
                    String name = chord.attr("data-a");
                    if (name != null && !name.isEmpty()) {
                        chord.replaceWith(new TextNode("[" + name + "]"));
                    }
                }
                collected.append(partition.wholeText());
            }
            String[] texts = new String[1];
            String text = texts[0] = collected.toString().replace("\u00a0", " ");
            LyricLayout parsed = new LyricLayout(capo, artist, title, key, text);
            checkSongTexts(CollectionUtil.toArrayList(texts), html, parsed);
            return;
        }
        if (site == 10) {
            // The song content is the element marked with xte-view
            final String sectionStartToken = "=\"xte-view\"";
            final String sectionEndToken = "</div>";
            // i moves to the position just after the ">" of the xte-view element's opening tag.
            int i = html.indexOf(sectionStartToken);
            if (i >= 0) {
                i = html.indexOf('>', i) + 1;
            }
            String content;
            if (i >= 0) {
                int startPos;
                int endPos = i;
                // Walks the next "<div" and "</div>" from endPos while tracking depth. An opening
                // tag found first raises the depth and moves past its ">". A closing tag found
                // first ends the content at depth 0, or otherwise lowers the depth and moves past
                // it. For <div class="xte-view">A<div>B</div>C</div> the content is
                // "A<div>B</div>C"; with neither tag left, the content runs to the end.
                do {
                    startPos = html.indexOf("<div", endPos);
                    endPos = html.indexOf(sectionEndToken, endPos);
                    if (startPos < 0 && endPos < 0) {
                        endPos = html.length();
                        break;
                    }
                    if (startPos < endPos) {
                        if (startPos > 0) {
                            sectionCounter++;
                            startPos += 4;
                            endPos = html.indexOf(">", startPos);
                        } else {
                            if (sectionCounter <= 0) {
                                break;
                            }
                            sectionCounter--;
                            endPos += sectionEndToken.length();
                        }
                    } else {
                        if (endPos <= 0) {
                            endPos = html.length();
                        } else if (sectionCounter <= 0) {
                            break;
                        } else {
                            sectionCounter--;
                            endPos += sectionEndToken.length();
                        }
                    }
                    if (endPos < 0) {
                        break;
                    }
                } while (true);
                // sup tags become square brackets, the same inline [chord] form that site 7
                // produces.
                content = html.substring(i, endPos).replaceAll("<sup>", "[").replaceAll("</sup>", "]");
            } else {
                content = null;
            }
            if (content != null) {
                checkSongTexts(CollectionUtil.toArrayList(new String[]{content}), html, null);
                return;
            }
        } else if (site == 24) {
            try {
                if (!StringUtils.isBlank(html)) {
                    Document document = Jsoup.parse(html, "");
                    Element songElement = document.selectFirst("div[id^=song-]");
                    // Lines are taken from the song element when it exists, otherwise from the
                    // whole document.
                    AbstractCollection lines = (songElement == null ? document : songElement).select("div.line-content");
                    if (!lines.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        Iterator iterator = lines.iterator();
                        Element currentSection = null;
                        while (iterator.hasNext()) {
                            Element line = (Element) iterator.next();
                            Element parent = line.parent();
                            Element section;
                            if (parent != null) {
                                section = parent.parent();
                            } else {
                                section = null;
                            }
                            // Lines are grouped by their grandparent element, with a blank line
                            // between groups. A group gets a "[label]" line from the nearest
                            // previous sibling element when that element's trimmed text is
                            // non-blank and at most 12 characters, for example "[Chorus]".
                            if (section != currentSection) {
                                if (currentSection != null) {
                                    builder.append("\n");
                                }
                                // Label of a section is the short text of the preceding element
                                String label;
                                if (section != null) {
                                    Node node = section;
                                    Element previous;
                                    while (true) {
                                        node = node.previousSibling();
                                        if (node == null) {
                                            previous = null;
                                            break;
                                        }
                                        if (node instanceof Element) {
                                            previous = (Element) node;
                                            break;
                                        }
                                    }
                                    if (previous == null || !StringUtils.isNotBlank(label = previous.text().trim()) || label.length() > 12) {
                                        label = null;
                                    }
                                } else {
                                    label = null;
                                }
                                if (label != null) {
                                    builder.append("[");
                                    builder.append(label);
                                    builder.append("]\n");
                                }
                                currentSection = section;
                            }
                            KytarioParser.appendLine(builder, parent, line);
                        }
                        String text = builder.toString().trim();
                        if (!StringUtils.isBlank(text)) {
                            String[] artistTitle = KytarioParser.artistAndTitle(document);
                            String artist = artistTitle[0];
                            String title = artistTitle[1];
                            song = new LyricLayout(0, artist, title, null, text);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.get().error(e, "KytarioParser");
            }
            if (song != null) {
                String text = song.text;
                if (StringUtils.isNotBlank(text)) {
                    checkSongTexts(CollectionUtil.toArrayList(new String[]{text}), html, song);
                }
            }
        } else if (site == 23) {
            try {
                if (!StringUtils.isBlank(html)) {
                    Document document = Jsoup.parse(html, "");
                    // The content is looked up by id first, then by class.
                    Element content = document.selectFirst("div#songcontent");
                    if (content == null) {
                        content = document.selectFirst("div.lyrics-root");
                    }
                    if (content != null) {
                        String text = GuitarTunaParser.extractText(content);
                        if (text != null) {
                            String[] artistTitle = GuitarTunaParser.artistAndTitle(document);
                            Element capoSetting = document.selectFirst("[data-testid=song-capo-setting]");
                            Matcher matcher;
                            int capo;
                            // The capo is the first CAPO_NUMBER match in the capo setting's text,
                            // passed to StringUtils.toInt with 0 as default; no setting or no
                            // match gives 0.
                            if (capoSetting != null && (matcher = GuitarTunaParser.CAPO_NUMBER.matcher(capoSetting.text())).find()) {
                                capo = StringUtils.toInt(0, matcher.group());
                            } else {
                                capo = 0;
                            }
                            String key = GuitarTunaParser.key(html);
                            String artist = artistTitle[0];
                            String title = artistTitle[1];
                            song = new LyricLayout(capo, artist, title, key, text);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.get().error(e, "GuitarTunaParser");
            }
            if (song != null) {
                String text = song.text;
                if (StringUtils.isNotBlank(text)) {
                    checkSongTexts(CollectionUtil.toArrayList(new String[]{text}), html, song);
                }
            }
        } else if (site == 19) {
            try {
                if (!StringUtils.isBlank(html)) {
                    Document document = Jsoup.parse(html, "");
                    // The score container is looked up by test id, then by class, and otherwise
                    // the whole document is searched.
                    Element scoreContent = document.selectFirst("[data-testid=score-content]");
                    if (scoreContent == null) {
                        scoreContent = document.selectFirst("div.sections-wrapper");
                    }
                    AbstractCollection sections = (scoreContent == null ? document : scoreContent).select("div.score-section");
                    if (!sections.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        for (Element section : (AbstractCollection<Element>) sections) {
                            GuitariansParser.appendSection(builder, section);
                        }
                        String text = builder.toString().trim();
                        if (!StringUtils.isBlank(text)) {
                            String[] artistTitle = GuitariansParser.artistAndTitle(document);
                            String artist = artistTitle[0];
                            String title = artistTitle[1];
                            Node capoOption = document.selectFirst("[data-testid=capo-option][aria-pressed=true]");
                            // The capo comes from the pressed capo option. The key comes from the
                            // pressed key option's data-key, else from the key pill's text, else
                            // there is none.
                            int capo = capoOption != null ? StringUtils.toInt(0, capoOption.attr("data-capo")) : 0;
                            Node keyOption = document.selectFirst("[data-testid=key-option][aria-pressed=true]");
                            String key;
                            if (keyOption != null && StringUtils.isNotBlank(keyOption.attr("data-key"))) {
                                key = keyOption.attr("data-key").trim();
                            } else {
                                Element keyPill = document.selectFirst("[data-testid=app-score-key-pill]");
                                key = keyPill != null && StringUtils.isNotBlank(keyPill.text()) ? keyPill.text().trim() : null;
                            }
                            song = new LyricLayout(capo, artist, title, key, text);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.get().error(e, "GuitariansParser");
            }
            if (song != null) {
                String text = song.text;
                if (StringUtils.isNotBlank(text)) {
                    ArrayList<String> pres = CollectionUtil.toArrayList(new String[]{text});
                    // This branch checks for a still-rendering page itself, because checkSongTexts
                    // skips that check when a context is given. A page still rendering returns
                    // without the pre fallback.
                    if (isPageStillRendering(pres)) {
                        return;
                    }
                    checkSongTexts(pres, html, song);
                    return;
                }
            }
            // Reached when no song text was found; the pre blocks are tried instead.
            parsePres(html);
        } else if (site == 9) {
            try {
                if (!StringUtils.isBlank(html)) {
                    // The text sits at leadSheet.data.value of the page JSON and the key at
                    // chords.value.derivedKey. root is walked down for the key, so afterwards it
                    // no longer points at the top.
                    JsonObject root = ChordifyParser.parseObject(ChordifyParser.extractJson(html));
                    if (root != null) {
                        String[] textPath = {"leadSheet", "data"};
                        JsonObject node = root;
                        for (int k = 0; k < 2; k++) {
                            node = ChordifyParser.child(node, textPath[k]);
                            if (node == null) {
                                node = null;
                                break;
                            }
                        }
                        JsonPrimitive value = ChordifyParser.primitive(node, "value");
                        if (value != null) {
                            String text = ChordifyParser.asString(value);
                            if (!StringUtils.isBlank(text)) {
                                String[] artistTitle = ChordifyParser.artistAndTitle(html);
                                String[] keyPath = {"chords", "value"};
                                for (int k = 0; k < 2; k++) {
                                    root = ChordifyParser.child(root, keyPath[k]);
                                    if (root == null) {
                                        root = null;
                                        break;
                                    }
                                }
                                String key = ChordifyParser.keyName(ChordifyParser.element(root, "derivedKey"));
                                String artist = artistTitle[0];
                                String title = artistTitle[1];
                                song = new LyricLayout(0, artist, title, key, text);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.get().error(e, "ChordifyParser");
            }
            if (song != null) {
                String text = song.text;
                if (StringUtils.isNotBlank(text)) {
                    checkSongTexts(CollectionUtil.toArrayList(new String[]{text}), html, song);
                }
            }
        } else if (site == 27) {
            try {
                if (!StringUtils.isBlank(html)) {
                    Element state = Jsoup.parse(html, "").selectFirst("script#state");
                    if (state != null) {
                        com.google.gson.Gson gson = JsonUtil.createGson();
                        // The page state is JSON in script#state, and chordpro.current must be a
                        // primitive for a text to be read.
                        JsonObject root = gson.fromJson(state.data(), JsonObject.class);
                        JsonObject chordpro = SongsterrParser.path(root, "chordpro");
                        JsonElement current;
                        JsonPrimitive chordproText;
                        if (chordpro != null && chordpro.has("current") && (current = chordpro.get("current")) != null
                                && current instanceof JsonPrimitive) {
                            chordproText = current.getAsJsonPrimitive();
                        } else {
                            chordproText = null;
                        }
                        if (chordproText != null) {
                            // One-element array handed to chordProText so that it can report a
                            // capo, which is read back afterwards.
                            int[] capo = {0};
                            String text = SongsterrParser.chordProText(chordproText, capo);
                            if (!StringUtils.isBlank(text)) {
                                JsonObject meta = SongsterrParser.path(root, "meta", "current");
                                String artist = SongsterrParser.string(meta, "artist");
                                String title = SongsterrParser.string(meta, "title");
                                int capoValue = capo[0];
                                song = new LyricLayout(capoValue, artist, title, null, text);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.get().error(e, "SongsterrParser");
            }
            if (song != null) {
                String text = song.text;
                if (StringUtils.isNotBlank(text)) {
                    checkSongTexts(CollectionUtil.toArrayList(new String[]{text}), html, song);
                }
            }
        } else if (site == 25) {
            // A song page is parsed directly. For an overview, with the auto-search setting off,
            // it asks for verification and shows the WebView via WebViewTask code 4. With the
            // setting on, it starts a background PageTask code 9 once per page, and a later call
            // for the same overview does nothing.
            LyricLayout rawContext = LaCuerdaParser.parse(html);
            if (rawContext != null) {
                checkSongTexts(CollectionUtil.toArrayList(new String[]{rawContext.text}), html, rawContext);
                return;
            }
            if (LaCuerdaParser.isOverview(html)) {
                boolean best = AppModels.getSongbook().autoSearch;
                if (!best) {
                    verificationNeeded = true;
                    ActivityHelper.runOnUiThreadSafely(activity, new WebViewTask(this, 4));
                    activity.leaveSongView();
                    return;
                }
                if (!songSelectFetched) {
                    songSelectFetched = true;
                    String url = currentUrl;
                    SetListKeyMapper.runInBackground(activity, new PageTask(this, html, url, 9));
                    return;
                }
            } else {
                // Pages that are neither a song nor an overview fall back to the pre blocks.
                parsePres(html);
            }
        }
    }

    @JavascriptInterface
    public void parsePres(final String html) {
        App.logger.debug("parsePres");
        if (resultDelivered) {
            return;
        }
        ArrayList<String> result;
        if (html == null) {
            result = new ArrayList<>();
        } else {
            String cleaned = HtmlEscape.PRE_NOISE.matcher(html).replaceAll("");
            result = HtmlEscape.findAll(HtmlEscape.PRE, cleaned);
        }
        checkSongTexts(result, html, null);
    }

    @JavascriptInterface
    public void parseTextareas(final String html) {
        App.logger.debug("parseTextareas");
        if (!resultDelivered) {
            checkSongTexts(HtmlEscape.findAll(HtmlEscape.TEXTAREA, html), html, null);
        }
    }

    @JavascriptInterface
    public void parseUltimateGuitarStore(final String json) {
        App.logger.debug("parseUltimateGuitarStore");
        if (resultDelivered) {
            return;
        }
        LyricLayout info = TabJsonUtils.parseStoreJson(json);
        if (info != null) {
            String[] texts = new String[1];
            String text = texts[0] = info.text;
            if (isGoodSongText(CollectionUtil.toArrayList(texts))) {
                pageHtml = json;
                resultDelivered = true;
                keepTrying = true;
                final String url = currentUrl;
                String title = info.getTitle();
                ArrayList<String> pres = CollectionUtil.toArrayList(new String[]{text});
                int capo = info.capo;
                final String resCapo = capo > 0 ? String.valueOf(capo) : null;
                String resKey = info.key;
                activity.onSongParsed(url, json, title, pres, resCapo, resKey);
            }
        }
    }

    /**
     * Loads one candidate: it counts the try, points the per-page state at the URL and loads it in
     * the background with UrlAction code 4. Unlike loadSongUrl it applies no URL filter, since
     * candidates were filtered when they were collected.
     */
    public final void tryCandidateUrl(String url) {
        tryCount++;
        App.logger.info("Auto search tries: " + url);
        currentUrl = url;
        siteId = UrlUtils.identifySearchEngine(url);
        resultDelivered = false;
        verificationNeeded = false;
        pageHtml = null;
        activity.songUrl = null;
        activity.pageUrl = null;
        activity.setInputText(url);
        setLoading(true);
        SetListKeyMapper.runInBackground(activity, new UrlAction(this, url, 4));
    }

    /**
     * Takes the next candidate while any remain and tryCount is below MAX_AUTO_TRIES; otherwise it
     * stops the auto search. Google redirects are resolved in the background by RedirectTask,
     * which gets the list instance and the index just taken; this path does not raise tryCount
     * itself. With 20 direct candidates, once five tries were made the next call stops the search.
     */
    public final void tryNextCandidate() {
        if (hasMoreCandidates() && tryCount < MAX_AUTO_TRIES) {
            String link = (String) candidateLinks.get(candidateIndex++);
            if (UrlUtils.isGoogleRedirect(link)) {
                // Resolve the redirect in the background
                ArrayList linkSnapshot = candidateLinks;
                int retryToken = candidateIndex - 1;
                setLoading(true);
                SetListKeyMapper.runInBackground(activity, new RedirectTask(this, link, linkSnapshot, retryToken));
                return;
            }
            tryCandidateUrl(link);
            return;
        }
        stopAutoSearch();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        App.logger.info("shouldOverrideUrlLoading: " + url);
        if ((url == null || !url.startsWith("market://")) && !url.contains("play.google.com")) {
            int site = siteId;
            if (site == 0 || !UrlUtils.isPageType(site) && (!verificationNeeded || UrlUtils.identifySearchEngine(url) != siteId)
                    || !loadSongUrl(url)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request variant delegates to the string variant, so both callback forms behave
        // alike.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
