package unnamed;

import java.util.List;

/**
 * {@link List} that can also take {@link ByteSequence} elements.
 */
public interface NodeList extends List {

    /**
     * Typed way to add ByteSequence elements; the raw List methods take any Object.
     */
    void addChild(ByteSequence child);

    NodeList copy();

    Object getItem(int index);

    List toPlainList();

}
