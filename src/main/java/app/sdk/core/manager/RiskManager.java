package app.sdk.core.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.util.Pair;

import com.norrinia.chat.base.App;

/**
 * Tells whether the device shows a risk sign: traffic through a proxy or a VPN.
 */
public class RiskManager {

    /**
     * first: true when a risk sign shows; second: which one, "" for none.
     */
    public static Pair<Boolean, String> checkRisk() {
        // A proxy in the JVM's system properties is checked first, before any network query.
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return new Pair<>(true, "(代理)");
        }
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // With no active network there are no capabilities, and so no VPN sign.
        NetworkCapabilities capabilities = null == network ? null : manager.getNetworkCapabilities(network);
        if (null != capabilities && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return new Pair<>(true, "(VPN)");
        }
        return new Pair<>(false, "");
    }
}
