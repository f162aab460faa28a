/*
 * Combines an HTTP bearer-token interceptor and 401 handler, a preferences-backed Document and a
 * synth factory, with the constructor fixing kind and what primary, secondary and flag hold. For
 * kind 1, intercept fetches a token into primary and handleResponse later clears that same token.
 * For kind 3, getters read primary while put methods stage changes on the editor in secondary,
 * which reach storage only once commit runs. instantiationError is static and needs no instance.
 */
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
 * One class serving several roles chosen by kind: 1 adds a bearer token to requests, 3 wraps
 * preferences and their editor, 4 owns an application context for the synth, 5 is an editor's
 * undo state (flag: changes not recorded, primary: the text view, secondary: its UndoHistory).
 */
public final class Settings3 implements HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler, Document, Constants {
    // Selects the role of this instance and thereby the meaning of primary, secondary and flag.
    public final int kind;

    /**
     * Kind 1 holds the last token sent, kind 2 the first list, kind 3 the SharedPreferences and
     * kind 4 the application Context.
     */
    public Object primary;
    /**
     * Kind 1 holds the SetListKeyMapper token source, kind 2 the second list, kind 3 the editor
     * from primary.edit() and kind 4 the TsfSynth once createSynth has run.
     */
    public Object secondary;
    /**
     * Kind 1 uses it to mark that a 401 was handled, kind 2 stores fileType, kind 3 chooses apply
     * over commit and kind 4 records whether the synth was created.
     */
    public boolean flag;

    /**
     * Leaves primary and secondary null and flag false, so the caller must fill them as the chosen
     * kind expects.
     */
    public Settings3(int kind) {
        this.kind = kind;
    }

    /**
     * Interfaces are checked first, then abstract classes; any other type returns null, meaning
     * its modifiers do not block instantiation.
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

    @Override
    public final void intercept(HttpRequest request) throws IOException {
        // Catch order matters because the availability exception extends
        // UserRecoverableAuthException, which extends GoogleAuthException, so the narrowest type
        // is caught first.
        try {
            // The token is kept in primary so handleResponse can clear exactly the token this
            // request sent.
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
            // Only a 401 is handled, and only once per instance: after flag is set, later 401s
            // return false and fail instead of retrying forever.
            if (response.getStatusCode() != 401 || this.flag) {
                return false;
            }
            this.flag = true;
            // For this kind the mapper's keyCodeMap field holds the Context that clearToken needs.
            Context context = (Context) ((SetListKeyMapper) this.secondary).keyCodeMap;
            String token = (String) this.primary;
            GoogleAuthUtil.clearToken(context, token);
            // Returning true asks the HTTP client to retry, which runs intercept again and sends a
            // newly fetched token.
            return true;
        } catch (GoogleAuthException e) {
            throw new ProtoException(e.getMessage(), e);
        }
    }

    /**
     * apply writes in the background without reporting a result, while commit blocks until the
     * write finishes.
     */
    @Override
    public final void commit() {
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
        // A stored value of another type makes the read throw; that is logged and the caller's
        // default is returned.
        try {
            return (((SharedPreferences) this.primary)).getString(key, string);
        } catch (Exception unused) {
            App.logger.warn("Problems to get value from settings. key: " + key);
            return string;
        }
    }

