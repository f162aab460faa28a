package unnamed;

/**
 * The pattern picker's result handling for an activity, handing the rest to its delegate.
 */
public final class DelegatingDispatcher implements DispatchTarget {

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
    public boolean pending;
    // The id of the song line the picked pattern goes to (SongActivity's picker).
    public Object selectedId;

    // = CONSTRUCTORS =

    public DelegatingDispatcher( BaseActivity owner, DispatchTarget delegate )
    {
        this.owner = owner;
        this.delegate = delegate;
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
}
