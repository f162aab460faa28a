/*
 * Presents the groups of the regex Matcher held in matcherHolder as an indexed list of size
 * groupCount()+1, so index 0 is the whole match. Groups that did not take part in the match read
 * as empty strings, and lookups of anything but a String find nothing.
 */
package unnamed;

import java.util.regex.Matcher;

/**
 * Wraps a {@link Matcher} to allow indexed access to the groups.
 */
public final class MatcherGroupList
      extends
         AbstractIndexedList {

   public final ActionArgs matcherHolder;


   public MatcherGroupList(ActionArgs matcherHolder) {
      super(0);
      this.matcherHolder = matcherHolder;
   }


   @Override
   public boolean contains(Object object) {
      if(!(object instanceof String)) {
         return false;
      }
      return super.contains((String) object);
   }


   @Override
   public Object get(int index) {
      // The matcher is read on every call, so values follow its latest match; Matcher.group throws
      // when no match was made.
      final String group = ((Matcher) matcherHolder.matcher).group(index);
      return group == null ? "" : group;
   }


   @Override
   public int indexOf(Object object) {
      if(!(object instanceof String)) {
         return -1;
      }
      return super.indexOf((String) object);
   }


   @Override
   public int lastIndexOf(Object object) {
      if(!(object instanceof String)) {
         return -1;
      }
      return super.lastIndexOf((String) object);
   }


   @Override
   public int getSize() {
      return ((Matcher) matcherHolder.matcher).groupCount() + 1;
   }
}
