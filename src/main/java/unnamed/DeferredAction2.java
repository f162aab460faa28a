/*
 * Runnable that stores a target, an index, an argument and a kind, and dispatches on kind when
 * run. Kind 0 opens a popup menu at a grid cell, kind 4 plays tones through the metronome, and any
 * other kind selects a triad type and saves it. The two constructors differ only in the order of
 * the index and argument parameters.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;

import de.bravitro.droid.chord.triad.TriadActivity;

import java.util.ArrayList;

public final class DeferredAction2 implements Runnable {

    public final int kind;
    public final Object target;
    public final int index;
    public final Object argument;

    public DeferredAction2(final Object target, final int index, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object argument = this.argument;
        Object target = this.target;

        switch (kind) {
        case 0:
            LongClickHandler handler = (LongClickHandler) target;
            ArrayList list = (ArrayList) argument;
            ChordChooseFragment fragment = (ChordChooseFragment) handler.target;
            GridView gridView = fragment.gridView;
            // getChildAt counts only visible children, so the adapter index is shifted by the
            // first visible position; e.g. index 12 with first visible 10 gives child 2. An
            // off-screen item gives null, and the menu is then anchored to the grid itself.
            View view = gridView.getChildAt(index - gridView.getFirstVisiblePosition());
            final PopupMenuBuilder menu = new PopupMenuBuilder(fragment.chooseActivity, view == null ? fragment.gridView : view, list, false);
            menu.show();
            return;

        case 4:
            QuizHandler handler2 = (QuizHandler) target;
            int[] values = (int[]) argument;
            int current = AppModels.appModel.swipeDelay;
            // Tones already playing are stopped first, then the int[] argument is played with the
            // index and the model's swipeDelay.
            App.metronome.stopAll();
            App.metronome.playTones(this.index, current, 0, false, values);
            return;
        default:
            TriadActivity activity = (TriadActivity) target;
            View itemView = (View) argument;
            // Marks the type at index as selected in the adapter and on the item view, then saves
            // the triad.
            activity.typeAdapter.select(index);
            itemView.setSelected(true);
            activity.saveTriad();
        }
    }

    /**
     * Sets the same fields as the other constructor, taking argument before index.
     */
    public DeferredAction2(final Object target, Object argument, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }
}
