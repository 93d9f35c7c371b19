package com.jm.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class AdManager {

    long clickCount = 0;

    private static volatile AdManager instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    LinearLayout container;

    boolean showing = false;
    boolean initialized = false;

    FrameLayout.LayoutParams layoutParams;

    Activity activity;

    // 私有构造，防止外部实例化
    private AdManager() {
    }

    // 线程安全的单例获取方法
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static void init(Application application) {
        if (!TextUtils.isEmpty("")) {
            VivoAdManager.getInstance().init(application, "");
        }
        AdConfig.init();
        AdHelper.init("", UnityPlayerActivity.class);
        VivoUnionSDK.initSdk(application, StringDecoder.decode("", ""), false);
    }


    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return false;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    Handler refreshHandler = new Handler(Looper.getMainLooper());
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRefreshTime > 2000) {
                lastRefreshTime = currentTime;

                try {
                    container.removeAllViews();
                } catch (Throwable e) {
                }

                AdHelper.loadBanner(activity, container, new AdEventListener() {
                    @Override
                    public void onEvent(int event) {
                        StringDecoder.decode("", "");
                        new StringBuilder().append(StringDecoder.decode("", "")).append(event);
                        if (1 == event) {
                            clickCount++;
                            if (clickCount % 2 != 0) return;
                            if (!AdHelper.isAdEnabled()) return;
                            if (!isAppForeground(activity)) return;
                            AdHelper.showInterstitial(activity, new AdEventListener() {
                                @Override
                                public void onEvent(int event) {
                                    StringDecoder.decode("", "");
                                    new StringBuilder().append(StringDecoder.decode("", "")).append(event);
                                    if (4 == event) {
                                        AdHelper.onAdClosed();
                                    }
                                }
                            });
                        } else if (3 == event) {
                            if (!AdHelper.isAdEnabled()) return;
                            if (!isAppForeground(activity)) return;
                            AdHelper.showInterstitial(activity, new AdEventListener() {
                                @Override
                                public void onEvent(int event) {
                                    StringDecoder.decode("", "");
                                    new StringBuilder().append(StringDecoder.decode("", "")).append(event);
                                    if (4 == event) {
                                        AdHelper.onAdClosed();
                                    }
                                }
                            });
                        } else if (4 == event) {
                            AdHelper.onBannerClosed();
                        }
                    }
                }, "");
            }

            int millis = AdHelper.getRefreshInterval();
            StringDecoder.decode("", "");
            new StringBuilder().append(StringDecoder.decode("", "")).append(millis);
            if (millis < 0) {
                // stop task
                return;
            }
            if (millis < 5000) {
                millis = 5000 + (int) (Math.random() * 2000);
            }
            refreshHandler.postDelayed(this, millis);
        }
    };

    Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            showAd();
        }
    };

    private long lastRefreshTime = 0;

    public void showAd() {
        AdHelper.loadAd(activity, new AdEventListener() {
            @Override
            public void onEvent(int event) {
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", "")).append(event);
                if (3 == event) {
                    AdHelper.showLoadedAd(activity, new AdEventListener() {
                        @Override
                        public void onEvent(int event) {
                            StringDecoder.decode("", "");
                            new StringBuilder().append(StringDecoder.decode("", "")).append(event);
                            if (4 == event) {
                                AdHelper.onAdClosed();
                            }
                        }
                    }, "");
                } else if (4 == event) {
                    AdHelper.onAdClosed();
                }
            }
        }, "");
    }

    long lastExitTime =0;

}
