package unnamed;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

/**
 * protobuf-lite's message-info factory of the preferences data store: the default factory
 * composed with the descriptor factory when it can be loaded. It stood in Adapter2 (type 1), where
 * the compiler had merged it; nothing in the app calls it. It needs the library's schema and
 * factory classes, so this file stays out of the build (README).
 */
public final class ProtoMessageFactoryHolder {
   public static final SimpleMessageFactory EMPTY = new SimpleMessageFactory(1);

   public final int type;
   public Object target;

   public ProtoMessageFactoryHolder(int type) {
      this.type = type;
      switch (type) {
         case(1):{
            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
            MessageFactory factory;
            try {
               // The descriptor factory is looked up by reflection, so a missing class falls back
               // to EMPTY.
               Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
               Method method = clazz.getDeclaredMethod("getInstance");
               Object o = method.invoke(null);
               factory = (MessageFactory) o;
            } catch (Exception ignored) {
               factory = EMPTY;
            }
            // DEFAULT comes first in the composite, ahead of the reflective factory.
            MessageFactory[] messageFactories = {SimpleMessageFactory.DEFAULT, factory};
            CompositeMessageFactory compositeMessageFactory = new CompositeMessageFactory();
            compositeMessageFactory.factories = messageFactories;
            Charset charset = ProtoCharsets.DEFAULT_CHARSET;
            this.target = compositeMessageFactory;
            break;
         }
      }
   }
}
