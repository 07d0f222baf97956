/*
 * Keeps the context it is made with in a public field for callers to read.
 */
package unnamed;

import android.content.Context;

/**
 * Helper of the video list screens, made with their context.
 */
public class AppUtility {
    public Context context;

    public AppUtility(Context context) {
        this.context = context;
    }
}
