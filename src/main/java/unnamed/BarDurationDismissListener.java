package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BarDurationDismissListener implements DialogInterface.OnDismissListener {
    public final TonesController controller;
    public final BarContainer barList;

    public BarDurationDismissListener(final TonesController tc, final BarContainer bl){
        controller = tc;
        barList = bl;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Set<Integer> input = new HashSet<>();

        for(BarEntry e: barList.bars) input.add(e.duration);

        int[] ns = ArrayUtils.toIntArray(input);
        if(ns.length == 0){
            ErrorReporter.report("At least one number must be provided");
            return;
        }

        int k = ns[0];

        //gcd
        if(ns.length > 1){
            for (int i = 1; i < ns.length; i++) {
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

        AppLog.logger.debug((Kit.concat(k, "")));

        final List<BarDurationChangeItem> items = new ArrayList<>();
        for(BarEntry b: barList.bars){
            LinePart p = b.part;
            int newDuration = b.duration / k;
            int oldDuration = p.duration;

            BarDurationChangeItem item = new BarDurationChangeItem();
            item.part = p;
            item.oldDuration = oldDuration;
            item.newDuration = newDuration;

            items.add(item);
        }

        AppLog.logger.info( "onBarDuration change: " + items);

        Command command = new Command(EditType.ChangeBarDuration, controller.selection);
        ActionArgs args = new ActionArgs(18, false);
        args.items = items;
        args.position = ChordPosition.fromCode(items.get(0).part.owner.block.position);
        args.blockId = items.get(0).part.owner.block.id;
        command.args = args;

        controller.execute(command);
    }
}