    /**
     * The default comes first and the key second, unlike the other getters. On a type mismatch the
     * value is read as a string and parsed, with intD as the fallback.
     */
    @Override
    public final int getInt(int intD, String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getInt(key, intD);
        } catch (Exception unused) {
            return NumberUtils.parseIntSafely(intD, sharedPreferences.getString(key, null));
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean booleanD) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            // A mismatched stored value is read back as a string and converted, with booleanD as
            // the fallback.
            return sharedPreferences.getBoolean(key, booleanD);
        } catch (Exception unused) {
            return BooleanUtils.parseBooleanOrDefault(sharedPreferences.getString(key, null), booleanD);
        }
    }

    /**
     * One editor is created here and shared by every put call, so staged values pile up until
     * commit.
     */
    public Settings3(SharedPreferences sharedPreferences, boolean async) {
        this.kind = 3;
        this.primary = sharedPreferences;
        this.secondary = sharedPreferences.edit();
        this.flag = async;
    }

    public final void createSynth(MidiPlayer midiPlayer) {
        // Rate and buffer size come from AudioManager properties, falling back to 48000 Hz and 192
        // frames when the service or property is missing.
        Context context = (Context) this.primary;
        try {
            String soundFontPath = SoundFontHelper.getSoundFontPath(context);
            TsfSynth synth = new TsfSynth();
            // The synth is stored before create runs, so secondary keeps it even when creation
            // fails.
            this.secondary = synth;
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            String rateStr = audioManager != null ? audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE") : null;
            int sampleRate = rateStr != null ? Integer.parseInt(rateStr) : 48000;
            AudioManager audioManager2 = (AudioManager) context.getSystemService("audio");
            String sizeStr = audioManager2 != null ? audioManager2.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER") : null;

            int bufferSize = sizeStr != null ? Integer.parseInt(sizeStr) : 192;
            // A non-numeric property string throws before this point and lands in the catch, which
            // leaves flag false.
            boolean ok = synth.create(soundFontPath, sampleRate, bufferSize);
            this.flag = ok;
            if (ok) {
                // The player's current program is reapplied only after a successful create.
                midiPlayer.setProgram(midiPlayer.currentProgram);
            }
        } catch (Throwable e) {
            App.logger.error(new RuntimeException(e), "Cannot create TsfMidiBackend");
            this.flag = false;
        }
    }

    /**
     * Each stored key and value is printed on its own line between begin and end markers, after a
     * leading separator; nothing follows the end marker.
     */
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

    @Override
    public final float getFloat(String key, float floatD) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        try {
            return sharedPreferences.getFloat(key, floatD);
        } catch (Exception unused) {
            // On a type mismatch the string form is parsed, so "1.5" gives 1.5f. A missing key
            // passes null to parseFloat, which throws, so a warning is logged and floatD returned.
            String valueString = sharedPreferences.getString(key, null);
            try {
                floatD = Float.parseFloat(valueString);
            } catch (Exception unused2) {
                AppLog.getInstance().warn("Problems to parse float value. valueString: " + valueString + " value " + valueString);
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
            // The same fallback as getFloat: "42" gives 42, while a missing or unparsable string
            // logs a warning and returns longD.
            String valueString = sharedPreferences.getString(key, null);
            try {
                longD = Long.parseLong(valueString);
            } catch (Exception unused2) {
                AppLog.getInstance().warn("Problems to parse long value. valueString: " + valueString + " value " + valueString);
            }
            return longD;
        }
    }

    @Override
    public final void putString(String key, String p0) {

        ((SharedPreferences.Editor) this.secondary).putString(key, p0);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        ((SharedPreferences.Editor) this.secondary).putBoolean(key, value);
    }

    /**
     * Value comes first and key second here, and they are swapped when passed to the editor.
     */
    @Override
    public final void putInt(int intPt, String stringPt) {
        ((SharedPreferences.Editor) this.secondary).putInt(stringPt, intPt);
    }

    @Override
    public final void putLong(String key, long longPt) {
        ((SharedPreferences.Editor) this.secondary).putLong(key, longPt);
    }

    @Override
    public final void putFloat(String key, float floatPt) {
        ((SharedPreferences.Editor) this.secondary).putFloat(key, floatPt);
    }

    /**
     * Only the application context is kept, so the instance does not hold on to a shorter-lived
     * context such as an Activity.
     */
    public Settings3(Context context) {
        this.kind = 4;
        this.primary = context.getApplicationContext();
    }

    /**
     * primary stays null until intercept fetches the first token.
     */
    public Settings3(SetListKeyMapper documentFileMaterializer) {
        this.kind = 1;
        this.secondary = documentFileMaterializer;
    }

    /**
     * Kind 2 stores fileType in flag and the two lists in primary and secondary.
     */
    public Settings3(boolean fileType, ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 2;
        this.flag = fileType;
        this.primary = arrayList;
        this.secondary = arrayList2;
    }
}
