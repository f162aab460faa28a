package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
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
 * One class serving several roles chosen by kind: 0 holds creators and builds type adapters, 1
 * adds a bearer token to requests, 3 wraps preferences and their editor, 4 owns an application
 * context for the synth, 5 is an editor's undo state (flag: changes not recorded, primary: the
 * text view, secondary: its UndoHistory), 6 is a locked work queue.
 */
public final class Settings3 implements HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler, SettingsAccess, Document, Constants {
    // Selects the role of this instance and thereby the meaning of primary, secondary and flag.
    public final int kind;

    public Object primary;
    public Object secondary;
    public boolean flag;

    public Settings3(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                // Lock guarding the queue used by enqueue and drain.
                this.primary = new Object();
                return;
            default:
                return;
        }
    }

    /**
     * Returns null when the type is a concrete class; otherwise returns a message telling how to
     * register a creator or adapter for it.
     */
    public static String instantiationError(Class<?> type) {
        int mod = type.getModifiers();
        if (Modifier.isInterface(mod)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator "
                    + "or a TypeAdapter for this type. Interface name: " + type.getName();
        }
        if (Modifier.isAbstract(mod)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration "
                    + "or register an InstanceCreator or a TypeAdapter for this type. Class name: "
                    + type.getName()
                    + "\nSee "
                    + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
        }
        return null;
    }

    public Settings3(HashMap hashMap, boolean teamManager, ArrayList arrayList) {
        this.kind = 0;
        this.primary = hashMap;
        this.flag = teamManager;
        this.secondary = arrayList;
    }

    @Override
    public final void intercept(HttpRequest request) throws IOException {
        try {
            // The token is cached in primary so that a later 401 can invalidate exactly the token
            // that was sent.
            this.primary = ((SetListKeyMapper) this.secondary).readCache();
            request.getHeaders().setAuthorization("Bearer " + ((String) this.primary));
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new RecoverableAuthException(e);
        } catch (UserRecoverableAuthException e2) {
            throw new AuthException(e2);
        } catch (GoogleAuthException e3) {
            throw new ProtoException(e3.getMessage(), e3);
        }
    }

    @Override
    public final boolean handleResponse(HttpRequest request, HttpResponse response, boolean async) throws IOException {
        try {
            // Only the first 401 invalidates the token; after that flag stays set, so a second 401
            // is not retried and looping on a bad token is avoided.
            if (response.getStatusCode() != 401 || this.flag) {
                return false;
            }
            this.flag = true;
            Context context = (Context) ((SetListKeyMapper) this.secondary).keyCodeMap;
            String str = (String) this.primary;
            GoogleAuthUtil.clearToken(context, str);
            return true;
        } catch (GoogleAuthException e) {
            throw new ProtoException(e.getMessage(), e);
        }
    }

    @Override
    public final void commit() {
        // Flag true means apply, which writes in the background without a result; false means
        // commit, which blocks until the write is done.
        boolean applyAsync = this.flag;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        if (applyAsync) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @Override
    public final String getString(String key, String string) {
        try {
            // A value stored under another type throws here; the default is then returned and a
            // warning is logged.
            return (((SharedPreferences) this.primary)).getString(key, string);
        } catch (Exception unused) {
            LogSink logger = App.logger;
            logger.warn("Problems to get value from settings. key: " + key);
            return string;
        }
    }

    /**
     * The default comes first and the key second, the reverse of the other getters.
     */
    @Override
    public final int getInt(int intD, String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getInt(key, intD);
        } catch (Exception unused) {
            // Falls back to parsing a value that was stored as a string; if that also fails, the
            // default is used.
            return NumberParser2.parseIntSafely(intD, sharedPreferences.getString(key, null));
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean booleanD) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getBoolean(key, booleanD);
        } catch (Exception unused) {
            return BooleanUtils.parseBooleanOrDefault(sharedPreferences.getString(key, null), booleanD);
        }
    }

    public Settings3(SharedPreferences sharedPreferences, boolean async) {
        this.kind = 3;
        this.primary = sharedPreferences;
        // One editor is kept for the whole instance, so puts pile up until commit is called.
        this.secondary = sharedPreferences.edit();
        this.flag = async;
    }

    public final void createSynth(MidiPlayer midiPlayer) {
        Context context = (Context) this.primary;
        try {
            String soundFontPath = SoundFontHelper.getSoundFontPath(context);
            TsfSynth synth = new TsfSynth();
            this.secondary = synth;
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            String rateStr = audioManager != null ? audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE") : null;
            // When the device reports no output rate, 48000 Hz is assumed; a non-numeric value
            // throws and is caught below.
            int sampleRate = rateStr != null ? Integer.parseInt(rateStr) : 48000;
            AudioManager audioManager2 = (AudioManager) context.getSystemService("audio");
            String sizeStr = audioManager2 != null ? audioManager2.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER") : null;

            // When no frames per buffer are reported, 192 frames are used, about 4 ms at 48000 Hz.
            int bufferSize = sizeStr != null ? Integer.parseInt(sizeStr) : 192;
            boolean ok = synth.create(soundFontPath, sampleRate, bufferSize);
            // Flag records whether the synth can be used; the current program is set again only on
            // success.
            this.flag = ok;
            if (ok) {
                midiPlayer.setProgram(midiPlayer.currentProgram);
            }
        } catch (Throwable e) {
            App.logger.error(new RuntimeException(e), "Cannot create TsfMidiBackend");
            this.flag = false;
        }
    }

    public final String dumpSettings() {
        StringBuilder sb = new StringBuilder();
        Map<String, ?> all = ((SharedPreferences) this.primary).getAll();
        sb.append(StringUtils.getLineSeparator());
        sb.append("###Settings begin###");
        sb.append(StringUtils.getLineSeparator());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
            sb.append(StringUtils.getLineSeparator());
        }
        sb.append("###Settings end#####");
        return sb.toString();
    }

    /**
     * Checks in a fixed order: registered creators, enum collections, an accessible no-args
     * constructor, the standard collection and map interfaces, then an error for abstract types,
     * and last Unsafe when flag allows it.
     */
    public final TypeAdapter createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class<Object> cls = (Class<Object>) typeToken.getRawType();
        HashMap hashMap = (HashMap) this.primary;
        Object creator = hashMap.get(type);

        // A registered creator for the type or its raw class yields no adapter here.
        if (creator != null) {
            InstanceCreatorHook.onRegisteredCreator();
            return null;
        }
        if (hashMap.get(cls) != null) {
            InstanceCreatorHook.onRegisteredCreator();
            return null;
        }
        TypeAdapter adapter2 = null;
        if (EnumSet.class.isAssignableFrom(cls)) {
            adapter2 = new Adapter2(14, type);
        }
        else if ((Class<?>) cls == EnumMap.class) {
            adapter2 = new ActionDispatcher2(11, type);
        }
        if (adapter2 != null) {
            return adapter2;
        }
        ReflectionHelper.clearCache((ArrayList)
                secondary);
        Constructor<? super Object> constructor = null;
        if (!Modifier.isAbstract(cls.getModifiers())) {
            try {
                constructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
            }
        }
        // A declared no-args constructor wins over the interface defaults below, so a concrete
        // collection type is built through its own constructor.
        if (constructor != null) {
            ReflectionAccessor reflectionAccessor = ReflectionSupport.ACCESSOR;
            String failureReason;
            try {
                constructor.setAccessible(true);
                failureReason = null;
            } catch (Exception e) {
                failureReason = "Failed making constructor '" + ReflectionSupport.describeConstructor(constructor)
                        + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                        + e.getMessage() + ReflectionSupport.troubleshootingSuffix(e);
            }
            TypeAdapter a3;
            if (failureReason == null) {
                a3 = new ChordLyricsAdapter(14, constructor);
            } else {
                // Failing to make the constructor accessible does not throw at this point; the
                // reason is carried by the adapter that is returned.
                a3 = new LogTag(failureReason, 2);
            }
            return a3;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            // SortedSet is tested before Set, and ConcurrentNavigableMap before ConcurrentMap,
            // because each is a subtype of the one that follows it.
            if (SortedSet.class.isAssignableFrom(cls)) {
                adapter2 = new ContinuationInterceptorKey(6);
            }
            else if (Set.class.isAssignableFrom(cls)) {
                adapter2 = new QuizStoreHelper();
            }
            else if (Queue.class.isAssignableFrom(cls)) {
                adapter2 = new PoolSlot(6);
            }
            else {
                adapter2 = new AudioBridge(6);
            }
        }
        else if (Map.class.isAssignableFrom(cls)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                adapter2 = new AppUtils();
            }
            else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                adapter2 = new SongStoreHelper(6);
            }
            else if (SortedMap.class.isAssignableFrom(cls)) {
                adapter2 = new StoreFileHandler(7);
            }
            else {
                boolean isStringKey = true;
                // A raw Map has no type argument, so its keys are treated as strings.
                if (type instanceof ParameterizedType) {
                    Type actualArg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    isStringKey = String.class.isAssignableFrom(TypeToken.get(actualArg).getRawType());
                }
                if (isStringKey) {
                    adapter2 = new BackoffPolicy(7);
                } else {
                    adapter2 = new StringKeyMapAdapter(7);
                }
            }
        }
        if (adapter2 != null) {
            return adapter2;
        }
        String instError = instantiationError(cls);
        if (instError != null) {
            return new ErrorAdapter(instError, 2, false);
        }
        if (this.flag) {
            return new ChordFilter(13, cls);
        }
        String unsafeMsg = "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
        // No declared constructors at all suggests the constructor was removed by shrinking, so
        // the R8 hint is added.
        if (cls.getDeclaredConstructors().length == 0) {
            unsafeMsg += " Or adjust your R8 configuration to keep the no-args constructor of the class.";
        }
        return new ErrorValue(unsafeMsg, 1);
    }

    @Override
    public final float getFloat(String key, float floatD) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getFloat(key, floatD);
        } catch (Exception unused) {
            String valueString = sharedPreferences.getString(key, null);
            try {
                floatD = Float.parseFloat(valueString);
            } catch (Exception unused2) {
                // An unparsable or missing string leaves the default in place.
                Log2.getInstance().warn("Problems to parse float value. valueString: " + valueString + " value " + valueString);
            }
            return floatD;
        }
    }

    @Override
    public final long getLong(String key, long longD) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getLong(key, longD);
        } catch (Exception unused) {
            String valueString = sharedPreferences.getString(key, null);
            try {
                longD = Long.parseLong(valueString);
            } catch (Exception unused2) {
                Log2.getInstance().warn("Problems to parse long value. valueString: " + valueString + " value " + valueString);
            }
            return longD;
        }
    }

    @Override
    public final void putString(String key, String p0) {

        ((SharedPreferences.Editor) this.secondary).putString(key, p0);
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

    @Override
    public final void putBoolean(String key, boolean value) {
        ((SharedPreferences.Editor) this.secondary).putBoolean(key, value);
    }

    @Override
    public final void putInt(int intPt, String stringPt) {
        ((SharedPreferences.Editor) this.secondary).putInt(stringPt, intPt);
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

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((HashMap) this.primary).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void putLong(String key, long longPt) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putLong(key, longPt);
    }

    @Override
    public final void putFloat(String key, float floatPt) {
        ((SharedPreferences.Editor) this.secondary).putFloat(key, floatPt);
    }

    public Settings3(Context context) {
        this.kind = 4;
        // Keeps the application context rather than the given one, so an activity is not held.
        this.primary = context.getApplicationContext();
    }

    public Settings3(SetListKeyMapper documentFileMaterializer) {
        this.kind = 1;
        this.secondary = documentFileMaterializer;
    }

    public Settings3(boolean fileType, ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 2;
        this.flag = fileType;
        this.primary = arrayList;
        this.secondary = arrayList2;
    }
}
