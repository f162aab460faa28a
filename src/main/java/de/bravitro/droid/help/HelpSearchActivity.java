/*
 * Searches the app's bundled help texts and renders the matches as HTML for a WebView. initContent
 * builds four in-memory lists of HelpEntry once: FAQ answers parsed from a raw resource, tips
 * whose string ids come from App.mediaPlayer.extra, and help and settings texts found by
 * reflecting over R.string field names. buildChipsHtml runs each list through appendSection, which
 * tests every entry against searchFilter and wraps the hits in cards. highlightSearchInHtml and
 * highlightTerms then mark the keywords of the current MatchRule without touching tags or
 * entities, and the fab clears the search field.
 */
package de.bravitro.droid.help;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongStyleElement;
import de.bravitro.droid.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.BaseCategory;
import unnamed.FaqList;
import unnamed.FaqCategory;
import unnamed.FaqLoader;
import unnamed.FaqQuestion;
import unnamed.HelpEntry;
import unnamed.HtmlUtil;
import unnamed.IconResolver;
import unnamed.MenuBuilder2;
import unnamed.SearchQuery;
import unnamed.SearchTextWatcher;
import unnamed.StoreGroup;

import unnamed.StringUtils;
import unnamed.TabEntry;
import unnamed.ThemeUtil;
import unnamed.Utils;
import unnamed.WebClient;

import unnamed.MatchRule;
import unnamed.SearchToken;
/**
 * Search the complete help: FAQ questions and answers, tips, help pages and settings hints.
 */
public class HelpSearchActivity extends BaseActivity {

    /**
     * Matches a single tag from its opening < to the first following >, including any attributes
     * inside it.
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");

    /**
     * Matches either a tag or a named or numeric character entity such as &amp; or &#39;, so
     * highlightSearchInHtml can copy both verbatim and never insert a mark inside them.
     */
    private static final Pattern TAG_OR_ENTITY_PATTERN = Pattern.compile("<[^>]*>|&#?[A-Za-z0-9]+;");

    /**
     * String resource names ending in Help that initContent leaves out of the help list; names
     * ending in Hint are not checked against this array.
     */
    public static final String[] EXCLUDED_HELP_NAMES = { "eulaHelp", "loggingHelp", "shareHelp", "trademarksHelp" };

    /**
     * FAQ entries built in initContent, one per distinct answer source, with HTML-escaped title
     * and text prepared in advance.
     */
    public ArrayList<HelpEntry> faqEntries;

    /**
     * Entries from R.string names ending in Help, minus the excluded ones; only title and text are
     * set for them.
     */
    public ArrayList<HelpEntry> helpEntries;

    /**
     * Entries from R.string names ending in Hint; like help entries, only title and text are set.
     */
    public ArrayList<HelpEntry> settingsEntries;

    public EditText searchEditText;

    /**
     * Holds the current search: its result is read as a MatchRule for highlighting, and its
     * matches method decides which entries count as hits.
     */
    public final MenuBuilder2 searchFilter = new MenuBuilder2(3);

    /**
     * One entry per distinct tip string id; only text is set, so tip cards have no heading.
     */
    public ArrayList<HelpEntry> tipEntries;

    /**
     * Theme-dependent colours whose background colour is applied to the WebView in initContent.
     */
    public SongColor songColor;

    public WebView webView;

