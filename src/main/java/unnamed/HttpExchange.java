package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * In the connecting role, races connection attempts: a new attempt starts whenever none is pending
 * or 250 ms pass, and the first success wins.
 */
public final class HttpExchange implements ResultProvider {

    // Each slot serves both roles: connecting (client, task runner, pending plans, result queue)
    // and sending a request (content encoding, content type, content writer, connection).
    public Object call;
    public Object taskRunner;
    public Object pending;
    public Object httpURLConnection;
    // Connect deadline while connecting, content length while sending a request.
    public long deadlineNanos;

    public void addHeader(String key, String value) {
        ((HttpURLConnection)this.httpURLConnection).addRequestProperty(key, value);
    }

    /**
     * Adds the body headers and, for POST and PUT, writes the whole body before connecting; other
     * methods must declare a content length of exactly zero.
     */
    public HttpRequest connect() throws IOException {
        HttpURLConnection conn = (HttpURLConnection)this.httpURLConnection;
        StreamWriter requestOutputStream = (StreamWriter)this.pending;

        if (requestOutputStream != null) {
            String contentType = (String)this.taskRunner;
            if (contentType != null) {
                addHeader("Content-Type", contentType);
            }
            String contentEncoding = (String)this.call;
            if (contentEncoding != null) {
                addHeader("Content-Encoding", contentEncoding);
            }

            long contentLength = deadlineNanos;
            // A negative length means unknown, so no Content-Length header is set.
            if (contentLength >= 0) {
                conn.setRequestProperty("Content-Length", Long.toString(contentLength));
            }

            String method = conn.getRequestMethod();
            if (!("POST".equals(method) || "PUT".equals(method))) {
                // Only exactly zero passes; an unknown (negative) length also fails this check.
                boolean clengthAssigned = contentLength == 0;
                String fmt = "%s with non-zero content length is not supported";
                Object objArgs = method;
                Object[] objArr = new Object[1];
                objArr[0] = objArgs;
                Checks.checkArgument(clengthAssigned, fmt, objArr);
            } else {
                conn.setDoOutput(true);
                // Fixed-length streaming takes an int, so unknown or larger lengths are sent
                // chunked; a chunk length of 0 lets HttpURLConnection pick its default.
                if (contentLength >= 0 && contentLength <= Integer.MAX_VALUE) {
                    conn.setFixedLengthStreamingMode((int)contentLength);
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                OutputStream os = conn.getOutputStream();
                // Tracks whether the write failed, so a close error never replaces the write
                // error.
                boolean writeFailed = true;

                try {
                    requestOutputStream.writeTo(os);
                    writeFailed = false;
                } catch (IOException e) {
                    boolean responded = false;

                    try {
                        // A write error is ignored when the server has already sent a status code.
                        responded = conn.getResponseCode() > 0;
                    } catch (IOException ignored) {
                        // no response available, the write error is rethrown
                    }

                    // a server that already answered may have closed the stream early
                    if (!responded) {
                        throw e;
                    }
                } finally {
                    try {
                        os.close();
                    } catch (IOException e) {
                        if (!writeFailed) {
                            throw e;
                        }
                    }
                }
            }
        } else {
            // A DELETE without a body still sends an explicit zero-length body.
            if ("DELETE".equals(conn.getRequestMethod())) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(0L);
            }
        }

        try {
            conn.connect();

            return new HttpRequest(conn);
        } catch (Throwable e) {
            conn.disconnect();
            throw e;
        }
    }

    /**
     * Cancels every pending attempt; a follow-up copy a task offers goes to the back of the
     * deferred plans to be tried later.
     */
    public void cancelAll() {
        CopyOnWriteArrayList pend = (CopyOnWriteArrayList) this.pending;
        Iterator<CancellableTask> iterator = pend.iterator();

        while (iterator.hasNext()) {
            CancellableTask task = (CancellableTask)iterator.next();
            task.cancel();
            CancellableTask followUp = task.copy();
            if (followUp != null) {
                ((Client) call).deferredPlans.addLast(followUp);
            }
        }

        pend.clear();
    }

    @Override
    public Response2 getFuture() {
        try {
            IOException firstException = null;
            try {
                while (!((CopyOnWriteArrayList)this.pending).isEmpty() || ((Client) call).hasNext(null)) {
                    if (((Client) call).job.canceled) {
                        throw new IOException("Canceled");
                    }
                    Disposable backend = ((TaskRunner5)this.taskRunner).backend;
                    long nowNanos = System.nanoTime();
                    long waitNanos = deadlineNanos - nowNanos;
                    ConnectResult result;
                    // start another attempt when nothing is pending or the last one is overdue
                    if (!((CopyOnWriteArrayList)this.pending).isEmpty() && waitNanos > 0L) {
                        result = null;
                    } else {
                        result = tryConnect();
                        // The next attempt may start 250 ms after this one unless a result arrives
                        // first.
                        waitNanos = 250000000L;
                        deadlineNanos = nowNanos + 250000000L;
                    }

                    if (result == null) {
                        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                        CopyOnWriteArrayList pend = (CopyOnWriteArrayList) this.pending;
                        // Waits for a finished attempt only until the deadline, then loops to
                        // start another.
                        if (!pend.isEmpty() && (result = (ConnectResult)((LinkedBlockingDeque) httpURLConnection).poll(waitNanos, timeUnit)) != null) {
                            pend.remove(result.plan);
                        } else {
                            result = null;
                        }

                        if (result == null) {
                            continue;
                        }
                    }

                    // A result with neither a next plan nor an error is a success.
                    if (result.nextPlan == null && result.throwable == null) {
                        cancelAll();
                        // An unexecuted winning plan is replaced by its request's result, which
                        // must pass the success check again.
                        if (!result.plan.isExecuted()) {
                            result = result.plan.getRequest();
                        }

                        if (result.nextPlan == null && result.throwable == null) {
                            return result.plan.getResponse();
                        }
                    }

                    Throwable throwable = result.throwable;
                    if (throwable != null) {
                        if (!(throwable instanceof IOException)) {
                            throw throwable;
                        }

                        if (firstException == null) {
                            firstException = (IOException) throwable;
                        } else {
                            ExceptionUtil.addSuppressed(firstException, throwable);
                        }
                    }

                    CancellableTask nextPlan = result.nextPlan;
                    // A retry plan goes to the front, so it runs before the other deferred plans.
                    if (nextPlan != null) {
                        ((Client) call).deferredPlans.addFirst(nextPlan);
                    }
                }
            } finally {
                cancelAll();
            }

            throw firstException;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Client getJob(){
        return (Client) call;
    }

    /**
     * Returns a result at once for an executed or failed plan; otherwise schedules the attempt
     * with no delay and returns null, and its result arrives through the queue.
     */
    public ConnectResult tryConnect() {
        Client client = (Client)this.call;
        if (client.hasNext(null)) {
            CancellableTask plan;
            try {
                plan = client.nextPlan();
            } catch (Throwable e) {
                plan = new FailedCall(e);
            }

            if (plan.isExecuted()) {
                return new ConnectResult(plan, null, 6);
            }

            if (plan instanceof FailedCall) {
                return ((FailedCall)plan).canRetry;
            }

            ((CopyOnWriteArrayList)this.pending).add(plan);
            // The plan is recorded as pending before its task is scheduled, so the wait loop keeps
            // waiting for it.
            String url = Defaults.clientName + " connect " + client.address.url.host();

            ((TaskRunner5)this.taskRunner).newQueue().schedule(new ResultReaderTask(url, plan, this), 0L);
        }

        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
