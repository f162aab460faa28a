package unnamed;

/**
 * One token of a search query: 1 AND, 2 OR, 3 an opening and 4 a closing parenthesis, 5 a search
 * term with its text.
 */
public final class SearchToken {

    public int type;

    public String text;

    public SearchToken() {
    }

    public SearchToken(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        switch (type) {
            case 1:
                return "AND";
            case 2:
                return "OR";
            case 3:
                return "(";
            case 4:
                return ")";
            default:
                return text;
        }
    }
}
