package com.jm.ads;

import android.os.Bundle;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        super.onCreate(savedInstanceState);
    }
}
