/*
 * Flattens a back-stack entry into plain arrays and values that can be written to an Android
 * Parcel and rebuilt from one. The BackStackEntry constructor packs each op into six ints, a name
 * and two enum ordinals, then copies the entry's other fields. writeToParcel and the Parcel
 * constructor write and read the same fourteen fields in one fixed order, so the two must change
 * together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelableCreator(3);

    /**
     * Six ints per op, in this order: index, retainInstance flag (1 or 0), enterAnim, exitAnim,
     * popEnterAnim, popExitAnim. Op n starts at n * 6, so with 2 ops the array has 12 slots and
     * the second op begins at 6.
     */
    public final int[] ops;
    /**
     * One entry per op: the op fragment's l value, or null when the op has no fragment.
     */
    public final ArrayList names;
    /**
     * These hold the ordinal of each op's maxState and currentState, indexed the same way as
     * names.
     */
    public final int[] cmdOrdinals;
    public final int[] stateOrdinals;
    public final int transition;
    public final String name;
    public final int titleRes;
    public final int shortTitleRes;
    public final CharSequence title;
    public final int index;
    public final CharSequence shortTitle;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public BackStackState(BackStackEntry bse) {
        int numOps = bse.ops.size();
        this.ops = new int[numOps * 6];

        // An entry that was not added to the back stack stops the constructor here, through
        // Check.throwIllegalState or the throw that follows it.
        if (!bse.addedToBackStack) {
            Check.throwIllegalState("Not on back stack");
            throw null;
        }

        this.names = new ArrayList(numOps);
        this.cmdOrdinals = new int[numOps];
        this.stateOrdinals = new int[numOps];

        // Write cursor into ops, advanced once per stored int, so six times per op.
        var i = 0;

        // six ints per op
        for (int opNum = 0; opNum < numOps; opNum++) {
            var op = (FragmentState) bse.ops.get(opNum);

            ops[i++] = op.index;
            var r = op.fragment;
            this.names.add(r != null ? r.l : null);

            this.ops[i++] = (op.retainInstance ? 1 : 0);
            this.ops[i++] = op.enterAnim;
            this.ops[i++] = op.exitAnim;
            this.ops[i++] = op.popEnterAnim;
            this.ops[i++] = op.popExitAnim;

            this.cmdOrdinals[opNum] = op.maxState.ordinal();
            this.stateOrdinals[opNum] = op.currentState.ordinal();
        }

        this.transition = bse.transition;
        this.name = bse.name;
        this.titleRes = bse.titleRes;
        this.shortTitleRes = bse.shortTitleRes;
        this.title = bse.title;
        this.index = bse.index;
        this.shortTitle = bse.shortTitle;
        // The shared-element lists are assigned by reference, so this state and the entry hold the
        // same list objects.
        this.sharedElementSourceNames = bse.sharedElementSourceNames;
        this.sharedElementTargetNames = bse.sharedElementTargetNames;
        this.reorderingAllowed = bse.reorderingAllowed;
    }

    @Override
    public final int describeContents() {
        // A value of 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.ops);
        dest.writeStringList(this.names);
        dest.writeIntArray(this.cmdOrdinals);
        dest.writeIntArray(this.stateOrdinals);
        dest.writeInt(this.transition);
        dest.writeString(this.name);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.shortTitleRes);
        // Titles go through TextUtils so that styled CharSequence text survives. They are read
        // back in the same slots with TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.title, dest, 0);
        dest.writeInt(this.index);
        TextUtils.writeToParcel(this.shortTitle, dest, 0);
        dest.writeStringList(this.sharedElementSourceNames);
        dest.writeStringList(this.sharedElementTargetNames);
        dest.writeInt((this.reorderingAllowed ? 1 : 0));
    }

    public BackStackState(Parcel in) {
        // Reads must match writeToParcel field for field; reading one field out of order shifts
        // every later value.
        this.ops = in.createIntArray();
        this.names = in.createStringArrayList();
        this.cmdOrdinals = in.createIntArray();
        this.stateOrdinals = in.createIntArray();
        this.transition = in.readInt();
        this.name = in.readString();
        this.titleRes = in.readInt();
        this.shortTitleRes = in.readInt();
        this.title = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.index = in.readInt();
        this.shortTitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.sharedElementSourceNames = in.createStringArrayList();
        this.sharedElementTargetNames = in.createStringArrayList();
        // Any nonzero value means true, matching the 1 or 0 written above.
        this.reorderingAllowed = (in.readInt() != 0);
    }
}
