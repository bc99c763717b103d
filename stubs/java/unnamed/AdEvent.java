// Stand-in for a Play Services ads ad event, plain.
package unnamed;

public class AdEvent extends EventPayload {
}
