/*
 * Tree node that records its parent, one child link, a source line and column, and a name checked
 * for duplicates. setName stores the name before asking the container, so after a duplicate is
 * reported the node still holds that name. The DuplicateFieldException carries the container's
 * source only when that source is a Parser.
 */
package unnamed;

import java.io.Closeable;

public final class NamedNode extends BaseNode {

    public final NamedNode parent;
    public int line;
    public int column;
    public String name;
    public final ObjectContainer container;
    public NamedNode child;

    public NamedNode(final NamedNode parent, final int elementLevel, final ObjectContainer container, final int position, final int line, final int column) {
        super();
        this.parent = parent;
        this.container = container;
        this.position = position;
        this.line = line;
        this.column = column;
        this.index = -1;
        this.elementLevel = elementLevel;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        try {
            this.name = name;
            if(container!=null&&container.isDuplicate(name)) {
                // A source that is not Closeable raises ClassCastException here, and the catch
                // rethrows it unchanged.
                Closeable source = (Closeable) container.source;
                throw new DuplicateFieldException(source instanceof Parser ? (Parser) source : null,Strings2.concat("Duplicate field '",name,"'"));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows without declaring a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
