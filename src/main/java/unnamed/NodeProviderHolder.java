package unnamed;

import android.os.Build;
import android.os.Bundle;

/**
 * androidx.core's accessibility node provider holder: the provider for the running API level
 * and the default node and action answers. It stood in Adapter2 (type 2), where the compiler had
 * merged it; nothing in the app calls it. It needs the library's node provider classes, so this
 * file stays out of the build (README).
 */
public final class NodeProviderHolder {
   public final int type;
   public Object target;

   public NodeInfo getChildAt(int index){
      return null;
   }

   public NodeInfo getCount(int index){
      return null;
   }

   public boolean onExtra(int y, int x, Bundle arguments) {
      return false;
   }

   public NodeProviderHolder(int type) {
      this.type = type;
      switch (type) {
         case(2):{
            // API 26 and later get the newer node provider.
            if (Build.VERSION.SDK_INT >= 26) {
               this.target = new NodeProviderApi26(this);
            }
            else {
               this.target = new NodeProviderBase(this);
            }
            break;
         }
      }
   }
}
