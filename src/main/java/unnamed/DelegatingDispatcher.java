package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves three uses through untyped fields whose meaning depends on the constructor used; a cast
 * only works for objects made by the matching constructor.
 */
public final class DelegatingDispatcher implements DispatchTarget, ResultCallback6 {

    // --- pattern picker result handling ---

    @Override
    public void attach( final PatternType original, final PatternType selected )
    {
        // Only valid after the activity-and-delegate constructor, where owner is a BaseActivity.
        final BaseActivity activity = (BaseActivity) this.owner;
        if( this.key == null )
        {
            // The result handler is registered for request 1100 on the first call only.
            this.key = new ActivityResultHandler2( 4, this );
            activity.registerActivityResultHandler( (ActivityResultHandler2) this.key, 1100 );
        }

        this.pending = true;
        this.scratch = original;
        if( original != null )
        {
            AppModels.getPattern( ).setPickingPatternName( original );
        }
        App.dialogs.openPickingPatternsIfPurchased( activity );
    }

    public final Object owner;
    public Object key;
    public Object delegate;
    public Object scratch;
    public Object host;
    public boolean pending;
    // The id of the song line the picked pattern goes to (SongActivity's picker).
    public Object selectedId;

    // = CONSTRUCTORS =

    public DelegatingDispatcher() {
        this.owner = new ArrayList( );
        this.key = new HashMap( );
        this.delegate = new HashMap( );
        this.scratch = new StringBuilder( 128 );
    }

    public DelegatingDispatcher(final ApiClientManager host, final TunnelHandle owner, final Key key) {
        this.host = host;
        this.delegate = null;
        this.scratch = null;
        this.pending = false;
        this.owner = owner;
        this.key = key;
    }

    public DelegatingDispatcher( BaseActivity owner, DispatchTarget delegate )
    {
        this.owner = owner;
        this.delegate = delegate;
    }

    // = REGISTER / DISPATCH HELPERS =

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

    public void dispatch(final DispatchEvent dispatchEvent) {
        // A key with no registered callbacks drops the event.
        final ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks)((ApiClientManager)this.host).callbacks.get((Key)this.key);
        if (connectionCallbacks != null) {
            connectionCallbacks.deliver(dispatchEvent);
        }
    }

    // === INTERFACE IMPLEMENTATION ===

    @Override
    public void setMuted( boolean state ) {
        ((DispatchTarget) this.delegate).setMuted( state );
    }
    @Override
    public void applyState( PatternType pickingPattern2, boolean bl ) {
        ((DispatchTarget) this.delegate).applyState( pickingPattern2, bl );
    }
    @Override
    public void applyTheme( PatternType pickingPattern2, boolean bl ) {
        ((DispatchTarget) this.delegate).applyTheme( pickingPattern2, bl );
    }
    /**
     * The event is posted to the main handler, so it is delivered later and not on the calling
     * thread.
     */
    @Override
    public void onResult2( DispatchEvent event ) {
        ((ApiClientManager) this.host).mainHandler.post(
                new EventRunnable( 15, this, event, false ) );
    }
}
