// Stands in for the minified public entry Transition.o() of the app's shrunk androidx copy, which ends a
// transition: the served androidx.transition keeps Transition.end() protected, so this reaches it from its package.
package androidx.transition;

public final class TransitionEnd {
    private TransitionEnd() {
    }

    public static void end(Transition transition) {
        transition.end();
    }
}
