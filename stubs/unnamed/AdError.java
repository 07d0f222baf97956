package unnamed;

/** Stand-in for the GreedyGame ad SDK's error codes. */
public enum AdError {
    NO_FILL
}
