/*
 * Callback that receives one CasHelper value through onValue.
 */
package unnamed;

public interface ParentContext {
   void onValue(CasHelper value);
}
