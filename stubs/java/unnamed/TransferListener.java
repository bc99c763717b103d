// Stand-in for the INI player engine's transfer listener (ExoPlayer TransferListener renamed).
package unnamed;

public interface TransferListener {
}
