/*
 * Turns an event map into one call on the player's controller. The keys are checked in the order
 * start, stop, cancel, so only the first key present acts; obj must be a Player.
 */
package unnamed;

import java.util.Map;

public final class CommandDispatcher implements EventHandler {
    @Override // unnamed.EventHandler
    public final void handleEvent(Object obj, Map map) {
        Player player = (Player) obj;
        if (map.keySet().contains("start")) {
            player.getController().start();
        } else if (map.keySet().contains("stop")) {
            player.getController().stop();
        } else if (map.keySet().contains("cancel")) {
            player.getController().cancel();
        }
    }
}
