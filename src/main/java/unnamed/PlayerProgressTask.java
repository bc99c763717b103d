package unnamed;

import java.util.TimerTask;

/**
 * The position timer's task: checks the position on the handler's thread.
 */
public class PlayerProgressTask extends TimerTask {
    public final PlayerController controller;

    public PlayerProgressTask(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.positionHandler.post(new DelayedCheckRunnable(this));
    }
}
