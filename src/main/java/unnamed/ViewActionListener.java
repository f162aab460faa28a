/*
 * ViewActionListener adds no members to BaseListener and only gives that listener a type of its
 * own.
 */
package unnamed;

public interface ViewActionListener extends BaseListener {}
