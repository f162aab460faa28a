/*
 * Base for a socket message handler. start merges params into properties, reads the timeout,
 * creates separate single-thread read and send executors and registers with ThemeUtil; stop undoes
 * this and clears started. Outgoing messages reach the subclass's write through the @Subscribe
 * sendMessage. Incoming ones go from onMessage to the listener, and any listener failure goes to
 * handleError, which logs it and reports it to the user when a session is set.
 */
package unnamed;

import android.app.Activity;

import de.ralribex.model.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.greenrobot.eventbus.Subscribe;

public abstract class ChordSheetController {
	
	public final HashMap properties = new HashMap();
	public final AtomicBoolean started = new AtomicBoolean();
	
	public int timeout;
	public ColorRangeTracker session;
	public ConnectionListener codec;
	public SetListFollower listener;
	public ExecutorService readExecutor;
	public ExecutorService sendExecutor;
	
	/**
	 * the abstract write method
	 * 
	 * @param msg
	 */
	public abstract void write(Message msg);

	/**
	 * Returns true whenever a session is set, whichever branch runs, and false otherwise. "buffer"
	 * and "overflow" are checked before "closed", so a message containing both takes the first
	 * branch.
	 */
	public final boolean handleError(Exception ex, String module) {
		
		AndroidLogger mainLog = AppLog.getInstance();
		mainLog.error(ex, module);
		ColorRangeTracker currSession = session;
		if(currSession != null) {
			if(StringUtils.contains(ex.getMessage(), "buffer") || StringUtils.contains(ex.getMessage(), "overflow")) {
				Activity activity = ((ChordPlayerModel)currSession.target).settings;
				if(activity != null) {
					// With no activity nothing is shown, yet the error still counts as handled.
					Runnable runnable = new ConfirmAction(16, currSession);
					activity.runOnUiThread(runnable);
					return true;
				}
				return true;
			}
			if(StringUtils.contains(ex.getMessage(), "closed")) {
				ChordPlayerModel model = (ChordPlayerModel)currSession.target;
				String serverClosedConnecton2text = model.settings.joinStrings(" ", 2131821307, 2131821195);
				DialogUtil.show(model.settings, serverClosedConnecton2text, true, MessageType.Error);
				model.stop();
				return true;
			} else {
				App.serviceDialogs.onMessage(MessageType.Error, ((ChordPlayerModel)currSession.target).settings.getString(2131821307), true);
				return true;
			}
		}
		return false;
	}
	
	public void onMessage(com.esotericsoftware.kryonet.Connection conn, Message message) {
		
		AndroidLogger mainLog = AppLog.getInstance();
		mainLog.debug("onMessage received: " + String.valueOf(message));
		if(listener != null) {
			try {
				listener.handleMessage(message);
			} catch(Exception ex) {
				handleError(ex, "onMessage");
			}
		}
	}
	
	public final void executeSend(Runnable runnable, final Message msg) {
		
		AndroidLogger mainLog = AppLog.getInstance();
		if(sendExecutor == null) {
			mainLog.warn("Not started. Message undeliverable: " + String.valueOf(msg));
			return;
		}
		
		try {
			// A shut-down executor rejects new tasks; the catch turns that into a logged drop.
			sendExecutor.execute(new TaskRunner3(25, this, runnable));
		} catch(Exception ex) {
			mainLog.warn("Message dropped on shutdown: " + String.valueOf(msg));
		}
	}
	
	public void start(Map params) 
	throws IOException
	{
		// A null map leaves properties as they were; repeated keys take the newer value.
		if(params != null) {
			properties.putAll(params);
			String serverAddress = (String)params.get("serverAddress");
		}
		
		timeout = MapInts.parseTimeout(params);
		started.set(true);
		
		ExecutorService generalThreadPool = ConcurrencyUtils.EXECUTOR;
		AtomicInteger threadCount = new AtomicInteger(1);
		// One thread each keeps reads in arrival order and sends in submission order, and neither
		// queue waits on the other.
		readExecutor = Executors.newSingleThreadExecutor(new NumberedThreadFactory("SocketHandlerMessages", threadCount));
		AtomicInteger threadCount2 = new AtomicInteger(1);
		sendExecutor = Executors.newSingleThreadExecutor(new NumberedThreadFactory("SocketHandlerSend", threadCount2));
		ThemeUtil.register(this);
	}

	public void stop(Map params) {
		ThemeUtil.unregister(this);
		// shutdown lets queued tasks finish; nulling the field makes executeSend log instead of
		// submitting.
		if(readExecutor != null) {
			readExecutor.shutdown();
			readExecutor = null;
		}
		
		if(sendExecutor != null) {
			sendExecutor.shutdown();
			sendExecutor = null;
		}
		
		if(params != null) {
			properties.putAll(params);
		}
		started.set(false);
	}
	
	@Subscribe
	public void sendMessage(Message msg) {
		
		AndroidLogger mainLog = AppLog.getInstance();
		mainLog.debug("sendMessage: " + String.valueOf(msg));
		
        write(msg);
	}

}
