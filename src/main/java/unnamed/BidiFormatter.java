/*
 * Decides which bidirectional marks and embedding controls to put around a piece of text so that
 * it displays correctly inside a paragraph of a fixed direction. unicodeWrap is the entry point:
 * it classifies the whole input with the PredefinedOptions heuristics. It then asks
 * getEntryDirection and getExitDirection, which scan the text with a BidiScanner from the start
 * and from the end, for the direction at each edge. Both scans report -1 for left-to-right, 1 for
 * right-to-left and 0 when nothing decides it. RTL_FORMATTER and LTR_FORMATTER are shared
 * instances for the two context directions.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import androidx.core.text.TextDirectionHeuristicCompat;

public final class BidiFormatter
{
    /**
     * Unicode LEFT-TO-RIGHT MARK, added by a formatter whose context is left-to-right when an edge
     * of the text needs to be forced back to that direction.
     */
    public static final String LRM_STRING = Character.toString('\u200e'); 
    
    /**
     * Unicode RIGHT-TO-LEFT MARK, the counterpart added by a formatter whose context is
     * right-to-left.
     */
    public static final String RLM_STRING = Character.toString('\u200f'); 
    
    public static final BidiFormatter RTL_FORMATTER;    
    public static final BidiFormatter LTR_FORMATTER;
    
    static
    {
        TextDirectionHeuristicCompat globalOption = PredefinedOptions.GLOBAL;
        RTL_FORMATTER = new BidiFormatter(true);
        LTR_FORMATTER = new BidiFormatter(false);
    }
    
    /**
     * Direction of the surrounding context, where true means the wrapped text will sit in a
     * right-to-left paragraph; unicodeWrap compares it with the input's own direction.
     */
    public final boolean isRtl;
    
    public BidiFormatter(boolean isRTL)
    {
        TextDirectionHeuristicCompat defaultOption = PredefinedOptions.DEFAULT;
        this.isRtl = isRTL;
    }
    
    /**
     * Walks forward until a strong character at the outermost level gives an immediate answer, or
     * until any non-boundary character appears inside an embedding. Neutral characters at level 0
     * do not stop the scan, so "12 abc" yields -1 from the 'a'.
     */
    public static int getEntryDirection(CharSequence input)
    {
        BidiScanner textScanner = new BidiScanner(input);
        textScanner.position = 0;
        int embeddingLevel = 0;
        int embeddingLevelLtr = 0;
        int firstNonEmptyLevel = 0;
        while (textScanner.position < textScanner.length && firstNonEmptyLevel == 0)
        {
            // Reads the directionality at the current position and moves forward
            CharSequence text = textScanner.text;
            textScanner.currentChar = text.charAt(textScanner.position);
            byte directionality;
            // A high surrogate starts a supplementary code point, so the whole code point is read
            // and the position moves by its char count, which is two for a valid pair.
            if (Character.isHighSurrogate(textScanner.currentChar))
            {
                int codePoint = Character.codePointAt(text, textScanner.position);
                textScanner.position += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            }
            else
            {
                textScanner.position++;
                char lastChar = textScanner.currentChar;
                // Characters below U+0700 are looked up in the scanner's precomputed table, and
                // all others go through Character.getDirectionality.
                directionality = lastChar < '\u0700'
                        ? BidiScanner.DIRECTIONALITY_TABLE[lastChar]
                        : Character.getDirectionality(lastChar);
            }
            switch (directionality)
            {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                // An embedding or override opens one more level, and embeddingLevelLtr remembers
                // the direction of the most recently opened one (-1 LTR, 1 RTL) until a pop clears
                // it.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelLtr = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelLtr = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingLevelLtr = 0;
                    break;
                // Any other character counts as content; at level 0 this assignment leaves
                // firstNonEmptyLevel at 0, so the loop goes on.
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        
        if (firstNonEmptyLevel != 0)
        {
            // If the last formatting character before the content opened an embedding, its
            // direction is the answer. Example: LRE then 'a' gives level 1 with embeddingLevelLtr
            // -1, so the result is -1.
            if (embeddingLevelLtr != 0) {
                return embeddingLevelLtr;
            }
            // Otherwise a pop came last, so the scan walks backward to find the opener that
            // encloses the content: a pop met backward raises the level, and an opener at the
            // content's level decides. Example: LRE, RLE, PDF, '1' leaves level 1 with no
            // remembered direction; going backward, the PDF lifts the level to 2, the RLE drops it
            // to 1, and the LRE matches level 1, giving -1.
            while (textScanner.position > 0)
            {
                switch (textScanner.previousDirectionality())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                    default:
                }
                
            }
        }
        
        // Reached for empty input, for text with only neutrals at level 0, and when no opener
        // matches.
        return 0;
    }
    
    /**
     * Scans backward from the text's length. Going backward, a pop opens a level and an embedding
     * or override closes one. A strong character at level 0 answers at once. Otherwise
     * lastNonEmptyLevel records the level of the last content character, and the opener at that
     * level supplies the answer.
     */
    public static int getExitDirection(CharSequence input)
    {
        BidiScanner textScanner = new BidiScanner(input);
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        textScanner.position = textScanner.length;
        while (textScanner.position > 0)
        {
            byte directionality = textScanner.previousDirectionality();
            switch (directionality)
            {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // This also holds when no content follows an opener at level 0, so a trailing
                    // RLE alone yields 1. Example: 'a', RLE, a Hebrew letter, PDF: the PDF lifts
                    // the level to 1, the Hebrew letter sets lastNonEmptyLevel to 1, and the RLE
                    // at level 1 returns 1.
                    if (embeddingLevel == lastNonEmptyLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (embeddingLevel == lastNonEmptyLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
                    
        }
        
        return 0;
    }
    
    
    /**
     * Builds leading mark, then the input (embedded if needed), then trailing mark, and returns
     * null for null input. The whole input's direction comes from the GLOBAL heuristic. The edge
     * tests use DEFAULT_REVERSED when that heuristic says RTL, and DEFAULT otherwise.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence input)
    {
        TextDirectionHeuristicCompat globalOption = PredefinedOptions.GLOBAL;
        TextDirectionHeuristicCompat defaultOption = PredefinedOptions.DEFAULT_REVERSED;
        
        if (input == null) {
            return null;
        }
        boolean isInputRtlOverall = globalOption.isRtl(input, 0, input.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        TextDirectionHeuristicCompat direction = isInputRtlOverall ? defaultOption : PredefinedOptions.DEFAULT;
        boolean isRtlWithoutSecondPass = direction.isRtl(input, 0, input.length());
        
        String attributeName = "";
        // An RTL formatter adds RLM when the chosen heuristic does not call the text RTL or its
        // entry direction is LTR. An LTR formatter adds LRM when the heuristic calls it RTL or the
        // entry direction is RTL. Otherwise nothing is added, and getEntryDirection runs only when
        // the heuristic alone does not decide.
        String informationalCharacter = this.isRtl && 
                (!isRtlWithoutSecondPass || getEntryDirection(input) == -1) ? RLM_STRING :
                    !this.isRtl && (isRtlWithoutSecondPass || getEntryDirection(input) == 1) ?
                            LRM_STRING : attributeName;
        result.append(informationalCharacter);      
        // When the input's direction differs from the context, the input is wrapped in RLE
        // (U+202B) for RTL input or LRE (U+202A) for LTR input, and closed with PDF (U+202C), so
        // that it is laid out in its own direction.
        if (isInputRtlOverall != this.isRtl)
        {
            result.append(isInputRtlOverall ? '\u202b' : '\u202a');
            result.append(input);
            result.append('\u202c');
        }
        else {
            result.append(input);            
        }
        direction = isInputRtlOverall ? defaultOption : PredefinedOptions.DEFAULT;
        isRtlWithoutSecondPass = direction.isRtl(input, 0, input.length());        
        // The trailing mark follows the same rules as the leading one but tests getExitDirection,
        // so that the text after the input is not drawn into its direction.
        informationalCharacter = this.isRtl && 
                (!isRtlWithoutSecondPass || getExitDirection(input) == -1) ? RLM_STRING :
                    !this.isRtl && (isRtlWithoutSecondPass || getExitDirection(input) == 1) ?
                            LRM_STRING : attributeName;
        result.append(informationalCharacter);
        return result;
    }
    
}
