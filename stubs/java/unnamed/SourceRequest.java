// Stand-in for the Play Services ads source request, plain.
package unnamed;

public class SourceRequest {
}
