// Stand-in for the Play Services ads result forward target, plain.
package unnamed;

public class ForwardTarget {
    public SubscriptionManager.Delegate delegate;
}
