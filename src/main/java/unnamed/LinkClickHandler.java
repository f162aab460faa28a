package unnamed;

import android.widget.TextView;

/**
 * Links in the song analyzer's result: a chord ("scrd:") is shown or played as the analyzer's mode
 * says (ChordInfoHtml.onChordClicked); the scale and other links go to the app's link handler.
 */
public final class LinkClickHandler implements LinkClickListener {

    public final SongAnalyzerController analyzer;

    public LinkClickHandler(SongAnalyzerController analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public boolean onLinkClicked(TextView textView, String url) {
        if (url != null && url.startsWith("scrd:")) {
            String chord = UrlUtils.decodeUrl(url.substring("scrd:".length()));
            ChordInfoHtml.onChordClicked(analyzer.host, analyzer.getChordInstance(chord));
            return true;
        }
        return App.dialogs.handleUrl(analyzer.host, url);
    }
}
