/*
 * Shows an HTML help text, optionally with an embedded YouTube player above it. initContent
 * inflates the layout, sets the default icon, text and title resources and then calls applyIntent,
 * which lets intent extras override them; onNewIntent runs applyIntent again for a reused
 * activity. onAfterResume renders the resolved text, and updateUI shows the player only while a
 * video id is set. The player's ready listener is registered at most once per activity instance.
 */
package de.bravitro.droid.youtube;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.HtmlEscape;
import unnamed.LanguageUtils;
import unnamed.LinkHandler;
import unnamed.MenuBuilder2;
import unnamed.PlayerReadyCallback;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.WebViewYouTubePlayer;

public class YouTubeActivity extends BaseActivity {
	public static final int NONE = 0;

	public int iconId;
	public HtmlTextView htmlTextView;
	public int textId;
	public int titleId;
	public String title;
	public String text;
	public YouTubePlayerView youTubePlayerView;
	public String youTubeVideoId;
	private PlayerReadyCallback playerReadyCallback;

	/**
	 * Set from the "showChangeLog" extra; updateUI uses it to show or hide both the about and the
	 * contribute menu entries.
	 */
	public boolean showChangeLog;

	// Helper

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return titleId;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_youTube;
	}

	@Override
	public final void updateUI() {
		// The player is shown only when a non-empty video id arrived. hasVideo follows the
		// player's visibility.
		if (StringUtils.isNotEmpty(youTubeVideoId)) {
			youTubePlayerView.setVisibility(View.VISIBLE);
			activityInfo.hasVideo = true;
		}
		else {
			youTubePlayerView.setVisibility(View.GONE);
			activityInfo.hasVideo = false;
		}
		setViewVisibility(R.id.menu_about, showChangeLog ? View.VISIBLE : View.GONE);
		setViewVisibility(R.id.menu_contribute, showChangeLog ? View.VISIBLE : View.GONE);
		// An explicit title string from the extras takes precedence over the titleId resource.
		setTitle(title == null ? getString(titleId) : title);
		super.updateUI();
	}

	@Override
	public final int getIconResId() {
		return iconId;
	}

	@Override
	public final boolean accepts(int itemId) {
		// Handled ids return true; any other id is passed on to the base class, whose answer is
		// returned.
		switch (itemId) {
		case R.id.menu_about:
			App.dialogs.showAbout(this);
			break;
		case R.id.menu_done:
			finishSelf();
			break;
		case R.id.menu_translate:
			// text holds HTML, so it is converted to plain text before translation; it can still
			// be null if onAfterResume has not run yet.
			if (text != null) {
				LanguageUtils.processTextWithTranslator(this, HtmlEscape.toPlainText(text));
			}
			break;
		case R.id.menu_contribute:
			App.dialogs.openUrlIfValid(this, getString(R.string.doc_help_contribute));
			break;
		default:
			return super.accepts(itemId);
		}
		return true;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.fragment_html_view);

		youTubePlayerView = findViewById(R.id.youtube_player_view);
		// Registering the view as a lifecycle observer lets the player follow the activity's
		// lifecycle.
		getLifecycle().addObserver(youTubePlayerView);

		htmlTextView = (HtmlTextView) findViewById(R.id.text);
		htmlTextView.setMovementMethod(new ScrollingMovementMethod());
		htmlTextView.setTextIsSelectable(true);
		LinkHandler.attach(htmlTextView).listener = new CallbackAdapter(19, this);

		// These defaults must be set before applyIntent, because applyIntent uses the current
		// field values as fallbacks for missing extras.
		iconId = R.drawable.ic_youtube_icon;
		textId = R.string.doc_YouTube;
		titleId = R.string.youtube;

		applyIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		super.populateActionMenu(menu);

		menu.addItem(R.id.menu_done, R.string.back, null, ActionPlacement.BOTTOM, null);
		menu.addItem(R.id.menu_translate, null, R.drawable.ic_translate, ActionPlacement.BOTTOM, true);
		menu.addItem(R.id.menu_about, R.string.about, null, ActionPlacement.BOTTOM, null);
		menu.addItem(R.id.menu_contribute, R.string.contribute, null, ActionPlacement.BOTTOM, null);
	}

	@Override
	public final void onAfterResume() {
		// The text resource is loaded only when no text is set, and the result is kept in text. A
		// later textId extra clears text, which makes the next resume load the new resource.
		text = text != null ? text : getString(textId);
		// The image flag passed to setHtml is true only when the markup contains an image tag.
		boolean containsImages = text.contains("img src=");
		htmlTextView.setHtml(text, containsImages, true);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		applyIntent(intent);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	// Intern

	public final void applyIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			BaseBundle extras = intent.getExtras();
			iconId = extras.getInt("iconId", iconId);
			title = extras.getString("title", title);
			titleId = extras.getInt("titleId", titleId);
			// A "text" extra wins. If it is missing but "textId" is present, text becomes null so
			// the new resource is loaded on resume. If both are missing, the previous text is
			// kept.
			text = extras.getString("text", extras.containsKey("textId") ? null : text);
			textId = extras.getInt("textId", textId);
			// Unlike the other extras, this falls back to null rather than the old value, so an
			// intent without an id clears the video and updateUI hides the player.
			youTubeVideoId = extras.getString("youTubeVideoId", null);
			showChangeLog = extras.getBoolean("showChangeLog", showChangeLog);
		}
		try {
			// Register the ready callback on the player's web view once a video id is set
			if (StringUtils.isNotEmpty(youTubeVideoId) && playerReadyCallback == null) {
				YouTubePlayerView playerView = youTubePlayerView;
				PlayerReadyCallback onInit = new PlayerReadyCallback(this, 2);
				WebViewYouTubePlayer webPlayer = playerView.getWebViewYouTubePlayer();
				webPlayer.getClass();
				webPlayer.youtubePlayer.addListener(onInit);
				playerReadyCallback = onInit;
			}
		}
		catch (Exception e1) {
			App.logger.warn(e1, "onInitializationSuccess");
		}
	}

}
