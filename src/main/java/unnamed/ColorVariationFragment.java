/*
 * Lets the user step through color variants of a song page, using previous and next buttons around
 * a spinner. For the selected variant it applies the colors and renders the song as HTML into a
 * WebView.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.webkit.WebView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.droid.widget.ManagedSpinner;

public final class ColorVariationFragment
        extends FragmentBase {

  public String[] colorNames;

  public WebView webView;

  public ManagedSpinner colorSpinner;

  public View previousButton;

  public View nextButton;

  public AppTheme theme;

  public SongColor songColor;

  public PageSettings settings;

  public SongHtmlRenderer renderer;

  public Song song;

  public String colorVariation;

  public ColorVariationFragment(BaseActivity activity) {
    super(activity);
  }

  @Override
  public final boolean accepts(int id) {
    switch (id) {
      case R.id.previousButton: {
        int currentColor = colorSpinner.getSelectedItemPosition();
        if (currentColor > 0) {
          colorSpinner.setSelection(currentColor - 1);
        }
      }
      break;
      case R.id.nextButton: {
        int currentColor = colorSpinner.getSelectedItemPosition();
        if (currentColor < colorSpinner.getCount() - 1) {
          colorSpinner.setSelection(currentColor + 1);
        }
      }
      break;
      default:
        return false;
    }
    return true;
  }

  @Override
  public final void onSetup() {
    App.logger.debug("updateUI: colorVariation: " + colorVariation);
    previousButton.setEnabled(colorSpinner.getSelectedItemPosition() > 0);
    nextButton.setEnabled(colorSpinner.getSelectedItemPosition() < colorSpinner.getCount() - 1);
    colorSpinner.refresh();

    final SongColorSet.Variant colorVariant = SongColorSet.Variant.getVariant(
            colorSpinner.getSpinnerModel().getSelectedKey());
    SongColorSet.setColors(songColor, theme, colorVariant);
    String variationText = renderer.renderSongPage(song, settings);
    song.cachedCapoText = variationText;
    WebViewHelper.loadHtml(webView, variationText);
  }
}
