// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/** Holds the dislike callback type. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onCancel();

        void onRefuse();

        void onSelected(int position, String value);

        void onShow();
    }
}
