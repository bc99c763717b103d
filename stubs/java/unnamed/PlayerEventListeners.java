// Stand-in for the INI player SDK's holder of the app's video and audio event listeners.
package unnamed;

public class PlayerEventListeners {
    public VideoEventListener videoEventListener;
    public AudioEventListener audioEventListener;
}
