package app.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.norrinia.chat.base.App;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's access to its server, its manifest and toasts.
 */
public class AppSdk {
    // The one reward toast on screen, so a new one can cancel it.
    public static Toast toast;

    /**
     * Made on first use. After that, the manifest's address is not read again.
     */
    private static ApiClient apiClient;

    /**
     * Built once, on the server address that the manifest's api_base_url holds.
     */
    public static synchronized ApiClient getApiClient() {
        if (null == apiClient) {
            // Retrofit rejects a null base URL, and a base URL with a path must end in "/".
            apiClient = new ApiClient(getMetaValue(App.instance, "api_base_url"));
        }
        return apiClient;
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(App.instance);
    }

    /**
     * A meta-data value of the manifest's application, null when it has none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            // Without GET_META_DATA, metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return null == info.metaData ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showToast(String text, int duration) {
        // Uses the application context, so it works with no activity. Each call makes a new toast.
        Toast.makeText(App.instance, text, duration).show();
    }

    public static class ApiClient {
        public final Retrofit retrofit;

        public ApiClient(String baseUrl) {
            this.retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        public <T> T createApi(Class<T> api) {
            return retrofit.create(api);
        }
    }

    public static class AppInfo {
        public final String name;

        public AppInfo(Context context) {
            this.name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        public String getName() {
            return name;
        }
    }
}
