/*
 * Turns a ByteString into printable text one byte at a time. Bytes 32 to 126 are copied as
 * themselves. The named control bytes, the quotes and the backslash become two-character escapes.
 * Every other byte becomes a backslash and three octal digits.
 */
package unnamed;

/**
 * Escapes bytes for protobuf's text format (its TextFormatEscaper): C-style escapes for the
 * control characters, quotes and backslash, octal escapes for other non-printable bytes.
 */
public final class TextFormatEscaper {

    private TextFormatEscaper(){
    }

    public static String escapeBytes(ByteString input){
        // The initial capacity is the input length, which is exactly enough when no byte needs
        // escaping; escapes make the builder grow.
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
                    // Java bytes are signed, so values 128 to 255 arrive negative and fall into
                    // the octal branch together with the control bytes.
                    if(b >= 32 && b <= 126){
                        builder.append((char) b);
                        break;
                    }else{
                        // non-printable bytes become a three-digit octal escape
                        builder.append('\\');
                        // Each digit is a 3-bit group plus 48, the code of '0'. The top digit
                        // masks with 3 because only two bits remain, and masking drops the sign
                        // bits that the shift pulls in. For b = -128 (0x80) the digits are 2, 0,
                        // 0, giving \200; byte 1 gives \001.
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                        break;
                    }
            }
        }
        return builder.toString();
    }
}
