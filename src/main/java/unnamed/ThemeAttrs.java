package unnamed;

public abstract class ThemeAttrs {
  /**
   * Theme attribute ids for a styled-attributes lookup; indices follow array order.
   */
  public static final int[] attributes = {
    2130968642, 
    2130969702, 
    2130969745, 
    2130969862, 
    2130970061, 
    2130970180};
}
