/*
 * Final HostSupport subclass that adds no members.
 */
package unnamed;

public final class ExtraHost extends HostSupport {
}
