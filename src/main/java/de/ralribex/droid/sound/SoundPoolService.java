package de.ralribex.droid.sound;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import de.ralribex.droid.AppUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @see SoundRequest
 */
public class SoundPoolService extends Service {
	boolean running = false;
	private SoundPlayer player;

	private final IBinder binder = new PlayerBinder(this);
	BlockingQueue queue = new LinkedBlockingQueue();

	SoundRequest soundRequest;

	private SparseArray sounds = new SparseArray();

	private Thread thread;

	/**
	 * Runs on the player loop thread. Cancelled requests are dropped; a stop request only stops
	 * the id, while a load request reuses the cached sound unless its name changed.
	 */
	final synchronized void handleRequest(final SoundRequest request) {
		if (!request.cancelled) {
			final SoundPlayer p = getPlayer();
			if (request.stop) {
				p.stop(request.id);
			} else {
				final SoundRequest current = ((SoundRequest) sounds.get(request.id));
				// only load if there is no sound or another sound for this id
				final boolean replaceable = (current == null || !current.name.equals(request.name));
				// Negative ids are never loaded or stored in the sounds map.
				if (replaceable && request.id >= 0) {
					// The old sound for this id is unloaded before the new one is loaded, so each
					// id holds at most one sound.
					p.unload(request.id);
					p.load(request.id, request.name);
					sounds.put(request.id, request);
				}
			}
		}
	}

	/**
	 * Sets the player to null only if release() returns normally; the sounds map is cleared either
	 * way, so the next request for every id loads again.
	 */
	final synchronized void release() {
		if (player != null) {
			try {
				player.release();
				player = null;
			} catch (final Exception ex) {
				// do nothing
			}
		}
		sounds.clear();
	}

	/**
	 * Stop the thread
	 */
	public void stopThread() {
		// The flag is cleared before the interrupt, so a loop woken from a blocking take can see
		// it and exit.
		running = false;
		try {
			if (thread != null) {
				thread.interrupt();
			}
		} catch (final Exception ex) {
			AppUtil.logger.error(ex);
		}
	}

	/**
	 * Enqueues a sound request
	 * 
	 * @param request
	 * @return whether the sound request was added
	 */
	public boolean enqueue(final SoundRequest request) {
		// A null request would make add() throw; returning false here keeps callers from having to
		// catch.
		if (queue == null || request == null) {
			return false;
		}
		return queue.add(request);
	}

	/**
	 * Releases the player and creates a new one
	 */
	public synchronized void reset() {
		release();
		getPlayer();
	}

	public synchronized SoundPlayer getPlayer() {
		if (player == null) {
			// Created lazily, so release() followed by any call here yields a fresh player.
			player = new SoundPlayer(this, 4, 25, 1000);
		}
		return player;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		getPlayer();
	}

	@Override
	public void onDestroy() {
		try {
			stopThread();
			release();
		} catch (final Exception ex) {
			// no sound anymore
		}
	}

	/**
	 * @see Service#onStartCommand(Intent, int, int)
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		if (AppUtil.logger != null) {
			AppUtil.logger.info("PlayerService: Received start id " + startId + ": " + intent);
		}

		// start the thread
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new PlayerLoop(this));
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

}
