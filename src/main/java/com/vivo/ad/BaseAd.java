/*
 * Base class for the SDK's ad types: subclasses supply the ad type and report type and receive
 * fetchAd results through fetchADSuccess or fetchADFailure. Network and material loading run on
 * WorkerThread's executor, and every result is posted back through ThreadUtils.getInstance()
 * rather than delivered on the worker. Clicks go through dealClick, which chooses between a
 * deeplink, the installed app, a download and a web page. Every report builds an EventRecord for
 * ReportManager, addressed either to the SDK's report URL or to the ad's own monitor URLs.
 */
package com.vivo.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.database.EventRecord;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the SDK's ads: fetches the ads of its position and type, loads their material, and
 * reports show, click, close and errors.
 */
public abstract class BaseAd {
    private static final String TAG = "BaseAd";
    /**
     * Placeholder names in monitor URLs, in the same order as the values array of
     * reportAdThirdPartyEvent; the two must stay aligned index by index.
     */
    private static final String[] PLACEHOLDERS = {"__DOWN_X__", "__DOWN_Y__", "__UP_X__", "__UP_Y__",
            "__LEFT__", "__TOP__", "__RIGHT__", "__BOTTOM__"};
    /**
     * Serves as the Context for starting activities and checking installed apps.
     */
    protected Activity mContext;
    protected String positionId;

    /**
     * Both params constructors keep only the position id from their params object.
     */
    public BaseAd(Activity context, BannerAdParams params) {
        this(context, params.getPositionId());
    }

    public BaseAd(Activity context, InterstitialAdParams params) {
        this(context, params.getPositionId());
    }

    protected BaseAd(Activity context, String positionId) {
        this.mContext = context;
        this.positionId = positionId;
    }

    public abstract void fetchADSuccess(List<ADItemData> items);

    public abstract void fetchADFailure(AdError error);

    public abstract int getAdType();

    public abstract String getReportAdType();

    /**
     * Subclasses override this to add request data; the base adds nothing.
     */
    protected String getRequestExtra() {
        return "";
    }

