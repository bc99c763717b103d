// Stand-in for the Play Services ads error codes, plain.
package unnamed;

public final class AdErrorCodes {
    public static final class Reason {
        public enum Code {
            BACKGROUND
        }
    }
}
