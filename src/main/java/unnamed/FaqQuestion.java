/*
 * Holds a FAQ question linked to its category and answer source; toString reads category.text, so
 * it throws if category is still null.
 */
package unnamed;

public final class FaqQuestion extends BaseCategory
{

	
	public FaqCategory category;
	
	public FaqAnswer answerSource;
	
	public FaqQuestion(int id, String text) {
		super(id, text);
	}

	@Override
	public final String toString() {
		return FormatUtils.concat("FAQQuestion{active=false, category=", category.text, ", text=", text, "}");
	}

}
