/*
 * A QuizDescriptor subclass that records each removed item in removedItems after the base removal
 * has run. copy, clone and copyAsSet all return the base copy cast to this type.
 */
package unnamed;

import java.util.Arrays;

public final class CloneableChordSet extends QuizDescriptor {

    public final ScratchHolder removedItems = new ScratchHolder();

    static {
        // Runs once, when the class loads, and logs the form tags joined by commas.
        LogUtil.debug(JoinSupport.join(", ", Arrays.asList(QuizScoreFormatter.formTags)));
    }

    public CloneableChordSet(QuizSource source, QuizConfig config) {
        super(source, null, config);
    }

    @Override
    public final void onRemove(ClassRef item) {
        super.onRemove(item);
        // Each removal is also recorded in removedItems.
        removedItems.add(item);
    }

    @Override
    public final QuizDescriptor copy() {
        // The cast throws ClassCastException unless the base copy is itself a CloneableChordSet.
        return (CloneableChordSet) super.copy();
    }

    @Override
    public final Object clone() {
        return (CloneableChordSet) super.copy();
    }

    @Override
    public final ClassRef copyAsSet() {
        return (CloneableChordSet) super.copy();
    }

}
