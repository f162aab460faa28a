/*
 * Bundles many small two-argument callbacks into one class: the id picks which body invoke() runs,
 * and first and second are its captured inputs. Ids 0 to 17 forward to credential-controller
 * lambda bodies. Id 18 hands a new HTTP/2 stream to the connection listener. Id 19 merges received
 * peer settings, acknowledges them and adjusts stream write windows. Id 19 also schedules another
 * instance with id 20, which falls into the default branch and reports the merged settings to the
 * listener.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import java.io.IOException;

import org.json.JSONException;

public final class LambdaDispatcher implements ActivityProvider {

    /**
     * The meaning and runtime types of first and second depend on id. A mismatch shows up as a
     * ClassCastException at the cast in the chosen branch.
     */
    public final int id;
    public final Object first;
    public final Object second;

    public LambdaDispatcher(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Any id other than 0 to 19 takes the default branch, which expects an Http2Connection and
        // an ObjectHolder.
        switch (this.id) {
            case 0:
                // Each credential case only casts both captured values and returns whatever the
                // controller's static lambda body returns.
                return CreateDigitalCredentialController.$r8$lambda$tXDxXNPBCuBi_ksiC9MZKMgirus((CreateDigitalCredentialController) this.first, (CredentialResult) this.second);
            case 1:
                return CreateDigitalCredentialController.$r8$lambda$RqyeA5QrqFE0W_Iky6IRdlNzPqk((CreateDigitalCredentialController) this.first, (RegistrationResponseBase) this.second);
            case 2:
                return CreatePasswordCredentialController.$r8$lambda$OS0365DccPc0kfp3Wy5TuxWjQM0((CreatePasswordCredentialController) this.first, (RegistrationResponseBase) this.second);
            case 3:
                return CreatePasswordCredentialController.$r8$lambda$7i9HaVX2YtwwpdV3dLNEkUu8Gsg((CreatePasswordCredentialController) this.first, (CredentialResult) this.second);
            case 4:
                return CreatePublicKeyCredentialController.$r8$lambda$7Pbaj8QY0qWYXijdVr1avx6m7cE((CreatePublicKeyCredentialController) this.first, (RegistrationResponseBase) this.second);
            case 5:
                return CreatePublicKeyCredentialController.$r8$lambda$cXqt7RJ41JfjJIeUD7hpYzA5MEM((CreatePublicKeyCredentialController) this.first, (CredentialResult) this.second);
            case 6:
                return CredentialProviderBeginSignInController.$r8$lambda$g3Vvfv8fz2sC8IKs6dAYFNxPM9c((CredentialProviderBeginSignInController) this.first, (CredentialResponse) this.second);
            case 7:
                return CredentialProviderBeginSignInController.$r8$lambda$XYSM6gKR0lvMg_lQxjkap1gMtlI((CredentialProviderBeginSignInController) this.first, (ObjectHolder) this.second);
            case 8:
                return CredentialProviderBeginSignInController.$r8$lambda$waf9J2Q2iu_Jv6ng6bWVjqCO3M4((CredentialProviderBeginSignInController) this.first, (SignInResult) this.second);
            case 9:
                return CredentialProviderCreatePasswordController.$r8$lambda$wfYryug0mga7GcBFvFrtxrNu1C0((CredentialProviderCreatePasswordController) this.first, (RegistrationResponseBase) this.second);
            case 10:
                return CredentialProviderCreatePasswordController.$r8$lambda$yMEaevrdl94wqkNKbqT2jBvE_nI((CredentialProviderCreatePasswordController) this.first, (CredentialResult) this.second);
            case 11:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$zIoiRx81t3DKhQPivKDCKHlmFUk((CredentialProviderCreatePublicKeyCredentialController) this.first, (JSONException) this.second);
            case 12:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$EHEMpmxLLDuRrBEOfqAj5NAw998((CredentialProviderCreatePublicKeyCredentialController) this.first, (Throwable) this.second);
            case 13:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$tMlp5CR9RweECHA2WWRJ6onKrVY((CredentialProviderCreatePublicKeyCredentialController) this.first, (RegistrationResponseBase) this.second);
            case 14:
                return CredentialProviderGetSignInIntentController.$r8$lambda$aHrcgRlEsXrMYr_nCfjpRjwptf4((CredentialProviderGetSignInIntentController) this.first, (CredentialResponse) this.second);
            case 15:
                return CredentialProviderGetSignInIntentController.$r8$lambda$nl5Mzv__Z8ZHY3fHuVyEJDFXtdA((CredentialProviderGetSignInIntentController) this.first, (ObjectHolder) this.second);
            case 16:
                return CredentialProviderGetSignInIntentController.$r8$lambda$_5_l1Ep_bOqnbMrFOX5fEkkTmLA((CredentialProviderGetSignInIntentController) this.first, (SignInResult) this.second);
            case 17:
                return CredentialProviderGetSignInIntentController.$r8$lambda$9XcfrpIuJxZmXvgaPPKqXQliVj0((CredentialProviderGetSignInIntentController) this.first, (SignInIntentResult) this.second);
            case 18:
                Http2Connection http2Connection = (Http2Connection) this.first;
                Http2Stream http2Stream = (Http2Stream) this.second;
                try {
                    // If the listener throws IOException, the failure is logged at level 4 and the
                    // stream is closed with PROTOCOL_ERROR. An IOException from that close is
                    // swallowed.
                    http2Connection.listener.onStream(http2Stream);
                } catch (IOException e) {
                    Platform.INSTANCE.log("Http2Connection.Listener failure for " + http2Connection.connectionName, 4, e);
                    try {
                        http2Stream.close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException e2) {
                    }
                }
                return Unit.INSTANCE;
            case 19:
                ReaderRunnable readerRunnable = (ReaderRunnable) this.first;
                Settings settings = (Settings) this.second;
                // Carries the merged settings out of the locked block to the writer call and to
                // the id-20 callback, which reads the same holder later.
                ObjectHolder objectHolder = new ObjectHolder();
                Http2Connection http2Connection2 = readerRunnable.connection;
                long initialWindowSize;
                Http2Stream[] http2StreamArr;
                // The writer lock is taken before the connection lock and held through
                // applyAndAckSettings. Other code that writes through the writer under this lock
                // therefore cannot slip in between updating peerSettings and sending the
                // acknowledgement.
                synchronized (http2Connection2.writer) {
                    synchronized (http2Connection2) {
                        // Merge the received settings over the current peer settings
                        Settings settings2 = http2Connection2.peerSettings;
                        Settings settings3 = new Settings();
                        settings2.getClass();
                        // Merges over all 10 setting ids, first copying each id whose bit is set
                        // in the current peer settings, then overlaying each id set in the
                        // received frame. Example: if the current settings set ids 1 and 4 and the
                        // frame sets only id 4, the result keeps id 1 from before and takes id 4
                        // from the frame.
                        for (int i = 0; i < 10; i++) {
                            if (((1 << i) & settings2.set) != 0) {
                                settings3.set(i, settings2.values[i]);
                            }
                        }
                        for (int i2 = 0; i2 < 10; i2++) {
                            if (((1 << i2) & settings.set) != 0) {
                                settings3.set(i2, settings.values[i2]);
                            }
                        }
                        objectHolder.value = settings3;
                        // The change in initial window size is applied to every open stream.
                        // Example: going from 65535 to 131070 gives a delta of 65535. A smaller
                        // new size gives a negative delta, which shrinks the windows.
                        initialWindowSize = (long) settings3.getInitialWindowSize() - settings2.getInitialWindowSize();
                        // Streams are snapshotted only when there is something to adjust. Copying
                        // them to an array lets the window changes run after the connection lock
                        // is released.
                        http2StreamArr = (initialWindowSize == 0 || http2Connection2.streams.isEmpty()) ? null : (Http2Stream[]) http2Connection2.streams.values().toArray(new Http2Stream[0]);
                        Settings settings4 = (Settings) objectHolder.value;
                        settings4.getClass();
                        http2Connection2.peerSettings = settings4;
                        // The listener's onSettings runs later on the connection's executor,
                        // through a new dispatcher with id 20 that shares this holder.
                        Util.execute(http2Connection2.executor, http2Connection2.connectionName + " onSettings", new LambdaDispatcher(20, http2Connection2, objectHolder));
                    }
                    try {
                        http2Connection2.writer.applyAndAckSettings((Settings) objectHolder.value);
                    } catch (IOException e3) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        // A failed acknowledgement closes the whole connection, using
                        // PROTOCOL_ERROR for both error codes.
                        http2Connection2.close(errorCode, errorCode, e3);
                    }
                }
                if (http2StreamArr != null) {
                    for (Http2Stream http2Stream2 : http2StreamArr) {
                        // Each stream is locked on its own while its window changes. notifyAll
                        // runs only when the window grew, since only growth can unblock a waiting
                        // writer.
                        synchronized (http2Stream2) {
                            http2Stream2.writeWindow += initialWindowSize;
                            if (initialWindowSize > 0) {
                                http2Stream2.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // Reached with id 20 from case 19, delivering the merged settings to the listener.
                Http2Connection http2Connection3 = (Http2Connection) this.first;
                ObjectHolder objectHolder2 = (ObjectHolder) this.second;
                http2Connection3.listener.onSettings(http2Connection3, (Settings) objectHolder2.value);
                return Unit.INSTANCE;
        }
    }
}
