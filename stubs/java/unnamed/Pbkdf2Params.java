// Stands in for zip4j's PBKDF2Parameters as the renamed PBKDF2 engine (Pbkdf2Generator) reads it: the salt.
package unnamed;

public final class Pbkdf2Params {
    public byte[] salt;
}
