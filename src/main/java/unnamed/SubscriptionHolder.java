/*
 * Back handler that, when created, wraps a deferred value in a dispatcher container and attaches
 * itself to it.
 */
package unnamed;

public final class SubscriptionHolder extends BackHandler {
    public final ObjectContainer subscription;

    public SubscriptionHolder( Deferred deferred ) {
        ObjectContainer objectContainer =
                new ObjectContainer( new ActionDispatcher3( 5, deferred ) );
        objectContainer.attach( this );
        this.subscription = objectContainer;
    }

    /**
     * Enabled changes are ignored.
     */
    @Override
    public final void onEnabledChanged( boolean z ) {}
}
