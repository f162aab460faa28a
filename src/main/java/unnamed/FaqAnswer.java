/*
 * Pairs answer text with its question; toString reads question.text, so the question must be set
 * first.
 */
package unnamed;

public final class FaqAnswer extends BaseCategory {

	public FaqQuestion question;

	public FaqAnswer(int id, String content) {
		super(id, content);
	}

	@Override
	public final String toString() {
		return FormatUtils.concat("FAQAnswer{active=false, question=", this.question.text, ", text=", this.text, "}");
	}
}
