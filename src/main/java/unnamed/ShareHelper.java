/*
 * Hands one file to another app through a content Uri, so the receiver gets access to that Uri and
 * not the raw path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {

    /** Offers the file to other apps through a chooser, as a content Uri of the app's FileProvider. */
    public static void shareFile(Activity activity, File file) {
        // The authority must match a FileProvider declared under this package name plus
        // ".provider" whose paths cover the file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the chosen app couldn't read the Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
