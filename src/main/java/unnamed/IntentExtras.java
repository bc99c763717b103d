package unnamed;

/**
 * Holder of the intent extra keys' owner; the player only asks that it exists.
 */
public class IntentExtras {
    public static final IntentExtras instance = new IntentExtras();

    public static IntentExtras getInstance() {
        return instance;
    }
}
