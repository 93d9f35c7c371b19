package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.ad.CrashHandler;
import com.vivo.channel.reader.ChannelReader;
import com.vivo.device.AppContext;
import com.vivo.device.NetworkUtils;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.database.EventRecord;
import com.vivo.mobilead.database.EventStore;
import com.vivo.mobilead.listener.ActivityListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.prefs.PrefsStore;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.permission.EnvironmentChecker;
import com.vivo.mobilead.util.provider.IdentifierHelper;
import com.vivo.mobilead.util.PermissionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告层开放接口定义
 */
public class VivoAdManager implements RequestTaskUtil.ADStrategyListener {
    private static final String TAG = StringCipher.decode("", "");
    private static Context mContext;

    private String mVivoAppID;

    private boolean isNeed = false;

    private VivoAdManager() {

    }

    /**
     * 使用测试服务器的方法
     *
     * @param urlType 传入的服务器类型
     */
    public void useTestServer(String urlType) {
        Constants.useTestServer(urlType);
    }

    private void doRequestStrategy(String appId) {
        WorkerThread.submitOnExecutor(new RequestTaskUtil.StrategyRequest(appId, this));
    }

    public static VivoAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        private static final VivoAdManager INSTANCE = new VivoAdManager();
    }

    /**
     * 准备唯一标识
     *
     * @param context 上下文
     */
    private void prepareIdentifications(final Context context) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context ctx = context.getApplicationContext();
                    if (IdentifierHelper.isSupported(ctx)) {
                        FPSetting.getInstance().setOaid(IdentifierHelper.getOaid(ctx));
                        FPSetting.getInstance().setVaid(IdentifierHelper.getVaid(ctx));
                    }
                } catch (Exception e) {
                    VADLog.e(TAG, StringCipher.decode("", "") + e.getMessage());
                }
            }
        });
    }

    /**
     * 读取当前应用的渠道号
     */
    private void readChannelInfo(final Application application) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                String channel = ChannelReader.readChannel(application);
                if (!TextUtils.isEmpty(channel)) {
                    FPSetting.getInstance().setChannel(channel);
                }
            }
        });
    }

    public Context getCtx() {
        if (mContext == null) {
            VADLog.d(TAG, StringCipher.decode("", ""));
        }
        return mContext;
    }

    public String getVivoAppID() {
        return mVivoAppID;
    }

    /**
     * 调用中台的 SDK 必须调用的方法，初始化相关的内容
     *
     * @param application 传入中台的 application
     * @param key         对接方的联运key
     */
    public void init(final Application application, String key) {
        VOpenLog.w(TAG, StringCipher.decode("", ""));
        this.mContext = application.getApplicationContext();
        this.mVivoAppID = key;
        AppContext.init(mContext, StringCipher.decode("", ""));
        DeviceInfo.initInfo(mContext);
        readChannelInfo(application);
        MaterialHelper.from().init(application);
        AdCacheManager.getInstance().registerLifecycle(application);//启用广告浮窗缓存
        EventStore.getInstance().init(application);//初始化事件存储库
        CrashHandler.getInstance().init(application);//初始化异常处理器
        String strategy = FPSetting.getInstance().getStrategy();
        long nextQueryTimestamp = FPSetting.getInstance().getNextQueryTimestamp();
        boolean needRequestStrategy = TextUtils.isEmpty(strategy) || nextQueryTimestamp < System.currentTimeMillis();
        if (needRequestStrategy && !NetworkUtils.isNotConnected(mContext))
            doRequestStrategy(key);
         else
            VADLog.d(TAG, StringCipher.decode("", ""));
        if (!TextUtils.isEmpty(PrefsStore.getInstance().getPref(StringCipher.decode("", "")))) {
            upLoadCrash();
        }
        ReportManager.getInstance().flush();
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                EnvironmentChecker.getInstance().checkEnvironment(application);
                reportWritePermission(application);
            }
        });
        prepareIdentifications(application);
        VOpenLog.w(TAG, StringCipher.decode("", ""));
    }

    /**
     * 上报检查应用读写权限的动作
     */
    private void reportWritePermission(Context context) {
        if (FPSetting.getInstance().isFirstOpen()) {
            FPSetting.getInstance().putFirstOpen(false);
        } else {
            boolean writePermission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                writePermission = context.checkSelfPermission(StringCipher.decode("", "")) != PackageManager.PERMISSION_DENIED;
            else
                writePermission = true;
            PermissionReporter.report(writePermission ? 1 : 0);
        }
    }

    @Override
    public void onGet(StrategyModel model) {
        VADLog.d(TAG, StringCipher.decode("", ""));
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        VADLog.d(TAG, StringCipher.decode("", "") + errorCode);
    }

    public void enableHotSplash(Application application, String positionId, int orientation) {
        if (orientation != 1 && orientation != 2) {
            VOpenLog.e(TAG, StringCipher.decode("", ""));
            return;
        }
        ActivityListener activityListener = new ActivityListener();
        application.registerActivityLifecycleCallbacks(activityListener);
        SplashLoader.getInstance().init(positionId, orientation);
        SplashLoader.getInstance().setActivityListener(activityListener);
    }

    public boolean isNeed() {
        return isNeed;
    }

    public void repairNavigationBar(boolean need) {
        isNeed = need;
    }

    private void upLoadCrash() {
        VADLog.d(TAG, StringCipher.decode("", ""));

        if (!NetworkUtils.isNotConnected(mContext)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringCipher.decode("", ""), StringCipher.decode("", ""));
            hashMap.put(StringCipher.decode("",""), PrefsStore.getInstance().getPref(StringCipher.decode("","")));
            hashMap.put(StringCipher.decode("", ""), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            hashMap.put(StringCipher.decode("", ""), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            hashMap.put(StringCipher.decode("", ""), Uri.encode(DeviceInfo.getsAndroidID()));
            EventRecord eventRecord = new EventRecord(EventRecord.replacePlaceholders(StringCipher.decode("", ""), hashMap), StringCipher.decode("", ""));
            reportEvent(eventRecord);
        }
    }

    private void reportEvent(EventRecord eventRecord) {
        if (eventRecord != null) {
            ReportManager.getInstance().report(eventRecord);
        }
    }
}
