/*
 * Handles Handler messages for one of several owners, chosen by kind: 0 cancels a pending weak
 * callback, 1 fires a long press on a SubsamplingScaleImageView, 2 acts on a VideoView, and any
 * other kind manages service connections. The return value tells the Handler whether the message
 * was consumed. Kinds 1 and 2 claim every message, while kind 0 and the default claim only the
 * what codes they act on.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import net.protyposis.android.mediaplayer.VideoView;

public final class MessageDispatcher implements Handler.Callback {

    // region const...

    public final int kind;

    public final Object target;

    // endregion

    // region const...

    public MessageDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    // endregion

    // region impl...

    @Override
    public final boolean handleMessage(Message message) {
        View.OnLongClickListener longClickListener;
        switch (this.kind) {
            case 0:
                if (message.what != 0) {
                    return false;
                }
                // The callback is cancelled with code 2 only while it is still the container's
                // current or next one. A stale reference is ignored, but the message still counts
                // as handled. The check and the cancel share one lock, so the slots cannot change
                // in between.
                ObjectContainer objectContainer2 = (ObjectContainer) this.target;
                WeakCallbackRef callbackWeakRef = (WeakCallbackRef) message.obj;
                synchronized (objectContainer2.lock) {
                    if (((WeakCallbackRef) objectContainer2.current) == callbackWeakRef || ((WeakCallbackRef) objectContainer2.next) == callbackWeakRef) {
                        objectContainer2.cancel(callbackWeakRef, 2);
                    }
                }
                return true;
            case 1:
                SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) this.target;
                // Nothing happens unless the message is what 1 and a long-click listener is set;
                // the message is claimed either way.
                if (message.what == 1 && (longClickListener = subsamplingScaleImageView.n0) != null) {
                    subsamplingScaleImageView.R = 0;
                    SubsamplingScaleImageView.d(subsamplingScaleImageView, longClickListener);
                    subsamplingScaleImageView.performLongClick();
                    SubsamplingScaleImageView.e(subsamplingScaleImageView);
                }
                return true;
            case 2:
                VideoView videoView = (VideoView) this.target;
                videoView.g_2 = -1;
                videoView.h = -1;
                videoView.D.a(videoView.l, 1, 0);
                return true;
            default:
                boolean handled = true;
                int what = message.what;
                // What 1 is a bind timeout. It acts only if the record for the key is still in
                // state 3 when the message arrives.
                if (what == 1) {
                    ServiceConnectionSupervisor supervisor = (ServiceConnectionSupervisor) this.target;
                    synchronized (supervisor.connections) {
                        ServiceKey serviceKey = (ServiceKey) message.obj;
                        ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(serviceKey);
                        if (record != null && record.state == 3) {
                            String keyText = String.valueOf(serviceKey);
                            // The builder's capacity is 47, the length of the fixed prefix, plus
                            // the key text, so a 20-character key gives 67. The new Exception only
                            // supplies a stack trace for the log.
                            Log.e("GmsClientSupervisor", new StringBuilder(keyText.length() + 47).append("Timeout waiting for ServiceConnection callback ").append(keyText).toString(), new Exception());
                            // The disconnect needs a component name: the record's, else the key's,
                            // else one built from the key's package with the class name unknown.
                            ComponentName componentName = record.componentName;
                            if (componentName == null) {
                                componentName = serviceKey.component;
                            }
                            if (componentName == null) {
                                String str = serviceKey.gmsPackage;
                                MidiStatusNames.checkNotNull(str);
                                componentName = new ComponentName(str, "unknown");
                            }
                            record.onServiceDisconnected(componentName);
                        }
                    }
                } else if (what != 0) {
                    handled = false;
                } else {
                    // What 0 releases an idle connection; a record that still has clients is left
                    // untouched.
                    ServiceConnectionSupervisor supervisor2 = (ServiceConnectionSupervisor) this.target;
                    synchronized (supervisor2.connections) {
                        ServiceKey serviceKey2 = (ServiceKey) message.obj;
                        ServiceConnectionRecord record2 = (ServiceConnectionRecord) supervisor2.connections.get(serviceKey2);
                        if (record2 != null && record2.clients.isEmpty()) {
                            if (record2.bound) {
                                // The pending timeout for this key is removed before unbinding, so
                                // a what-1 message can no longer act on a connection already
                                // released.
                                record2.supervisor.handler.removeMessages(1, record2.key);
                                ServiceConnectionSupervisor supervisor3 = record2.supervisor;
                                ConnectionTracker connectionTracker = supervisor3.connectionTracker;
                                Context context = supervisor3.context;
                                connectionTracker.unbindService(context, record2);
                                record2.bound = false;
                                record2.state = 2;
                            }
                            // Once a record has no clients, it leaves the map whether or not it
                            // was still bound.
                            supervisor2.connections.remove(serviceKey2);
                        }
                    }
                }
                return handled;
        }
    }

    // endregion
}
