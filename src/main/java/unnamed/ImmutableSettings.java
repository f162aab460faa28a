/*
 * Snapshot of a DisplayOptions object held in final fields, with value-based equals and hashCode.
 * The constructor copies each option into its counterpart field. equals compares the version, the
 * id array contents and the boolean flags. hashCode mixes those same fields with constants, so two
 * equal snapshots hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class ImmutableSettings {
    public final int version;
    public final int[] supportedIds;
    public final boolean enabled;
    public final boolean verbose;
    public final boolean strict;
    public final boolean cacheEnabled;
    public final boolean ready;
    static{
        DisplayOptions displayOptions = new DisplayOptions();
        new ImmutableSettings(displayOptions);
    }
    public ImmutableSettings(DisplayOptions options) {
        version = options.index;
        // Keeps the same array reference as options.codes, so later changes to that array show up
        // here and in equals and hashCode.
        supportedIds = options.codes;
        enabled = options.showLabels;
        verbose = options.showNotes;
        strict = options.autoScroll;
        cacheEnabled = options.vibrate;
        options.extra.isPresent();
        // Every constructed instance has ready set to true.
        ready = true;
    }
    @Override
    public final boolean equals(Object obj){
        if(obj == this){
            return true;
        }else if(obj instanceof ImmutableSettings){
            ImmutableSettings iSettings = (ImmutableSettings) obj;
            if(!java.util.Objects.equals(null, null) || version != iSettings.version || !Arrays.equals(supportedIds,
                    iSettings.supportedIds) || !java.util.Objects.equals(null, null) || enabled != iSettings.enabled || verbose !=
                    iSettings.verbose || strict != iSettings.strict || cacheEnabled != iSettings.cacheEnabled ||
                    ready != iSettings.ready){
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode(){
        Integer parseInt = version;
        Object[] array = new Object[15];
        Integer value = 1;
        // slots without a matching field hash fixed values
        array[0] = null;
        array[1] = value;
        array[2] = Boolean.TRUE;
        array[3] = Boolean.TRUE;
        array[4] = Boolean.TRUE;
        array[5] = parseInt;
        // The array's content hash is stored rather than the array itself, which matches equals,
        // where Arrays.equals compares contents rather than identity.
        array[6] = Arrays.hashCode(supportedIds);
        array[7] = null;
        array[8] = "";
        array[9] = enabled;
        array[10] = verbose;
        array[11] = strict;
        array[12] = cacheEnabled;
        array[13] = Boolean.FALSE;
        array[14] = ready;
        return Arrays.hashCode(array);
    }
}
