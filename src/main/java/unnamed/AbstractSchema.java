/*
 * Abstract subtype of SchemaBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSchema extends SchemaBase {
}
