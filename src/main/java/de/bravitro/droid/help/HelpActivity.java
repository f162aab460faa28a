/*
 * Renders a help page into a WebView from a ResourceConfig, taken from the intent's "helpParam"
 * extra or else from the activity default. updateUI either shows a single card read from a raw
 * resource (when lastIndex is positive) or builds a hero header, message text, tips, podcast
 * links, a general section and a settings section, adding a chip bar when at least two of tips,
 * podcasts and settings are present. The built body is kept in pageHtml for the copy action and
 * wrapped by TaggedHolder.buildHelpHtml before loading. onNewIntent swaps the stored intent and
 * rebuilds the page.
 */
package de.bravitro.droid.help;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Pair;
import android.util.TypedValue;
import android.webkit.WebView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongStyleElement;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ThemeUtil;
import unnamed.ResourceConfig;
import unnamed.Clipboard;
import unnamed.BaseSettingView;
import unnamed.SettingsCache;
import unnamed.UserSetting;
import unnamed.ExpandableSettingsGroup;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.HtmlEscape;
import unnamed.TaggedHolder;
import unnamed.ToolCatalog;
import unnamed.IconResolver;
import unnamed.DialogUtil;
import unnamed.TabEntry;
import unnamed.SettingsHtml;
import unnamed.MessageType;
import unnamed.StringUtils;
import unnamed.WebClient;
import unnamed.WebViewHelper;
import unnamed.LessonCatalog;
import unnamed.FormatUtils;
import unnamed.MenuBuilder2;
import unnamed.App;
import unnamed.HelpEntry;

public class HelpActivity extends BaseActivity {

    /**
     * Extras key under which callers pass the ResourceConfig to show.
     */
    private static final String INFO = "helpParam";

    public WebView webView;

    /**
     * Set in initContent and replaced in onNewIntent; getResourceConfig reads it each time.
     */
    public Intent helpIntent;

    /** The HTML of the help page shown (without the page frame), for sharing it as text. */
    public String pageHtml;

