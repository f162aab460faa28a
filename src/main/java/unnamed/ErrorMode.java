/*
 * Lists three named modes, STRICT, LOG and QUIET, in that ordinal order.
 */
package unnamed;

public enum ErrorMode
{
  STRICT,

  LOG,

  QUIET
}
