package unnamed;

import java.util.Date;
import java.util.HashMap;

/**
 * A collection of adapters per type, preset with adapters for
 * {@link String}, {@link Boolean} and {@link Date}.
 */
public final class SerializerRegistry implements TypeRegistry3 {

   public static final ObjectAdapter objectAdapter = new ObjectAdapter(0);

   public static final ValueAdapter stringAdapter = new ValueAdapter(0);

   public static final ValueAdapter booleanAdapter = new ValueAdapter(1);

   public static final DateAdapter dateAdapter = new DateAdapter();

   public final HashMap overrides = new HashMap();
   public final HashMap factories = new HashMap();
   public final ObjectAdapter defaultAdapter;
   public boolean serializeNulls;

   public SerializerRegistry() {
      this.defaultAdapter = objectAdapter;
      this.serializeNulls = false;
      factories.put(String.class, stringAdapter);
      overrides.remove(String.class);
      factories.put(Boolean.class, booleanAdapter);
      overrides.remove(Boolean.class);
      factories.put(Date.class, dateAdapter);
      overrides.remove(Date.class);
   }

   /**
    * Register an adapter for a specific class. Any adapter from the
    * factories registered for the same type is removed.
    *
    * @param type    The class to serialize
    * @param adapter The adapter for that class
    * @return This registry instance for method chaining
    */
   @Override
   public final TypeRegistry3 registerAdapter(Class type, ArgumentConsumer adapter) {
      overrides.put(type, adapter);
      factories.remove(type);
      return this;
   }
}
