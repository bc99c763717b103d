/*
 * Single-method callback for releasing a held resource.
 */
package unnamed;

public interface ResourceCloser {
    void release();
}
