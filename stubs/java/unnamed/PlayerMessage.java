// Stand-in for the INI player engine's player message (ExoPlayer PlayerMessage renamed).
package unnamed;

public class PlayerMessage {
    public int type;
    public Object payload;
    public boolean sent;

    public PlayerMessage setType(int type) {
        this.type = type;
        return this;
    }

    public PlayerMessage setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public PlayerMessage send() {
        sent = true;
        return this;
    }
}
