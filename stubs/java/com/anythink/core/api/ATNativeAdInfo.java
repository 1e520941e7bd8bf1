// Stand-in for the ad SDK (not served by any registry): self-render material plus the view binding.
package com.anythink.core.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativeAdInfo {
    private final IATThirdPartyMaterial material;
    private final View.OnClickListener onClick, onClose;

    public ATNativeAdInfo(IATThirdPartyMaterial material, View.OnClickListener onClick, View.OnClickListener onClose) {
        this.material = material;
        this.onClick = onClick;
        this.onClose = onClose;
    }

    public IATThirdPartyMaterial getAdMaterial() { return material; }

    /** Click views and app-info views report ad clicks; the close view closes the ad. */
    public void prepare(AdPrepareInfo info) {
        if (info == null) return;
        bind(info.getClickViewList(), onClick);
        if (info.getCloseView() != null) info.getCloseView().setOnClickListener(onClose);
    }

    private static void bind(List<View> views, View.OnClickListener l) {
        if (views != null) for (View v : views) if (v != null) v.setOnClickListener(l);
    }

    public static class AdPrepareInfo {
        private View titleView, descView, iconView, ctaView, adLogoView, adFromView, closeView;
        private FrameLayout.LayoutParams choiceViewLayoutParams;
        private List<View> clickViewList, appInfoClickViewList, permissionClickViewList, privacyClickViewList;

        public void setTitleView(View v) { titleView = v; }
        public void setDescView(View v) { descView = v; }
        public void setIconView(View v) { iconView = v; }
        public void setCtaView(View v) { ctaView = v; }
        public void setAdLogoView(View v) { adLogoView = v; }
        public void setAdFromView(View v) { adFromView = v; }
        public void setChoiceViewLayoutParams(FrameLayout.LayoutParams lp) { choiceViewLayoutParams = lp; }
        public void setCloseView(View v) { closeView = v; }
        public void setClickViewList(List<View> l) { clickViewList = l; }
        public void setAppInfoClickViewList(List<View> l) { appInfoClickViewList = l; }
        public void setPermissionClickViewList(List<View> l) { permissionClickViewList = l; }
        public void setPrivacyClickViewList(List<View> l) { privacyClickViewList = l; }

        public View getCloseView() { return closeView; }
        public List<View> getClickViewList() { return clickViewList; }
    }
}
