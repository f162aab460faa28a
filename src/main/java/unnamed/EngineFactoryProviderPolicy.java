package unnamed;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tink's engine-factory policy that tries the preferred security providers (GmsCore_OpenSSL, then
 * AndroidOpenSSL) before the default one: its createCipher stood in ChordLyricsAdapter, which no
 * longer implements CipherFactoryPolicy; nothing in the app calls it. It needs Tink's engine
 * factory, so this file stays out of the build (README).
 */
public final class EngineFactoryProviderPolicy implements CipherFactoryPolicy {
    public final Object target;

    public EngineFactoryProviderPolicy(Object cipherFactory) {
        this.target = cipherFactory;
    }

    @Override
    public Object createCipher(final String s) {
        final CipherFactory cipherFactory = (CipherFactory) this.target;
        // Preferred providers in order; providers not installed on the device are skipped.
        final String[] array = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        final ArrayList list = new ArrayList();
        for (int i = 0; i < 2; ++i) {
            final Provider provider = Security.getProvider(array[i]);
            if (provider != null) {
                list.add(provider);
            }
        }
        final Iterator iterator = list.iterator();
        Exception ex = null;
        while (iterator.hasNext()) {
            try {
                // Returns the first provider that succeeds; failures are swallowed so the next
                // provider can be tried.
                return cipherFactory.create(s, (Provider) iterator.next());
            } catch (Exception ex2) {
                if (ex == null) {
                    ex = ex2;
                }
            }
        }
        // None of the preferred providers worked: fall back to the default one.
        return cipherFactory.create(s, null);
    }
}
