package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for nested lists, code and center; listStack holds open list tags, and
 * orderedIndex counts items of the current ordered list; outerIndexes holds, for each open list
 * tag, the count of the list around it.
 */
public final class HtmlListTagHandler implements Html.TagHandler
{
    public Vector listStack = new Vector();
    public Vector outerIndexes = new Vector();
    public int orderedIndex;

    // replaces the last open marker span of the given class with the final span
    public static void applySpan(final Editable editable, final Class clazz, final ParcelableSpan parcelableSpan, final boolean appendNewline) {
        final Object[] spans = editable.getSpans(0, editable.length(), clazz);
        Object o = null;
        if (spans.length != 0) {
            int length = spans.length;
            while (true) {
                if (length <= 0) {
                    break;
                }
                final Object o2 = spans[length - 1];
                if (editable.getSpanFlags(o2) == 17) {
                    o = o2;
                    break;
                }
                --length;
            }
        }
        // If no marker is found, o stays null and is passed to getSpanStart and removeSpan.
        final int spanStart = editable.getSpanStart(o);
        int n = editable.length();
        editable.removeSpan(o);
        // An empty tag range gets no span; the center newline is added before spanning so the
        // alignment covers a whole paragraph.
        if (spanStart != n) {
            if (appendNewline) {
                editable.append((CharSequence)"\n");
                ++n;
            }
            editable.setSpan((Object)parcelableSpan, spanStart, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public final void handleTag(final boolean opening, final String s, final Editable editable, final XMLReader xmlReader) {
        Vector vector;
        Object marker;
        if (opening) {
            if (!s.equalsIgnoreCase("ul") && !s.equalsIgnoreCase("ol") && !s.equalsIgnoreCase("dd")) {
                if (s.equalsIgnoreCase("code")) {
                    marker = new QuizStoreHelper();
                }
                else {
                    if (!s.equalsIgnoreCase("center")) {
                        return;
                    }
                    marker = new ContinuationInterceptorKey(0);
                }
                final int length = editable.length();
                // A zero-length marker at the current end records where the tag's text starts;
                // closing the tag converts it.
                editable.setSpan(marker, length, length, Spanned.SPAN_MARK_MARK);
                return;
            }
            this.listStack.add(s);
            // Opening any list restarts numbering; the outer list's count is kept, so an outer
            // ordered list resumes after a nested one.
            this.outerIndexes.add(this.orderedIndex);
            this.orderedIndex = 0;
            return;
        }
        else {
            if (!s.equalsIgnoreCase("ul") && !s.equalsIgnoreCase("ol") && !s.equalsIgnoreCase("dd")) {
                if (s.equalsIgnoreCase("li")) {
                    if (this.listStack.lastElement().equals("ul")) {
                        editable.append((CharSequence)"\n");
                        // Start of the last line: for "a\nb" after appending "\n", length 4 minus
                        // last segment "b" length 1 minus 1 gives 2.
                        final int n = editable.length() - editable.toString().split("\n")[-1 + editable.toString().split("\n").length].length() - 1;
                        // Indent grows by 15 per nesting level, e.g. 30 inside two lists.
                        editable.setSpan((Object)new BulletSpan(15 * this.listStack.size()), n, editable.length(), 0);
                        return;
                    }
                    if (this.listStack.lastElement().equals("ol")) {
                        ++this.orderedIndex;
                        editable.append((CharSequence)"\n");
                        final int n2 = editable.length() - editable.toString().split("\n")[-1 + editable.toString().split("\n").length].length() - 1;
                        // The number is inserted at the line start; the margin span then covers it
                        // too.
                        editable.insert(n2, this.orderedIndex + ". ");
                        editable.setSpan((Object)new LeadingMarginSpan.Standard(15 * this.listStack.size()), n2, editable.length(), 0);
                        return;
                    }
                    return;
                }
                else {
                    if (s.equalsIgnoreCase("code")) {
                        applySpan(editable, QuizStoreHelper.class, (ParcelableSpan)new TypefaceSpan("monospace"), false);
                        return;
                    }
                    if (s.equalsIgnoreCase("center")) {
                        applySpan(editable, ContinuationInterceptorKey.class, (ParcelableSpan)new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), true);
                    }
                    return;
                }
            }
            vector = this.listStack;
        }
        // Removes the last equal tag name from the stack, i.e. the innermost open one, and takes up
        // the count of the list around it again.
        final int top = vector.lastIndexOf(s);
        if (top >= 0) {
            vector.remove(top);
            this.orderedIndex = (Integer) this.outerIndexes.remove(top);
        }
    }
}
