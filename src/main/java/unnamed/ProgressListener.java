/*
 * Marker interface that adds nothing to the media callbacks listener it extends.
 */
package unnamed;

import player.sdk.internal.core.api.media.events.Callbacks;

public interface ProgressListener extends Callbacks.Listener {
}
