// Stand-in for the ADX SDK's draw-video ad: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A draw-video ad built from the values given to it; its view is a plain FrameLayout. The listener
 * it is handed is kept in a public field, so a test or example can play the ad's events (render
 * itself reports nothing).
 */
public class LiquidDrawVideoAd {
    private final String unitId;
    private final View view;
    private String id;
    private String title;
    private double duration;

    public InteractionListener interactionListener;
    /** Set by startVideo(). */
    public boolean videoStarted;
    /** Set by destroy(). */
    public boolean destroyed;

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public LiquidDrawVideoAd(Context context, String unitId) {
        this.unitId = unitId;
        this.view = new FrameLayout(context);
    }

    public String getUnitId() {
        return unitId;
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Video length in seconds. */
    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
