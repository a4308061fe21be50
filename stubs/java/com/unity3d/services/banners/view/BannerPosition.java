// Stand-in for the Unity Ads SDK's banner positions, which no registry here serves.
package com.unity3d.services.banners.view;

public enum BannerPosition { TOP_CENTER, BOTTOM_CENTER }
