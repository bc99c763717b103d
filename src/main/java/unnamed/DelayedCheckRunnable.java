/*
 * Runs a guarded check on the owner's player controller, reading its playback position only when
 * the surface is alive, nothing is uninitializing, the uninit count is not positive and the
 * controller is not active.
 */
package unnamed;

import java.util.Objects;

public class DelayedCheckRunnable implements Runnable {
    public final PlayerProgressTask owner;

    public DelayedCheckRunnable(PlayerProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerController controller = this.owner.controller;
        if (!controller.surfaceDestroyed && !controller.isUninitializing && controller.uninitCount <= 0 && !controller.isActive) {
            // Integer division by 1000, e.g. 65432 becomes 65.
            int currentPosition = controller.getCurrentPosition() / 1000;
            Objects.requireNonNull(this.owner.controller);
        }
    }
}
