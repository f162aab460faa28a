package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.ChordTextView;

/**
 * Builds the song writer's views of a song: a {@link SongBlockLayout} per block (its
 * {@link HeadingView} first, then a {@link SongBlockLineLayout} per line), and in each line a
 * {@link ChordTextView} per chord or rest and an {@link ImageView} per bar line. Each view is
 * tagged with a {@link SongBlockTag} naming what it shows (the tag's view is the view itself), so
 * that the block finder (ShowcaseAdapterHolder kind 6), the player and the edit commands find it.
 */
public final class SongLineViewFactory {

    // kinds of SongBlockTag the views get (6: the add-block button, 11: the row holding it)
    public static final int TYPE_BLOCK = 0;
    public static final int TYPE_HEADING = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_ITEM = 3;
    public static final int TYPE_BAR = 4;
    public static final int TYPE_ADD_BLOCK = 6;

    public BaseActivity activity;
    public SongEditorPanel editorPanel;
    /** Taps on items and headings: they select what they show. */
    public View.OnClickListener callback;
    /** Long presses on items: the line's edit menu. */
    public EditorListener editorListener;
    /** Long presses on headings: the block's edit menu. */
    public SongLineCallback lineCallback;
    public DragListener dragListener;
    public LinearLayout layout;
    /** Whether the song is played when a chord is picked (the play state the panel passes on). */
    public boolean playEnabled;
    public int lineSpacing;
    public int chordSpacing;
    public int lineMargin;
    public int itemHeight;
    public int textPadding;
    public int rowHeight;

    public SongBlockLayout createBlockView(SongBlock block) {
        SongBlockLayout blockLayout = new SongBlockLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(lineMargin, lineSpacing, lineMargin, lineSpacing);
        blockLayout.setLayoutParams(params);
        tag(blockLayout, new SongBlockTag(TYPE_BLOCK, block, null, null));
        if (dragListener != null) {
            // chords from the chord bar are dropped on a block
            blockLayout.setOnDragListener(dragListener);
        }

        HeadingView heading = new HeadingView(activity);
        heading.setHeading(block.name);
        heading.setPadding(textPadding, textPadding, textPadding, textPadding);
        heading.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tag(heading, new SongBlockTag(TYPE_HEADING, block, null, null));
        heading.setOnClickListener(callback);
        heading.setOnLongClickListener(lineCallback);
        blockLayout.addView(heading);

        if (block.blockLines != null) {
            for (SongBlockLine line : block.blockLines) {
                blockLayout.addView(createSectionBarView(line));
            }
        }
        return blockLayout;
    }

    /** The view of one line of a block: its items side by side. */
    public SongBlockLineLayout createSectionBarView(SongBlockLine line) {
        SongBlockLineLayout lineLayout = new SongBlockLineLayout(activity);
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight > 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        lineLayout.setGravity(Gravity.CENTER_VERTICAL);
        tag(lineLayout, new SongBlockTag(TYPE_LINE, null, line, null));
        if (line.items != null) {
            for (SongBlockLineItem item : line.items) {
                if (SongBlockLineItem.typeOf(item.name) == ScoreElementType.BarLine) {
                    lineLayout.addView(createChordBarView(item));
                } else {
                    lineLayout.addView(createLineItemView(item));
                }
            }
        }
        return lineLayout;
    }

    /** The view of a chord or rest: its name; the player draws its progress under it. */
    public View createLineItemView(SongBlockLineItem item) {
        ChordTextView chordView = new ChordTextView(activity, (AttributeSet) null);
        chordView.refresh(); // its theme colours, also the line the player draws
        chordView.setText(item.name);
        chordView.setGravity(Gravity.CENTER);
        chordView.setPadding(textPadding, 0, textPadding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, chordSpacing, 0);
        chordView.setLayoutParams(params);
        tag(chordView, new SongBlockTag(TYPE_ITEM, null, null, item));
        chordView.setOnClickListener(callback);
        chordView.setOnLongClickListener(editorListener);
        return chordView;
    }

    /** The view of a bar line between chords. */
    public ImageView createChordBarView(SongBlockLineItem item) {
        ImageView barView = new ImageView(activity);
        // a thin grey stroke as high as a chord
        barView.setImageDrawable(new ColorDrawable(Color.GRAY));
        barView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.max(2, textPadding / 2), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, chordSpacing, 0);
        barView.setLayoutParams(params);
        tag(barView, new SongBlockTag(TYPE_BAR, null, null, item));
        barView.setOnClickListener(callback);
        barView.setOnLongClickListener(editorListener);
        return barView;
    }

    private static void tag(View view, SongBlockTag tag) {
        view.setTag(tag);
        tag.view = view;
    }
}
