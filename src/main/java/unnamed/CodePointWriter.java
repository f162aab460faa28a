package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writer is a special translator pushing every code point into a serialized 
 * write operation of a writer and conditionally deciding to accept or reject a 
 * character.
 */
public abstract class CodePointWriter extends TextTranslator {
   
   /**
    * Implement interface which decides to accept or reject the passed codepoint. 
    */
   public abstract boolean  acceptCodePoint(int codePoint, StringWriter out) throws IOException;
   
   /**
    * {@inheritDoc} 
    */
   @Override
   public final int translate(final CharSequence input, final int index, final StringWriter out)
         throws IOException {
      // Reads a whole code point, so a surrogate pair is taken at index as one character.
      final int codepoint = Character.codePointAt(input, index);
      final boolean accepted = acceptCodePoint(codepoint, out);
      // Reports one char consumed when accepted and zero otherwise, even when the code point is a
      // surrogate pair.
      return accepted ? 1 : 0;
   }

}
