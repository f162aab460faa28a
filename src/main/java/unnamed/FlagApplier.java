/*
 * Maps an index fixed at construction to an integer flag and applies it to the FlagTarget passed
 * to accept. Several indices share the same flag value, and any index not listed falls to the
 * default value 64.
 */
package unnamed;

import java.util.function.Consumer;

public final class FlagApplier implements Consumer {
    public final int flag;
    public FlagApplier(int i) {
        this.flag = i;
    }

    @Override
    public final void accept(Object obj) {
        // The accepted object must be a FlagTarget; anything else throws a ClassCastException.
        FlagTarget builder = (FlagTarget) obj;
        switch (flag) {
            case 0: builder.applyFlag(128); break;
            case 1: builder.applyFlag(256); break;
            case 2: builder.applyFlag(512); break;
            case 3: builder.applyFlag(1024); break;
            case 4: builder.applyFlag(4); break;
            case 5: builder.applyFlag(4); break;
            case 6: builder.applyFlag(0); break;
            case 7: builder.applyFlag(4); break;
            case 8: builder.applyFlag(0); break;
            case 9: builder.applyFlag(256); break;
            case 10: builder.applyFlag(0); break;
            case 11: builder.applyFlag(8); break;
            case 12: builder.applyFlag(2); break;
            default: builder.applyFlag(64); break;
        }
    }
}
