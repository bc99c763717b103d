// Stand-in for the INI player's sniff callback: the media item being sniffed, the core's listener
// and the running sniffer (cleared when sniffing ends).
package unnamed;

import i.n.i.b.a.s.e.FormatSniffer;

public class PlayerSniffCallback implements FormatSniffer.SniffCallback {
    public final SniffListener listener;
    public final PlaybackItem mediaItem;
    public FormatSniffer sniffer;

    public PlayerSniffCallback(SniffListener listener, PlaybackItem mediaItem) {
        this.listener = listener;
        this.mediaItem = mediaItem;
    }
}
