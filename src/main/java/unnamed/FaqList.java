package unnamed;

import java.util.ArrayList;

/**
 * The FAQ: its categories in order, each with its questions and their answers.
 */
public final class FaqList {

    public final ArrayList<FaqCategory> categories = new ArrayList<>();

    public FaqCategory get(int index) {
        return categories.get(index);
    }

    public int size() {
        return categories.size();
    }
}
