package unnamed;

/**
 * The lifecycle library's view-model provider: under its lock it returns the stored view model for
 * a key when the type matches, or creates one through the factory (falling back to the factory's
 * older methods) and replaces the entry. Its body stood in ChordActionHandler, where the compiler
 * had merged it; nothing in the app calls it. The store, factory and extras classes are the
 * library's own internals, so this file stays out of the build (README).
 */
public final class ViewModelProviderImpl {
    // The store (primary), the factory (secondary), the extras (tertiary) and the lock
    // (quaternary).
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * The fourth slot is the lock object for getOrCreateInstance.
     */
    public ViewModelProviderImpl( PatternStyle patternStyle, ResourceFactory resourceFactory, SettingsSource settingsSource )
    {
        this.primary = patternStyle;
        this.secondary = resourceFactory;
        this.tertiary = settingsSource;
        this.quaternary = new ContinuationInterceptorKey( 19 );
    }

    /**
     * Under the lock, returns the cached holder when the type matches; otherwise it creates one
     * and replaces the entry.
     */
    public ResourceHolder getOrCreateInstance( ValueType valueType, String str )
    {
        ResourceHolder resourceHolder;
        synchronized( (ContinuationInterceptorKey) this.quaternary ) {
            PatternStyle ruleFactory = (PatternStyle) this.primary;
            ruleFactory.getClass();
            resourceHolder = (ResourceHolder) ruleFactory.entries.get( str );
            boolean zMatches = valueType.matches( resourceHolder );
            if( zMatches ) {
                ResourceFactory resourceFactory = (ResourceFactory) this.secondary;
                if( resourceFactory instanceof ViewModelFactory ) {
                    ViewModelFactory viewModelFactory = (ViewModelFactory) resourceFactory;
                    resourceHolder.getClass();
                    Config config = viewModelFactory.config;
                    if( config != null ) {
                        DrawableCache drawableCache = viewModelFactory.cache;
                        drawableCache.getClass();
                        ResourceBinder.bind( resourceHolder, drawableCache, config );
                    }
                }
                resourceHolder.getClass();
            } else {
                SettingsSource settingsSource = (SettingsSource) this.tertiary;
                LinkedSettingsMap linkedSettingsMap = new LinkedSettingsMap( settingsSource );
                linkedSettingsMap.map.put(
                        ExceptionUtil2.POOL,
                        str );
                ResourceFactory resourceFactory2 = (ResourceFactory) this.secondary;
                // Factories that lack the newer methods throw AbstractMethodError, so creation
                // falls back from create to createWith to createDefault.
                try {
                    resourceHolder = resourceFactory2.create( valueType, linkedSettingsMap );
                } catch( AbstractMethodError unused ) {
                    try {
                        resourceHolder =
                                resourceFactory2.createWith(
                                        TypeMapper.toClass( valueType ),
                                        linkedSettingsMap );
                    } catch( AbstractMethodError unused2 ) {
                        resourceHolder =
                                resourceFactory2.createDefault( TypeMapper.toClass( valueType ) );
                    }
                }
                ruleFactory.getClass();
                resourceHolder.getClass();
                ResourceHolder resourceHolder2 =
                        (ResourceHolder) ruleFactory.entries.put( str, resourceHolder );
                // A replaced holder is closed so its resources are not leaked.
                if( resourceHolder2 != null ) {
                    resourceHolder2.closeAll();
                }
            }
        }
        return resourceHolder;
    }
}
