package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The song writer's editor: the song's blocks, their lines and chord items as views in
 * {@link #linesLayout} (built by {@link #lineViewFactory}), the selected view and the edit
 * commands on it, and the place of the chord being played (the player scrolls to it unless the
 * user scrolled within the last seconds).
 */
public final class SongEditorPanel extends FragmentBase implements View.OnClickListener {

    public SongPanel songPanel;
    public ScaleViewFragment scaleViewFragment;
    public LinearLayout linesLayout;
    public ScrollView scrollView;
    public SongLineEditor lineEditor;
    public EditorListener editorListener;
    public SongLineViewFactory lineViewFactory;
    public DragListener dragListener;
    /** The block views' finder (ShowcaseAdapterHolder kind 6 over the activity and linesLayout). */
    public ShowcaseAdapterHolder showcaseHolder;
    public SongWriterCommands commands;
    /** Told of each chord item picked in the editor, to show and play it. */
    public SongPanel changeListener;
    public boolean playEnabled;
    /** A view of the block being played alone (its tag names the block); null plays the whole song. */
    public View view;
    public CircularCursor timingModel;
    /** When the user last touched the scroll view (uptime ms). */
    public long lastUserScroll;
    /** The block view the player last scrolled to. */
    public View scrolledParent;

    public SongEditorPanel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public boolean accepts(int itemId) {
        return commands != null && commands.accepts(itemId);
    }

    /** Marks the selected view again after the views were refreshed. */
    @Override
    public void onSetup() {
        SongBlockTag selection = commands != null ? commands.selection : null;
        if (selection != null && selection.view != null) {
            highlight(selection.view);
        }
    }

    /** Marks the view as the selected one and unmarks all other views of the song. */
    public void highlight(View selected) {
        LayoutUtils.forEachView(linesLayout, new ActionDispatcher3(28, selected));
    }

    /** A new key of the song: the line editor takes it and the views show their chords anew. */
    public void setScale(Scale scale) {
        if (lineEditor.setKey(scale)) {
            LayoutUtils.forEachView(linesLayout, new MultiCallback(29));
        }
    }

    /**
     * A view of the song was tapped: it becomes the selection of the edit commands; a chord item
     * is shown and played by the panel; the add-block button adds a block.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof SongBlockTag)) {
            return;
        }
        SongBlockTag songBlockTag = (SongBlockTag) tag;
        if (songBlockTag.type == SongLineViewFactory.TYPE_ADD_BLOCK) {
            commands.handleAddBlock();
            host.updateUI();
            return;
        }
        commands.selection = songBlockTag;
        highlight(v);
        SongBlockLineItem item = songBlockTag.lineItem;
        if (item != null && changeListener != null
                && SongBlockLineItem.typeOf(item.name) == ScoreElementType.Chord) {
            changeListener.playChord(changeListener.getChordInstance(item.name), true);
        }
        host.updateUI();
    }
}
