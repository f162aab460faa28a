package unnamed;

import de.bravitro.droid.R;

/**
 * A row naming a paid feature of a tool's settings section; a touch opens the shop on it, which
 * shows whether it is bought. Kind 1 (the song editor section): the song writer.
 */
public final class FeatureItem extends CollapsibleHtmlItem {

    public final int kind;

    public FeatureItem(BaseActivity activity, int kind) {
        super(activity, 50182, R.string.feature_song_writer, R.string.feature_song_writer_description);
        this.kind = kind;
        proFeature = ProFeature.SONG_WRITER;
        prepare();
    }

    /** The row has no value of its own. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        AppNavigator.showShopDialog(context, proFeature);
    }
}
