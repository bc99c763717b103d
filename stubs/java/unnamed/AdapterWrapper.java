// Stand-in for the Play Services ads mediation adapter wrapper, plain.
package unnamed;

public class AdapterWrapper<AdapterT, ListenerT> {
}
