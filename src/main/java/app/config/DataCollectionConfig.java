/*
 * Works out once, at construction, whether automatic data collection is enabled for one id. The
 * value comes first from device-protected SharedPreferences named after the id, then from the app
 * manifest's meta-data, and defaults to true. The Publisher is only stored here.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    public final Context deviceContext;
    public final SharedPreferences prefs;
    public final Publisher configProvider;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String id, Publisher configProvider) {
        // Device-protected storage can be read before the user first unlocks the device, so the
        // flag is available during direct boot.
        deviceContext = context.createDeviceProtectedStorageContext();

        // Mode 0 is MODE_PRIVATE. For example, id "abc" opens the file
        // "com.google.firebase.common.prefs:abc".
        this.prefs = this.deviceContext.getSharedPreferences("com.google.firebase.common.prefs:" + id, 0);
        this.configProvider = configProvider;
        this.dataCollectionEnabled = true;

        this.dataCollectionEnabled = this.readAutoDataCollectionEnabled();
    }

    // A stored preference wins over the manifest meta-data; the default is enabled.
    private boolean readAutoDataCollectionEnabled() {
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            return this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.deviceContext.getPackageManager();
            if (packageManager != null) {
                // Without GET_META_DATA, metaData would be null.
                ApplicationInfo ai = packageManager.getApplicationInfo(this.deviceContext.getPackageName(), PackageManager.GET_META_DATA);
                if (!(ai == null || ai.metaData == null || !ai.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                    return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when neither source holds the key, or when the package name is not found.
        return true;
    }

}
