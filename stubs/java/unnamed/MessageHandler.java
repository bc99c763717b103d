// Stand-in for the INI player engine's message handler (ExoPlayer HandlerWrapper renamed).
package unnamed;

public interface MessageHandler {
}