    protected void fetchAd(final int adType) {
        // Read on the calling thread before the worker starts, so the extra is taken as it is at
        // call time.
        final String extra = getRequestExtra();
        WorkerThread.submitOnExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ADItemData> items = RequestTaskUtil.requestAds(positionId, adType, extra);
                    ThreadUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            fetchADSuccess(items);
                        }
                    });
                } catch (Exception e) {
                    VADLog.w(TAG, "ad request failed: " + e);
                    // Any exception, including a runtime one, becomes error 102 carrying its
                    // message; String.valueOf turns a null message into "null".
                    final AdError error = new AdError(102, String.valueOf(e.getMessage()));
                    ThreadUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            fetchADFailure(error);
                        }
                    });
                }
            }
        });
    }

    protected void fetchADMaterial(final ADItemData item, final RequestTaskUtil.ADMaterialsLoadListener listener) {
        // The timestamp is taken on the calling thread, so the time passed to onFail includes
        // waiting in the executor queue as well as loading.
        final long start = System.currentTimeMillis();
        WorkerThread.submitOnExecutor(new Runnable() {
            @Override
            public void run() {
                AdError error = null;
                try {
                    List<String> urls = item.getAdMaterial().getImageUrls();
                    // An empty URL list gives error 104 "no material", and the loop below then
                    // runs zero times.
                    if (urls.isEmpty()) {
                        error = new AdError(104, "no material", item.getRequestID());
                    }
                    for (String url : urls) {
                        MaterialHelper.from().load(url);
                    }
                } catch (Exception e) {
                    // A failing load replaces any earlier error and stops the remaining URLs from
                    // loading.
                    error = new AdError(104, String.valueOf(e.getMessage()), item.getRequestID());
                }
                // Copied to a final so the posted Runnable can capture it.
                final AdError result = error;
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onSuccess(item);
                        } else {
                            listener.onFail(result, System.currentTimeMillis() - start);
                        }
                    }
                });
            }
        });
    }

    protected void fetchADMarkLogo(final ADItemData item, final RequestTaskUtil.ADMarkLogoLoadListener listener) {
        WorkerThread.submitOnExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads a single logo URL, then posts either success or a 104 error back,
                    // never both.
                    MaterialHelper.from().load(item.getAdLogo());
                    ThreadUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(new AdError(104, String.valueOf(e.getMessage()), item.getRequestID()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens what the click leads to: the quick-app or app deeplink when it can be opened, the app when it is
     * installed, else the download (remembered for the install prompt) or the ad's page.
     */
    protected void dealClick(ADItemData item, boolean autoDownload) {
        if (item == null) {
            return;
        }
        Deeplink rpk = item.getRpkDeeplink();
        Deeplink deeplink = item.getNormalDeeplink();
        NormalAppInfo app = item.getNormalAppInfo();
        // Precedence example: an rpk deeplink with status 1 wins even when the app is installed;
        // with status 0 and the app installed, the normal deeplink is tried next, then the launch
        // intent.
        if (rpk != null && rpk.getStatus() == 1) {
            open(rpk.getUrl());
        } else if (app != null && CommonHelper.isAppInstalled(mContext, app.getAppPackage())) {
            if (deeplink != null && deeplink.getStatus() == 1) {
                open(deeplink.getUrl());
            } else {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(app.getAppPackage());
                // getLaunchIntentForPackage returns null for an app with no launcher activity, and
                // then the click does nothing.
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        } else if (app != null) {
            // When the app is not installed, the package is recorded and the receiver registered
            // before the link opens, so a later install can be noticed.
            AdCacheManager.getInstance().addEntry(app.getAppPackage());
            AdCacheManager.getInstance().registerAppChangeReceiver();
            // autoDownload picks the download URL over the ad's page.
            open(autoDownload ? app.getDownloadUrl() : item.getLinkUrl());
        } else {
            open(item.getLinkUrl());
        }
    }

    private void open(String url) {
        // A null or empty URL is skipped silently, and a URI with no handler is logged rather than
        // thrown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            VADLog.w(TAG, "nothing opens " + url);
        }
    }

    /**
     * Truncates and appends "...", so the result can be maxLength + 3 characters long: with
     * maxLength 4, "example" becomes "exam...".
     */
    protected String getFitString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Returns a new AdError carrying the item's request id and ad id; with no item, the original
     * error comes back unchanged.
     */
    protected AdError carryADInfoToADError(ADItemData item, AdError error) {
        if (item == null) {
            return error;
        }
        AdError result = new AdError(error.getErrorCode(), error.getErrorMsg(), item.getRequestID());
        result.setAdId(item.getAdId());
        return result;
    }

    /**
     * Any material load error is recoded as 105, keeping only its message.
     */
    protected AdError translateMDLoadAdError(ADItemData item, AdError error) {
        return carryADInfoToADError(item, new AdError(105, error.getErrorMsg()));
    }

    private void report(ADItemData item, String event, String params) {
        // The URL is the report base plus event, position and report type, each encoded, with the
        // item's ids after them when there is an item. params is appended as is, so it must begin
        // with "&". For example, a show with area 0,0,720,100 ends in &area=0,0,720,100.
        StringBuilder url = new StringBuilder(Constants.getReportUrl()).append("?event=").append(event)
                .append("&pos=").append(Uri.encode(positionId))
                .append("&type=").append(Uri.encode(getReportAdType()));
        if (item != null) {
            url.append("&adId=").append(Uri.encode(item.getAdId()))
                    .append("&reqId=").append(Uri.encode(item.getRequestID()));
        }
        EventRecord record = new EventRecord(url.append(params).toString(), positionId);
        if (item != null) {
            record.setAdId(item.getAdId());
        }
        ReportManager.getInstance().report(record);
    }

    protected void reportAdShow(ADItemData item, int left, int top, int right, int bottom) {
        // The area is sent as left,top,right,bottom in one comma-separated value.
        report(item, "show", "&area=" + left + "," + top + "," + right + "," + bottom);
    }

    protected void reportAdClick(ADItemData item, boolean button, int downX, int downY, int upX, int upY) {
        // button is sent as 1 or 0, and the touch as downX,downY,upX,upY.
        report(item, "click", "&button=" + (button ? 1 : 0) + "&pos2=" + downX + "," + downY + "," + upX + "," + upY);
    }

    protected void reportAdClosed(ADItemData item, int reason) {
        report(item, "close", "&reason=" + reason);
    }

    protected void reportAdRequestSuccess(ADItemData item) {
        report(item, "loaded", "");
    }

    protected void reportAdRequestFailed(AdError error) {
        // With no item, the request id is taken from the error instead, encoded, and the record
        // carries no ad id.
        report(null, "failed", "&code=" + error.getErrorCode() + "&reqId=" + Uri.encode(error.getRequestId()));
    }

    protected void reportBannerError(ADItemData item, int errorCode) {
        report(item, "bannerError", "&code=" + errorCode);
    }

    protected void reportAdThirdPartyEvent(ADItemData item, Constants.AdEventType type) {
        // Every coordinate is -999, so each placeholder in the monitor URLs becomes "-999".
        reportAdThirdPartyEvent(item, type, -999, -999, -999, -999, -999, -999, -999, -999);
    }

    /**
     * Calls the ad's own tracking addresses of the event, the touch and the ad's area put in their placeholders
     * (-999: not known).
     */
    protected void reportAdThirdPartyEvent(ADItemData item, Constants.AdEventType type, int downX, int downY,
                                           int upX, int upY, int left, int top, int right, int bottom) {
        if (item == null) {
            return;
        }
        // Example: for a tap down at (10, 20) and up at (12, 22), __DOWN_X__ becomes 10 and
        // __UP_Y__ becomes 22.
        int[] values = {downX, downY, upX, upY, left, top, right, bottom};
        Map<String, String> placeholders = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            placeholders.put(PLACEHOLDERS[i], String.valueOf(values[i]));
        }
        // The event type's enum name selects the list of monitor URLs, and each URL becomes its
        // own record tagged with the ad id and event type.
        for (String url : item.getMonitorUrls(type.name())) {
            EventRecord record = new EventRecord(EventRecord.replacePlaceholders(url, placeholders), positionId);
            record.setAdId(item.getAdId());
            record.setEventType(type);
            ReportManager.getInstance().report(record);
        }
    }
}
