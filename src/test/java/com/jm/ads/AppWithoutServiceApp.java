package com.jm.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

// MyApp on a device without the account SDK's service app: Robolectric would otherwise "bind" any service
// with a null binder. The component is the one RemoteServiceClient binds (its name is hidden).
public class AppWithoutServiceApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(this).declareComponentUnbindable(new ComponentName(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
        super.onCreate();
    }
}
