/*
 * Builds the FAQ screen as one HTML page and shows it in a WebView. initContent reads a JSON raw
 * resource, parses it into a FaqList and makes two strings in a single pass over the categories: a
 * nav bar of chips and the matching sections of collapsible question cards. It then puts a header
 * with an inline SVG icon and the screen title in front, wraps the page with the theme's SongColor
 * through TaggedHolder.buildHelpHtml, and loads the result. The same color object also sets the
 * WebView's own background.
 */
package de.bravitro.droid.faq;

import android.webkit.WebSettings;
import android.webkit.WebView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongStyleElement;
import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.HtmlUtil;
import unnamed.TaggedHolder;
import unnamed.BaseActivity;
import unnamed.ResourceConfig;
import unnamed.FaqCategory;
import unnamed.FaqList;
import unnamed.FaqLoader;
import unnamed.FaqQuestion;
import unnamed.IconResolver;
import unnamed.StoreGroup;
import unnamed.ThemeUtil;
import unnamed.WebClient;
import unnamed.WebViewHelper;

/**
 * Shows the FAQ in a web view.
 */
public class FAQActivity extends BaseActivity {

  public WebView webView;

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.menuFaq;
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig();
  }

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getIconResId() {
    return 2131231211;
  }

  @Override
  public final StoreGroup getStoreGroup() {
    return StoreGroup.NO_STORE_GROUP;
  }
  
  @Override
  public final int getTitleResId() {
    return 2131821428;
  }

  @Override
  public final void initContent() {
    setContentView(2131493256);

    webView = findViewById(R.id.webView);
    WebSettings settings = webView.getSettings();
    settings.setDisplayZoomControls(false);
    // The WebView's own background uses the same theme color c that is later passed to
    // buildHelpHtml for the page.
    webView.setWebViewClient(new WebClient(1, this));

    SongColor c = SongColorSet.createSongColor(
        ThemeUtil.isLight() ? AppTheme.ThemeLight : AppTheme.ThemeDark, null);
    webView.setBackgroundColor(c.getColor(SongStyleElement.Background));

    String json = IconResolver.readRaw(this, 2131755013);
    FaqList faqList = FaqLoader.load(json);

    // Chips go into html and sections into a separate builder, so one loop fills both in the same
    // category order; the nav must be closed before the sections are appended.
    StringBuilder html = new StringBuilder();
    // Category chips, each with item count and anchor to its section.
    html.append("<nav class='chips'>");
    StringBuilder sections = new StringBuilder();
    // With no categories the nav is empty and no sections are written.
    int size = faqList.categories.size();
    for (int catIndex = 0; catIndex < size; catIndex++) {
      FaqCategory cat = faqList.get(catIndex);
      // The anchor comes from the loop index, so it is unique per category: index 2 gives "c2",
      // the chip links to '#c2', and the matching section gets id 'c2'.
      String anchor = "c" + catIndex;
      ArrayList<FaqQuestion> questions = cat.items;
      html.append("<a class='chip' href='#").append(anchor).append("'>")
          .append(cat.text)
          .append("<b>").append(questions.size()).append("</b></a>");

      sections.append("<section id='").append(anchor).append("'>");
      // The first argument to headingHtml is an empty string.
      sections.append(HtmlUtil.headingHtml("", cat.text));
      for (FaqQuestion q : questions) {
        // Each question becomes a details/summary card, so its answer stays collapsed until
        // tapped; question and answer text go through HtmlUtil.escapeHtml first.
        sections.append("<details class='card'><summary><span class='q'>")
            .append(HtmlUtil.escapeHtml(q.text)).append("</span></summary>")
            .append("<div class='text'>")
            .append(HtmlUtil.escapeHtml(q.answerSource.text))
            .append("</div></details>");
      }
      sections.append("</section>");
    }
    html.append("</nav>");

    // Compose document: header with icon, then the chips and the FAQ sections.
    StringBuilder body = new StringBuilder();
    body.append("<header class='hero'><div class='ico'>")
        .append("<svg viewBox='0 0 24 24'><circle cx='12' cy='12' r='9' fill='none' stroke='currentColor' stroke-width='1.8'/>")
        .append("<path fill='none' stroke='currentColor' stroke-width='1.8' stroke-linecap='round' d='M9.5 9.5a2.5 2.5 0 1 1 3.5 2.3c-.6.3-1 .8-1 1.5v.7'/>")
        .append("<circle cx='12' cy='17' r='1.1' fill='currentColor'/></svg>")
        .append("</div><h1>").append(getString(2131821428)).append("</h1></header>");
    // Page order: header, then chip nav, then sections.
    body.append(html).append(sections);

    WebViewHelper.loadHtml(webView, TaggedHolder.buildHelpHtml(body.toString(), c));
  }
}
