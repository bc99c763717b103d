// Stand-in for the Play Services ads request/response settings, plain.
package unnamed;

public class Settings2 {
}
