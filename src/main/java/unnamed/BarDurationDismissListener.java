/*
 * When the dialog closes, this collects the distinct sizes of barList's subdivisions and reduces
 * them by their greatest common divisor. It then builds one old/new duration pair per
 * subdivision's line item and runs a ChangeBarDuration command on the controller's current
 * selection. It reports an error and stops early when there are no subdivisions or a negative size
 * appears.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class BarDurationDismissListener implements DialogInterface.OnDismissListener {
    public final SongWriterCommands controller;
    public final BeatSplitter barList;

    public BarDurationDismissListener(final SongWriterCommands tc, final BeatSplitter bl){
        controller = tc;
        barList = bl;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A set drops duplicate sizes, which cannot change the GCD.
        Set<Integer> input = new HashSet<>();

        for(BackgroundHolder e: barList.subdivisions) input.add(e.size);

        int[] ns = ArrayUtil.toIntArray(input);
        // No subdivisions means no command is built or executed.
        if(ns.length == 0){
            ErrorReporter.report("At least one number must be provided");
            return;
        }

        int k = ns[0];

        //gcd
        if(ns.length > 1){
            // Euclid's algorithm, folded over the sizes; the order from the set does not matter.
            // Example with {4, 6}: 4%6=4, 6%4=2, 4%2=0, so k=2.
            for (int i = 1; i < ns.length; i++) {
                // Checked pair by pair, so a single negative size never reaches this test.
                if(ns[i]  < 0 || k < 0){
                    ErrorReporter.report("GCD is not defined for negative numbers");
                    return;
                }

                int t;
                int mp = k;
                int mq = ns[i];

                while(mq != 0){
                    t = mp % mq;
                    mp = mq;
                    mq = t;
                }

                k = mp;
            }
        }// end gcd

        App.logger.debug(String.valueOf(k));

        final ArrayList<BarDurationChangeItem> items = new ArrayList<>();
        for(BackgroundHolder b: barList.subdivisions){
            SongBlockLineItem p = b.item;
            // Example: sizes 4 and 6 with k=2 give new durations 2 and 3.
            int newDuration = b.size / k;
            int oldDuration = p.duration;

            BarDurationChangeItem item = new BarDurationChangeItem();
            item.lineItem = p;
            item.durationOld = oldDuration;
            item.durationNew = newDuration;

            items.add(item);
        }

        App.logger.info( "onBarDuration change: " + items);

        // The command applies to whatever the controller's selection holds at dismiss time.
        SongBlockCommand command = new SongBlockCommand(EditType.ChangeBarDuration, controller.selection);
        SongBlockChangeDuration change = new SongBlockChangeDuration();
        change.items = items;
        command.songBlockChangeDuration = change;

        controller.execute(command);
    }
}
