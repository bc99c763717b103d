package unnamed;

import java.util.TimerTask;

/**
 * The study-process timer's task: records the span played since the study started, as
 * "start-current" in seconds.
 */
public class StudyProcessTask extends TimerTask {
    public final PlayerController player;

    public StudyProcessTask(PlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlayerController player = this.player;
        if (!player.prepared) {
            return;
        }
        player.studyProcessStarted = true;
        player.studyProcessData = player.studyStartTime / 1000 + "-" + player.getCurrentPosition() / 1000;
    }
}
