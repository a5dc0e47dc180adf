/*
 * Adapts one draw-video ad from one of five backend shapes (tt feed, tt express, ks, gdt or adx)
 * to the UnionDrawVideoAd interface. Each constructor stores exactly one backend object and a
 * source tag, and most methods branch on that tag plus a null check of the matching object.
 * setInteractionListener does the real work: it builds or obtains the ad view, hooks the backend's
 * show, click, video and download callbacks to the caller's listeners and to AdEventReporter, and
 * reports render success. getDrawView then hands out that view, render() starts adx playback or
 * replays the tt detail animation, and release() and destroy() tear the ad down. The callbacks
 * share playStartTime, the countdown timer and remainingTime, so pause, resume and completion
 * events all act on the same per-ad state.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadRecorder;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * A tt ad arrives through one of two constructors, and both set source to "tt". The pair is told
 * apart by which of ttDrawAd or ttExpressAd is non-null, which is why every "tt" branch also
 * checks the object.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Layout selector read by the tt feed and gdt paths. Values 1, 2 and 3 choose the compact tt
     * layout, and any other value chooses the tt detail-card layout. Scene 0 chooses the gdt
     * detail card. The tt express and adx constructors never assign it, so it stays 0 for them.
     */
    int scene;
    UnionAdSlot adSlot;
    /**
     * Per-ad metadata behind the getters and behind every AdEventReporter call. setAdInfo can swap
     * it later, and callbacks read the field when they fire, so they see the newest value.
     */
    AdInfo adInfo;
    /**
     * Only the first listener is kept: setInteractionListener returns early while this is
     * non-null. release() clears it, and after that a new listener can be set.
     */
    InteractionListener interactionListener;
    /**
     * Read at the moment each video callback fires, so it may be set before or after
     * setInteractionListener. Events that arrive while it is null are still reported to
     * AdEventReporter.
     */
    VideoListener videoListener;
    /**
     * Receives title, download and cancel events from the download-confirmation dialog on the tt
     * compact and gdt title layouts.
     */
    CustomItemClickListener customItemClickListener;
    /**
     * One of "tt", "ks", "gdt" or "adx", fixed by the constructor and compared case-insensitively
     * everywhere.
     */
    private String source;
    /**
     * Exactly one of the five backend fields below is set by a constructor. release() nulls some
     * of them, which disables their branches from then on.
     */
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Built only on the tt feed path outside scenes 1 to 3. render() dereferences it without a
     * check, so it must exist before render() runs on that path.
     */
    DrawVideoAdViewHolder drawHolder;
    /**
     * Built on the tt feed path for scenes 1 to 3. Its ad_video_time view is the target of the tt
     * countdown ticks.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Read by the ks countdown ticks, which run inside try blocks that discard any exception.
     */
    KSDrawVideoAdViewHolder ksHolder;
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * View handed out by getDrawView for the tt feed and gdt sources. It stays null until
     * setInteractionListener has built the view.
     */
    private View drawView;
    /**
     * The single detail animation for the tt feed layout. render() cancels the previous one before
     * loading a new one, so two animators never drive ll_ad_detail at the same time.
     */
    private Animator detailAnimator;
    /**
     * Wall-clock start of the current play. Each pause handler reports now minus this value and
     * then zeroes it. Example: a start at 1000 ms and a pause at 4500 ms report a play time of
     * 3500 ms.
     */
    long playStartTime = 0;
    /**
     * Each ad runs its own countdown, so pausing or releasing one ad leaves another's running.
     */
    CountDownTimer videoCountDownTimer;
    /**
     * Milliseconds left on the countdown, as the last tick reported them, and the resume paths
     * restart the countdown from it. Example: a 15000 ms duration paused after 6 s last ticked at
     * 9000, so resume counts down from 9000 ms.
     */
    long remainingTime;
    /**
     * Set in every constructor. getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0;


    /**
     * Only constructor that reads scene from the slot, so adSlot must be non-null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Leaves scene at its default 0. The express path never reads scene.
     */
    public DrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The ks and gdt constructors take scene as an argument instead of reading it from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ksAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The adx wrapper owns its own view and rendering. Most methods here only delegate to it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adx, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adx;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Scene 1 turns on the reward countdown and scene 3 turns on the delayed slide-in for this gdt
     * ad.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // startVideo is posted to the main looper, so render() may be called from any thread
            // on the adx path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1 to 3 use the compact tt layout, which has no detail animation to replay.
            if (scene != 1 && scene != 2 && scene != 3) {
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Put the views back into the start state before each replay: the button hidden
                // and unselected, the card hidden and parked 1000 px to the left, and the detail
                // row at x = 0. A replay after a close or a finished run starts from the same
                // place.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);
                // A fresh animator is inflated from the resource each time, so no state from an
                // earlier cancelled run carries over.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // new Handler() binds to the looper of the thread that runs the animator
                        // callbacks. The button becomes visible 3 s after the animation starts and
                        // turns selected at 5 s.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3 * 1000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5 * 1000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the detail row's animation ends, the card is shown and slides from
                        // -1000 px to 0 over 300 ms.
                        drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawHolder = null;
        gdtHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancelling the timer here stops ticks from writing into views after release.
        if (videoCountDownTimer != null) {
            videoCountDownTimer.cancel();
            videoCountDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0d;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0d;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0d;
        }
        return 0;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }


    @Override
    public String getWfSort() {
        return adInfo != null ? adInfo.wfSort : "";
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public void setAdInfo(AdInfo info) {
        adInfo = info;
    }

    @Override
    public boolean isValid() {
        long validTime = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // The adx wrapper forwards only render success and failure. Clicks and shows from adx
            // are not passed to the caller here.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    listener.onRenderFail(view, msg, code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            // Called after the wrapper's listener is attached, so the render result reaches the
            // caller.
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            View view = null;
            // Scenes 1 to 3 go to the compact layout in the else branch. Every other scene value,
            // including 0, gets the detail-card layout.
            if (scene != 1 && scene != 2 && scene != 3) {
                if (ttDrawAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    // Inflated with a null parent, so the layout root's own layout parameters are
                    // not applied until the caller adds the view to a container.
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawHolder = new DrawVideoAdViewHolder(view);
                    drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);

                    // The icon URL, when present, goes into both the header avatar and the card
                    // icon through Glide. Otherwise both show the ad logo bitmap.
                    if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                    } else {
                        drawHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                        drawHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    }
                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                    }
                    drawHolder.user_nick_name.setText(ttDrawAd.getTitle());
                    drawHolder.tv_app_name.setText(ttDrawAd.getTitle());
                    drawHolder.tv_desc.setText(ttDrawAd.getDescription());
                    drawHolder.tv_app_desc.setText(ttDrawAd.getDescription());
                    // An ad badge is appended after the description. The 28 x 16 dp drawable
                    // replaces characters 1 to 3 ("ad") of " ad", and the leading space stays as a
                    // gap before the badge.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawHolder.tv_desc.append(spannableString);
                    // The container is emptied first, so the video view is its only child when it
                    // is added.
                    drawHolder.video_layout.removeAllViews();
                    drawHolder.video_layout.addView(videoView);
                    // Seconds to milliseconds for the progress bar maximum: 12.5 s gives 12500.
                    int duration = (int) (ttDrawAd.getVideoDuration() * 1000);
                    drawHolder.pb_ad.setMax(duration);
                    // Close slides the card back to -1000 px over 300 ms. The end callback
                    // restores the detail row only when the card really reached -1000, so a slide
                    // stopped part way leaves the row where it is.
                    drawHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });
                    // The text is selected even before the ad shows, while the button's selected
                    // state is switched on by render()'s delayed post.
                    drawHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the localized view_detail string, " >" is
                    // appended to both action labels. Any other text is copied as is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                        drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                        drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    } else {
                        drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                        drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                    }
                    // Three views become SDK click views and none become creative views. Only
                    // onAdCreativeClick below reports clicks and notifies the listener.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();

                    clickViews.add(drawHolder.btn_video_ad_action);
                    clickViews.add(drawHolder.tv_video_ad_action);
                    ttDrawAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportAdClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportAdShow(adInfo);
                            AdEventReporter.reportAdImpression(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportVideoError(adInfo.parentAdInfo, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // Start of this play, read later by onVideoAdPaused.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the length of this play, then zeroes the start until the
                            // next onVideoAdStartPlay.
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Download progress is watched only for download-type ads. The two flags
                    // belong to this listener instance, so start and finish are each reported at
                    // most once per ad, however many progress callbacks arrive.
                    if (ttDrawAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadStarted = false;
                            private boolean downloadFinished = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // The first active-download callback reports the start, and later
                                // progress callbacks are ignored.
                                if (!downloadStarted) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    this.downloadStarted = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }


                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish the package is recorded with its metadata,
                                // when that metadata exists.
                                if (!downloadFinished) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadRecorder.record(adInfo.packageName, adInfo);
                                    }
                                    this.downloadFinished = true;
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }
                        });
                    }
                }
            } else {
                // Compact layout for scenes 1 to 3, built into ttHolder rather than drawHolder.
                Context context = AdUnionTool.getAdTool().getContext();
                ttDrawAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttHolder = new TTDrawVideoAdViewHolder(view);
                // Scene 3 hides the info block at first. onAdShow slides it in later, while scenes
                // 1 and 2 show it from the start.
                if (scene == 3) {
                    ttHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }

                ttHolder.video_layout.setVisibility(View.VISIBLE);
                View videoView = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);
                if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                }
                ttHolder.ad_title.setText(ttDrawAd.getTitle());
                // The action label depends only on the interaction type, download or landing page.
                if (ttDrawAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttHolder.ad_action.setText(R.string.feed_ad_action_download);
                } else {
                    ttHolder.ad_action.setText(R.string.feed_ad_action_landing);
                }
                // Only scene 1 shows the countdown view, and only with a positive duration. It
                // also uses the reward description string instead of the ad title.
                if (scene == 1) {//激励视频
                    if (adInfo != null && adInfo.duration > 0) {
                        ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    ttHolder.ad_video_time.setVisibility(View.GONE);
                    ttHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                }

                List<View> clickViews = new ArrayList<>();
                clickViews.add(ttHolder.layout_container_ad);
                List<View> creativeViews = new ArrayList<>();
                // For non-download ads the title block is an SDK click view. For download ads the
                // title opens a confirmation dialog instead, and confirming performs a click on
                // layoutAction. layoutAction is always a registered click view, so the download
                // still goes through the SDK.
                if (ttDrawAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    clickViews.add(ttHolder.layoutTitle);
                } else {
                    ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    ttHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            // The custom listener hears about the title click before the dialog is
                            // shown, and it hears about it even when the dialog is not shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ttDrawAd.getInteractionType());
                            }
                            // The dialog is shown only while a current activity exists and is
                            // neither destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });

                }
                clickViews.add(ttHolder.layoutAction);
                ttDrawAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventReporter.reportAdClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportAdShow(adInfo);
                        AdEventReporter.reportAdImpression(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                        // In scene 3 the info block appears 3.5 s after the show: a 3 s delay,
                        // then a further 500 ms. It slides up from one own-height below into place
                        // over 400 ms.
                        final RelativeLayout adInfoLayout = ttHolder != null ? ttHolder.adInfoContainer : null;
                        if (adInfoLayout == null) {
                            return;
                        }
                        try {
                            if (scene == 3) {
                                adInfoLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adInfoLayout != null) {
                                            final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                                            animation.setDuration(400);
                                            adInfoLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adInfoLayout.setVisibility(View.VISIBLE);
                                                    adInfoLayout.startAnimation(animation);
                                                }
                                            }, 500);
                                        }
                                    }
                                }, 3 * 1000);
                            }
                        } catch (Exception exception) {
                        }
                    }
                });
                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportVideoError(adInfo.parentAdInfo, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // A countdown runs only in scene 1 with a positive duration. Any running
                        // one of this ad's is cancelled first.
                        if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                            if (videoCountDownTimer != null) {
                                videoCountDownTimer.cancel();
                                videoCountDownTimer = null;
                            }
                            // The countdown starts from the full duration in milliseconds and
                            // ticks once per second. The label shows whole seconds rounded down,
                            // so a tick at 9400 ms shows "9s".
                            remainingTime = (long) adInfo.duration;
                            videoCountDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long downTime) {
                                    try {
                                        remainingTime = downTime;
                                        // Any negative tick value is shown as "0s".
                                        if (downTime < 0) {
                                            ttHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttHolder.ad_video_time.setText(downTime / 1000 + "s");
                                        }
                                    } catch (Exception exception) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }

                                // Only remainingTime is zeroed here, and the label keeps whatever
                                // the last tick wrote.
                                @Override
                                public void onFinish() {
                                    remainingTime = 0;
                                }
                            };
                            videoCountDownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // Reports play time since the last start, as on the feed layout path.
                        AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // Pause only cancels the timer and keeps the reference. remainingTime
                        // keeps the time last ticked, but this source has no resume handler
                        // that restarts it.
                        if (videoCountDownTimer != null) {
                            videoCountDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                // Same once-only download reporting as on the detail-card path.
                if (ttDrawAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadStarted = false;
                        private boolean downloadFinished = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadStarted) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                this.downloadStarted = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }


                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinished) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    DownloadRecorder.record(adInfo.packageName, adInfo);
                                }
                                this.downloadFinished = true;
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }
                    });
                }
                // The video view is attached after all listeners are in place.
                ttHolder.video_layout.removeAllViews();
                ttHolder.video_layout.addView(videoView);
            }
            // drawView holds whichever layout was built. The caller's success callback gets zero
            // width and height on this path.
            drawView = view;
            this.interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // createGdtView builds and binds the gdt view. The result, possibly null, is stored
            // and reported as a success.
            drawView = createGdtView(gdtAd);
            this.interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // The express ad builds its own view. Listeners are attached first and render() comes
            // last, so its success or failure callback finds them in place.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportAdClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportAdShow(adInfo);
                    AdEventReporter.reportAdImpression(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // The express video callbacks forward to the video listener and report pauses,
            // completions and errors the same way as the feed paths.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // As on the feed paths, this report needs a non-null adInfo.
                    AdEventReporter.reportVideoError(adInfo.parentAdInfo, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                // Left empty. A retry click is neither forwarded nor reported.
                @Override
                public void onClickRetry() {

                }
            });
            // Same once-only download start and finish reporting as the feed paths.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadStarted = false;
                    private boolean downloadFinished = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadStarted) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            this.downloadStarted = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }


                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                DownloadRecorder.record(adInfo.packageName, adInfo);
                            }
                            this.downloadFinished = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }
                });
            }
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // The ks view is reported as rendered before its interaction listener is attached.
            // Width comes from the screen width in dp and height from UIUtils.getHeight, both
            // measured against the current activity.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // Show, click, video and pause events from ks are routed to the same listeners and
            // reports as the other sources.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportAdClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportAdShow(adInfo);
                    AdEventReporter.reportAdImpression(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    // The ks play start mirrors the tt compact path: it records playStartTime and
                    // runs a scene-1 countdown whose ticks write into ksHolder.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (videoCountDownTimer != null) {
                            videoCountDownTimer.cancel();
                            videoCountDownTimer = null;
                        }
                        remainingTime = (long) adInfo.duration;
                        videoCountDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = downTime;
                                    if (downTime < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                                remainingTime = 0;
                            }
                        };
                        videoCountDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // ks gives no error codes, so the fixed code 403 is passed for both
                        // arguments and in the report.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportVideoError(adInfo.parentAdInfo, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // As on the other paths, pause cancels the timer but keeps the reference and
                    // remainingTime, so onVideoPlayResume can continue from the last tick.
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Resume restarts the countdown from the time left, but only in scene 1 and
                    // only while time remains.
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (videoCountDownTimer != null) {
                            videoCountDownTimer.cancel();
                            videoCountDownTimer = null;
                        }
                        // The new timer's total is the time left, not the full duration, so the
                        // countdown continues rather than restarting.
                        videoCountDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = downTime;
                                    if (downTime < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                                remainingTime = 0;
                            }
                        };
                        videoCountDownTimer.start();
                    }
                }
            });
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 15 dp at density 1.5
     * gives 22.5 + 0.5 = 23 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns null only when gdtAd is null. Layout setup and binding run inside one try block that
     * discards exceptions, so a failure leaves the rest of that block undone but still returns the
     * inflated view. Media and event listeners are attached after that block.
     */
    private View createGdtView(final NativeUnifiedADData gdtAd) {
        if (gdtAd == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View gdtAdView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(gdtAdView);
        try {
            // Info block visibility by scene: 3 hides it, 1 shows it, 0 hides it again below, and
            // 2 keeps the layout's default.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {//激励视频
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(gdtAd.getTitle());
            }
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 fills the detail card. The app name comes from getAppMiitInfo and falls back
            // to adInfo.appName when empty. The icon is a creative view and the action text is the
            // only clickable view.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String name = gdtAd.getAppMiitInfo() != null ? gdtAd.getAppMiitInfo().getAppName() : "";
                if (TextUtils.isEmpty(name) && adInfo != null) {
                    name = adInfo.appName;
                }
                gdtHolder.tv_app_name.setText(name);
                gdtHolder.tv_app_desc.setText(gdtAd.getTitle());
                gdtHolder.tv_video_ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtHolder.iv_app_icon);
                clickableViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(gdtAd.getIconUrl()).into(gdtHolder.iv_app_icon);
                // The gdt close hides the card at once, with no slide animation.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // 展示标题类型
                gdtHolder.ad_title.setText(gdtAd.getTitle());
                gdtHolder.ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes the icon URL into the shared adInfo object. If adInfo is null, the
                // exception is caught and bindAdToView below is skipped.
                adInfo.iconUrl = gdtAd.getIconUrl();
                // Non-app ads make the title a creative view. App ads route it through the
                // download-confirmation dialog, as on the tt compact layout.
                if (!gdtAd.isAppAd()) {
                    creativeViews.add(gdtHolder.layoutTitle);
                } else {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                // Passes the ad pattern type, while the tt title handler passes
                                // the interaction type.
                                customItemClickListener.onTitleClick(gdtAd.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickableViews.add(gdtHolder.layoutAction);
            }
            // Binds with null layout parameters, registering the clickable and creative lists
            // built above for this scene.
            gdtAd.bindAdToView(context, gdtHolder.layout_container_ad, null, clickableViews, creativeViews);
        } catch (Exception e) {
        }
        // Only native-video ads get a media view. Playback always autoplays with sound in the
        // feed, is muted on the detail page and shows no progress bar.
        if (gdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            final VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            gdtAd.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Same scene-1 countdown as the tt compact path, writing into
                    // gdtHolder.ad_video_time.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (videoCountDownTimer != null) {
                            videoCountDownTimer.cancel();
                            videoCountDownTimer = null;
                        }
                        remainingTime = (long) adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        videoCountDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = downTime;
                                    if (downTime < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                                remainingTime = 0;
                            }
                        };
                        videoCountDownTimer.start();
                    }
                }

                // The duration argument is ignored, and only the load event is forwarded.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoPause() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Pause keeps the timer reference and remainingTime for onVideoResume.
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                        videoCountDownTimer = null;
                    }
                    // No scene check here: remainingTime is set only by the scene-1 countdown, so
                    // in other scenes it stays 0 and resume starts nothing.
                    if (remainingTime > 0) {
                        videoCountDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = downTime;
                                    if (downTime < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                                remainingTime = 0;
                            }
                        };
                        videoCountDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // The label is forced to "0s" because onFinish only zeroes remainingTime and
                    // leaves the text as the last tick wrote it.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // gdt gives one error code, so it fills both arguments. The report uses
                        // the code and message, and needs a non-null adInfo.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportVideoError(adInfo.parentAdInfo, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Exposure, click, error and app-status events for the gdt ad are routed to the caller and
        // the reporter.
        gdtAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportAdShow(adInfo);
                AdEventReporter.reportAdImpression(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                // Same scene-3 slide-in as the tt compact path: visible 3.5 s after exposure,
                // sliding up over 400 ms.
                final RelativeLayout adInfoLayout = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (adInfoLayout == null) {
                    return;
                }
                try {
                    if (scene == 3) {
                        adInfoLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adInfoLayout != null) {
                                    final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                                    animation.setDuration(400);
                                    adInfoLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adInfoLayout.setVisibility(View.VISIBLE);
                                            adInfoLayout.startAnimation(animation);
                                        }
                                    }, 500);
                                }
                            }
                        }, 3 * 1000);
                    }
                } catch (Exception exception) {
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportAdClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                // A gdt ad error reaches the caller as a render failure with no view.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads always show the landing label. App ads map each status value to a
                // label on both action views, and values not listed fall back to the landing
                // label. Exceptions are discarded.
                try {
                    if (!gdtAd.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (gdtAd.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("安装");
                            gdtHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtHolder.ad_action.setText("下载失败，重新下载");
                            gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        // The label carries the current progress, so a progress of 37 ends in
                        // "37%".
                        case 4:
                            gdtHolder.ad_action.setText("下载" + gdtAd.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("下载" + gdtAd.getProgress() + "%");
                            break;

                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        return gdtAdView;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }
}
