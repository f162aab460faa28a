/*
 * Reads one field value whose kind depends on type: 0 gives a long, 1 a non-negative long, and
 * anything else a string. Each case calls finish after reading. Type 1 and the string case wrap
 * DuplicateFieldException in ParseException2.
 */
package unnamed;

public final class ReaderAdapter extends JsonDeserializer {
    public final int type;

    public ReaderAdapter(int flag) {
        type = flag;
    }

    @Override
    public final Object read(FieldTarget reader) throws ParseException2 {
        return switch (type) {
            case 0x0 -> {
                var l = reader.readLong();
                reader.finish();
                yield l;
            }
            case 0x1 -> {
                try {
                    // the reader may throw DuplicateFieldException without declaring it
                    if (false) {
                        throw (DuplicateFieldException) null;
                    }
                    var l = reader.readLong();
                    if (l < 0) {
                        // The error location comes through a cast, so a negative value needs a
                        // TextFieldTarget reader. A value of -1 is rejected and 0 passes.
                        throw new ParseException2("expecting a non-negative number, got: " + l, ((TextFieldTarget) reader).readerLoc());
                    }
                    reader.finish();
                    yield l;
                } catch (DuplicateFieldException e) {
                    throw ParseException2.wrap(e);
                }
            }
            default -> {
                try {
                    // the reader may throw DuplicateFieldException without declaring it
                    if (false) {
                        throw (DuplicateFieldException) null;
                    }
                    var s = reader.readString();
                    reader.finish();
                    yield s;
                } catch (DuplicateFieldException e) {
                    throw ParseException2.wrap(e);
                }
            }
        };
    }
}
