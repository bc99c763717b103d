// Stand-in for the INI player engine's extractor input peek handling.
package unnamed;

public interface PeekableInput {
    void resetPeek();
}