    @Override
    public final ResourceConfig getResourceConfig() {
        ResourceConfig result = null;
        // Returns to the superclass config when the intent, its extras or the helpParam entry is
        // absent.
        if (helpIntent != null && helpIntent.getExtras() != null && helpIntent.getExtras().get(INFO) != null) {
            result = (ResourceConfig) helpIntent.getExtras().get(INFO);
        }
        if (result == null) {
            return super.getResourceConfig();
        }
        return result;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_help;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_help;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.drawerHelp;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        ResourceConfig info = getResourceConfig();
        // The title resource is used only when positive; enabled pages are titled as "<title> -
        // <help>", and any other case gets the generic help title.
        String title = info.titleResId > 0 ? getString(info.titleResId) : null;
        if (title != null && info.enabled) {
            setTitle(FormatUtils.builderOf(title, " - ").append(getString(R.string.drawerHelp)).toString());
        } else {
            setTitle(getString(R.string.title_super_help));
        }

        // Colors follow the light or dark theme; the same SongColor is given to the holder, whose
        // secondary value later frames the page.
        SongColor songColor = SongColorSet.createSongColor(
            ThemeUtil.isLightTheme() ? AppTheme.ThemeLight : AppTheme.ThemeDark, null);
        webView.setBackgroundColor(songColor.getColor(SongStyleElement.Background));
        TaggedHolder googleHtmlHolder = new TaggedHolder(this, info, songColor);

        StringBuilder htmlBuilder = new StringBuilder();
        // A positive lastIndex replaces every other section with one card holding the escaped raw
        // resource.
        if (info.lastIndex > 0) {
            htmlBuilder.append("<div class='card'>")
                .append(HtmlEscape.format(IconResolver.readRaw(this, info.lastIndex))).append("</div>");
        } else {
            String heroTitle = null;
            String heroLead = null;
            String heroIcon = null;

            // A null tool entry leaves the hero title, lead and icon unset, so the later fallbacks
            // apply.
            HelpEntry toolInfo = ToolCatalog.createToolInfo(info.selectedIndex);
            if (toolInfo != null) {
                heroTitle = getString(toolInfo.titleRes);
                // Adds a lead line only when the description resource differs from the title
                // resource, so the title is not shown twice.
                if (toolInfo.descriptionRes != toolInfo.titleRes) {
                    heroLead = getString(toolInfo.descriptionRes);
                }
                // Resolves the icon resource to its file path; only png, webp and jpg files become
                // a hero image, any other kind leaves heroIcon null and the inline question-mark
                // glyph is drawn. For example, "res/drawable-xhdpi/tool.png" keeps "tool.png"
                // after the last slash and is prefixed with the WebView's android_res drawable
                // base.
                int iconRes = toolInfo.getThemedIconResId(this);
                if (iconRes > 0) {
                    try {
                        TypedValue tv = new TypedValue();
                        getResources().getValue(iconRes, tv, true);
                        CharSequence s = tv.string;
                        String path = (s != null) ? s.toString().toLowerCase() : "";
                        if (path.endsWith(".png") || path.endsWith(".webp") || path.endsWith(".jpg")) {
                            heroIcon = "file:///android_res/drawable/" + path.substring(path.lastIndexOf('/') + 1);
                        }
                    } catch (Resources.NotFoundException ex) {
                        App.logger.warn(ex, "Help icon not found");
                    }
                }
            }
            if (heroTitle == null) {
                heroTitle = info.titleResId > 0 ? getString(info.titleResId)
                    : getString(R.string.drawerHelp);
            }

            htmlBuilder.append("<header class='hero'><div class='ico'>");
            if (heroIcon != null) {
                // The icon is set as both the -webkit- and the standard mask image.
                htmlBuilder.append("<span class='mask' style=\"-webkit-mask-image:url('").append(heroIcon)
                    .append("');mask-image:url('").append(heroIcon).append("')\"></span>");
            } else {
                htmlBuilder.append(
                    "<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='9' fill='none' stroke='currentColor' stroke-width='1.8'/>"
                        + "<path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' "
                        + "d='M9.5 9.5a2.5 2.5 0 1 1 3.5 2.3c-.6.3-1 .8-1 1.5v.7'/>"
                        + "<circle cx='12' cy='17' r='1.1' fill='currentColor'/></svg>");
            }
            htmlBuilder.append("</div><h1>").append(heroTitle).append("</h1>");
            if (heroLead != null) {
                htmlBuilder.append("<p class='lead'>").append(heroLead).append("</p>");
            }
            htmlBuilder.append("</header>");

            int msgId = info.messageResId;
            String tag = info.tag;
            // A non-positive message id shows the missing-text card but still continues with tips,
            // podcasts and settings.
            if (msgId <= 0) {
                htmlBuilder.append("<div class='card'>").append(getString(R.string.missing_text)).append("</div>");
            } else {
                // For the details message, the tag becomes the href of a link button instead of
                // filling a placeholder.
                if (msgId == R.string.text_details_message && tag != null) {
                    htmlBuilder.append("<div class='actions'><a class='btn' href='").append(tag).append("'>")
                        .append(getString(R.string.open_com_text_details_message))
                        .append("<svg viewBox='0 0 24 24'><path fill='none' stroke='currentColor' stroke-width='2' "
                            + "stroke-linecap='round' stroke-linejoin='round' "
                            + "d='M14 4h6v6M20 4l-9 9M18 14v5a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V7a1 1 0 0 1 1-1h5'/></svg></a>"
                            + "<span class='hint'>")
                        .append(getString(R.string.open_com_text_details_message_hint)).append("</span></div>");
                } else if (msgId == R.string.missing_text) {
                    htmlBuilder.append("<div class='card'>").append(getString(R.string.missing_text)).append("</div>");
                } else {
                    // With a tag present, the message is formatted with the tag as its placeholder
                    // value.
                    htmlBuilder.append("<div class='text'>")
                        .append(tag != null ? App.getStringWithPlaceholder(msgId, tag) : getString(msgId))
                        .append("</div>");
                }
                // An optional second string resource is shown as an extra text block.
                if (info.optionalValue != null) {
                    htmlBuilder.append("<div class='text'>").append(getString(info.optionalValue.intValue()))
                        .append("</div>");
                }
            }

            // Decides where the general section goes: before the tips for the favorite page, after
            // the podcasts otherwise.
            boolean isFavorite = info.selectedIndex == R.id.menuFavorite;
            Pair<ArrayList<String>, ArrayList<UserSetting>> guided = buildGuidedContent(info);
            ArrayList<String> tips = guided.first;
            ArrayList<UserSetting> podcasts = guided.second;
            // The general section appears only for enabled pages whose message is not missing_oss.
            boolean showToolBubbles = info.enabled && info.messageResId != R.string.missing_oss;

            // A request code of 59999 gets no settings section at all.
            String settingsHtml = info.requestCode == 59999 ? "" : collectSettingsHtml(info);

            int podCount = podcasts.size();
            int setCount = StringUtils.isNotBlank(settingsHtml) ? 1 : 0;
            // Counts how many of tips, podcasts and settings have content; for example 2 tips, no
            // podcasts and some settings give 1+0+1=2, so the chip bar appears, while tips alone
            // do not. The chip keys match the section ids written below.
            if ((tips.size() > 0 ? 1 : 0) + (podCount > 0 ? 1 : 0) + setCount >= 2) {
                htmlBuilder.append("<nav class='chips'>");
                if (tips.size() > 0)
                    TaggedHolder.appendChip(htmlBuilder, "tips", getString(R.string.tips), String.valueOf(tips.size()));
                if (podCount > 0)
                    TaggedHolder.appendChip(htmlBuilder, "podcasts", "Podcasts", String.valueOf(podCount));
                if (setCount > 0)
                    TaggedHolder.appendChip(htmlBuilder, "settings", getString(R.string.allSettings), null);
                htmlBuilder.append("</nav>");
            }

            if (isFavorite && showToolBubbles) {
                googleHtmlHolder.appendGeneralSection(htmlBuilder, true);
            }
            if (!tips.isEmpty()) {
                htmlBuilder.append("<section class='sep' id='").append("tips").append("'>");
                htmlBuilder.append(TaggedHolder.headingHtml(
                    "<svg viewBox='0 0 24 24'><path fill='none' stroke='currentColor' stroke-width='1.8' "
                        + "stroke-linecap='round' stroke-linejoin='round' "
                        + "d='M9 18h6M10 21h4M12 3a6 6 0 0 0-3.5 10.9c.6.5 1 1.2 1 2.1h5c0-.9.4-1.6 1-2.1A6 6 0 0 0 12 3z'/></svg>",
                    getString(R.string.tips)));
                htmlBuilder.append("<div class='tips'>");
                for (String tip : tips) {
                    htmlBuilder.append("<div class='card tip'>")
                        .append(
                            "<svg viewBox='0 0 24 24'><path fill='none' stroke='currentColor' stroke-width='1.8' "
                                + "stroke-linecap='round' stroke-linejoin='round' "
                                + "d='M9 18h6M10 21h4M12 3a6 6 0 0 0-3.5 10.9c.6.5 1 1.2 1 2.1h5c0-.9.4-1.6 1-2.1A6 6 0 0 0 12 3z'/></svg>")
                        .append("<div>").append(tip.trim()).append("</div></div>");
                }
                htmlBuilder.append("</div></section>");
            }
            if (!podcasts.isEmpty()) {
                htmlBuilder.append("<section class='sep' id='").append("podcasts").append("'>");
                htmlBuilder.append(TaggedHolder.headingHtml(
                    "<svg viewBox='0 0 24 24'><path fill='none' stroke='currentColor' stroke-width='1.8' "
                        + "stroke-linecap='round' d='M4 15v-3a8 8 0 0 1 16 0v3'/>"
                        + "<rect x='3' y='14' width='4.5' height='7' rx='1.5' fill='currentColor'/>"
                        + "<rect x='16.5' y='14' width='4.5' height='7' rx='1.5' fill='currentColor'/></svg>",
                    getString(R.string.podcasts)));
                htmlBuilder.append("<div class='card'>");
                for (UserSetting ep : podcasts) {
                    // Each episode's label forms the Spotify episode path and its tag is the
                    // visible text.
                    htmlBuilder.append("<a class='pod' href='https://open.spotify.com/episode/").append(ep.label)
                        .append("'>")
                        .append(
                            "<span class='pi'><svg viewBox='0 0 24 24'><path fill='currentColor' d='M8 5.5v13l10.5-6.5z'/></svg></span>")
                        .append("<span>").append(ep.tag).append("<small>Spotify</small></span></a>");
                }
                htmlBuilder.append("</div></section>");
            }
            if (!isFavorite && showToolBubbles) {
                googleHtmlHolder.appendGeneralSection(htmlBuilder, false);
            }
            if (StringUtils.isNotBlank(settingsHtml)) {
                htmlBuilder.append("<section class='sep' id='").append("settings").append("'>");
                htmlBuilder.append(TaggedHolder.headingHtml(
                    "<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='3.2' fill='none' stroke='currentColor' stroke-width='1.8'/>"
                        + "<path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' "
                        + "d='M12 2.5v3M12 18.5v3M2.5 12h3M18.5 12h3M5.3 5.3l2.1 2.1M16.6 16.6l2.1 2.1M5.3 18.7l2.1-2.1M16.6 7.4l2.1-2.1'/></svg>",
                    getString(R.string.allSettings)));
                htmlBuilder.append(settingsHtml);
                htmlBuilder.append("</section>");
            }
        }

        // Stored before framing, so copying yields the help body without the page frame.
        pageHtml = htmlBuilder.toString();
        String warningText = TaggedHolder.buildHelpHtml(pageHtml, (SongColor) googleHtmlHolder.secondary);

        // Any failure while loading shows an error dialog instead of the page.
        try {
            WebViewHelper.loadHtml(webView, warningText);
        } catch (Exception ex) {
            DialogUtil.show(this, "Format error!", false, MessageType.Error);
        }
    }

