package unnamed;

/**
 * Gesture helper of the folder screen; nothing uses it yet.
 */
public class GestureHelper {
}
