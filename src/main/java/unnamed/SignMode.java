/*
 * Three plain constants with no fields or behavior.
 */
package unnamed;

public enum SignMode
{
   DEFAULT,
   SIGNED,
   FIXED;
}
