package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

/**
 * Library code the compiler had merged into Settings3, moved back to its own file and left out of the
 * build: a locked queue of deferred calls drained in order (kind 6 of Settings3, whose
 * lock object its constructor made), called by nothing in the app.
 */
public final class DeferredQueue {
    public final int kind;

    public Object primary;
    public Object secondary;
    public boolean flag;

    public DeferredQueue() {
        this.kind = 6;
        // Lock guarding the queue used by enqueue and drain.
        this.primary = new Object();
    }

    /**
     * The queue is created lazily and always accessed under the lock object from kind 6.
     */
    public final void enqueue(Deferred deferred) {
        Object obj = this.primary;
        synchronized (obj) {
            if (((ArrayDeque) this.secondary) == null) {
                this.secondary = new ArrayDeque();
            }
            ((ArrayDeque) this.secondary).add(deferred);
        }
    }

    /**
     * Flag marks a drain in progress, so a concurrent or reentrant call returns at once instead of
     * applying items twice.
     */
    public final void drain(PendingTarget pendingTarget) {
        Deferred deferred;
        Object obj = this.primary;
        synchronized (obj) {
            if (((ArrayDeque) this.secondary) == null) {
                return;
            }
            if (this.flag) {
                return;
            }
            this.flag = true;
        }
        // Each queued item is applied outside the lock.
        while (true) {
            synchronized (obj) {
                deferred = (Deferred) ((ArrayDeque) this.secondary).poll();
                // Flag is cleared under the same lock that saw the empty queue, so an item
                // enqueued afterwards is drained by the next call.
                if (deferred == null) {
                    this.flag = false;
                    return;
                }
            }
            // Running each item outside the lock lets the item call enqueue without deadlocking.
            deferred.apply(pendingTarget);
        }
    }
}
