// Stand-in for the Play Services ads AdChoices info, plain.
package unnamed;

public class AdChoicesInfo {
}
