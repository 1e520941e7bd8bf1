/*
 * Builds the view for one native ad when the ad SDK asks for custom rendering. It inflates a
 * self-rendered layout with the banner's context. It then copies the ad material's title,
 * description, icon, call-to-action, AdChoice logo, source and app details into that layout,
 * recording each filled view in an AdPrepareInfo. The prepare info tells the SDK which views are
 * clickable, which view is the close button and where the AdChoice mark goes. It is handed to the
 * ad through prepare() just before the view is returned. The renderer keeps no state between calls
 * apart from the banner.
 */
package app.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.device.AdUtils;
import app.device.UrlClickListener;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeImageView;
import com.escort.chat.tremendous.R;
import com.norrinia.chat.view.AdvBannerView;

import java.util.ArrayList;

public class NativeAdRenderer implements ATNativeAdCustomRender {

    /**
     * Read only for its Context, which inflates the layout, creates the icon image view and
     * converts dp sizes.
     */
    public final AdvBannerView banner;

    public NativeAdRenderer(AdvBannerView banner) {
        this.banner = banner;
    }

    /**
     * Returns null when either argument is null or the ad has no material, otherwise a freshly
     * inflated layout. Text, icon and button views join the click list only when they have content,
     * so hidden views never take ad clicks.
     */
    @Override
    public View getMediationViewFromNativeAd(ATNativeAdInfo atNativeAdInfo, ATAdInfo atAdInfo) {
        Context context = banner.getContext();
        View containerView = null;
        if (atNativeAdInfo != null && atAdInfo != null) {
            // Inflated with a null root and attachToRoot false, so the root's XML layout params
            // are not applied here and the caller decides how it is attached. The view is built
            // before the material check and simply dropped when there is no material.
            containerView = LayoutInflater.from(context).inflate(R.layout.layout_native_self_mix, null, false);
            // 获取三方物料信息类;Get third party material information class
            IATThirdPartyMaterial adMaterial = atNativeAdInfo.getAdMaterial();
            // Filled step by step below. The SDK only receives it when prepare() is called at the
            // end.
            ATNativeAdInfo.AdPrepareInfo adPrepareInfo = new ATNativeAdInfo.AdPrepareInfo();
            if (adMaterial != null) {
                String adType = adMaterial.getAdType();  // 获取广告媒体类型；Get advertising resource type
                // The ad type only selects a log message: "2" logs image, "1" logs video with its
                // duration, and anything else logs unknown.
                switch (adType) {
                    case "2":
                        Log.i(AdUtils.TAG, "Ad source type: Image");
                        break;
                    case "1":
                        Log.i(AdUtils.TAG, "Ad source type: Video, video duration: " + adMaterial.getVideoDuration());
                        break;
                    default:
                        Log.i(AdUtils.TAG, "Ad source type: Unknown");
                        break;
                }

                // Like the ad type, the native form is used only for logging. Values other than 1
                // and 2 log nothing.
                int nativeType = adMaterial.getNativeType();  // 原生广告形式；Native ad form (feed or patch)
                switch (nativeType) {
                    case 1:
                        Log.i(AdUtils.TAG, "Native type: Feed");
                        break;
                    case 2:
                        Log.i(AdUtils.TAG, "Native type: Patch");
                        break;
                }
                // Dumps every material getter for diagnosis. Nothing below depends on it.
                Log.i(AdUtils.TAG, "show native material:" +
                        "\nadMaterial: " + adMaterial +
                        "\ngetTitle:" + adMaterial.getTitle() +
                        "\ngetDescriptionText:" + adMaterial.getDescriptionText() +
                        "\ngetNativeType:" + adMaterial.getNativeType() +
                        "\ngetAdMediaView:" + adMaterial.getAdMediaView() +
                        "\ngetAdIconView:" + adMaterial.getAdIconView() +
                        "\ngetIconImageUrl:" + adMaterial.getIconImageUrl() +
                        "\ngetMainImageUrl:" + adMaterial.getMainImageUrl() +
                        "\ngetMainImageWidth:" + adMaterial.getMainImageWidth() +
                        "\ngetMainImageHeight:" + adMaterial.getMainImageHeight() +
                        "\ngetVideoWidth:" + adMaterial.getVideoWidth() +
                        "\ngetVideoHeight:" + adMaterial.getVideoHeight() +
                        "\ngetAppPrice:" + adMaterial.getAppPrice() +
                        "\ngetAppCommentNum:" + adMaterial.getAppCommentNum() +
                        "\ngetCallToActionText:" + adMaterial.getCallToActionText() +
                        "\ngetStarRating:" + adMaterial.getStarRating() +
                        "\ngetVideoUrl:" + adMaterial.getVideoUrl() +
                        "\ngetAdChoiceIconUrl:" + adMaterial.getAdChoiceIconUrl() +
                        "\ngetAdFrom:" + adMaterial.getAdFrom() +
                        "\ngetImageUrlList:" + adMaterial.getImageUrlList() +
                        "\ngetNetworkInfoMap:" + adMaterial.getNetworkInfoMap() +
                        "\ngetAdAppInfo:" + adMaterial.getAdAppInfo() +
                        "\ngetNativeAdInteractionType:" + adMaterial.getNativeAdInteractionType() +
                        "\ngetVideoDuration:" + adMaterial.getVideoDuration() +
                        "\ngetAdvertiserName:" + adMaterial.getAdvertiserName() +
                        "\ngetNativeType:" + adMaterial.getNativeType() +
                        "\ngetAdType:" + adMaterial.getAdType() +
                        "\ngetNativeCustomVideo:" + adMaterial.getNativeCustomVideo() +
                        "\ngetAdLogo:" + adMaterial.getAdLogo() +
                        "\ngetNativeExpressWidth:" + adMaterial.getNativeExpressWidth() +
                        "\ngetNativeExpressHeight" + adMaterial.getNativeExpressHeight() + "\n"
                );

            } else {
                // Without material there is nothing to render.
                return null;
            }
            // Pads the inflated root by 5 dp on all four sides.
            int dp_5_space = AdUtils.dp(context, 5);
            containerView.setPadding(dp_5_space, dp_5_space, dp_5_space, dp_5_space);

            TextView titleView = containerView.findViewById(R.id.native_ad_title);  //广告标题；Advertising title
            TextView descView = containerView.findViewById(R.id.native_ad_desc);   //广告描述；Ad description
            TextView ctaView = containerView.findViewById(R.id.native_ad_install_btn); //触发按钮；Button to trigger an ad click
            TextView sourceView = containerView.findViewById(R.id.native_ad_from); //广告来源；Ad source
            FrameLayout adIconLayout = containerView.findViewById(R.id.native_ad_image); //广告 icon；Ad icon
            ATNativeImageView adLogoView = containerView.findViewById(R.id.native_ad_logo); //Ad Choice图标；AdChoice icon
            View closeView = containerView.findViewById(R.id.native_ad_close); //关闭按钮；Close button
            FrameLayout customAdLogoViewContainer = containerView.findViewById(R.id.native_ad_logo_container); //三方广告平台的 logo 图片；Logo pictures of advertising platforms

            // The source view, the close view and the AdChoice logo never enter this list. The
            // source and close views are registered through their own setters instead.
            ArrayList<View> clickViewList = new ArrayList<>();

            // Title and description follow the same rule. Non-empty text is set, registered and
            // shown, while null or empty text hides the view with GONE so it takes no space.
            String title = adMaterial.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                adPrepareInfo.setTitleView(titleView);
                clickViewList.add(titleView);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }


            String descriptionText = adMaterial.getDescriptionText();

            if (!TextUtils.isEmpty(descriptionText)) {
                descView.setText(descriptionText);
                adPrepareInfo.setDescView(descView);
                clickViewList.add(descView);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }


            // An icon view from the SDK takes precedence over an icon URL. The URL is loaded only
            // when no view is given.
            View adIconView = adMaterial.getAdIconView();
            String iconImageUrl = adMaterial.getIconImageUrl();

            // Ensures the slot holds at most the one icon added below.
            adIconLayout.removeAllViews();
            ATNativeImageView imageView = new ATNativeImageView(context);
            if (adIconView != null) {
                adIconLayout.addView(adIconView);
                adPrepareInfo.setIconView(adIconView);
                clickViewList.add(adIconView);
                adIconLayout.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(iconImageUrl)) {
                    // Uses INVISIBLE rather than GONE, so with neither a view nor a URL the icon
                    // slot still keeps its space in the layout.
                    adIconLayout.setVisibility(View.INVISIBLE);
                } else {
                    adIconLayout.addView(imageView);
                    imageView.setImage(iconImageUrl);
                    adPrepareInfo.setIconView(imageView);
                    clickViewList.add(imageView);
                    adIconLayout.setVisibility(View.VISIBLE);
                }
            }


