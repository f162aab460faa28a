package unnamed;

public abstract class BooleanUtils{
    /**
     * Counts the true arguments; no arguments gives 0.
     */
    public static int countTrue(boolean...a){
        int i = 0;
        int z;
        for(z = 0; z < a.length; z++){
            i += a[z] ? 1 : 0;
        }
        return i;
    }
    public static int compareBooleans(boolean x, boolean y){
        // Orders false before true, so (false, true) gives 1 and (true, false) gives -1.
        return (x == y) ? 0 : (y ? 1 : -1);
    }
    public static boolean isTrue(Boolean b){
        // A null Boolean counts as false.
        return b != null && b;
    }
    public static String escapeBytes(ByteString input){
        // Sized for the common case of one output char per byte; escapes let the builder grow.
        StringBuilder builder = new StringBuilder(input.size());
        for(int i = 0; i < input.size(); i++){
            byte b = input.byteAt(i);
            switch(b){
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    if(b >= 32 && b <= 126){
                        builder.append((char) b);
                        break;
                    }else{
                        // non-printable bytes become a three-digit octal escape
                        builder.append('\\');
                        // Masking keeps only the low 8 bits after sign extension, so byte -1 gives
                        // "\377", 0 gives "\000" and 127 gives "\177".
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                        break;
                    }
            }
        }
        return builder.toString();
    }
    public static boolean[] toPrimitiveArray(Boolean... d){
        // A null varargs array returns null rather than an empty array.
        boolean[] b = null;
        if(d != null){
            b = new boolean[d.length];
            int i = 0;
            for(Boolean t : d){
                // Null elements become false.
                b[i++] = (t != null) ? t : false;
            }
        }
        return b;
    }
    public static boolean parseBooleanOrDefault(String valueString, boolean value){
        try{
            return Boolean.parseBoolean(valueString);
        }catch(Exception e){
            Log2.getInstance().log(Strings2.concat("Problems to parse boolean value. valueString: ", valueString, " value ", valueString));
            return value;
        }
    }
}
