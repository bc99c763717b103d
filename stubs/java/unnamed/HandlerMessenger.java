// Stand-in for the INI player engine's handler wrapper (ExoPlayer SystemHandlerWrapper renamed):
// messages go straight to the playback engine.
package unnamed;

public class HandlerMessenger implements MessageHandler {
    public final PlaybackEngine target;

    public HandlerMessenger(PlaybackEngine target) {
        this.target = target;
    }

    public Message obtain(int what, Object obj) {
        return new Message(what, obj);
    }

    public Message obtainEmpty(int what) {
        return new Message(what, null);
    }

    public class Message {
        public final int what;
        public final Object obj;

        public Message(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        public void send() {
            target.handleMessage(what, obj);
        }
    }
}
