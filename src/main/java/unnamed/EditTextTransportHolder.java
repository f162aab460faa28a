package unnamed;

import android.widget.EditText;

/**
 * A library's holder of an edit text's transport (type 19). Its constructor stood in Adapter2,
 * where the compiler had merged it; nothing in the app calls it. It needs the library's transport
 * class, so this file stays out of the build (README).
 */
public final class EditTextTransportHolder {
   public final int type;
   public Object target;

   public EditTextTransportHolder(EditText target) {
      this.type = 19;
      this.target = new Transport(target, 12);
   }
}
