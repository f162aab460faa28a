package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Material CarouselLayoutManager's posted runnable (task 11), a call to the layout manager's
 * obfuscated member. It stood in TaskDispatcher, where the compiler had merged it; nothing in the
 * app posts it. The carousel is not in the served Material 1.2.1, so this file stays out of the
 * build (README).
 */
public final class CarouselRunnable implements Runnable {
    public final int taskId;
    public final Object payload;

    public CarouselRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 11:
                ((CarouselLayoutManager) payload).p0();
                break;
        }
    }
}
