/*
 * Shows a splash ad at launch, then moves on to the app's real entry screen. onCreate fills the
 * branding views, requests any missing runtime permissions, and loads the ad only once they are
 * granted. A denied permission, a failed load, a missing ad, or a five-second timeout each go
 * straight to jumpToMain. The resumed flag pairs the ad's dismissal with the activity being in the
 * foreground. Every exit goes through jumpToMain, which cancels the timeout, starts the target and
 * finishes this activity.
 */
package com.vivo.mobad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.ads.AdController;
import com.jm.ads.AppInfo;
import com.jm.ads.ResourceIds;
import com.jm.ads.SplashConfig;
import com.jm.ads.StringCipher;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashAdListener{
	protected VivoSplashAd splashAd;
	protected SplashAdParams.Builder paramsBuilder;
	/**
	 * Set by onResume and by the first onAdFinished call, cleared by onPause; onAdFinished leaves
	 * only when it finds the flag already true.
	 */
	public boolean resumed = false;
	/**
	 * Copied from SplashConfig when the instance is built, so the config must be set before this
	 * activity is created.
	 */
	private String posId = SplashConfig.posId;
	/**
	 * Bound to the main looper, so the timeout runs jumpToMain on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			jumpToMain();
		}
	};

	/**
	 * Prevents a second load, for example from a later permission result; it is set only after
	 * loadAd returns without throwing.
	 */
	private boolean adRequested = false;


	/* 广告结束调用 */
	private void onAdFinished() {
		// Example: if the ad is dismissed in the foreground, resumed is true and the splash exits
		// at once. If the ad is dismissed after a click took the user away, onPause has cleared
		// the flag, so this call sets it instead, and the next onResume calls back here to exit.
		if (resumed) {
			jumpToMain();
		}else {
			resumed = true;
		}
	}
	
	private void loadSplashAd(Activity activity, String posId, SplashAdListener listener) {
		try{
			if(adRequested)
				return;
			paramsBuilder = new SplashAdParams.Builder(posId);
			// This 3000 ms fetch timeout belongs to the ad request; the 5000 ms handler timeout
			// below is a separate outer limit. Orientation 1 is passed for portrait and 2 for
			// anything else.
			paramsBuilder.setFetchTimeout(3000);
			paramsBuilder.setAppTitle(StringCipher.decrypt("", ""));
			paramsBuilder.setAppDesc(StringCipher.decrypt("", ""));
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				this.paramsBuilder.setSplashOrientation(1);
			else
				this.paramsBuilder.setSplashOrientation(2);

			this.splashAd = new VivoSplashAd(activity, listener, paramsBuilder.build());
			splashAd.loadAd();
			// Cancelled by onADPresent, onNoAD and jumpToMain; if none of them runs within five
			// seconds, the splash is abandoned.
			handler.postDelayed(timeoutTask, 5000);
			adRequested = true;
		}catch (Exception e){
			VADLog.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), e);
			e.printStackTrace();
			// Any failure while building or loading the ad skips straight to the main screen.
			jumpToMain();
		}
	}
	/* 跳转主页 */
	private void jumpToMain() {
		try{
			handler.removeCallbacks(timeoutTask);
		}catch (Throwable e){
		}
		try{
			Intent intent;
			// With no configured target class, an implicit intent with a fixed action is used
			// instead. A failure to start is swallowed, and finish() still runs.
			if(SplashConfig.targetActivity != null)
				intent = new Intent(this, SplashConfig.targetActivity);
			else{
				intent = new Intent();
				intent.setAction(StringCipher.decrypt("", ""));
			}

			startActivity(intent);
		}catch (Throwable e){
		}
		finish();
	}


	@Override
	public void onADClicked() {
		VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
		AdController.getInstance().reportEvent(this, posId, "", StringCipher.decrypt("", ""), false, 4);
	}

	@Override
	public void onADDismissed() {
		VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
		onAdFinished();
	}

	@Override
	public void onADPresent() {
		VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
		try{
			// Once the ad is visible the timeout is cancelled, so from here the splash ends only
			// through dismissal.
			handler.removeCallbacks(timeoutTask);
		}catch (Throwable e){
		}
		AdController.getInstance().reportEvent(this, posId, "", StringCipher.decrypt("", ""), false, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.LayoutIds.oppo_activity_splash);
		// Branding is best-effort: a missing view or icon error is swallowed so the ad flow still
		// starts. The icon falls back to a default and stays unset if both are null.
		try{
			ImageView img_icon = (ImageView)findViewById(ResourceIds.ViewIds.img_icon);
			TextView tv_title = (TextView)findViewById(ResourceIds.ViewIds.tv_title);
			TextView tv_desc = (TextView)findViewById(ResourceIds.ViewIds.tv_desc);
			Drawable icon = AppInfo.getIcon(getPackageName(), this);
			if(icon==null)
				icon = AppInfo.getDefaultIcon(this);
			if(icon != null)
				img_icon.setBackgroundDrawable(icon);
			tv_title.setText(AppInfo.getAppName(this));
			tv_desc.setText(StringCipher.decrypt("", ""));
		}catch (Throwable t){
		}
		// Runtime permissions apply only above API 22; on older releases the ad loads right away.
		if (Build.VERSION.SDK_INT > 22) {
			List<String> permissionsList = new ArrayList<String>();
			if (checkSelfPermission(StringCipher.decrypt("", "")) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(StringCipher.decrypt("", ""));
			}

			if(checkSelfPermission(StringCipher.decrypt("", "")) != PackageManager.PERMISSION_GRANTED){
				permissionsList.add(StringCipher.decrypt("", ""));
			}

			// Only missing permissions are requested; code 1024 ties the answer to
			// onRequestPermissionsResult.
			if (permissionsList.size() == 0) {
				loadSplashAd(this, posId, this);
			} else {
				String[] permissions = new String[permissionsList.size()];
				permissionsList.toArray(permissions);
				requestPermissions(permissions, 1024);
			}
		} else {
			loadSplashAd(this, posId, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// disable back and home key
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
			return true;
		// Back is consumed above, so the splash ends only through the ad flow or the timeout.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNoAD(AdError error) {
		// 请求广告失败
		try{
			handler.removeCallbacks(timeoutTask);
		}catch (Throwable e){
		}
		// Reporting and closing the ad are best-effort; the activity continues to the main screen
		// either way.
		try{
			VADLog.d(StringCipher.decrypt("", ""), new StringBuilder(StringCipher.decrypt("", "")).append(error.getErrorMsg()).toString());
			AdController.getInstance().reportEvent(this, posId, "", StringCipher.decrypt("", ""), false, 3, error.getErrorMsg());
			if(splashAd != null)
				splashAd.close();
		}catch (Throwable t){}
		jumpToMain();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A different request code or any denied permission leads to the main screen without an
		// ad. An empty grantResults array passes the loop and still loads the ad.
		if(requestCode == 1024){
			boolean granted = true;
			for(int i : grantResults){
				if(i == PackageManager.PERMISSION_DENIED){
					granted = false;
					break;
				}
			}
			if(granted){
				loadSplashAd(this, posId, this);
				return;
			}
		}
		jumpToMain();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Completes an exit that was deferred while the activity was paused; resumed is set
		// afterwards so that a later dismissal can exit immediately.
		if (resumed) {
			onAdFinished();
		}
		resumed = true;
	}
}
