/*
 * A QuizDescriptor whose writeStart and writeEnd hooks are empty, so it writes nothing to the
 * HtmlWriter at either point.
 */
package unnamed;

public final class EmptyStoreRequest extends QuizDescriptor {

    public EmptyStoreRequest(Quiz question, String realName, QuizOptions options) {
        super(question, realName, options);
    }

    @Override
    public final void writeStart(HtmlWriter htmlBuilder, OutputSettings outputSettings) {
    }

    @Override
    public final void writeEnd(HtmlWriter htmlBuilder, OutputSettings outputSettings) {
    }
}
