package unnamed;

/**
 * Holds the settings store the models were set up with ({@link AppModels#init}); made once per
 * init, next to the print and editor settings.
 */
public final class ModelBridge {

    /** the store handed to {@link AppModels#init} */
    public final Settings3 store;

    public ModelBridge(Settings3 store) {
        this.store = store;
    }
}
