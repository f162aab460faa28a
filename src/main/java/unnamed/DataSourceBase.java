/*
 * Abstract base whose one target field is cast to a different type by each concrete method. It is
 * an AutoScrollController for the page callbacks, a HashMap for getOrCreate, a Boolean for
 * isVisible and a Context for showError. Target must hold the type the called method expects, or
 * the cast throws ClassCastException.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataSourceBase
    implements PageListener, VisibilityCheck {

    public Object target;

    public DataSourceBase(Object override) {
        target = override;
    }

    @Override
    public void onPageSelected(int dimension) {
        App.logger.debug("onRestarted: " + dimension);
        ActionDispatcher3 listener = ((AutoScrollController)target).stateListener;
        if (listener != null) {
            listener.onRemoteControl(1, 4);
        }
    }

    @Override
    public void onPageScrolled(int arg1) {
        App.logger.debug("onStarted: " + arg1);
        ActionDispatcher3 listener = ((AutoScrollController)target).stateListener;
        if (listener != null) {
            listener.onRemoteControl(1, 4);
        }
    }

    public abstract MessageInfo convertResult(MessageInfo protoInfo);

    public abstract WindowInsetsCompat applyFilters(WindowInsetsCompat v, List list);

    public abstract Event updateSession(Session h, Event event);

    public abstract void setTag(String tag);

    public abstract MessageInfo decode(ByteBlock protoSrc) throws DecodeException;

    public abstract void verifyParameters(MessageInfo protoInfo) throws InvalidAlgorithmParameterException;

    public abstract Object createValue(Object obj);

    public abstract void onAttached(Session h);

    public abstract void onDetached(Session h);

    /**
     * The map's lock is held across the check, create and put, which keeps two threads from both
     * creating a value for the same key. A key stored with a null value returns null and is not
     * recreated, because the check uses containsKey.
     */
    public Object getOrCreate(Object key) {
        synchronized (((HashMap)target)) {
            if (!((HashMap)target).containsKey(key)) {
                Object value = createValue(key);
                ((HashMap)target).put(key, value);
                return value;
            }
            return ((HashMap)target).get(key);
        }
    }

    public Map emptyMap() {
        return Collections.emptyMap();
    }

    @Override
    public Boolean isVisible() {
        return ((Boolean)target);
    }



    public void showError(ApiError responseMessage) {
        Context context = (Context)target;
        Integer statusCode = responseMessage.statusCode;
        Level2 level = Level2.Info;
        // Status 401 and 403 each show an info dialog built from its own string resource; any
        // other status, including null, takes the generic path.
        if (statusCode != null && statusCode == 401) {
            DialogUtil.show(
                context,
                App
                    .getStringWithPlaceholder(2131822102, App.getString(2131822976)),
                true,
                level);
        } else if ((statusCode = responseMessage.statusCode) != null && statusCode == 403) {
            DialogUtil.show(
                context,
                App
                    .getStringWithPlaceholder(2131822553, App.getString(2131822976)),
                true,
                level);
        } else {
            // This exact description is dropped with no log or dialog; other errors are logged and
            // shown as a warning.
            if ("Only valid bearer authentication supported".equals(responseMessage.getDescription())) {
                return;
            }
            App.logger.error(responseMessage.toString());
            DialogUtil.show(context, responseMessage.getDescription(), true, Level2.Warning);
        }
    }

    public DataSourceBase() {}
}
