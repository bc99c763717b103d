/*
 * Decides whether a span of text reads right to left. Each heuristic is a FixedDirection that
 * holds a fixed fallback answer and an optional detector. isRtlText checks the range, then asks
 * the detector for 0 (RTL), 1 (LTR) or any other value (undecided), and uses the fallback when the
 * detector is null or undecided. LTR and RTL have no detector, so they always answer false and
 * true; LOCALE_LTR and LOCALE_RTL use the first-strong-character detector.
 */
package unnamed;

/**
 * Predefined text direction heuristics, implementing {@link TextDirectionHeuristic}.
 */
public final class TextDirectionHeuristics {

    /**
     * Looks for the first character with strong directionality. Returns 0 if it is right-to-left,
     * 1 if it is left-to-right, and 2 if no such character is found.
     */
    public static class FirstStrongDetector implements DirectionDetector {
        public static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        @Override
        public int detect(CharSequence cs, int start, int count) {
            int result = 2;
            int charCount = start + count;

            // The loop stops as soon as result leaves 2, so only the first strong character
            // counts; weak or neutral characters hit the default branch and scanning goes on.
            for (int i = start; i < charCount && result == 2; i++) {
                byte b = Character.getDirectionality(cs.charAt(i));
                TextDirectionHeuristic directionality = TextDirectionHeuristics.LTR;
                // These values are Character.DIRECTIONALITY constants: 0 is LEFT_TO_RIGHT, 1 and 2
                // are RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC, 14 and 15 are the left-to-right
                // embedding and override, and 16 and 17 are the right-to-left ones.
                if (b != 0) {
                    if (b != 1 && b != 2) {
                        switch (b) {
                            case 14:
                            case 15:
                                result = 1;
                                break;
                            case 16:
                            case 17:
                                result = 0;
                                break;
                            default:
                                result = 2;
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    result = 1;
                }
            }

            return result;
        }
    }

    public static class FixedDirection extends TextDirectionHeuristics.DirectionEstimator {
        public final boolean fixedRtl;

        public FixedDirection(TextDirectionHeuristics.DirectionDetector detector, boolean fixedRtl) {
            super(detector);
            this.fixedRtl = fixedRtl;
        }

        @Override
        public boolean isRtlDefault() {
            return this.fixedRtl;
        }
    }

    public interface DirectionDetector {
        int detect(CharSequence text, int start, int count);
    }

    public abstract static class DirectionEstimator implements TextDirectionHeuristic {
        public final TextDirectionHeuristics.DirectionDetector detector;

        public DirectionEstimator(TextDirectionHeuristics.DirectionDetector detector) {
            this.detector = detector;
        }

        public boolean isRtlText(CharSequence text, int start, int count) {
            // Requires start + count <= text.length(), written as a subtraction so that a large
            // start plus count cannot overflow; with length 5 and start 3, count 2 passes and
            // count 3 throws.
            if (start >= 0 && count >= 0 && text.length() - count >= start) {
                if (this.detector == null) {
                    return this.isRtlDefault();
                } else {
                    int result = this.detector.detect(text, start, count);
                    switch (result) {
                        case 0:
                            return true;
                        case 1:
                            return false;
                        // An undecided result, such as 2 for text with no strong character, falls
                        // back to the heuristic's fixed default.
                        default:
                            return this.isRtlDefault();
                    }
                }
            } else {
                throw new IllegalArgumentException();
            }
        }

        public abstract boolean isRtlDefault();
    }

    public static final TextDirectionHeuristic LTR =
            new FixedDirection(
                    null,
                    /* fixedRtl= */ false);

    public static final TextDirectionHeuristic RTL =
            new FixedDirection(
                    null,
                    /* fixedRtl= */ true);

    public static final TextDirectionHeuristic LOCALE_LTR =
            new FixedDirection(
                    FirstStrongDetector.INSTANCE,
                    /* fixedRtl= */ false);

    public static final TextDirectionHeuristic LOCALE_RTL =
            new FixedDirection(
                    FirstStrongDetector.INSTANCE,
                    /* fixedRtl= */ true);
}