            // The call-to-action button follows the title rule: empty text hides it and keeps it
            // off the click list.
            String callToActionText = adMaterial.getCallToActionText();
            if (!TextUtils.isEmpty(callToActionText)) {
                ctaView.setText(callToActionText);
                adPrepareInfo.setCtaView(ctaView);
                clickViewList.add(ctaView);
                ctaView.setVisibility(View.VISIBLE);
            } else {
                ctaView.setVisibility(View.GONE);
            }


            // A ready-made logo view from the SDK goes into its own container. Otherwise the
            // AdChoice image view is used, preferring the URL, then the bitmap, and is hidden and
            // cleared when neither exists.
            View adLogoViewFromSDK = adMaterial.getAdLogoView();

            if (adLogoViewFromSDK != null) {
                customAdLogoViewContainer.setVisibility(View.VISIBLE);
                customAdLogoViewContainer.removeAllViews();
                customAdLogoViewContainer.addView(adLogoViewFromSDK);
            } else {
                customAdLogoViewContainer.setVisibility(View.GONE);
                String adChoiceIconUrl = adMaterial.getAdChoiceIconUrl();
                Bitmap adLogoBitmap = adMaterial.getAdLogo();

                if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                    adLogoView.setImage(adChoiceIconUrl);
                    // Only the URL case registers the logo with the prepare info. A bitmap logo is
                    // shown but not registered.
                    adPrepareInfo.setAdLogoView(adLogoView);
                    adLogoView.setVisibility(View.VISIBLE);
                } else if (adLogoBitmap != null) {
                    adLogoView.setImageBitmap(adLogoBitmap);
                    adLogoView.setVisibility(View.VISIBLE);
                } else {
                    adLogoView.setImageBitmap(null);
                    adLogoView.setVisibility(View.GONE);
                }
            }

            String adFrom = adMaterial.getAdFrom();
            if (!TextUtils.isEmpty(adFrom)) {
                sourceView.setText(adFrom);
                sourceView.setVisibility(View.VISIBLE);
            } else {
                sourceView.setVisibility(View.GONE);
            }
            // Registered whether or not it is visible, unlike the title, description and button.
            adPrepareInfo.setAdFromView(sourceView);

            //设置Ad Choice icon大小与位置；Ad Choice icon size and position
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdUtils.dp(context, 40), AdUtils.dp(context, 10));
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            adPrepareInfo.setChoiceViewLayoutParams(lp);

            // The close button is registered by its own setter and never joins the click list.
            adPrepareInfo.setCloseView(closeView);
            adPrepareInfo.setClickViewList(clickViewList);
            // The app details block (publisher, version, function, privacy and permission) is
            // shown only when the material carries app info. Otherwise it is hidden as a whole.
            View appInfoView = containerView.findViewById(R.id.six_info);
            ATAdAppInfo adAppInfo;
            if ((adAppInfo = adMaterial.getAdAppInfo()) != null) {
                appInfoView.setVisibility(View.VISIBLE);
                TextView functionInfo = appInfoView.findViewById(R.id.function_test);  //六要素-功能介绍；
                TextView developerName = appInfoView.findViewById(R.id.developer_test); //六要素-开发商名称；
                TextView versionInfo = appInfoView.findViewById(R.id.version_test);    //六要素-版本信息；
                TextView privacyProtection = appInfoView.findViewById(R.id.privacy_test); //六要素-隐私政策；
                TextView permission = appInfoView.findViewById(R.id.permission_test);   //六要素-权限；

                ArrayList<View> appClickViewList = new ArrayList<>();
                ArrayList<View> privacyProtectionClickViewList = new ArrayList<>();
                ArrayList<View> permissionClickViewList = new ArrayList<>();

                String publisher = adAppInfo.getPublisher();
                // A null or empty publisher or version becomes empty text. Both views join the app
                // click list even then.
                developerName.setText(TextUtils.isEmpty(publisher) ? "" : publisher);

                String appVersion = adAppInfo.getAppVersion();
                versionInfo.setText(!TextUtils.isEmpty(appVersion) ? appVersion : "");

                appClickViewList.add(developerName);
                appClickViewList.add(versionInfo);

                // The function, privacy and permission links share one rule. A non-empty URL shows
                // the view and gives it a UrlClickListener; an empty one hides the view and clears
                // any earlier listener.
                if (!TextUtils.isEmpty(adAppInfo.getFunctionUrl())) {
                    functionInfo.setVisibility(View.VISIBLE);
                    appClickViewList.add(functionInfo);
                    functionInfo.setOnClickListener(new UrlClickListener(adAppInfo.getFunctionUrl(), functionInfo));
                } else {
                    functionInfo.setOnClickListener(null);
                    functionInfo.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(adAppInfo.getAppPrivacyUrl())) {
                    privacyProtection.setVisibility(View.VISIBLE);
                    privacyProtectionClickViewList.add(privacyProtection);
                    privacyProtection.setOnClickListener(new UrlClickListener(adAppInfo.getAppPrivacyUrl(), privacyProtection));
                } else {
                    privacyProtection.setVisibility(View.GONE);
                    privacyProtection.setOnClickListener(null);
                }


                if (!TextUtils.isEmpty(adAppInfo.getAppPermissonUrl())) {
                    permission.setVisibility(View.VISIBLE);
                    permissionClickViewList.add(permission);
                    permission.setOnClickListener(new UrlClickListener(adAppInfo.getAppPermissonUrl(), permission));
                } else {
                    permission.setVisibility(View.GONE);
                    permission.setOnClickListener(null);
                }

                // The privacy and permission lists each hold at most one view and are passed even
                // when empty.
                adPrepareInfo.setAppInfoClickViewList(appClickViewList);
                adPrepareInfo.setPermissionClickViewList(permissionClickViewList);
                adPrepareInfo.setPrivacyClickViewList(privacyProtectionClickViewList);
            } else {
                appInfoView.setVisibility(View.GONE);
            }

            // Must run after every setter above, since it hands over the finished prepare info.
            // The populated view is returned right after.
            atNativeAdInfo.prepare(adPrepareInfo);
            // Logs the ad source's type and custom extra for debugging.
            Log.d(AdUtils.TAG, "AdSourceAdType: " + atAdInfo.getAdSourceAdType() + " AdSourceCustomExt: " + atAdInfo.getAdSourceCustomExt());
        }
        return containerView;
    }
}
