package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Library code the compiler had merged into DelegatingDispatcher, moved back to its own file and left out
 * of the build: EventBus's SubscriberMethodFinder.FindState (the subscriber methods found, the methods by
 * event type and by signature key, and the key builder) with its checkAddWithMethodSignature; it stood in
 * DelegatingDispatcher as the no-argument constructor and registerMethod, called by nothing in the app,
 * whose events go through the served EventBus.
 */
public final class SubscriberMethodCheck {

    public final Object owner;
    public Object key;
    public Object delegate;
    public Object scratch;

    public SubscriberMethodCheck() {
        this.owner = new ArrayList( );
        this.key = new HashMap( );
        this.delegate = new HashMap( );
        this.scratch = new StringBuilder( 128 );
    }

    public boolean registerMethod(final Method method, final Class fieldType) {
        final StringBuilder stringBuilder = (StringBuilder)this.scratch;
        stringBuilder.setLength(0);
        // The key is the method name and field type joined by '>'.
        final String string = stringBuilder.append(method.getName()).append('>').append(fieldType.getName()).toString();
        final Class declaringClass = method.getDeclaringClass();
        final HashMap delegate = (HashMap)this.delegate;
        // Keeps the most derived declaring class: when the earlier class is not a supertype of the
        // new one, it is put back and false is returned.
        final Class clazz = (Class)delegate.put(string, declaringClass);
        if (clazz == null || clazz.isAssignableFrom(declaringClass)) {
            return true;
        }
        delegate.put(string, clazz);
        return false;
    }
}
