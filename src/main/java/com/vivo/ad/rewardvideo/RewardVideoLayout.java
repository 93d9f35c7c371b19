package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.ads.StringCipher;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IGoWhereListener;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardVideoLayout extends RelativeLayout implements PlayCallback {

    private VideoEventListener eventListener;

    private BasePlayerView videoView;

    private FocusImageView volumeView;
    private TouchTextButton actionButton;
    private ContinueDialog continueDialog;

    private RewardCardView bottomBar;

    private LinearLayout tagLayout;

    private AdCard adCard;

    private int videoWidth;
    private int videoHeight;
    private int iconSize;
    private int duration;

    private int touchRawX, touchRawY, touchX, touchY;

    private ADItemData adData;

    private boolean muted = false;

    private boolean waitingForContinue = false, showCountdown = false, autoPlay = true;
    private VideoLengthView countdownView;
    private volatile int elapsedTime = 0;
    private boolean completed = false, continueShown = false, dialogShowing = false;

    private int progressThreshold = FPSetting.getInstance().getVideoIntConfigValue(StringCipher.decrypt("", ""), 80);
    private int skipTimeoutSeconds = FPSetting.getInstance().getVideoIntConfigValue(StringCipher.decrypt("", ""), 5);

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(progressRunnable);
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = videoView == null ? 0 : videoView.getCurrentPosition();
            message.arg2 = elapsedTime;
            elapsedTime += 1000;
            handler.sendMessage(message);
            handler.postDelayed(progressRunnable, 1000);
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showViews();
                    updateCountdown(msg.arg1);
                    break;
                case 1:
                    // Sync player position
                    if (eventListener != null) {
                        int current = videoView != null ? videoView.getCurrentPosition() : 0;
                        eventListener.onProgress(current);
                    }
                    break;

                case 2:
                    // playing
                    if (duration == 0 && msg.arg2 > skipTimeoutSeconds * 1000) {
                        VADLog.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + duration + StringCipher.decrypt("", "") + msg.arg2 + StringCipher.decrypt("", "") + skipTimeoutSeconds);
                        countdownView.setVisibility(View.VISIBLE);
                        showCloseButton();
                    }

                    if (duration == 0) {
                        return;
                    }

                    // Show the close button once progress passes the configured percentage
                    if ((float) (msg.arg1 + 1000) / duration > (progressThreshold / 100.0f)) {
                        showCloseButton();
                    }
                    updateCountdown(msg.arg1);
                    break;
                case 3:
                    // pause
                    handler.removeCallbacks(progressRunnable);
                    videoView.pause();
                    break;
                case 4:
                    // resume
                    videoView.resume();
                    if (waitingForContinue) {
                        handler.sendEmptyMessage(3);
                    }
                    break;

                case 5:

                    handler.removeCallbacks(progressRunnable);
                    videoView.stop();
                    if (eventListener != null) {
                        eventListener.onSeek(msg.arg1);
                    }
                    break;

                case 6:
                    videoView.stop();
                    if (eventListener != null) {
                        eventListener.onFinish(duration);
                    }
                    break;

                case 7:
                    // Video error
                    countdownView.setVisibility(View.VISIBLE);
                    showCloseButton();
                    videoView.stop();
                    if (eventListener != null) {
                        eventListener.onError((String) msg.obj);
                    }
                    break;

                case 8:
                    showCloseButton();
                    break;

                case 9:
                    if (eventListener != null) {
                        eventListener.onSkip();
                    }
                    break;
            }
        }
    };

    private void updateCountdown(int pos) {
        countdownView.setVideoLength((duration - pos) / 1000);
    }

    public void configureVideo(String url, String playType, boolean musicPolicy) {
        showCountdown = musicPolicy;
        autoPlay = playType.equals(StringCipher.decrypt("", ""));
        setVideoSource(url);
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public RewardVideoLayout(Context context, ADItemData adItemData) {
        this(context, null, adItemData);
    }

    public RewardVideoLayout(Context context, AttributeSet attrs, ADItemData adItemData) {
        this(context, attrs, 0, adItemData);
    }

    public RewardVideoLayout(Context context, AttributeSet attrs, int defStyleAttr, ADItemData adItemData) {
        super(context, attrs, defStyleAttr);
        this.adData = adItemData;
        initSizes();
        initViews();
    }

    private void showCloseDialog(String actionText, final IGoWhereListener listener) {
        continueDialog = new ContinueDialog(getContext());
        LayoutParams lp = new LayoutParams(videoWidth, videoHeight);
        lp.addRule(CENTER_IN_PARENT);
        continueDialog.setText(StringCipher.decrypt("", ""));
        continueDialog.setCloseButtonText(StringCipher.decrypt("", ""));
        continueDialog.setContinueButtonTextColor(StringCipher.decrypt("", ""));
        continueDialog.setContinueButtonText(actionText);

        continueDialog.setCloseButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowing = false;
                notifyClosed();
                if (listener != null) {
                    listener.closeButton(touchRawX, touchRawY, touchX, touchY);
                }
            }
        });
        continueDialog.setContinueButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowing = false;
                removeView(continueDialog);
                setIntermediate(true);
                if (listener != null) {
                    listener.continueButton(touchRawX, touchRawY, touchX, touchY);
                }
            }
        });

        addView(continueDialog, lp);
    }

    private void initSizes() {
        iconSize = DensityUtils.dp2px(getContext(), 33);
        videoWidth = DensityUtils.dp2px(getContext(), 320);
        videoHeight = DensityUtils.dp2px(getContext(), 165);
    }

    /**
     * Initialize the RewardVideoView
     */
    private void initViews() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        setBackgroundColor(0xFF000000);

        try {
            videoView = new VideoPlayerView(getContext().getApplicationContext());
        } catch (Exception e) {
            videoView = new PlatformVideoView(getContext().getApplicationContext());
        }
        videoView.setVideoPlayCallBack(this);
        videoView.setLayoutParams(lp);
        videoView.setId(ViewUtils.generateViewId());
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.canClick()) {
                    eventListener.onAreaClick(touchRawX, touchRawY, touchX, touchY);
                }
            }
        });
        addView(videoView);

        int gap = DensityUtils.dip2px(getContext(), 15);

        tagLayout = new LinearLayout(getContext());
        LayoutParams tagLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagLp.addRule(ALIGN_PARENT_TOP);
        tagLp.addRule(ALIGN_PARENT_LEFT);
        tagLp.leftMargin = DensityUtils.dip2px(getContext(), 20);
        tagLp.topMargin = DensityUtils.dip2px(getContext(), 20);
        tagLayout.setLayoutParams(tagLp);
        tagLayout.setPadding(0, 5, 0, 5);
        tagLayout.setGravity(Gravity.CENTER_VERTICAL);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")));
        if (adData != null) {
            boolean res = ViewUtils.isAddTagToContainer(getContext(), adData.getAdLogo(), adData.getAdText(), adData.getTag(), tagLayout, 15);
            if (res) {
                tagLayout.setVisibility(GONE);
                if (tagLayout != null) videoView.removeView(tagLayout);
                videoView.addView(tagLayout);
            }
        }


        LayoutParams countdownLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownView = new VideoLengthView(getContext());
        countdownView.setId(ViewUtils.generateViewId());
        countdownLp.addRule(ALIGN_PARENT_TOP);
        countdownLp.addRule(ALIGN_PARENT_RIGHT);
        countdownLp.setMargins(0, gap, gap, 0);
        countdownView.setLayoutParams(countdownLp);
        countdownView.setVisibility(GONE);
        countdownView.setShowCloseButton(false);
        countdownView.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequest();
            }
        });
        videoView.addView(countdownView);
    }

    private void initVolumeView() {
        volumeView = new FocusImageView(getContext());
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VADLog.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + muted);
                if (muted) {
                    volumeView.setImageBitmap(AssetsTool.getBitmap(getContext(), StringCipher.decrypt("", "")));
                    if (videoView instanceof VideoPlayerView) {
                        ((VideoPlayerView) videoView).getPlayer().setVolume(0.0f);
                    }
                } else {
                    volumeView.setImageBitmap(AssetsTool.getBitmap(getContext(), StringCipher.decrypt("", "")));
                    if (videoView instanceof VideoPlayerView) {
                        ((VideoPlayerView) videoView).getPlayer().setVolume(1.0f);
                    }
                }
                muted = !muted;
            }
        });
        volumeView.setId(ViewUtils.generateViewId());
    }

    private void removeBottomViews() {
        if (volumeView != null) {
            videoView.removeView(volumeView);
        }
        if (actionButton != null) {
            videoView.removeView(actionButton);
        }
        if (bottomBar != null) {
            videoView.removeView(bottomBar);
        }
    }

    private void removeAdCard() {
        if (adCard != null) {
            videoView.removeView(adCard.getView());
        }
    }

    private boolean isLandscape() {
        Configuration configuration = getContext().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void startPollingPosition() {
        ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
        scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                int currentPosition = videoView == null ? 0 : videoView.getCurrentPosition();
                VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + currentPosition);
                if (currentPosition > 0) {
                    scheduledExecutor.shutdown();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (eventListener != null) eventListener.onStart();
                        }
                    });
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void sendRemainingTime() {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.arg1 = duration - countdownView.getCurrentLength() * 1000;
        handler.sendMessage(message);
    }

    private void setIntermediate(boolean enable) {
        if (bottomBar != null) bottomBar.setEnabled(enable);
        if (countdownView != null) countdownView.setEnabled(enable);
        if (volumeView != null) volumeView.setEnabled(enable);
        if (actionButton != null) actionButton.setEnabled(enable);
    }

    private void notifyClosed() {
        Message message = handler.obtainMessage();
        message.what = 9;
        handler.sendMessage(message);
    }

    private void showViews() {
        if (tagLayout != null) tagLayout.setVisibility(VISIBLE);
        if (volumeView != null) volumeView.setVisibility(VISIBLE);
        if (countdownView != null) countdownView.setVisibility(VISIBLE);
        if (actionButton != null) actionButton.setVisibility(VISIBLE);
        if (bottomBar != null) bottomBar.setVisibility(VISIBLE);
        if (showCountdown) showCloseButton();
    }

    /**
     * Video error
     *
     * @param what error code
     * @param extra extra error code
     * @param info error description
     */
    @Override
    public void onPlayError(int what, int extra, String info) {
        VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + what + StringCipher.decrypt("", "") + extra + StringCipher.decrypt("", "") + info);
        handler.removeCallbacks(progressRunnable);
        Message message = handler.obtainMessage();
        message.what = 7;
        message.obj = what + StringCipher.decrypt("", "") + extra + StringCipher.decrypt("", "") + info;

        if (extra == 99) {
            completed = true;
        }

        handler.sendMessage(message);
    }

    public void showScoredEndCard(Bitmap bg, Bitmap logo, String appName, String appDesc, float score,
                                  String downloadCount, String action, String adTagLogo, String adTagText, String adTag, boolean cardClickFlag,
                                  final boolean adClick) {
        removeAdCard();
        adCard = isLandscape() ? new LandscapeAdCard(getContext()) : new PortraitAdCard(getContext());
        adCard.setBg(bg);
        ViewUtils.isAddTagToContainer(getContext(), adTagLogo, adTagText, adTag, adCard.getAdTagView());
        adCard.setIcon(logo);
        adCard.setTitle(appName);
        adCard.setDesc(appDesc);

        if (score == -1) {
            adCard.setScoreState(false);
        } else {
            adCard.setScoreState(true);
            adCard.setScore(score);
            adCard.setDownloadCount(downloadCount);
        }
        adCard.setBtnText(action);
        adCard.setBtnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnClick: 4
                // isBtnClick: 2
                if (eventListener != null) {
                    eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, true, 4, 2);
                }
            }
        });

        if (cardClickFlag) {
            adCard.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btnClick: 4
                    // isBtnClick: 1
                    if (eventListener != null) {
                        eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, adClick, 4, 1);
                    }
                }
            });
        }
        adCard.setCloseClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowing = false;
                notifyClosed();
            }
        });

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.addView(adCard.getView(), lp);
    }

    public void showEndCard(Bitmap bg, Bitmap logo, String appName, String appDesc, String action, String adTagLogo, String adTagText,
                            String adTag, boolean cardClickFlag, final boolean adClick) {
        removeAdCard();
        adCard = new DefaultAdCard(getContext());
        if (bg != null) adCard.setBg(bg);
        adCard.setIcon(logo);
        adCard.setTitle(appName);
        adCard.setDesc(appDesc);
        adCard.setBtnText(action);
        ViewUtils.isAddTagToContainer(getContext(), adTagLogo, adTagText, adTag, adCard.getAdTagView());
        adCard.setBtnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnClick: 4
                // isBtnClick: 2
                if (eventListener != null) {
                    eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, true, 4, 2);
                }
            }
        });

        if (cardClickFlag) {
            adCard.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btnClick: 4
                    // isBtnClick: 1
                    if (eventListener != null) {
                        eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, adClick, 4, 1);
                    }
                }
            });
        }
        adCard.setCloseClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowing = false;
                notifyClosed();
            }
        });

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.addView(adCard.getView(), lp);
    }

    public void showBottomBar(Bitmap logo,
                              String appName, String appDesc, String action, boolean cardClickFlag, final boolean adClick) {
        removeBottomViews();
        int gap = DensityUtils.dip2px(getContext(), 15);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        bottomBar = new RewardCardView(getContext());
        bottomBar.setPadding(DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 10),
                DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        bottomBar.setId(ViewUtils.generateViewId());
        bottomBar.setIcon(logo);
        bottomBar.setTitle(appName);
        bottomBar.setDesc(appDesc);
        bottomBar.setBtnText(action);
        bottomBar.setBtnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnClick: 1
                // isBtnClick: 2
                if (eventListener != null) {
                    eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, true, 1, 2);
                }
            }
        });
        if (cardClickFlag) {
            bottomBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btnClick: 1
                    // isBtnClick: 1
                    if (eventListener != null) {
                        eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, adClick, 1, 1);
                    }
                }
            });
        }

        lp.addRule(ALIGN_PARENT_BOTTOM);
        videoView.addView(bottomBar, lp);

        initVolumeView();
        lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(gap, 0, 0, gap);
        lp.addRule(ABOVE, bottomBar.getId());
        lp.addRule(ALIGN_PARENT_LEFT);
        volumeView.setLayoutParams(lp);
        videoView.addView(volumeView);
    }

    public void showActionButton(String btnText) {
        removeBottomViews();
        int gap = DensityUtils.dip2px(getContext(), 15);

        initVolumeView();
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.setMargins(gap, 0, 0, gap);
        volumeView.setLayoutParams(lp);
        volumeView.setVisibility(View.GONE);
        videoView.addView(volumeView);

        actionButton = new TouchTextButton(getContext());
        actionButton.setId(ViewUtils.generateViewId());
        lp = new LayoutParams(DensityUtils.dp2px(getContext(), 100), DensityUtils.dp2px(getContext(), 36));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, gap, gap);
        actionButton.setLayoutParams(lp);

        actionButton.setVisibility(View.GONE);
        actionButton.setOnAWClickListener(new TouchTextButton.PositionClickListener() {
            @Override
            public void onPositionClick(int rawX, int rawY, int x, int y) {
                if (eventListener != null) {
                    eventListener.onAdClick(touchRawX, touchRawY, touchX, touchY, true, 1, 2);
                }
            }
        });

        actionButton.setText(btnText);
        videoView.addView(actionButton);
    }

    public void showContinueDialog(String actionText, final IGoWhereListener listener) {
        if (continueShown) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        setIntermediate(false);
        dialogShowing = true;
        showCloseDialog(actionText, listener);
    }

    public void skipVideo() {
        if (completed && eventListener != null) {
            eventListener.onPause();
            return;
        }

        if (showCountdown) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.arg1 = duration - countdownView.getCurrentLength() * 1000;
            handler.sendMessage(message);
        }
    }

    public void onCloseRequest() {
        if (completed && eventListener != null) {
            eventListener.onPause();
            return;
        }

        if (showCountdown) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.arg1 = duration - countdownView.getCurrentLength() * 1000;
            handler.sendMessage(message);
        } else {
            if (!continueShown) {
                // Pause and ask whether to keep watching
                handler.sendEmptyMessage(3);
                showReplayDialog();
            }
        }
    }

    /**
     * Prepared
     */
    @Override
    public void onVideoReady() {
        VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        Message message = handler.obtainMessage();
        message.what = 0;
        duration = videoView.getDuration();
        message.arg1 = videoView.getCurrentPosition();
        handler.sendMessage(message);
    }

    @Override
    public void onVideoPlaying() {
        VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        startPollingPosition();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onVideoComplete() {
        VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        handler.removeCallbacks(progressRunnable);
        handler.sendEmptyMessage(6);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void startProgressUpdates() {
        if (handler != null) handler.post(progressRunnable);
    }

    public FocusImageView getCtrlVolView() {
        return volumeView;
    }

    /**
     * Video View
     */
    public BasePlayerView getVideoView() {
        return videoView;
    }

    public Rect getVideoVisibleRect() {
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);

        if (bottomBar != null && videoView.findViewById(bottomBar.getId()) != null) {
            Rect barRect = new Rect();
            bottomBar.getGlobalVisibleRect(barRect);
            rect.bottom = barRect.top;
        }
        return rect;
    }

    public void showReplayDialog() {
        if (continueShown) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        setIntermediate(false);
        waitingForContinue = true;

        continueDialog = new ContinueDialog(getContext());
        LayoutParams lp = new LayoutParams(videoWidth, videoHeight);
        lp.addRule(CENTER_IN_PARENT);
        continueDialog.setText(StringCipher.decrypt("", ""));
        continueDialog.setCloseButtonText(StringCipher.decrypt("", ""));
        continueDialog.setContinueButtonText(StringCipher.decrypt("", ""));

        continueDialog.setCloseButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                continueShown = false;
                waitingForContinue = false;
                sendRemainingTime();
            }
        });
        continueDialog.setContinueButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingForContinue = false;
                continueShown = false;
                removeView(continueDialog);
                setIntermediate(true);
                handler.sendEmptyMessage(4);
            }
        });

        addView(continueDialog, lp);

        continueShown = true;
    }

    public void resumeVideo() {
        handler.sendEmptyMessage(4);
    }

    public void pauseVideo() {
        handler.sendEmptyMessage(3);
    }

    public void showCloseButton() {
        if (countdownView != null) countdownView.setShowCloseButton(true);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.updateLayout();
    }

    public void setVideoPlayerListener(VideoEventListener listener) {
        eventListener = listener;
    }

    public void setVideoSource(String url) {
        try {
            if (url != null && !url.equals("")) {
                videoView.setVideoPath(url);
                videoView.start();
            } else {
                if (eventListener != null) {
                    eventListener.onError(StringCipher.decrypt("", ""));
                    countdownView.setVisibility(View.VISIBLE);
                    showCloseButton();
                }
            }
        } catch (Exception e) {
            if (eventListener != null) {
                eventListener.onError(String.format(StringCipher.decrypt("", ""), e.getMessage()));
                countdownView.setVisibility(View.VISIBLE);
                showCloseButton();
            }
        }
    }

    public interface VideoEventListener {
        void onProgress(int currentPosition);

        void onStart();

        void onAdClick(int x, int y, int touchX, int touchY, boolean callbackFlag, int btnClick, int isBtnClick);

        void onAreaClick(int x, int y, int touchX, int touchY);

        void onError(String message);

        void onSeek(int pos);

        void onFinish(int duration);

        void onSkip();

        void onPause();
    }
}
