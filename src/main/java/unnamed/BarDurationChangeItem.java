/*
 * Records a line item's old and new bar duration; toString reads lineItem.name, so lineItem must
 * be set first.
 */
package unnamed;

public final class BarDurationChangeItem {
    public SongBlockLineItem lineItem;
    public int durationOld;
    public int durationNew;

    @Override
    public String toString() {
        return "BarDurationChangeItem{" +
                "lineItem=" + lineItem.name +
                ", durationOld=" + durationOld +
                ", durationNew=" + durationNew +
                '}';
    }
}
