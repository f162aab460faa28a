/*
 * Abstract WidgetBase subtype that adds no members of its own.
 */
package unnamed;

public abstract class AbstractWidget extends WidgetBase
{
}
