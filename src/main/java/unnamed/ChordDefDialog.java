package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * Lists chord definitions by name. Choosing one (ItemClickListener mode 0) marks it, sets it as
 * the chord of the given instrument settings (chordView) and closes the dialog 300 ms later
 * (DeferredTask kind 16), so the choice shows before the dialog goes.
 */
public final class ChordDefDialog extends PromptDialog {

    /** The instrument settings the chosen chord is set on. */
    public final FontBase chordView;
    public final List<String> chordNames;
    /** The name marked when the dialog opens; null marks none. */
    public final String selectedName;

    public ChordDefDialog(BaseActivity activity, String title, FontBase chordView, List<String> chordNames,
            String selectedName) {
        super(activity, title, 4);
        this.chordView = chordView;
        this.chordNames = chordNames;
        this.selectedName = selectedName;
        setCancelable(true);
    }

    @Override
    public final void setupExtra(LinearLayout extra) {
        ChordListAdapter adapter = new ChordListAdapter(this.activity, null, this.chordNames,
                this.chordNames.indexOf(this.selectedName), 0);
        ListView list = new ListView(this.activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this, adapter, 0));
        extra.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
