/*
 * Pairs an int tag with an object value; both fields are final.
 */
package unnamed;

public class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
