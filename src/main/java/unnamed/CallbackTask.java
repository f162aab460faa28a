/*
 * Forwards a finished result to the callback when one is set: a result of kind 0 is passed as
 * null, and any other kind passes its stored value.
 */
package unnamed;

public final class CallbackTask extends AsyncResultHolder {
    public volatile ResultCallback2 callback;

    @Override
    public final void onResultReady() {
        if (this.callback != null) {
            // Reads the volatile field into a local once, so the call uses the callback that was
            // current at the check.
            ResultCallback2 resultCallback2 = this.callback;
            Holder resultState = this.result;
            Object value;
            switch (resultState.kind) {
                case 0:
                    value = null;
                    break;
                default:
                    value = resultState.value;
                    break;
            }
            resultCallback2.onResult(value);
        }
    }
}
