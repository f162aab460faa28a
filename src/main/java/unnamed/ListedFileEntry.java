/*
 * A dialog that adds no behaviour to SetListKeyAssignDialog and hands every constructor argument
 * straight to it.
 */
package unnamed;

public final class ListedFileEntry extends SetListKeyAssignDialog {
   public ListedFileEntry(BaseActivity baseActivity, SetListKeyMapper index, boolean cancelable, String title, String content, Integer layoutId, int[] definedKeycodes) {
      super(baseActivity, index, cancelable, title, content, layoutId, definedKeycodes);
   }
}
