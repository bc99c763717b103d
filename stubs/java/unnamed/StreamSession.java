// Stand-in for the vendor player SDK's stream session.
package unnamed;

public class StreamSession {
}
