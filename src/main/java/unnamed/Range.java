/*
 * Read-only view of an integer span through its start, end and size.
 */
package unnamed;

public interface Range {

   int getSize();

   int getStart();

   int getEnd();

}
