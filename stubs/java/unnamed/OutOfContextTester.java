// Stand-in for the Play Services ads out-of-context tester, plain.
package unnamed;

public class OutOfContextTester {
}
