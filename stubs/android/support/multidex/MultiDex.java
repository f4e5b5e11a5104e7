// Stand-in for the Android support library's MultiDex: the app runs from one dex, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Does nothing here, unlike the library, which loads secondary dex files on VMs without native
     * multidex.
     */
    public static void install(Context context) {
    }
}
