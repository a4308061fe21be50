// Stand-in for the Unity Ads SDK's banner settings, which no registry here serves. There is no
// ad network, so the position has nothing to place.
package com.unity3d.services.banners;

import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    public static void setBannerPosition(BannerPosition bannerPosition) {
    }
}
