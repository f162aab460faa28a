/*
 * Gson's ConstructorConstructor: createAdapter chooses how instances of a type are made. It tries,
 * in order, registered creators, EnumSet and EnumMap, the type's own no-args constructor, default
 * collection and map types by interface, an instantiation check, and finally a ChordFilter creator
 * when flag is true or an error value otherwise. primary holds the registered creators keyed by
 * Type or raw Class, secondary a list handed to ReflectionHelper.clearCache, and flag the boolean
 * passed as teamManager. Each step returns as soon as it has an answer; a concrete HashMap, for
 * example, is built through its no-args constructor and never reaches the map defaults.
 */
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
 * build: Gson's ConstructorConstructor (the object constructor for a type: registered
 * creators, enum collections, a no-args constructor, the collection and map defaults, or JDK Unsafe); it stood
 * in Settings3 as kind 0, called by nothing in the app.
 */
public final class GsonConstructorFactory {
    public final int kind;

    public Object primary;
    public Object secondary;
    public boolean flag;

    /**
     * Shows only the map of registered creators.
     */
    @Override
    public final String toString() {
        return ((HashMap) this.primary).toString();
    }

    public GsonConstructorFactory(HashMap hashMap, boolean teamManager, ArrayList arrayList) {
        this.kind = 0;
        this.primary = hashMap;
        this.flag = teamManager;
        this.secondary = arrayList;
    }

    public final TypeAdapter createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class<Object> cls = (Class<Object>) typeToken.getRawType();
        HashMap hashMap = (HashMap) this.primary;
        // The full Type, such as List<String>, is looked up first, then the raw class; a creator
        // under either key makes this method return null after
        // InstanceCreatorHook.onRegisteredCreator.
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
        // Abstract classes and interfaces skip the constructor lookup, and a class without a
        // no-args constructor leaves it null; both cases fall through to the collection and map
        // defaults.
        if (!Modifier.isAbstract(cls.getModifiers())) {
            try {
                constructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
            }
        }
        if (constructor != null) {
            ReflectionAccessor reflectionAccessor = ReflectionSupport.ACCESSOR;
            String failureReason;
            try {
                // If setAccessible fails, the exception is caught and its message is carried in
                // the returned LogTag instead of being thrown here.
                constructor.setAccessible(true);
                failureReason = null;
            } catch (Exception e) {
                failureReason = "Failed making constructor '" + ReflectionSupport.describeConstructor(constructor)
                        + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                        + e.getMessage() + ReflectionSupport.troubleshootingSuffix(e);
            }
            TypeAdapter a3;
            if (failureReason == null) {
                a3 = new GsonNoArgsConstructor(constructor);
            } else {
                a3 = new LogTag(failureReason, 2);
            }
            return a3;
        }
        // Subtypes are tested from the most specific down, SortedSet before Set and
        // ConcurrentNavigableMap before ConcurrentMap, since every SortedSet is also a Set.
        if (Collection.class.isAssignableFrom(cls)) {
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
                adapter2 = new AppUtilsLibraryRoles();
            }
            else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                adapter2 = new SongStoreHelper(6);
            }
            else if (SortedMap.class.isAssignableFrom(cls)) {
                adapter2 = new StoreFileHandler(7);
            }
            else {
                // A raw Map, or a Map<String, V>, counts as String-keyed and gets BackoffPolicy;
                // Map<Integer, String>, for example, gets StringKeyMapAdapter.
                boolean isStringKey = true;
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
        // A non-null reason from instantiationError is returned as an ErrorAdapter before flag is
        // consulted.
        String instError = instantiationError(cls);
        if (instError != null) {
            return new ErrorAdapter(instError, 2, false);
        }
        if (this.flag) {
            return new ChordFilter(13, cls);
        }
        String unsafeMsg = "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
        // A class with no declared constructors at all also gets the hint about keeping its
        // no-args constructor in the R8 configuration.
        if (cls.getDeclaredConstructors().length == 0) {
            unsafeMsg += " Or adjust your R8 configuration to keep the no-args constructor of the class.";
        }
        return new ErrorValue(unsafeMsg, 1);
    }
}