    /**
     * Wraps every occurrence of one of the given terms (case-insensitive) in {@code <mark>} tags.
     */
    public static String highlightTerms(String text, ArrayList<String> terms) {
        // Matching runs on a lower-cased copy while the output copies from the original, so
        // indexes must line up between the two; if lower-casing changes the length, or the text is
        // empty, the text is returned unmarked.
        String lower = text.toLowerCase(Locale.ROOT);
        if (!text.isEmpty() && lower.length() == text.length()) {
            StringBuilder builder = new StringBuilder();
            int pos = 0;
            while (pos < text.length()) {
                // A matchIndex of -1 means no term has been found yet from pos onward.
                int matchIndex = -1;
                int matchLength = 0;
                // find the earliest match of any term from the current position
                for (String term : terms) {
                    // Null and blank terms are skipped; an empty term would match at pos with
                    // length zero, and the loop would never advance.
                    if (term != null && !term.trim().isEmpty()) {
                        int index = lower.indexOf(term.toLowerCase(Locale.ROOT), pos);
                        // Only a strictly smaller index replaces the current match, so on a tie
                        // the earlier term in the list wins. Example: terms ab and abc on xabc
                        // mark only ab and leave c outside the mark.
                        if (index >= 0 && (matchIndex < 0 || index < matchIndex)) {
                            matchLength = term.length();
                            matchIndex = index;
                        }
                    }
                }
                // No term occurs in the rest of the text, so the tail is copied unchanged and the
                // loop ends.
                if (matchIndex < 0) {
                    builder.append(text.substring(pos));
                    break;
                }
                builder.append(text, pos, matchIndex);
                builder.append("<mark>");
                // Resuming after the match means matches never overlap; for aaa with the term aa
                // the result is <mark>aa</mark>a.
                pos = matchIndex + matchLength;
                builder.append(text, matchIndex, pos);
                builder.append("</mark>");
            }
            return builder.toString();
        }
        return text;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * Highlights the current search terms in the given HTML, leaving the tags untouched.
     */
    public final String highlightSearchInHtml(String html) {
        // Only tokens whose type is 5 supply highlight terms, and blank texts are dropped; a null
        // rule yields no terms, so the HTML comes back unmarked.
        MatchRule query = (MatchRule) searchFilter.result;
        ArrayList<String> terms = new ArrayList<String>();
        if (query != null && query.tokens != null) {
            for (Object token : query.tokens) {
                String keyword = ((SearchToken) token).type == 5 ? ((SearchToken) token).text : null;
                if (StringUtils.isNotBlank(keyword)) {
                    terms.add(keyword);
                }
            }
        }
        // The extra capacity leaves room for a few inserted mark tags.
        StringBuilder result = new StringBuilder(html.length() + 64);
        Matcher matcher = TAG_OR_ENTITY_PATTERN.matcher(html);
        int start = 0;
        // Only the text between tags and character entities is passed to highlightTerms; each tag
        // and entity is copied verbatim.
        // This way a term that matches an attribute or tag name can never break the markup.
        while (matcher.find()) {
            result.append(highlightTerms(html.substring(start, matcher.start()), terms));
            result.append(matcher.group());
            start = matcher.end();
        }
        // The text after the last tag or entity is highlighted as well; with no tags at all, the
        // whole string goes through this call.
        return result.append(highlightTerms(html.substring(start), terms)).toString();
    }

    public final int getOptionsMenuResId() {
        return 0;
    }

    @StringRes
    @Override
    public final int getTitleResId() {
        return 2131822642;
    }

    @IdRes
    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_help_search;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @DrawableRes
    @Override
    public final int getIconResId() {
        return 2131231211;
    }

    @Override
    public final boolean shouldApplyWindowFlags() {
        return true;
    }

    /**
     * The fab resets the search by focusing the field, emptying it and showing the soft keyboard;
     * any other button id is passed to the superclass.
     */
    @Override
    public final boolean accepts(@IdRes final int btnId) {
        switch (btnId) {
            case R.id.fab:
                searchEditText.requestFocus();
                searchEditText.setText("");
                App.dialogs.showKeyboard(this, searchEditText);
                return true;

            default:
                return super.accepts(btnId);
        }
    }

    @Override
    public final void initContent() {
        setContentView(2131492990);
        navigationController.headerVisible = true;

        webView = (WebView) findViewById(R.id.content_chords_webview);
        webView.setWebViewClient(new WebClient(3, this));
        // Picks the light or dark palette from the current app theme so the page background
        // matches it.
        final AppTheme theme = ThemeUtil.isLightTheme() ? AppTheme.ThemeLight : AppTheme.ThemeDark;
        songColor = SongColorSet.createSongColor(theme, null);
        webView.setBackgroundColor(songColor.getColor(SongStyleElement.Background));

        setupButton(R.id.fab);

        searchEditText = (EditText) findViewById(R.id.faqSearchEditText);
        searchEditText.addTextChangedListener(new SearchTextWatcher(7, this));
        // This is set after the watcher is attached, so the watcher is notified of the empty
        // starting text.
        searchEditText.setText("");

        // Datenquellen vorbereiten (werden einmal bei init geladen).
        faqEntries = new ArrayList<HelpEntry>();
        final FaqList faqCategories = FaqLoader.load(IconResolver.readRaw(this, 2131755013));
        // Keyed on the answer object: an answer linked from several questions is added once,
        // titled by the first question that reaches it in category order.
        final Set<BaseCategory> done = new HashSet<BaseCategory>();
        for (int index = 0, size = faqCategories.categories.size(); index < size; index++) {
            final FaqCategory faqGroup = faqCategories.get(index);
            for (final FaqQuestion faqItem : faqGroup.items) {
                if (done.add(faqItem.answerSource)) {
                    final HelpEntry helpEntry = new HelpEntry();
                    helpEntry.title = faqItem.text;
                    helpEntry.text = faqItem.answerSource.text;
                    // FAQ text is escaped here so that characters such as < or & show as text once
                    // the entry is inserted into the result HTML.
                    helpEntry.titleHtml = HtmlUtil.escapeHtml(helpEntry.title);
                    helpEntry.textHtml = HtmlUtil.escapeHtml(helpEntry.text);
                    faqEntries.add(helpEntry);
                }
            }
        }

        tipEntries = new ArrayList<HelpEntry>();
        final Set<Integer> tipDone = new HashSet<Integer>();
        // Iterates over a copy of the shared list, cast to TabEntry; each entry's count field is
        // used as the string resource id of the tip.
        for (final TabEntry tappedTab : new ArrayList<TabEntry>((ArrayList<TabEntry>) App.mediaPlayer.extra)) {
            final int textId = tappedTab.count;
            // Several entries carrying the same id yield a single tip.
            if (tipDone.add(Integer.valueOf(textId))) {
                final HelpEntry helpEntry = new HelpEntry();
                helpEntry.text = getString(textId);
                tipEntries.add(helpEntry);
            }
        }

        helpEntries = new ArrayList<HelpEntry>();
        settingsEntries = new ArrayList<HelpEntry>();
        // Every string resource (public field of R.string) whose name ends in "Hint" or "Help" becomes an entry.
        // "Help" names are sorted into the help section and "Hint" names into settings. The names
        // in EXCLUDED_HELP_NAMES are left out of help.
        for (final Field field : R.string.class.getFields()) {
            final String name = field.getName();
            final boolean hint = name.endsWith("Hint");
            final boolean help = name.endsWith("Help");
            if (hint || (help && !ArrayUtil.contains(EXCLUDED_HELP_NAMES, name))) {
                final HelpEntry helpEntry = new HelpEntry();
                final Integer textId = StringUtils.getStringResIdByName(this, name);
                helpEntry.text = getString((int) textId);

                // A title resource name is derived from the entry name; if a resource of that name
                // exists, its text becomes the title, otherwise the name itself is split into
                // words.
                String titleName = Utils.trimRange(name, 4, 0);
                final Integer titleId = StringUtils.getStringResIdByName(this, titleName);
                if (titleId != null && titleId.intValue() > 0) {
                    titleName = getString(titleId);
                } else if (!StringUtils.isBlank(titleName)) {
                    // split the camel case name into words
                    final String[] parts = titleName.split(
                            "(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
                    parts[0] = StringUtils.capitalize(parts[0]);
                    titleName = StringUtils.joinArray(" ", parts);
                }
                helpEntry.title = titleName;

                // Hint entries go to settings; only Help names reach the help list.
                if (help) {
                    helpEntries.add(helpEntry);
                } else {
                    settingsEntries.add(helpEntry);
                }
            }
        }
    }

    @NonNull
    @Override
    public final ResourceConfig createActivityInfo() {
        // Shares the title resource and help id returned by getTitleResId and getHelpId.
        return new ResourceConfig(2131822642, 2131821515, 59999, null);
    }

    /**
     * Filters one entry list into one result section and returns its hit count. An entry is a hit
     * when its text, or its non-null title, passes searchFilter; the test uses the plain strings,
     * while the card shows the escaped HTML form when one exists.
     */
    public final int appendSection(@NonNull final StringBuilder chips, @NonNull final StringBuilder sections,
            @NonNull final String sectionId, @NonNull final String iconSvg,
            @NonNull final String title, @NonNull final ArrayList<HelpEntry> source) {
        final StringBuilder hits = new StringBuilder();
        int count = 0;
        for (final HelpEntry helpEntry : source) {
            final boolean hit = searchFilter.matches(helpEntry.text)
                    || (helpEntry.title != null && searchFilter.matches(helpEntry.title));
            if (hit) {
                hits.append("<div class='card hit'>");
                // Prefers the pre-escaped title; for entries without one, the raw title is
                // inserted as HTML.
                final String heading = helpEntry.titleHtml != null ? helpEntry.titleHtml : helpEntry.title;
                if (StringUtils.isNotBlank(heading)) {
                    hits.append("<b>").append(highlightSearchInHtml(heading)).append("</b>");
                }
                final String body = helpEntry.textHtml != null ? helpEntry.textHtml : helpEntry.text;
                hits.append(highlightSearchInHtml(body));
                hits.append("</div>");
                count++;
            }
        }
        if (count > 0) {
            // The chip links to the section through its id and shows the hit count in bold, so a
            // title T with 3 hits gives a chip reading T<b>3</b>.
            chips.append("<a class='chip' href='#").append(sectionId).append("'>")
                    .append(title)
                    .append("<b>").append(count).append("</b></a>");
            sections.append("<section id='").append(sectionId).append("'>")
                    .append(HtmlUtil.headingHtml(iconSvg, title))
                    .append("<div class='tips'>").append(hits).append("</div>")
                    .append("</section>");
        }
        return count;
    }

    /**
     * Returns the HTML for the quick-navigation chip row plus one section per non-empty
     * category. Sections without a matching result are hidden.
     */
    @NonNull
    public final String buildChipsHtml() {
        // Chips collect in one nav element and sections in a separate builder, so all chips come
        // before all sections in the returned HTML.
        final StringBuilder chips = new StringBuilder("<nav class='chips'>");
        final StringBuilder sections = new StringBuilder();
        // Total hits over the four categories, which appear in the order faq, tips, help,
        // settings.
        int sum = 0;
        sum += appendSection(chips, sections, "faq",
                "<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='9' fill='none' stroke='currentColor' stroke-width='1.8'/><path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' d='M9.5 9.5a2.5 2.5 0 1 1 3.5 2.3c-.6.3-1 .8-1 1.5v.7'/><circle cx='12' cy='17' r='1.1' fill='currentColor'/></svg>",
                getString(2131821348), faqEntries);
        sum += appendSection(chips, sections, "tips",
                "<svg viewBox='0 0 24 24'><path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' stroke-linejoin='round' d='M9 18h6M10 21h4M12 3a6 6 0 0 0-3.5 10.9c.6.5 1 1.2 1 2.1h5c0-.9.4-1.6 1-2.1A6 6 0 0 0 12 3z'/></svg>",
                getString(2131823307), tipEntries);
        sum += appendSection(chips, sections, "help",
                "<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='9' fill='none' stroke='currentColor' stroke-width='1.8'/><path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' d='M9.5 9.5a2.5 2.5 0 1 1 3.5 2.3c-.6.3-1 .8-1 1.5v.7'/><circle cx='12' cy='17' r='1.1' fill='currentColor'/></svg>",
                getString(2131821514), helpEntries);
        sum += appendSection(chips, sections, "settings",
                "<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='3.2' fill='none' stroke='currentColor' stroke-width='1.8'/><path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' d='M12 2.5v3M12 18.5v3M2.5 12h3M18.5 12h3M5.3 5.3l2.1 2.1M16.6 16.6l2.1 2.1M5.3 18.7l2.1-2.1M16.6 7.4l2.1-2.1'/></svg>",
                getString(2131822696), settingsEntries);
        chips.append("</nav>");
        // When nothing matches anywhere, only a muted card with a message string is returned,
        // without the chip row.
        if (sum == 0) {
            return "<div class='card muted'>" + getString(2131822085) + "</div>";
        }
        return chips.toString() + sections;
    }

}
