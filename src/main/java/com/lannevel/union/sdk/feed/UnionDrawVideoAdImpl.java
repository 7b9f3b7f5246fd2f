/*
 * Wraps one draw-video ad from one of several ad networks behind the UnionDrawVideoAd interface.
 * adSource records which network supplied the ad, and getters and lifecycle calls branch on it
 * together with a null check on the matching network object. setInteractionListener does the main
 * setup for each source: it builds or requests the view, wires the network's click, show, video
 * and download callbacks to the caller's listeners and to DrawAdReporter, and reports render
 * success. getDrawView returns that view, and render() starts adx playback or the tt detail-card
 * animation. Playback callbacks share videoStartTime to time each play segment, scene 1 layouts
 * show a countdown driven by one static CountDownTimer, and release() tears all of this down.
 */
package com.lannevel.union.sdk.feed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.bumptech.glide.Glide;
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
import com.lannevel.union.sdk.helper.DownloadTracker;
import com.lannevel.union.sdk.cache.BiddingCacheStore;
import com.lannevel.union.sdk.report.DrawAdReporter;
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
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Static, so every instance shares one countdown. Each start or resume cancels whatever timer
     * is stored here, even one started by another ad, before storing its own. Pause callbacks
     * cancel it but keep the reference. release() cancels it and sets it to null.
     */
    static CountDownTimer countDownTimer;
    /**
     * Wall-clock start of the current play segment, in milliseconds, set on each start and resume.
     * Pause callbacks report the current time minus this value and then reset it to 0. For
     * example, a pause 8 s after the start reports 8000.
     */
    long videoStartTime = 0;
    /**
     * Set only by the first setInteractionListener call, because later calls return early. Every
     * callback that fires later checks it for null, because release() clears it.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Optional. Every video callback checks it for null before forwarding, so it can be set or
     * replaced before or after setup.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Milliseconds still to count down in scene 1. A start sets it from adInfo.duration, each
     * timer tick lowers it by 1000, and a resume builds a new timer from what is left.
     */
    long remainingTime;
    /**
     * Animator for the detail panel of the tt draw layout used outside scenes 1 to 3. render()
     * cancels and replaces it, and release() cancels it after removing its listeners.
     */
    private Animator detailAnimator;
    /** Runs the detail animation's delayed steps, so that release() can drop them. */
    private final Handler detailHandler = new Handler(Looper.getMainLooper());
    /**
     * Each constructor sets exactly one of these network objects and leaves the rest null. Methods
     * choose their branch from adSource plus a non-null check on the matching object.
     */
    private TTDrawFeedAd ttDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAd;
    /**
     * Metadata for the ad: id, title, cpm, duration in ms, validity, request id and download key.
     * It is passed to every DrawAdReporter call, and most getters fall back to a default when it
     * is null.
     */
    DrawAdInfo adInfo;
    /**
     * The first two constructors keep the default "tt" and the others set "ks", "adx" or "gdt".
     * Every comparison uses equalsIgnoreCase.
     */
    private String adSource = "tt";
    /**
     * Creation time in epoch milliseconds. getCacheTime and isValid measure age from it.
     */
    private long createTime = 0;
    /**
     * Chooses the layout. For tt draw ads, scenes 1, 2 and 3 use the tt layout and any other value
     * uses the detail-card layout. Scene 3 hides the info bar until a delayed slide-in, and scene
     * 1 adds the countdown and reward text. For gdt, scene 0 shows the app detail card instead of
     * the info bar.
     */
    int scene;
    /**
     * Target of the ks countdown text. Every tick wraps its update in try/catch and ignores
     * failures.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Receives title clicks and the cancel and download choices of the confirm dialog on the tt
     * and gdt layouts. Each use checks it for null.
     */
    CustomItemClickListener customItemClickListener;
    /**
     * View built in setInteractionListener for tt draw and gdt ads. getDrawView returns it for
     * those sources, so it is null until setup and again after release().
     */
    private View adView;
    /**
     * Holder for the gdt layout. The countdown ticks, the delayed info-bar slide and the
     * status-change labels all read it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Holder for the tt layout used in scenes 1 to 3. The countdown ticks and the delayed info-bar
     * slide read it.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Holder for the tt detail-card layout. render() animates its views, so on that path render
     * must come after setInteractionListener.
     */
    DrawVideoAdViewHolder drawViewHolder;
    UnionAdSlot adSlot;

    /**
     * Only this constructor reads the scene from the slot, so the slot must be non-null here.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ad, DrawAdInfo info, UnionAdSlot slot) {
        ttDrawAd = ad;
        adInfo = info;
        createTime = System.currentTimeMillis();
        adSlot = slot;
        scene = adSlot.getScene();
    }

    /**
     * Express ads keep the default source "tt" and leave scene at 0. Every source shares the same
     * reporting and validity rules.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ad, DrawAdInfo info, UnionAdSlot slot) {
        ttExpressAd = ad;
        adInfo = info;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * The ks and gdt constructors take the scene as an argument instead of reading it from the
     * slot.
     */
    public UnionDrawVideoAdImpl(KsDrawAd drawAd, DrawAdInfo info, int scene, UnionAdSlot slot) {
        this.adSource = "ks";
        ksDrawAd = drawAd;
        adInfo = info;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * The scene stays 0 here, and adx ads use neither the scene nor the local layouts.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd drawAd, DrawAdInfo info, UnionAdSlot slot) {
        this.adSource = "adx";
        adxDrawAd = drawAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * Unlike the others, this constructor stores createTime last. Age is still measured from
     * construction.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData ad, DrawAdInfo info, int scene,
                                UnionAdSlot adSlot) {
        this.adSource = "gdt";
        this.gdtAd = ad;
        this.adInfo = info;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before truncating so the result rounds
     * half up. For example, 28 dp at density 2.75 gives 77.0 + 0.5 = 77.5, which becomes 77.
     */
    private static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    @Override
    public final void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }

    }

    @Override
    public final DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getCacheTime() {
        return (System.currentTimeMillis() - this.createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(adSource) && ttDrawAd != null) {
            return adView;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public final String getId() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public final int getProType() {
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public final String getSource() {
        return adSource;
    }

    @Override
    public final String getTitle() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public final double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.duration / 1000.0;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.duration / 1000.0;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.duration / 1000.0;
        }
        return 0;
    }

    @Override
    public final String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        long validDuration = 60000 * 20;
        if (adInfo != null && adInfo.validDuration > 0) {
            validDuration = adInfo.validDuration;
        }
        return System.currentTimeMillis() - this.createTime < validDuration;
    }

    @Override
    public final void release() {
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
        drawViewHolder = null;
        gdtViewHolder = null;
        adView = null;
        if (detailAnimator != null) {
            // Its listener would touch the views released above, so it is removed before the cancel.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Drops the 3 s and 5 s button steps posted in onAnimationStart, which would otherwise run
        // against the holder cleared above.
        detailHandler.removeCallbacksAndMessages(null);
        // Because the timer is static, this also stops a countdown started by another instance.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public final void render() {
        // A new main-looper handler on each call, so startVideo runs on the main thread whichever
        // thread calls render.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            mainHandler.post(new Runnable() {
                public final void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawAd != null) {
            // Scenes 1 to 3 use the tt layout, which has no detail panel, so nothing is done here.
            if ((scene == 1) || (scene == 2) || (scene == 3)) {
            } else {
                // Cancelling an Animator also runs its listener's onAnimationEnd, which would show
                // the card. The hide and reset steps below must therefore come after the cancel,
                // so that a second render restarts cleanly.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Returns the panel to its start state: the action button is hidden and
                // unselected, the card is hidden and parked 1000 px to the left, and the detail
                // block is back at 0 with any view animation cleared.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);

                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000.0F);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0.0F);
                drawViewHolder.ll_ad_detail.clearAnimation();

                drawViewHolder.btn_video_ad_action.setSelected(false);

                // Loaded through the library's context and aimed at ll_ad_detail. The resource
                // defines the motion itself.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool()
                        .getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                // The sequence works as follows. While the animator runs, the action button
                // appears at 3 s and turns selected at 5 s. When it ends, the card becomes visible
                // and slides from -1000 to 0 over 300 ms.
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate()
                        .translationX(0.0F).setDuration(300L).start();
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                        // Posted on detailHandler rather than on a view, so that release() can
                        // remove both delayed steps in one call.
                        detailHandler.postDelayed(new Runnable() {
                            public final void run() {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000L);
                        detailHandler.postDelayed(new Runnable() {
                            public final void run() {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000L);
                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public final void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public final void setAdInfo(DrawAdInfo ad) {
        adInfo = ad;
    }

    @Override
    public final void setCustomItemClickListener(CustomItemClickListener listener) {
        customItemClickListener = listener;
    }

    @Override
    public final void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // For adx, only render success is forwarded. Clicks, shows and render failures from
            // the SDK are not passed on.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            // Rendering starts only after the listener is attached, so the success callback can
            // reach it.
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawAd != null) {
            View view = null;
            // Outside scenes 1 to 3 the detail-card layout is built. Otherwise the else-if branch
            // below builds the tt layout.
            if ((scene != 1) && (scene != 2) && (scene != 3)) {
                if (ttDrawAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(view);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);

                    // The SDK supplies the video view. It is placed into video_layout further
                    // down, after the old children are removed.
                    View videoFrame = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    // The avatar and the app icon both load the icon URL when one exists.
                    // Otherwise both show the SDK's logo bitmap.
                    if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    }
                    // The cover image is loaded only when the SDK gives a URL. Otherwise img_thumb
                    // keeps its layout default.
                    if (ttDrawAd.getVideoCoverImage() != null
                            && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }
                    drawViewHolder.user_nick_name.setText(ttDrawAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawAd.getDescription());

                    // The logo is sized to 28 × 16 dp through dp2px so that it matches the text
                    // line.
                    Drawable drawable = context.getResources()
                            .getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                    ImageSpan imgSpan = new ImageSpan(drawable);
                    // The image span covers characters 1 to 3, so the logo is drawn over "ad" and
                    // the leading space keeps a gap after the appended description.
                    SpannableString spanString = new SpannableString(" ad");
                    spanString.setSpan(imgSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spanString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(videoFrame);
                    // The progress bar maximum is in milliseconds: 12.5 s of video gives 12500.
                    int duration = (int) (ttDrawAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(duration);

                    // Closing slides the card back to -1000 over 300 ms, then returns the detail
                    // block to 0.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            drawViewHolder.rl_ad_detail_card.animate()
                            .translationX(-1000.0F).setDuration(300L).setListener(new Animator.AnimatorListener() {
                                public final void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public final void onAnimationEnd(Animator animator) {
                                    // onAnimationEnd also runs after a cancel, so the detail block
                                    // slides back only if the card really reached -1000.
                                    if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000.0F) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0.0F)
                                                .setDuration(300L).start();
                                    }
                                }

                                @Override
                                public final void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public final void onAnimationStart(Animator animator) {
                                }
                            }).start();
                        }
                    });

                    drawViewHolder.tv_video_ad_action.setSelected(true);

                    // When the SDK's button text equals the view_detail string, a space and ">"
                    // are appended on both action labels. Any other text is used as it is.
                    if (context.getResources().getString(R.string.view_detail)
                            .equals(ttDrawAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " " + ">");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " " + ">");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                    }

                    // The container and both action labels are passed to the SDK as click views.
                    // The creative list stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);

                    ArrayList<View> creativeViewList = new ArrayList<>();
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);

                    // Only onAdCreativeClick reports and forwards a click, while onAdClicked does
                    // nothing.
                    ttDrawAd.registerViewForInteraction(drawViewHolder.layout_container_ad,
                            clickViews,
                            creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
                        @Override
                        public final void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public final void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            DrawAdReporter.reportAdClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public final void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            DrawAdReporter.reportAdShow(adInfo);
                            DrawAdReporter.reportAdImpression(adInfo);
                            BiddingCacheStore.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });

                    // Start and continue-play stamp videoStartTime, and pause reports the segment
                    // length and resets it. Errors are forwarded, then reported with code 60009
                    // and detail "errorCode:extraCode", for example "100:-4".
                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public final void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public final void onVideoAdComplete(TTFeedAd ad) {
                            DrawAdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public final void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public final void onVideoAdPaused(TTFeedAd ad) {
                            DrawAdReporter.reportVideoPause(adInfo, (System.currentTimeMillis() - videoStartTime));
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public final void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public final void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // This path reads adInfo.requestId without a null check, unlike the
                            // show and click reports.
                            DrawAdReporter.reportError(adInfo.requestId, "tt",
                            60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public final void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }
                    });

                    // Only ads with interaction type 4 get a download listener.
                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            // These flags make each report fire at most once per listener, however
                            // often the SDK repeats the callback during a download.
                            boolean activeReported;
                            boolean finishReported;
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    DrawAdReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // The first finish also passes downloadKey and adInfo to
                                // DownloadTracker when metadata exists.
                                if (!finishReported) {
                                    DrawAdReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadTracker.track(adInfo.downloadKey, adInfo);
                                    }
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
            } else if (ttDrawAd != null) {
                // The tt layout for scenes 1 to 3. Its info bar, title and action label are filled
                // below.
                final Context context = AdUnionTool.getAdTool().getContext();
                ttDrawAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context)
                        .inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttViewHolder = new TTDrawVideoAdViewHolder(view);
                // Scene 3 starts with the info bar hidden. The show callback later slides it in.
                if (scene == 3) {
                    ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }

                ttViewHolder.video_layout.setVisibility(View.VISIBLE);

                View videoFrame = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);
                if (ttDrawAd.getVideoCoverImage() != null
                        && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context)
                            .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                            .into(ttViewHolder.img_thumb);
                }

                ttViewHolder.ad_title.setText(ttDrawAd.getTitle());
                // Interaction type 4 shows the download label, and any other type shows the
                // landing label.
                ttViewHolder.ad_action.setText(ttDrawAd
                        .getInteractionType() == 4 ?
                        R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Scene 1 shows the reward description, and shows the countdown text only when
                // adInfo has a positive duration. Other scenes hide the countdown and repeat the
                // title.
                if (scene == 1) {
                    if (adInfo != null && adInfo.duration > 0) {
                        ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttViewHolder.tv_ad_desc.setText(context.getResources()
                            .getString(R.string.ad_draw_reward_desc));
                } else {
                    ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    ttViewHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                }

                List<View> clickViews = new ArrayList<>();
                clickViews.add(ttViewHolder.layout_container_ad);

                ArrayList<View> creativeViewList = new ArrayList<>();
                // For types other than 4, the title bar is a plain SDK click view. For type 4, a
                // tap opens a confirm dialog instead, and choosing download clicks layoutAction,
                // which is registered with the SDK below.
                if (ttDrawAd.getInteractionType() != 4) {
                    clickViews.add(ttViewHolder.layoutTitle);
                } else {
                    ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public final void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public final void onDownload() {
                                    ttViewHolder.layoutAction.performClick();

                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // onTitleClick fires on every tap. The dialog is shown only when the
                            // current activity exists and is neither destroyed nor finishing.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ttDrawAd.getInteractionType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // The action bar is always a click view, whatever the interaction type.
                clickViews.add(ttViewHolder.layoutAction);
                ttDrawAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews,
                        creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public final void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public final void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        DrawAdReporter.reportAdClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public final void onAdShow(TTNativeAd ttNativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        DrawAdReporter.reportAdShow(adInfo);
                        DrawAdReporter.reportAdImpression(adInfo);
                        BiddingCacheStore.getInstance().preloadDrawAdWf(adSlot);
                        if (ttViewHolder != null && ttViewHolder.adInfoContainer != null) {
                            final View target = ttViewHolder.adInfoContainer;
                            // Exceptions from scheduling are caught and ignored, so the show
                            // reports above stand either way.
                            try {
                                if (scene == 3) {
                                    target.postDelayed(new Runnable() {
                                        public void run() {
                                            if (target != null) {
                                                TranslateAnimation animation =
                                                new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                                0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                                Animation.RELATIVE_TO_SELF, 1.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F);
                                                animation.setDuration(400L);
                                                target.postDelayed(new Runnable() {
                                                    public void run() {
                                                        target.setVisibility(View.VISIBLE);
                                                        target.startAnimation(animation);
                                                    }
                                                }, 500L);
                                            }
                                        }
                                    }, 3000L);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                // This listener matches the detail-card one, plus the scene 1 countdown: start
                // creates the timer and pause cancels it.
                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public final void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public final void onVideoAdComplete(TTFeedAd ad) {
                        DrawAdReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public final void onVideoAdContinuePlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public final void onVideoAdPaused(TTFeedAd ad) {
                        DrawAdReporter.reportVideoPause(adInfo, (System.currentTimeMillis() - videoStartTime));
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // Cancel keeps the reference and leaves remainingTime as it was when the
                        // pause came.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public final void onVideoAdStartPlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // Only scene 1 with a known positive duration counts down. Any timer
                        // already stored, from this or another instance, is stopped first.
                        if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            remainingTime = adInfo.duration;
                            // Ticks once per second, starting from adInfo.duration. Each tick
                            // subtracts 1000 from remainingTime and shows the whole seconds left,
                            // so a downTime of 9,400 shows "9s".
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                public final void onFinish() {

                                }

                                public final void onTick(long downTime) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        // A negative value is shown as "0s". Failures while
                                        // updating the text are ignored and the value is still
                                        // logged.
                                        if (downTime < 0) {
                                            ttViewHolder.ad_video_time.setText(0 + "s");
                                        } else {
                                            ttViewHolder.ad_video_time.setText(downTime / 1000 + "s");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public final void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        DrawAdReporter
                        .reportError(adInfo.requestId, "tt", 60009,
                        errorCode + ":" + extraCode);
                    }

                    @Override
                    public final void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }
                });

                // Download reporting here works as on the detail-card path: one start report and
                // one finish report per listener.
                if (ttDrawAd.getInteractionType() == 4) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean activeReported;
                        boolean finishReported;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                DrawAdReporter.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishReported) {
                                DrawAdReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    DownloadTracker.track(adInfo.downloadKey, adInfo);
                                }
                                finishReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

                // The SDK video view replaces anything already in the container.
                ttViewHolder.video_layout.removeAllViews();
                ttViewHolder.video_layout.addView(videoFrame);

            }
            // Stores the built view for getDrawView, then reports success with width and height 0.
            // This uses the stored field, which was set just above.
            adView = view;
            interactionListener.onRenderSuccess(view, 0, 0);
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            // For gdt, the whole layout and its bindings come from createGdtView.
            adView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(adView, 0, 0);
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            // Unlike the other paths, render success and failure come from the SDK after
            // ttExpressAd.render() below, carrying the SDK's own sizes and error codes.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                public final void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    DrawAdReporter.reportAdClick(adInfo);
                }

                public final void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    DrawAdReporter.reportAdShow(adInfo);
                    DrawAdReporter.reportAdImpression(adInfo);
                    BiddingCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public final void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public final void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // Video events are forwarded and reported as on the other tt paths. onClickRetry does
            // nothing.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                public final void onClickRetry() {

                }

                public final void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                public final void onVideoAdComplete() {
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                public final void onVideoAdContinuePlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                }

                @Override
                public final void onVideoAdPaused() {
                    DrawAdReporter.reportVideoPause(adInfo, (System.currentTimeMillis() - videoStartTime));
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                }

                @Override
                public final void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                }

                @Override
                public final void onVideoError(int code, int extra) {
                    if (videoListener != null) {
                        videoListener.onVideoError(code, extra);
                    }
                    DrawAdReporter.reportError(adInfo.requestId, "tt", 60009,
                            code + ":" + extra);
                }

                @Override
                public final void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }

                }
            });
            // Download reporting applies only to interaction type 4 and reports once per event, as
            // on the other tt paths.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    boolean activeReported;
                    boolean finishReported;
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            DrawAdReporter.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            DrawAdReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                DownloadTracker.track(adInfo.downloadKey, adInfo);
                            }
                            finishReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onIdle() {
                    }
                });
            }
            // Called last, so every listener is attached before rendering can call back.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            // Success is reported at once, before the SDK listener is attached, with the screen
            // width in dp and the height from UIUtils. It uses the method argument rather than the
            // stored field.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance()
                .getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                public final void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    DrawAdReporter.reportAdClick(adInfo);
                }

                public final void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    DrawAdReporter.reportAdShow(adInfo);
                    DrawAdReporter.reportAdImpression(adInfo);
                    BiddingCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public final void onVideoPlayEnd() {
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                }

                @Override
                public final void onVideoPlayError() {
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    DrawAdReporter.reportError(adInfo.requestId, "ks", 60009,
                            "403:403");
                }

                @Override
                public final void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    DrawAdReporter.reportVideoPause(adInfo, (System.currentTimeMillis() - videoStartTime));
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                }

                @Override
                public final void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public final void onFinish() {

                            }

                            public final void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        ksViewHolder.ad_video_time.setText(0 + "s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public final void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = adInfo.duration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public final void onFinish() {

                            }

                            public final void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        ksViewHolder.ad_video_time.setText(0 + "s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        countDownTimer.start();
                    }
                }
            });
        }
    }

    @Override
    public final void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public final String source() {
        return adInfo == null ? null : adInfo.source;
    }

    /**
     * Builds the gdt layout for the current scene and binds it with bindAdToView. For video ads it
     * also binds the media view with playback options, then attaches the event listener that
     * handles exposure, clicks, errors and app-status labels. Returns null only when the ad is
     * null.
     */
    private View createGdtView(final NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }

        // The layout is inflated without a parent, and the caller places the returned view.
        final Context context = AdUnionTool.getAdTool().getContext();
        //初始化广点通自渲染View
        View gdtView = LayoutInflater.from(context)
                .inflate(R.layout.listitem_gdt_ad_draw_video, null, false);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(gdtView);

        // Failures while filling or binding the layout are caught, so the view is still returned
        // and the media and event listeners are still attached.
        try {
            //隐藏底部广告信息
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            //奖励视频竖版信息
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc
                        .setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();
            // In scene 0 the detail card replaces the info bar. The app name comes from the SDK's
            // app info, falling back to adInfo.appName when that is empty.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action
                        .setText(ad.isAppAd() ? R.string.feed_ad_action_download :
                        R.string.feed_ad_action_landing);
                // In this layout the icon is a creative view and the action label is a click view.
                creativeViewList.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl())
                        .into(gdtViewHolder.iv_app_icon);
                // Close simply hides the card, without the animated slide used in the tt layout.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Outside scene 0 the info bar shows the title, and the action label depends on
                // whether the ad is an app ad.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action
                        .setText(ad.isAppAd() ? R.string.feed_ad_action_download :
                        R.string.feed_ad_action_landing);
                // Writes into the adInfo object this instance shares. It is dereferenced without a
                // null check here.
                adInfo.iconUrl = ad.getIconUrl();

                // Landing ads make the title bar a creative view. App ads open the confirm dialog
                // instead, whose download choice clicks layoutAction.
                if (!ad.isAppAd()) {
                    creativeViewList.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public final void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public final void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();

                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                // onTitleClick receives the ad pattern type here, whereas the tt
                                // path passes its interaction type.
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickableViews.add(gdtViewHolder.layoutAction);
            }
            // The container and both lists are handed to the SDK together, with null as the third
            // argument.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null,
                    clickableViews, creativeViewList);
        } catch (Exception e) {
            new StringBuilder().append("gdtAdViewHolder.exception=").append(e.getMessage());
        }

        // pattern type 2 is a video ad
        if (ad.getAdPatternType() == 2) {
            // Autoplay policy 1, sound on in the feed, muted on the detail page, and no SDK
            // progress bar.
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            videoOptionBuilder.setAutoPlayPolicy(1);
            videoOptionBuilder.setAutoPlayMuted(false);
            videoOptionBuilder.setDetailPageMuted(true);
            videoOptionBuilder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, videoOptionBuilder.build(), new NativeADMediaListener() {
                @Override
                public final void onVideoInit() {

                }

                @Override
                public final void onVideoLoading() {

                }

                public final void onVideoReady() {

                }

                @Override
                public final void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public final void onVideoStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Only scene 1 with a positive duration counts down. Any stored timer is
                    // replaced, and remainingTime restarts from the full duration.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public final void onFinish() {

                            }

                            public final void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText(0 + "s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public final void onVideoPause() {
                    DrawAdReporter.reportVideoPause(adInfo, (System.currentTimeMillis() - videoStartTime));
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                }

                @Override
                public void onVideoResume() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public final void onFinish() {

                            }

                            public final void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText(0 + "s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        countDownTimer.start();
                    }
                }

                public final void onVideoCompleted() {
                    // Completion reports, forwards, and forces the countdown text to "0s",
                    // whatever the last tick showed.
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                public final void onVideoError(AdError error) {
                    // The gdt error carries a single code, passed twice to the listener. The
                    // report detail is "code:message".
                    if (videoListener != null) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    DrawAdReporter.reportError(adInfo.requestId, "gdt",
                    60009,
                            error.getErrorCode() + ":" + error.getErrorMsg());
                }

                public final void onVideoStop() {

                }

                public final void onVideoClicked() {

                }
            });
        }

        ad.setNativeAdEventListener(new NativeADEventListener() {
            // On exposure the show is forwarded, reported and preloaded as on the other paths. In
            // scene 3, the hidden info bar then slides in after 3000 ms and then 500 ms more.
            public final void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                DrawAdReporter.reportAdShow(adInfo);
                DrawAdReporter.reportAdImpression(adInfo);
                BiddingCacheStore.getInstance().preloadDrawAdWf(adSlot);
                if (gdtViewHolder != null && gdtViewHolder.adInfoContainer != null) {
                    final View target = gdtViewHolder.adInfoContainer;
                    try {
                        if (scene == 3) {
                            target.postDelayed(new Runnable() {
                                public void run() {
                                    if (target != null) {
                                        TranslateAnimation animation =
                                        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                                        Animation.RELATIVE_TO_SELF, 0.0F,
                                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF,
                                        0.0F);
                                        animation.setDuration(400L);
                                        target.postDelayed(new Runnable() {
                                            public void run() {
                                                target.setVisibility(View.VISIBLE);
                                                target.startAnimation(animation);
                                            }
                                        }, 500L);
                                    }
                                }
                            }, 3000L);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            public final void onADClicked() {
                // Clicks are forwarded with a null view and type 0, then reported.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                DrawAdReporter.reportAdClick(adInfo);
            }

            public final void onADError(AdError error) {
                // An ad error is forwarded as a render failure, with the SDK's message and code.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(),
                            error.getErrorCode());
                }
            }

            public final void onADStatusChanged() {
                // Non-app ads always show the landing label. App ads map getAppStatus to both
                // action labels, and status 4 shows a literal prefix plus getProgress() and "%",
                // so a progress of 37 ends in "37%". Unknown codes fall back to the landing label,
                // and any exception is ignored.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (ad.getAppStatus()) {
                            case 0:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 4:
                                gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                }
                catch (Exception ignored) {

                }
            }
        });
        return gdtView;
    }
}
