package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import de.ralribex.chords.setlist.model.SetList;

/**
 * HTML export dialog for a set list; its format chooser is always hidden (the format is HTML).
 */
public final class HtmlSetListFragment extends ChordExportDialog {
    public int pageIndex;

    public HtmlSetListFragment(BaseActivity baseActivity, SetList setList, String str) {
        super(baseActivity, setList, str);
    }

    @Override
    public final SetListExporter getExporter() {
        return new MainThreadTask(this, this.activity);
    }

    @Override
    public final OutputType loadFormatType() {
        return OutputType.HTML;
    }

    @Override
    public final void setupExtra(LinearLayout linearLayout) {
        super.setupExtra(linearLayout);
        // Hidden as GONE, so the panel also takes up no layout space.
        this.formatChooser.setVisibility(View.GONE);
    }
}
