// Stand-in for the ad SDK (not served by any registry): self-render material of an ad.
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface IATThirdPartyMaterial {
    String getTitle();
    String getDescriptionText();
    String getCallToActionText();
    String getIconImageUrl();
    String getAdChoiceIconUrl();
    String getAdFrom();
    String getAdType();
    int getNativeType();
    ATAdAppInfo getAdAppInfo();
    String getMainImageUrl();
    int getMainImageWidth();
    int getMainImageHeight();
    int getVideoWidth();
    int getVideoHeight();
    double getVideoDuration();
    String getVideoUrl();
    double getAppPrice();
    int getAppCommentNum();
    Double getStarRating();
    List<String> getImageUrlList();
    Map<String, Object> getNetworkInfoMap();
    int getNativeAdInteractionType();
    String getAdvertiserName();
    Object getNativeCustomVideo();
    Bitmap getAdLogo();
    View getAdMediaView();
    View getAdIconView();
    View getAdLogoView();
    int getNativeExpressWidth();
    int getNativeExpressHeight();
}
