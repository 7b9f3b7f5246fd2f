package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The creative ("创意广告") area of the style 104 feed templates. The feed ad gives it the ad's
 * width in dp.
 */
public class LotteryView extends View {

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view's layout width to the given dp width, converted to px. */
    public void setExpressViewWidth(int width) {
        // Rounds to the nearest pixel: 101 dp at density 2.75 is 277.75, and adding 0.5 then
        // truncating gives 278.
        int px = (int) (width * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // With no params yet, the height becomes MATCH_PARENT. Existing params keep their
            // height.
            params = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = px;
        }
        setLayoutParams(params);
    }
}
