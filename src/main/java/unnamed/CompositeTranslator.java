/*
 * Chains TextTranslator instances and asks each in order to translate the input at a given index.
 */
package unnamed;

import java.util.stream.Stream;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public final class CompositeTranslator extends TextTranslator {

    public final ArrayList translators = new ArrayList();

    public CompositeTranslator(TextTranslator... textTranslatorArray) {
        // Null entries are filtered out, and the remaining translators are handed, in array order,
        // to a TypedConsumer over the translators list.
        Stream.of(textTranslatorArray).filter(new NonNullPredicate()).forEach(new TypedConsumer(2, this.translators));
    }

    @Override
    public final int translate(CharSequence charSequence, int n, StringWriter object) throws IOException {
        // the first translator that consumes input wins
        for (TextTranslator translator : (ArrayList<TextTranslator>) this.translators) {
            int n2 = translator.translate(charSequence, n, object);
            if (n2 != 0) {
                return n2;
            }
        }
        // Zero means no translator consumed anything, which is also the result when the list is
        // empty.
        return 0;
    }
}
