/*
 * Static helpers for booleans: counting true values, ordering two values, null-tolerant unboxing,
 * and strict string parsing with a fallback.
 */
package unnamed;

public abstract class BooleanUtils{
    public static int countTrue(boolean...a){
        int i = 0;
        int index;
        for(index = 0; index < a.length; index++){
            i += a[index] ? 1 : 0;
        }
        return i;
    }
    public static int compareBooleans(boolean x, boolean y){
        // Unequal values return 1 when y is true, so compareBooleans(false, true) is 1 and true
        // orders ahead of false.
        return (x == y) ? 0 : (y ? 1 : -1);
    }
    public static boolean isTrue(Boolean b){
        return b != null && b;
    }
    public static boolean[] toPrimitiveArray(Boolean... d){
        boolean[] b = null;
        if(d != null){
            b = new boolean[d.length];
            int i = 0;
            for(Boolean t : d){
                // Null elements become false, and a null array returns null rather than an empty
                // array.
                b[i++] = (t != null) ? t : false;
            }
        }
        return b;
    }
    public static boolean parseBooleanOrDefault(String valueString, boolean value){
        try{
            // Anything but "true" or "false" in any letter case, null included, reaches the catch
            // and returns the default.
            if(!"true".equalsIgnoreCase(valueString) && !"false".equalsIgnoreCase(valueString)){
                throw new IllegalArgumentException(valueString);
            }
            return Boolean.parseBoolean(valueString);
        }catch(Exception e){
            AppLog.getInstance().log(Strings2.concat("Problems to parse boolean value. valueString: ", valueString, " value ", valueString));
            return value;
        }
    }
}
