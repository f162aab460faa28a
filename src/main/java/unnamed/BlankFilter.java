/*
 * SelectionFilter that accepts a ClassRef only when StringUtils.isBlank holds for its text,
 * reporting code 4 and the label ":blank".
 */
package unnamed;

public final class BlankFilter extends SelectionFilter {

    @Override
    public final int getCode() {
        return 4;
    }

    @Override
    public final boolean accept(ClassRef ref) {
        return StringUtils.isBlank(ref.getText());
    }

    @Override
    public final String toString() {
        return ":blank";
    }
}
