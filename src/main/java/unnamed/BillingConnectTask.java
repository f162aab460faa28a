/*
 * Runs one of several jobs, chosen by the kind value when called. The task object is cast to the
 * type that job expects, so a mismatched pair fails with a ClassCastException. Kind 0 runs a
 * background step and calls a(null) on the task whether or not that step throws. Kind 1 checks the
 * "inapp" type at version 25 on the setup client's service. It then either retries an initialize
 * call with growing delays or probes down for the highest accepted "subs" and "inapp" versions,
 * and reports the outcome through the setup object. Other kinds forward one task field to kk1.c.a.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Callable;

public final class BillingConnectTask implements Callable {
    /**
     * Selects the branch in call(): 0, 1 and 2 have their own cases, and every other value,
     * negatives included, takes the default.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: fd for 0, ae4 for 1, c65 for 2 and h75 otherwise.
     */
    public final Object task;

    public BillingConnectTask(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        int failureReason = 1;
        switch (kind) {
            case 0:
                {
                    fd loadTask = (fd) this.task;
                    // Flag j is raised before the work starts; flag i is raised only if the work
                    // throws.
                    loadTask.j.set(true);
                    try {
                        // Lowers this thread's priority for the rest of the call; on Android a
                        // larger value means a lower priority.
                        android.os.Process.setThreadPriority(10);
                        loadTask.k.d();
                        Binder.flushPendingCommands();
                    } catch (Throwable e) {
                        // On failure i is set and the throwable is rethrown, but the finally block
                        // calls a(null) first, so both paths end with that call.
                        try {
                            loadTask.i.set(true);
                            throw e;
                        } finally {
                            loadTask.a(null);
                        }
                    }
                    loadTask.a(null);
                    return null;
                }
            case 1:
                {
                    ae4 setup = (ae4) this.task;
                    lk client = setup.d;
                    Object lock;
                    lock = client.a;
                    int attempt;
                    boolean wasConnecting;
                    // The state field b is read under the client's lock object a; a value of 3
                    // ends the task without reporting anything.
                    synchronized (lock) {
                        if (client.b == 3) {
                            return null;
                        }
                        int state = client.b;
                        attempt = 0;
                        // wasConnecting records whether the state was 1 and is passed along with
                        // every report made below.
                        if (state == 1) {
                            wasConnecting = true;
                        } else {
                            wasConnecting = false;
                        }
                    }
                    Bundle bundle;
                    if (!TextUtils.isEmpty(null)) {
                        bundle = new Bundle();
                        bundle.putString("accountName", null);
                        ke4.b(bundle, client.d, client.C);
                    } else {
                        bundle = null;
                    }
                    rb4 service;
                    // The service reference is read under the same lock that guards the state.
                    synchronized (client.a) {
                        service = client.i;
                    }
                    lk serviceClient = setup.d;
                    // Without a service, the client gets C(0) and B(107, si4.j), and the same
                    // result goes to setup.e.
                    if (service == null) {
                        serviceClient.C(0);
                        qk result = si4.j;
                        serviceClient.B(107, result);
                        setup.e(result);
                    } else {
                        String packageName = serviceClient.g.getPackageName();
                        ob4 billingService;
                        int responseCode;
                        try {
                            billingService = (ob4) service;
                            // An exception from this first check goes to setup.g and ends the
                            // task.
                            responseCode = billingService.k(25, packageName, "inapp");
                        } catch (Exception e) {
                            setup.g(e, wasConnecting);
                            return null;
                        }
                        // A zero response takes the initialize path, which always returns from
                        // inside this block, so version probing runs only for non-zero responses.
                        if (responseCode == 0) {
                            lk connectedClient = setup.d;
                            Context context = connectedClient.g;
                            ll4.g();
                            ll4.h();
                            ll4.f();
                            ll4.i();
                            long delay = 100L;
                            Exception lastError = null;
                            // Up to four tries, for attempts 0 to 3. Failed tries 0 to 2 sleep
                            // 100, 200 and 400 ms before retrying. A failure on try 3 reaches the
                            // break and is reported through setup.f with the last error.
                            while (true) {
                                long attemptNumber = attempt;
                                if (attemptNumber > 3L) {
                                    break;
                                }
                                try {
                                    Boolean connectingFlag = wasConnecting;
                                    Bundle extraParams = new Bundle();
                                    extraParams.putString("callingPackage", connectedClient.g.getPackageName());
                                    ke4.b(extraParams, connectedClient.d, connectedClient.C);
                                    if (connectedClient.z != null) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }
                                    // The callback carries the client, setup, flag and attempt
                                    // count, and the task returns as soon as the call is made.
                                    billingService.s(connectedClient.g.getPackageName(), extraParams,
                                            new ff4(connectedClient, setup, connectingFlag, attempt));
                                    return null;
                                } catch (SecurityException e1) {
                                    setup.f(e1, wasConnecting, attempt);
                                    return null;
                                } catch (Exception e1) {
                                    lastError = e1;
                                    if (attemptNumber != 3L) {
                                        ke4.i("BillingClient",
                                                "Transient error during initialize(), retrying in " + delay + "ms", lastError);
                                        try {
                                            Thread.sleep(delay);
                                        } catch (InterruptedException e2) {
                                            // Restores the interrupt flag before reporting, so
                                            // code further up can still see the interruption.
                                            Thread.currentThread().interrupt();
                                            setup.f(e2, wasConnecting, attempt);
                                            return null;
                                        }
                                        // exponential backoff, capped at one minute
                                        delay = (long) Math.min(delay * 2.0, 60000.0);
                                        attempt++;
                                        continue;
                                    }
                                }
                                break;
                            }
                            setup.f(lastError, wasConnecting, attempt);
                            return null;
                        }
                        // Both probe loops count down from 29 and stop at the first version whose
                        // response is 0.
                        int inAppVersion = 29;
                        int lastResponse = 3;
                        int subsVersion = 29;
                        try {
                            while (true) {
                                // When no subs version from 29 down to 3 answers 0, subsVersion
                                // ends as 0 and the client's k flag becomes false.
                                if (subsVersion < 3) {
                                    subsVersion = 0;
                                    break;
                                }
                                ke4.g("BillingClient", y90.b(subsVersion, "trying subs apiVersion: "));
                                if (bundle == null) {
                                    lastResponse = billingService.k(subsVersion, packageName, "subs");
                                } else {
                                    lastResponse = billingService.l(subsVersion, packageName, "subs", bundle);
                                }
                                if (lastResponse == 0) {
                                    ke4.g("BillingClient", y90.b(subsVersion, "highestLevelSupportedForSubs: "));
                                    break;
                                }
                                subsVersion--;
                            }
                            lk versionClient = setup.d;
                            versionClient.k = subsVersion >= 3;
                            if (subsVersion < 3) {
                                ke4.g("BillingClient",
                                        "In-app billing API does not support subscription on this device.");
                                // failureReason starts at 1, becomes 9 when subs fail, and becomes
                                // 36 when l stays below 3; the later assignment wins.
                                failureReason = 9;
                            }
                            // This loop always runs at least once, so lastResponse ends as the
                            // answer to the last inapp probe, and that value alone decides success
                            // below.
                            for (; inAppVersion >= 3; inAppVersion--) {
                                ke4.g("BillingClient", y90.b(inAppVersion, "trying inapp apiVersion: "));
                                lastResponse = bundle == null ? billingService.k(inAppVersion, packageName, "inapp")
                                        : billingService.l(inAppVersion, packageName, "inapp", bundle);
                                if (lastResponse == 0) {
                                    // Field l is written only on a zero response; otherwise it
                                    // keeps the value it already had.
                                    versionClient.l = inAppVersion;
                                    ke4.g("BillingClient", "mHighestLevelSupportedForInApp: " + inAppVersion);
                                    break;
                                }
                            }
                            lk.o(versionClient, versionClient.l);
                            if (versionClient.l < 3) {
                                ke4.h("BillingClient", "In-app billing API version 3 is not supported on this device.");
                                failureReason = 36;
                            }
                            lk.p(versionClient, lastResponse);
                        } catch (Exception e) {
                            setup.g(e, wasConnecting);
                            return null;
                        }
                        // A final zero response reports d(0, flag) and result si4.i; any other
                        // response reports si4.b with the collected failureReason.
                        if (lastResponse == 0) {
                            setup.d(0, wasConnecting);
                            setup.e(si4.i);
                        } else {
                            qk result = si4.b;
                            setup.c(result, failureReason, null, wasConnecting, 0);
                            setup.e(result);
                        }
                    }
                    return null;
                }
            // Kinds 2 and up return kk1.c.a's result for one field of their task, unchanged.
            case 2:
                {
                    c65 source = (c65) this.task;
                    return kk1.c.a(source.a);
                }
            default:
                {
                    h75 source = (h75) this.task;
                    return kk1.c.a(source.g);
                }
        }
    }
}
