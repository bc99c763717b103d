// Stand-in for the Play Services ads server response, plain.
package unnamed;

public class AdResponse {
}