    /**
     * Returns tips and podcast entries for the shown help id: tips come from App.mediaPlayer's
     * extra list of TabEntry items whose height equals the id, each contributing the string whose
     * id is its count, resolved through the cache's target activity.
     */
    private static Pair<ArrayList<String>, ArrayList<UserSetting>> buildGuidedContent(ResourceConfig info) {
        int shownHelpId = info.selectedIndex;

        ArrayList<String> tips = new ArrayList<String>();
        SettingsCache memCache = App.mediaPlayer;
        // Reverses a copy, so the cached list keeps its order while tips come out last-stored
        // first.
        ArrayList<TabEntry> instructs = new ArrayList<TabEntry>((ArrayList<TabEntry>) memCache.extra);
        Collections.reverse(instructs);
        for (TabEntry linkInstrument : instructs) {
            int linkHelpId = linkInstrument.height;
            int linkValueId = linkInstrument.count;
            if (shownHelpId == linkHelpId) {
                tips.add(((BaseActivity) memCache.target).getString(linkValueId));
            }
        }
        LessonCatalog lessons = LessonCatalog.getTutorials();
        // Podcasts come from the tutorial catalog's localized entries for the same id.
        ArrayList<UserSetting> podcasts = lessons.getLocalizedEntries(info.selectedIndex);

        return new Pair<ArrayList<String>, ArrayList<UserSetting>>(tips, podcasts);
    }

