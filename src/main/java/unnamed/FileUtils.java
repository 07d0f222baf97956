/*
 * Swaps a fragment into an activity's container view; the commit runs later on the main thread, so
 * the new fragment shows only after that.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FileUtils {

    /** Shows fragment in the container, on the back stack when asked. */
    public static void loadFragment(FragmentActivity activity, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            // A null name puts an unnamed entry on the stack, which back then pops.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
