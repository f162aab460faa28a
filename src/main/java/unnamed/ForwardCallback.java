package unnamed;

/**
 * The background step before a command is forwarded after a cloud sign-in: it waits the given
 * seconds so that the sign-in has settled, as the sign-in screen waits before it reads the state
 * after a browser sign-in.
 */
public final class ForwardCallback implements Runnable {

    public final int delaySeconds;

    public ForwardCallback(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delaySeconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
