package unnamed;

import android.os.Handler;
import android.view.View;

/**
 * A library's click listener that sends message 1 with its data to its handler. It stood in
 * ActionClickListener4 as action 1; nothing in the app builds it.
 */
public final class HandlerMessageClick implements View.OnClickListener {

   public final Object target;

   public HandlerMessageClick(Object target) {
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      MessageHolder messageHolder = (MessageHolder) this.target;
      ((Handler) messageHolder.handler).obtainMessage(1, (MessageData) messageHolder.message).sendToTarget();
   }
}
