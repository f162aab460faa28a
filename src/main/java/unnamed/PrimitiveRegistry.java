package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistry  {
     public static final PrimitiveRegistry INSTANCE = new PrimitiveRegistry();

     public final AtomicReference<RegistryState> registry;

     public PrimitiveRegistry() {
          Transport transport = new Transport(24);
          RegistryState registryState = new RegistryState(transport);
          AtomicReference<RegistryState> atomicReference = new AtomicReference<>(registryState);
          this.registry = atomicReference;
     }

     /**
      * Registers a {@code PrimitiveConstructor}.
      * @throws GeneralSecurityException if a different {@code PrimitiveConstructor} is already registered
      *     for the same key
      */
     public synchronized void registerConstructor(PrimitiveConstructor c) throws GeneralSecurityException {
          // Builds on the current state and publishes a new RegistryState. synchronized stops two
          // registrations from building on the same old state and losing one.
          Transport t =new Transport((RegistryState)this.registry.get());
          HashMap m = (HashMap)t.constructorMap;
          // Constructors are keyed by their key class paired with PrimitiveKey.class.
          TypeKey tmp = new TypeKey(c.keyClass, PrimitiveKey.class);
          if (m.containsKey(tmp)) {
               PrimitiveConstructor existingConstructor = (PrimitiveConstructor)m.get(tmp);
               // Re-registering passes with a constructor equal in both directions; a non-equal one
               // reaches the error.
               if (!existingConstructor.equals(c) || !c.equals(existingConstructor)) {
                    ErrorReporter.throwSecurityWithMessage(tmp, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
               }
          } else {
               m.put(tmp, c);
          }

          this.registry.set(new RegistryState(t));
     }

     /**
      * Registers a {@code PrimitiveWrapper}.
      * @throws GeneralSecurityException if some wrapper is already registered with the provided class object
      *     of the primitive AND a different {@code PrimitiveWrapper} is already registered
      */
     public synchronized void registerWrapper(PrimitiveWrapper w) throws GeneralSecurityException {
          Transport t = new Transport((RegistryState)this.registry.get());
          HashMap m = (HashMap)t.wrapperMap;
          if (w != null) {
               Class tmp = w.getInputPrimitiveClass();
               if (m.containsKey(tmp)) {
                    PrimitiveWrapper existingWrapper = (PrimitiveWrapper)m.get(tmp);
                    // Wrappers need equality in both directions, so an equal but distinct instance
                    // is accepted.
                    if (!(existingWrapper.equals(w) && w.equals(existingWrapper))) {
                         ErrorReporter.throwSecurityWithMessage(tmp, "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type");
                    }
               } else {
                    m.put(tmp, w);
               }

          } else {
               // A null wrapper goes to AppLog.throwNullPointer and is never stored.
               AppLog.throwNullPointer("wrapper must be non-null");
          }

          this.registry.set(new RegistryState(t));
     }


}
