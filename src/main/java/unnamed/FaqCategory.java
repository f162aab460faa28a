/*
 * A category that holds a list of FAQ questions and prints its text with a fixed active=false
 * flag.
 */
package unnamed;

import java.util.ArrayList;

public final class FaqCategory extends BaseCategory
{

    public ArrayList<FaqQuestion> items;

    public final String toString()
    {
        return Strings2.concat("FAQCategory{active=false, text=", text, "}");
    }

    public FaqCategory(int id, String text)
    {
        super(id, text);
    }

}
