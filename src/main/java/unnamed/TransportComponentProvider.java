package unnamed;

import android.content.Context;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.io.IOException;
import android.view.KeyEvent;
import de.ralribex.chords.setlist.model.SetListAction;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Library code the compiler had merged into SetListKeyMapper, moved back to its own file and left out of
 * the build: the Play services log transport's Dagger provider of its service bundle; it
 * stood in SetListKeyMapper as get(), built only by the transport's component builder.
 */
public final class TransportComponentProvider implements OptionsProvider
{
	public Object setListActionConfig;
	public Object keyCodeMap;
	public Object midiMap;
	public Object fallbackHandler;
	public Object target;

	@Override
	public Object get()
	{
		return new ServiceBundle((Executor) ((Provider) this.target).get(),
				(BundleService) ((Provider) this.setListActionConfig).get(),
				(DeviceInfo) ((ActionArgs) this.keyCodeMap).get(),
				(BundleResource) ((Provider) this.midiMap).get(),
				(BundleResource) ((Provider) this.fallbackHandler).get());
	}
}
