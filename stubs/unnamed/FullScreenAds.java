package unnamed;

/** Stand-in for the Facebook full-screen ad: there is no ad to show. */
public class FullScreenAds {

    public static void showFull() {
    }
}
