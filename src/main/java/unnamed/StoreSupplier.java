package unnamed;

import android.content.Context;

/**
 * Opens a store on first use; kind 1 is a private SharedPreferences file of the given name.
 */
public final class StoreSupplier implements NullaryFunction {
    public final int kind;
    public final Context context;
    public final String name;

    public StoreSupplier(int kind, Context context, String name) {
        this.kind = kind;
        this.context = context;
        this.name = name;
    }

    @Override
    public Object invoke() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
