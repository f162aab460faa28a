/*
 * Single-method interface that turns an ObjectContainer into an arbitrary Object.
 */
package unnamed;

public interface ComponentFactory {
    Object convert(ObjectContainer objectContainer);
}
