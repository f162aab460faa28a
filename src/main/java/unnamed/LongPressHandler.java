/*
 * Long-press handler whose kind chooses between two owners. For kind 0 the owner is a
 * ChordPadFragment. When long press is enabled and the pressed view is a chord pad button, the
 * handler first acts as if the button was clicked. It then makes sure the fragment has a drag
 * helper, gives every chord pad button in the layout that helper's drag listener, and starts a
 * drag that carries the pad item. Any other kind treats the owner as a SeekBarCC and returns its
 * number-input result.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;

import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.chord.pad.ChordPadItemButton;

public final class LongPressHandler implements View.OnLongClickListener {

    public final int kind;

    public final ScreenLifecycleListener owner;

    /**
     * kind 0 requires a ChordPadFragment owner; for any other value the owner is cast to
     * SeekBarCC.
     */
    public LongPressHandler(ScreenLifecycleListener frag, int kind) {
        this.kind = kind;
        owner = frag;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                ChordPadFragment chordPadFragment = (ChordPadFragment) this.
                    owner;
                BaseActivity baseActivity = chordPadFragment.activity;
                boolean longPressEnabled = chordPadFragment.longPressEnabled;
                if (
                    longPressEnabled &&
                    v instanceof ChordPadItemButton
                ) {
                    ChordPadItemButton chordPadItemButton =
                        (ChordPadItemButton) v;
                    // The press first counts as a click on the button, with false as the second
                    // argument, before the drag begins.
                    chordPadFragment.onChordButtonClicked(
                        chordPadItemButton,
                        false
                    );
                    ChordPadItem chordPadItem =
                        chordPadItemButton.getChordPadItem();
                    // The helper is created on first use and stored on the fragment, so later long
                    // presses reuse it; its dragging flag is set when it is created.
                    if (
                        chordPadFragment.gestureHelper == null
                    ) {
                        DragHandler newHandler = new DragHandler(
                            baseActivity,
                            new Adapter2(
                                10,
                                chordPadFragment
                            )
                        );
                        chordPadFragment.gestureHelper = newHandler;
                        newHandler.dragging = true;
                    }
                    View.OnDragListener dragListener =
                        chordPadFragment.gestureHelper.getDragListener();
                    // Every chord pad button in the layout gets the same listener, so any of them
                    // can receive the drop; other child views are skipped.
                    for (
                        int i = 0;
                        i < chordPadFragment.buttonLayout.getChildCount();
                        i++
                    ) {
                        View childAt =
                            chordPadFragment.buttonLayout.getChildAt(i);
                        if (childAt instanceof ChordPadItemButton) {
                            ((ChordPadItemButton) childAt).setOnDragListener(
                                dragListener
                            );
                        }
                    }
                    if (
                        chordPadFragment.gestureHelper == null
                    ) {
                        DragHandler newHandler = new DragHandler(
                            baseActivity,
                            new Adapter2(
                                10,
                                chordPadFragment
                            )
                        );
                        chordPadFragment.gestureHelper = newHandler;
                        newHandler.dragging = true;
                    }
                    DragHandler dragHandler = chordPadFragment.gestureHelper;
                    // The item's string form becomes the clip text, and the item itself is passed
                    // as local state, so a drop inside the app can read the object directly.
                    String data = chordPadItem.toString();
                    dragHandler.getClass();
                    // The pressed view is drawn as the drag shadow; the drag starts with no flags.
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    v.startDrag(
                        ClipData.newPlainText("data", data),
                        shadowBuilder,
                        chordPadItem,
                        0
                    );
                    // true consumes the long press; false lets it fall through when long press is
                    // off or the view is not a pad button.
                    return true;
                }
                return false;
            default:
                return ((SeekBarCC) this.owner).showNumberInputDialog();
        }
    }
}
