/*
 * Wraps a Spannable and forwards every read to it. setSpan and removeSpan call ensureWritable
 * first. That step acts once per wrapper: on the first change it may swap the wrapped text for a
 * SpannableString copy, so span edits land on the copy rather than on the text passed in. It then
 * sets copied, and later changes go straight through. The no-argument constructor leaves spannable
 * null, so the field must be assigned before any other method is used.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

public final class CopyOnWriteSpannable implements Spannable
{
	public boolean copied;
	public Spannable spannable;
	
	public CopyOnWriteSpannable(Spannable delegate)
	{
		super();
		copied = false;
		spannable = delegate;
	}
	
	public CopyOnWriteSpannable()
	{
	}
	
	// Before the first change, replaces the wrapped text by a copy if the check asks for it.
	public final void ensureWritable() {
		Spannable current = this.spannable;
		// The check object depends on the SDK level: below 28 it is a PoolSlot, otherwise a
		// SpanCheckApi28, both built with 20. copied is set even when no copy is made, so the
		// check never runs twice.
		if (!copied && (Build.VERSION.SDK_INT < 28 ? new PoolSlot(20) : new SpanCheckApi28(20)).shouldCopy(current)) {
			this.spannable = new SpannableString(current);
		}
		copied = true;
	}
	
	@Override
	public char charAt(int index)
	{
		return spannable.charAt(index);
	}
	
	@Override
	public IntStream chars()
	{
		return charsStream();
	}
	
    public final IntStream charsStream()
    {
        // chars and codePoints go through App helpers over the wrapped text rather than its own
        // stream methods.
        return App.charStream(spannable);
    }
    
	@Override
	public IntStream codePoints()
	{
		return codePointsStream();
	}
	
    public final IntStream codePointsStream()
    {
        return App.codePointStream(spannable);
    }
    
	@Override
	public int getSpanEnd(Object what)
	{
		return spannable.getSpanEnd(what);
	}
	
    @Override
	public int getSpanFlags(Object what)
	{
		return spannable.getSpanFlags(what);
	}
	
	@Override
	public int getSpanStart(Object what)
	{
		return spannable.getSpanStart(what);
	}
	
	@Override
	public Object[] getSpans(int start, int end, Class type)
	{
		return spannable.getSpans(start, end, type);
	}
	
	@Override
	public int length()
	{
		return spannable.length();
	}
	
	@Override
	public int nextSpanTransition(int start, int limit, Class type)
	{
		return spannable.nextSpanTransition(start, limit, type);
	}
	
	@Override
	public void removeSpan(Object what)
	{
		ensureWritable();
		spannable.removeSpan(what);
	}
	
	@Override
	public void setSpan(Object what, int start, int end, int flags)
	{
		ensureWritable();
		spannable.setSpan(what, start, end, flags);
	}
	
	@Override
	public CharSequence subSequence(int start, int end)
	{
		return spannable.subSequence(start, end);
	}
	
	@Override
	public String toString()
	{
		return spannable.toString();
	}
}
