/*
 * Registers an argument consumer for a class and returns a registry.
 */
package unnamed;

public interface TypeRegistry3 {
    TypeRegistry3 registerAdapter(Class type, ArgumentConsumer consumer);
}
