package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.atomic.AtomicLong;

public final class DeferredAction implements Runnable {

  public final int kind;
  public final Object target;
  public final Object arg;
  public final int count;

  public DeferredAction(Object arg, Object target, int count, int kind) {
    this.kind = kind;
    this.arg = arg;
    this.target = target;
    this.count = count;
  }
  
  public DeferredAction(int kind, Object target, Object arg) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
    this.count = 0;
  }

  public DeferredAction(TextView arg1, Typeface arg2, int count) {
    this.kind = 0;
    this.target = arg1;
    this.arg = arg2;
    this.count = count;
  }
  
  @Override
  public void run(){
    // Kind 0 sets a typeface, kind 1 calls H on a bottom sheet, and any other kind updates the
    // cache's recency order and weight. Kind 12 opens the named MIDI device, kind 26 shows a hint.
    switch(this.kind){
      case 12:
        ((MidiDeviceConnector) target).openDevice((String) arg);
        return;
      case 26:
        DialogUtil.show((android.content.Context) target, (String) arg, true, MessageType.Info);
        return;
      case 0:
        TextViewHelper.setTypeface((TextView)target, (Typeface)arg, count);
        return;
      case 1:
        ((BottomSheetBehavior)arg).H((View) target, count, false);
        break;
      default:
        int i = this.count;
        BoundedCache cache = (BoundedCache) this.arg;
        AtomicLong atomicLong = cache.weightedSize;
        // lazySet after get is not an atomic add, so concurrent callers can lose updates. This
        // relies on a single writer.
        atomicLong.lazySet(atomicLong.get() + i);
        LinkedNode node = (LinkedNode) this.target;
        AccessOrderDeque deque = cache.evictionDeque;
        // move the node to the back of the deque
        if (deque.contains(node) && node != deque.last) {
          LinkedNode previous = node.previous;
          LinkedNode next = node.next;
          if (previous == null) {
            deque.first = next;
          } else {
            previous.next = next;
            node.previous = null;
          }
          if (next == null) {
            deque.last = previous;
          } else {
            next.previous = previous;
            node.next = null;
          }

          LinkedNode oldLast = deque.last;
          deque.last = node;
          if (oldLast == null) {
            deque.first = node;
          } else {
            oldLast.next = node;
            node.previous = oldLast;
          }
        }
        ((BoundedCache)arg).evict();
    }
  }
}
