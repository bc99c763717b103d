// Stand-in for a Tink AES parameters proto (Play Services ads' shaded copy).
package unnamed;

public class AesKeyParams {
}
