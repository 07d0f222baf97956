package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the runtime permission library. check() asks nobody: it reports granted when the
 * app already holds every permission asked for, else it shows the rationale message and reports
 * the missing ones as denied.
 */
public class Permissions {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionCallback callback;
        private String rationaleMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRationaleMessage(String message) {
            this.rationaleMessage = message;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Only the current grant state is read through ContextCompat.checkSelfPermission; nothing
         * calls Android's requestPermissions, so no system dialog appears and a missing permission
         * stays missing.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onPermissionGranted();
            } else {
                Toast.makeText(context, rationaleMessage, Toast.LENGTH_LONG).show();
                callback.onPermissionDenied(denied);
            }
        }
    }
}
