/*
 * Base for checkable models whose hashing depends on the constructor used. The flag constructor
 * sets mode 0, which hashes by the checked value alone, while the no-argument constructor sets
 * mode 1 and keeps the identity hash.
 */
package unnamed;

import java.util.Arrays;

public abstract class CheckableItem implements CheckableModel {
   public final int mode;
   public boolean checked;

   public CheckableItem(boolean checked) {
      super();

      this.mode = 0;
      this.checked = checked;
   }

   public CheckableItem() {
      super();

      this.mode = 1;
   }

   @Override
   public int hashCode() {
      switch (this.mode) {
         case 0:
            return Arrays.hashCode(new Object[]{checked});
         default:
            return super.hashCode();
      }
   }

   @Override
   public boolean isChecked() {
      return checked;
   }
}
