// Stand-in for the INI player's listener of the format sniffer.
package unnamed;

public interface SniffListener {
}