    /**
     * Groups become collapsible cards, of which only the first starts open; settings outside any
     * group are gathered into one card placed in front. For example, loose A, group G1, loose B,
     * group G2 yield card(A, B), then G1 open, then G2 closed. An empty list returns an empty
     * string, which drops the settings section.
     */
    private String collectSettingsHtml(ResourceConfig info) {
        LinkedList<BaseSettingView> views = SettingsHtml.createSettingsList(this, info.requestCode);
        StringBuilder groups = new StringBuilder();
        StringBuilder loose = new StringBuilder();
        boolean firstOpen = true;

        for (Iterator<BaseSettingView> iterator = views.iterator(); iterator.hasNext();) {
            BaseSettingView view = iterator.next();
            if (view instanceof ExpandableSettingsGroup) {
                ExpandableSettingsGroup group = (ExpandableSettingsGroup) view;
                groups.append("<details class='card'").append(firstOpen ? " open" : "").append(">");
                groups.append("<summary>").append(group.currentText).append("</summary>");
                groups.append("<div class='set-list'>");
                for (Iterator<Integer> childIter = group.childOrder.iterator(); childIter.hasNext();) {
                    SettingsHtml.appendSettingRow(groups, group.getChild(childIter.next()));
                }
                groups.append("</div></details>");
                firstOpen = false;
            } else {
                SettingsHtml.appendSettingRow(loose, view);
            }
        }
        if (loose.length() > 0) {
            groups.insert(0, "<div class='card'><div class='set-list loose'>" + loose + "</div></div>");
        }

        // The setting views exist only to render rows, so they are destroyed once the HTML has
        // been produced.
        SettingsHtml.destroyAll(views);
        return groups.toString();
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.help_activity);
        pendingTransition = 3;

        webView = (WebView) findViewById(R.id.web_view);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebClient(2, this));

        // Only captured here; updateUI reads the config from it later.
        helpIntent = getIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent before rebuilding, so getResourceConfig reads the new
        // helpParam.
        helpIntent = intent;
        updateUI();
    }

    @Override
    public final boolean accepts(int itemId) {
        switch (itemId) {
        case R.id.menuActionCopy:
            // Copies the plain-text form of the last built body.
            Clipboard.copy(this, HtmlEscape.toPlainText(pageHtml));
            return true;
        }
        return super.accepts(itemId);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // An empty config is the default that getResourceConfig falls back to through the
        // superclass.
        return new ResourceConfig();
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.add(R.id.menuActionCopy, null, R.drawable.ic_action_copy, ActionPlacement.BOTTOM, Boolean.TRUE);
        menu.add(R.id.menuHomeButton, R.string.drawerHome, R.drawable.ic_action_help, ActionPlacement.BOTTOM, null);
        menu.add(R.id.menuSettings, R.string.drawerSettings, R.drawable.ic_action_gear, ActionPlacement.BOTTOM,
            null);
        super.populateActionMenu(menu);
    }
}
