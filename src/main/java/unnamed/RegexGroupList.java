/*
 * Read-only collection view over the groups of the Matcher held by matchState, group 0 included.
 * Its size is therefore groupCount plus one, and the view is never empty. Each element is built on
 * demand from its index.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class RegexGroupList extends CollectionView
{
    public final ControllerMessage matchState;

    public RegexGroupList(ControllerMessage matchState)
    {
        super();
        this.matchState = matchState;
    }

    @Override
    public final int size2()
    {
        return ((Matcher) this.matchState.matcher).groupCount() + 1;
    }

    @Override
    public  final boolean contains(Object element)
    {
        // null is passed on to the base check, other foreign types are rejected
        if (element != null && !(element instanceof MatchGroup))
        {
            return false;
        }
        return super.contains((MatchGroup) element);
    }

    public  final MatchGroup getGroup(int index)
    {
        Matcher matcher = (Matcher) this.matchState.matcher;
        IntRange range = RangeUtils.of(matcher.start(index), matcher.end(index));
        // A group that took no part in the match starts at -1 and yields null. For example,
        // pattern (a)|(b) matching "b" gives null for group 1.
        return range.first >= 0 ? new MatchGroup(Objects.requireNonNull(matcher.group(index)), range) : null;
    }

    @Override
    public final boolean isEmpty()
    {
        return false;
    }

    @Override
    public final Iterator iterator()
    {
        // Walks the indices from 0 to size()-1 in steps of 1.
        IntRange range = new IntRange(0, this.size() - 1, 1);
        LineReader r1 = new LineReader(0, range);
        TransformSequence seq = new TransformSequence(r1, new DispatchingFunction(10, this), 2);
        return new SequenceIterator(seq);
    }
}
