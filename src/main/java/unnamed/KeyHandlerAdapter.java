/*
 * Adapts a KeyProcessor to KeyEventHandler, returning the processor's result for each key event as
 * the handled flag.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyHandlerAdapter implements KeyEventHandler {
    public final KeyProcessor delegate;

    public KeyHandlerAdapter(KeyProcessor keyProcessor) {
        this.delegate = keyProcessor;
    }

    @Override
    public final boolean onKey(KeyEvent keyEvent) {
        return this.delegate.process(keyEvent);
    }
}
