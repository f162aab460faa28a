/*
 * Callback stub for age-signals results: it registers itself through attachInterface under the
 * age-signals callback descriptor, and it keeps a required listener, an optional result callback
 * and a log tag.
 */
package unnamed;

import java.util.Objects;

public final class AgeSignalsCallbackStub extends RemoteStub {

    public final LogTag logger;
    public final PlayStoreSignatureVerifier listener;
	public final Listener3 resultCallback;

    /**
     * @param listener the listener, must not be null
     * @param resultCallback the result callback
     */
    public AgeSignalsCallbackStub(PlayStoreSignatureVerifier listener, 
		Listener3 resultCallback) {
        super(5);
        // Throws NullPointerException at once when listener is null; resultCallback gets no such
        // check and may be null.
        this.listener = Objects.requireNonNull(listener);
		this.attachInterface(this, "com.google.android.play.agesignals.protocol.IAgeSignalsServiceCallback");
        logger = new LogTag("OnCheckAgeSignalsCallback");
        this.resultCallback = resultCallback;
    }
}
