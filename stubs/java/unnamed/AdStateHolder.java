// Stand-in for the Play Services ads video state holder, plain.
package unnamed;

public class AdStateHolder {
}
