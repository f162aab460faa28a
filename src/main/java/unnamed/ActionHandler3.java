package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public class ActionHandler3 {
    public Object holder;
    public Object pool;
    public Object list;
    public boolean released;

    public ActionHandler3() {
        holder = new Ordering(13);
        pool = new ArrayList<>();
        list = new ArrayList<>();
        released = true;
        populateFromScales();
    }

    public ActionHandler3(final int kind) {
    }

    public ActionHandler3(final FlagHolder flagHolder, final Entry entry) {
        this.pool = flagHolder;
        this.holder = entry;
        this.list = entry.readable ? null : new boolean[2];
    }

    public static IOException finishStream(final ActionHandler3 exchange, final boolean responseDone, IOException ioException, final int value) {
        final boolean bit4Clear = (value & 0x4) == 0x0;
        final boolean bit8Clear = (value & 0x8) == 0x0;
        if (ioException != null) {
            exchange.trackFailure(ioException);
        }
        if (bit8Clear) {
            final Call call = (Call)exchange.holder;
            final Shared shared = call.shared;
            if (ioException != null) {
                shared.getClass();
            }
            else {
                shared.getClass();
            }
        }
        if (bit4Clear) {
            final Call call2 = (Call)exchange.holder;
            final Shared shared2 = call2.shared;
            if (ioException != null) {
                shared2.getClass();
            }
            else {
                shared2.getClass();
            }
        }
        final Call call3 = (Call)exchange.holder;
        return call3.finishExchange(exchange, bit8Clear && !responseDone, bit4Clear && !responseDone, bit4Clear && responseDone, bit8Clear && responseDone, ioException);
    }

    /**
     * Returns the display name for the code of the given result, followed by
     * the name at its second position when it has one.
     *
     * @param aCacheEntry The result whose code is named.
     * @return The name for display.
     */
    public static String toDisplayName(final CompletionTracker aCacheEntry) {
        int n = aCacheEntry.code;
        final String[] sourceNames = NoteNames2.sourceNames;
        final String displayName = NoteNames2.toDisplayName(NoteNames.noteAt(n, 0));
        if (NoteNames.hasBass(n)) {
            return Strings2.join(displayName, "/", NoteNames2.toDisplayName(NoteNames.noteAt(n, 2)));
        }
        return displayName;
    }

    public void abort() {
        final FlagHolder flagHolder = (FlagHolder)pool;
        synchronized (flagHolder) {
            if (released) {
                throw new IllegalStateException("Check failed.");
            }
            if (ArrayUtil.equal(((Entry)holder).currentEditor, this)) {
                flagHolder.release(this, false);
            }
            released = true;
        }
    }
    
    /**
     * Completes this editor. This releases the edit lock so another editor may
     * edit the same entry.
     */
    public void commit() {
        final FlagHolder pool = (FlagHolder) this.pool;

        synchronized (pool) {
            if (released)
                throw new IllegalStateException(
                                                "Check failed.".toString());

            if (ArrayUtil.equal(((Entry) holder).currentEditor, this)) {
                pool.release(this, true);
            }

            this.released = true;
        }
    }

    public Response2 getTunnelConnection() {
        final Socket2 connection = ((Route) pool).getConnection();
        final Response2 response = (Response2) ((connection instanceof Response2) ? connection : null);
        if (response != null) {
            return response;
        }
        Check.throwIllegalState("no connection for CONNECT tunnels");
        return null;
    }

    /**
     * Rebuilds the analyzers, one for each known scale.
     */
    public void populateFromScales() {
        final ArrayList<Analyzer> analyzers = (ArrayList<Analyzer>)this.list;
        analyzers.clear();
        final ArrayList<ItemInfo> elements = ItemInfo.getScales();
        for (final ItemInfo intervals : elements) {
            final Analyzer identifier = new Analyzer(intervals);
            analyzers.add(identifier);
        }
    }

    /**
     * Create results containing the user supplied values and coordinated with the computed results to identify possible scales.
     *
     * @param userSuppliedValues the array of user supplied notes
     * @return the computed results indicating the possible scales for the user supplied offsets. If the user supplied offsets cannot be represented by any scale,
     *         an empty computed results collection will be returned.
     */
    public ArrayList computeScaleMatches(final int ... userSuppliedValues) {
        final ArrayList<CompletionTracker> computedResults = (ArrayList<CompletionTracker>)this.pool;
        if (userSuppliedValues == null) {
            Log2.getLogger().warn("createScaleIdentifierResults:normalizedTones is null");
            return new ArrayList<CompletionTracker>();
        }
        computedResults.clear();
        final ArrayList<Analyzer> identifiers = (ArrayList<Analyzer>)this.list;
        for (final Analyzer identifier : identifiers) {
            if (ArrayUtil.isNotEmpty(userSuppliedValues)) {
                final TreeSet<Integer> matches = new TreeSet<Integer>();
                final TreeSet<Integer> potentialCompletions = new TreeSet<Integer>();
                final TreeSet<Integer> notesToPlay = new TreeSet<Integer>();
                for (int root = 0; root < 12; ++root) {
                    matches.clear();
                    potentialCompletions.clear();
                    notesToPlay.clear();
                    final int[] baseOffsets = ArrayUtil.copy(identifier.degrees);
                    for (int index = 0; index < baseOffsets.length; ++index) {
                        baseOffsets[index] = (baseOffsets[index] + root) % 12;
                    }
                    for (int index = 0; index < userSuppliedValues.length; ++index) {
                        final int tone = userSuppliedValues[index];
                        if (ArrayUtil.contains(baseOffsets, tone)) {
                            matches.add(tone);
                        }
                        else {
                            notesToPlay.add(tone);
                        }
                    }
                    int[] tertiary_;
                    if (baseOffsets.length > matches.size()) {
                        for (int index = 0; index < baseOffsets.length; ++index) {
                            final int intValue = baseOffsets[index];
                            if (!matches.contains(intValue)) {
                                potentialCompletions.add(intValue);
                            }
                        }
                        tertiary_ = ArrayUtil.toIntArray(potentialCompletions);
                    }
                    else {
                        tertiary_ = ArrayUtil.EMPTY;
                    }
                    if (!matches.isEmpty()) {
                        final ItemInfo scale = identifier.scale;
                        final int[] primary = ArrayUtil.toIntArray(matches);
                        final int[] secondary = ArrayUtil.toIntArray(notesToPlay);
                        final CompletionTracker result = new CompletionTracker();
                        result.info = scale;
                        result.code = root % 12;
                        result.primary = primary;
                        result.tertiary = tertiary_;
                        result.secondary = secondary;
                        result.done = result.primary.length;
                        result.total = (result.info.steps.length - 1 + (ArrayUtil.isNotEmpty(result.secondary) ? result.secondary.length : 0));
                        computedResults.add(result);
                    }
                }
            }
        }
        if (this.released && !CollectionUtils2.isEmpty(computedResults)) {
            int bestStatus = 1;
            for (final CompletionTracker computedResult2 : computedResults) {
                if (bestStatus == 0) {
                    bestStatus = computedResult2.getStatus();
                }
                else {
                    final int status = computedResult2.getStatus();
                    if (Strings2.ordinal(bestStatus) > Strings2.ordinal(status)) {
                        continue;
                    }
                    bestStatus = status;
                }
            }
            if (bestStatus == 1) {
                computedResults.clear();
            }
            else {
                final ArrayList<CompletionTracker> localCopy = new ArrayList<CompletionTracker>(computedResults);
                computedResults.clear();
                for (final CompletionTracker computedResult3 : localCopy) {
                    if (computedResult3.getStatus() == bestStatus) {
                        computedResults.add(computedResult3);
                    }
                }
            }
        }
        Collections.sort(computedResults, (Ordering)this.holder);
        return new ArrayList(computedResults);
    }

    /**
     * Detaches this editor from its entry; when the holder is closed it is
     * released at once.
     */
    public void detach() {
        final Entry entry = (Entry) this.holder;
        if (ArrayUtil.equal(entry.currentEditor, this)) {
            final FlagHolder flagHolder = (FlagHolder) this.pool;
            if (flagHolder.closed) {
                flagHolder.release(this, false);
                return;
            }
            entry.detached = true;
        }
    }
    
    public RequestBuilder readResponseHeaders(final boolean responseDone) throws IOException {
        try {
            final RequestBuilder headers = ((Route) pool).readHeaders(responseDone);
            if (headers != null) {
                headers.exchange = this;
            }
            return headers;
        }
        catch (IOException ex) {
            ((Call) holder).shared.getClass();
            this.trackFailure(ex);
            throw ex;
        }
    }
    
    public void trackFailure(final IOException failure) {
        released = true;
        ((Route) pool).getConnection().onFailure((Call) holder, failure);
    }
    
    /**
     * Marks the call as upgraded, clears the socket timeout of the connection
     * and returns a new object wrapping this instance.
     */
    public DrawableCache upgradeToWebSocket() throws SocketException {
        final Call call = (Call) holder;
        if (!call.started) {
            call.started = true;
            call.finder.begin();
            synchronized (call) {
                if (call.connection == null)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.closing || call.expectingBody)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.failed)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.awaitingHeaders != true) {
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                }
                call.awaitingHeaders = false;
                call.closing = true;
                call.expectingBody = true;
            }
            final Socket2 connection = ((Route) pool)
                    .getConnection();
            connection.getClass();
            final Response2 socket = (Response2) connection;
            socket.socket.setSoTimeout(0);
            socket.markActive();
            return new DrawableCache(this);
        }
        Check.throwIllegalState("Check failed.");
        return null;
    }
    
    /**
     * Returns a source for the value at {@code index}, or an empty source if
     * this editor is not the entry's current editor or the file is missing.
     *
     * @param index which value within the entry to open
     */
    public Source2 newSource(final int index) {
        final FlagHolder flagHolder = (FlagHolder)pool;
        synchronized (flagHolder) {
            if (released) {
                throw new IllegalStateException("Check failed.");
            }
            if (!ArrayUtil.equal(((Entry) holder).currentEditor, this)) {
                return new EmptySource();
            }
            if (!((Entry) holder).readable) {
                final boolean[] written = (boolean[])list;
                written.getClass();
                written[index] = true;
            }
            final ContentFile file = ((Entry) holder).files.get(index);
            final Source2 source2;
            try {
                final Cache cache = flagHolder.cache;
                cache.getClass();
                file.getClass();
                source2 = cache.openSource(file);
            }
            catch (FileNotFoundException ex) {
                return new EmptySource();
            }
            return new ForwardingSource3(source2, new TaskCallback(0, flagHolder, this));
        }
    }
    
    public Response openResponseBody(final HttpRequest2 request) throws IOException {
        try {
            final String rawServerName = request.headers.get("Content-Type");
            String contentType = null;
            contentType = ((rawServerName == null) ? contentType : rawServerName);
            final long contentLength = ((Route) pool).contentLength(request);
            final ByteSource source = ((Route) pool).openBody(request);
            final LengthCheckedSource source2 = new LengthCheckedSource(this, source, contentLength, false);
            return new Response(contentType, contentLength, new BodySource(source2));
        }
        catch (IOException ex) {
            ((Call) holder).shared.getClass();
            this.trackFailure(ex);
            throw ex;
        }
    }
}
