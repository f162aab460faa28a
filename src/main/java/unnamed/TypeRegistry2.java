/*
 * Builds one static ActionArgs when the class loads. It maps seven classes to their encoder
 * instances and passes Fallback.DEFAULT and 13 as the last arguments.
 */
package unnamed;

import java.util.HashMap;

/**
 * Holds the handler set up for the registered types.
 */
public abstract class TypeRegistry2 {
	
	
	public static final ActionArgs registry;
	static {
		HashMap handlerMap = new HashMap<>();
		HashMap valueHandlers = new HashMap<>();
		// each registered type is removed from the value handlers
		handlerMap.put(TypeRegistry2.class, RegistryEncoder.instance);
		valueHandlers.remove(TypeRegistry2.class);
		handlerMap.put(MetricsMessage.class, MetricsMessageEncoder.instance);
		valueHandlers.remove(MetricsMessage.class);
		handlerMap.put(SpanMessage.class, SpanEncoder.instance);
		valueHandlers.remove(SpanMessage.class);
		handlerMap.put(SourceMessage.class, SourceMessageEncoder.instance);
		valueHandlers.remove(SourceMessage.class);
		handlerMap.put(DropMessage.class, DropMessageEncoder.instance);
		valueHandlers.remove(DropMessage.class);
		handlerMap.put(ConfigHolder.class, ConfigHolderEncoder.instance);
		valueHandlers.remove(ConfigHolder.class);
		handlerMap.put(StorageMessage.class, StorageMessageEncoder.instance);
		valueHandlers.remove(StorageMessage.class);
		// Both maps are copied into new HashMaps before being handed over, so the registry keeps
		// its own copies.
		registry = new ActionArgs(
			new HashMap(handlerMap), 
			new HashMap(valueHandlers), 
			Fallback.DEFAULT, 
			13);
	}
	
}
