/*
 * Shows a grid of remote images and opens a detail screen for the tapped one, with Google and
 * Unity banner ads on the same screen. onCreate reads the category and a rotation offset and gets
 * a base URL from native code. It then builds one ImageItem per file id, with the base URL
 * followed by the id, starting at the offset and wrapping, and binds that list to the grid through
 * ImageGridAdapter. A LoadImagesTask then rebuilds the list on a worker thread behind a progress
 * dialog and rebinds it. Taps come back through onItemClick, which shows a Unity ads placement if
 * it is ready and opens DetailActivity with the whole list and the tapped position when the ad
 * ends or fails.
 */
package com.fentetix.secondcalender;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ImageGridAdapter.ItemClickListener, View.OnClickListener {

    private GridView gridView;
    /**
     * category picks the id array (0 for primaryFileIds, any other value for secondaryFileIds);
     * offset is the array index the list starts from before wrapping.
     */
    int category, offset;
    private AdView adView;
    private FrameLayout adContainer;
    private InterstitialAd mInterstitialAd;
    RelativeLayout unityBannerContainer;
    private BannerView unityBannerView;
    /**
     * Static, so the tap count carries over between MainActivity instances in the same process.
     */
    public static int adCounter = 0;
    /**
     * File ids that loadImages appends to baseUrl when category is 0; the list order is this array
     * rotated by offset.
     */
    public static String[] primaryFileIds = {
            "1YwrRZ3IVaq7VeTjLdr2WFvVxO6MIeXtz","1rm2kuAt9wDYtg0PGZJy3x95dgMNnWSQ-",
            "1DRQcRO1mpkLqcDnJW1XucA05nQ4bIVRV","1ul_nmnMcFAjbjhSosglHjvE5xlJmtTHZ",
            "11wFLbfOiy5HvebVNI09USqhuE_a5yC-f","1qpz-itWJojN6TppNj8wsAGTQStXCN72e",
            "1rZkDjAkZyvTvj2SAEK-C2LEcPRLd71of","1IxlYqjBK2PigrT5IZeu-fVZnmgHQl440",
            "1nzzvs5hpXOHg50tvDN9WvnSDgpPuXiTT","1j9cXqFsPo-J-eGS1IXKdAouGAbjWrYJ-",
            "1tA91gUS7QAXAnfgsNstWAD8Y7QVMgfVd","18B6wh_7AB-ku-BBzFrpDY_nW7NNKSUVm",
            "1HholljVwZjgv-M8okU93Rc1hb-xTxA4N","18tIbKHHQC1cunc832zmjAoaGshGE21Xb",
            "1P1NWxUvf-zggIy-gJX57Kz7QZNRxjPop","14BvLKDyNG8XZtSeWIl_rbsgJ8O_WpYtE",
            "12FtmYKc8ssNIxowKEyUwI83wJwGinYEm","1XvzrBTPQpxwZcYm1Gh_ZjHXUDMLRzU1x",
            "1sUGPowrSNUIbjJh1H20y1b7f5dbzwfA2","1UDBOFEcsmKgCCP3ucBAlnnQrFVBkJ3Er",
            "1GJA3uJiz1hH6WMptSSXEUxwaZdMTES_F","1sFz-jlIE_5IbAUdgW45T35Wf7_bMDeUo",
            "1bzqN5UdcqOVtlM_xtnmIqaeQSubtzHK5","1c0YXlI-M5KtR0c2V7GiTFz41xfliDEz0",
            "1bwLAqVyPM3JUpyvCGNbFGzskKOxB12XZ","1IfrAL2k06rv1bH81hyP1gtDhoetID0dH",
            "1YOB08WknyUnJfshqKqw8FHUYyxNHyh8T","1x8Oghz-EAKZe20CIp3WnCdQhsdCfpvCz",
            "163v7L9OSNBmCHb8GAkSx6LkYAQuHU-Fn","1GQH9rzEEy6Upaumgh3IxxoMVXx6PvzC6",
            "1ahJ9mUL2bsPH70BlqnXlPS4S62cnC-WT","1NFpJDhIxWQFN7JcaCocmEpUdLh62gVMY",
            "1PTwbjyyYmoZdereIKj9p7L40tfzfXqv1","1e8lsSUwc_b-mIsl2tPoy1voGSpv-ZkB4",
            "1gceSVuSCiu9-SnhlXQnezoPIeySRAkSU","11BJOJaZoaTANtXUWAP4xSKAqzMct9hFG",
            "1iV6ZaKcXnGNj9tE8BVXFp6drJwpwgN6N","1D-RD8nxHHyGY7WaIG_3QMP0azRM4iDuS",
            "1vNMkmiGx5x5QOPTRGvM_I91SnPW6p4to","18XcPiKWs7Gj-cO3nq--q07zRFsdJCloR",
            "117trTk3-ECJyvJ7hbzz0elyFy-Rxuu0E","1qjKZhaGx54mAeZvoNvv2ErckbSDQDLLJ",
            "10srT8cQ75vmSwydLYfSCnekDoq_odHnx","12470OCPf16aq7VZe1cOIFOIDDNU5vnJT",
            "1orGh_8JWzQ2n43_y9y3hOdBnAnfUFQQ9","1gn4ThGBeNt21bLpCmXB33Fo0PhPGOYbG",
            "1kO26LogbG3Ygf1F0GZNheJ81cBvFVjs5","14WqJREVLq5-oPp9lFEJw0uijnGsnDTWM",
            "1BzKCbFDxlXNsf2W4j3-ILGbp8SSJnR56","1kPRB4VOLv5vTRx_3mYfNuKAXLPyLYsUf",
            "1p6DeWMod8psOJVE_NXjrcvLvWMqqVweY","1FCz1Weg4qmJ2imHvoJqVBiarOMa_o0jZ",
            "19lBVZG7Y3MS0xLzUlCtXIIeAeqrw6buj","1wBZnxRIvl0n0YpSX3LWV508HMGzw6prB",
            "1sDfEON3-yOC707zfcQnMmJmN_SsTZxi4","1yNN89zdDDLMknRYw2j1y_LkDYuZfnVxG",
            "1LCHGfa-by2r8I0AuyFVd9A0kmjtqRluK","1_kXugCPzT-o2IQg0QzWA84s1_4FGtqoW",
            "1pwAeIpF1sE75NhGkdzkpXLV4C64ERo1S","1UtqxDh9uO6wjQhEtRH69LJAHe89P-9b0",
            "1iiUO3If7vsUGzTeCRCm56gNCVCCL5XnF","1Ys8ZHuGYRxrbjbg4hypjAh8g1LRiM-Mi",
            "1csqtRu8q3bFq0PYGLaXbN6jGRbo7PNP2","1weda0gvkaWn8Hlus3QSEFQGHoEnQkaKn",
            "1zH6OAxmX8GLVFMEHLpfSlCr84JLFaX97","1ChQV3CgQ6_MtG6SmxtIFsiEYugFSWl1J",
            "1JDaNEbl-lLqXK-MRo3j4Gd63bw60B_ur","13hO4rgY9Ua7KqsBSpQNCCLAQJ20FAHDm",
            "1o6K4tEa2lhzOXg5qutURmz56zAbffcVO","1r60806-ItNK_N5zX2F0Ax63VH_5vo1sG",
            "17h2cAq5JHfwG8CX8g2WDOY4rAyzWUalZ","1vNq1NhlmN_LUDpowHVa2A-q8bMRpC1VG"
    };
    /**
     * Used instead of primaryFileIds for any nonzero category, with the same rotation.
     */
    public static String[] secondaryFileIds = {
            "1YwrRZ3IVaq7VeTjLdr2WFvVxO6MIeXtz","1rm2kuAt9wDYtg0PGZJy3x95dgMNnWSQ-",
            "1DRQcRO1mpkLqcDnJW1XucA05nQ4bIVRV","1ul_nmnMcFAjbjhSosglHjvE5xlJmtTHZ",
            "11wFLbfOiy5HvebVNI09USqhuE_a5yC-f","1qpz-itWJojN6TppNj8wsAGTQStXCN72e",
            "1rZkDjAkZyvTvj2SAEK-C2LEcPRLd71of","1IxlYqjBK2PigrT5IZeu-fVZnmgHQl440",
            "1nzzvs5hpXOHg50tvDN9WvnSDgpPuXiTT","1j9cXqFsPo-J-eGS1IXKdAouGAbjWrYJ-",
            "1tA91gUS7QAXAnfgsNstWAD8Y7QVMgfVd","18B6wh_7AB-ku-BBzFrpDY_nW7NNKSUVm",
            "1HholljVwZjgv-M8okU93Rc1hb-xTxA4N","18tIbKHHQC1cunc832zmjAoaGshGE21Xb",
            "1P1NWxUvf-zggIy-gJX57Kz7QZNRxjPop","14BvLKDyNG8XZtSeWIl_rbsgJ8O_WpYtE",
            "12FtmYKc8ssNIxowKEyUwI83wJwGinYEm","1XvzrBTPQpxwZcYm1Gh_ZjHXUDMLRzU1x",
            "1sUGPowrSNUIbjJh1H20y1b7f5dbzwfA2","1UDBOFEcsmKgCCP3ucBAlnnQrFVBkJ3Er",
            "1GJA3uJiz1hH6WMptSSXEUxwaZdMTES_F","1sFz-jlIE_5IbAUdgW45T35Wf7_bMDeUo",
            "1bzqN5UdcqOVtlM_xtnmIqaeQSubtzHK5","1c0YXlI-M5KtR0c2V7GiTFz41xfliDEz0",
            "1bwLAqVyPM3JUpyvCGNbFGzskKOxB12XZ","1IfrAL2k06rv1bH81hyP1gtDhoetID0dH",
            "1YOB08WknyUnJfshqKqw8FHUYyxNHyh8T","1x8Oghz-EAKZe20CIp3WnCdQhsdCfpvCz",
            "163v7L9OSNBmCHb8GAkSx6LkYAQuHU-Fn","1GQH9rzEEy6Upaumgh3IxxoMVXx6PvzC6",
            "1ahJ9mUL2bsPH70BlqnXlPS4S62cnC-WT","1NFpJDhIxWQFN7JcaCocmEpUdLh62gVMY",
            "1PTwbjyyYmoZdereIKj9p7L40tfzfXqv1","1e8lsSUwc_b-mIsl2tPoy1voGSpv-ZkB4",
            "1gceSVuSCiu9-SnhlXQnezoPIeySRAkSU","11BJOJaZoaTANtXUWAP4xSKAqzMct9hFG",
            "1iV6ZaKcXnGNj9tE8BVXFp6drJwpwgN6N","1D-RD8nxHHyGY7WaIG_3QMP0azRM4iDuS",
            "1vNMkmiGx5x5QOPTRGvM_I91SnPW6p4to","18XcPiKWs7Gj-cO3nq--q07zRFsdJCloR",
            "117trTk3-ECJyvJ7hbzz0elyFy-Rxuu0E","1qjKZhaGx54mAeZvoNvv2ErckbSDQDLLJ",
            "10srT8cQ75vmSwydLYfSCnekDoq_odHnx","12470OCPf16aq7VZe1cOIFOIDDNU5vnJT",
            "1orGh_8JWzQ2n43_y9y3hOdBnAnfUFQQ9","1gn4ThGBeNt21bLpCmXB33Fo0PhPGOYbG",
            "1kO26LogbG3Ygf1F0GZNheJ81cBvFVjs5","14WqJREVLq5-oPp9lFEJw0uijnGsnDTWM",
            "1BzKCbFDxlXNsf2W4j3-ILGbp8SSJnR56","1kPRB4VOLv5vTRx_3mYfNuKAXLPyLYsUf",
            "1p6DeWMod8psOJVE_NXjrcvLvWMqqVweY","1FCz1Weg4qmJ2imHvoJqVBiarOMa_o0jZ",
            "19lBVZG7Y3MS0xLzUlCtXIIeAeqrw6buj","1wBZnxRIvl0n0YpSX3LWV508HMGzw6prB",
            "1sDfEON3-yOC707zfcQnMmJmN_SsTZxi4","1yNN89zdDDLMknRYw2j1y_LkDYuZfnVxG",
            "1LCHGfa-by2r8I0AuyFVd9A0kmjtqRluK","1_kXugCPzT-o2IQg0QzWA84s1_4FGtqoW",
            "1pwAeIpF1sE75NhGkdzkpXLV4C64ERo1S","1UtqxDh9uO6wjQhEtRH69LJAHe89P-9b0",
            "1iiUO3If7vsUGzTeCRCm56gNCVCCL5XnF","1Ys8ZHuGYRxrbjbg4hypjAh8g1LRiM-Mi",
            "1csqtRu8q3bFq0PYGLaXbN6jGRbo7PNP2","1weda0gvkaWn8Hlus3QSEFQGHoEnQkaKn",
            "1zH6OAxmX8GLVFMEHLpfSlCr84JLFaX97","1ChQV3CgQ6_MtG6SmxtIFsiEYugFSWl1J",
            "1JDaNEbl-lLqXK-MRo3j4Gd63bw60B_ur","13hO4rgY9Ua7KqsBSpQNCCLAQJ20FAHDm",
            "1o6K4tEa2lhzOXg5qutURmz56zAbffcVO","1r60806-ItNK_N5zX2F0Ax63VH_5vo1sG",
            "17h2cAq5JHfwG8CX8g2WDOY4rAyzWUalZ","1vNq1NhlmN_LUDpowHVa2A-q8bMRpC1VG"
    };

    /**
     * Replaced on every bindAdapter call, so it always wraps the list that was bound last.
     */
    ImageGridAdapter adapter;
    private LoadImagesTask loadImagesTask;
    /**
     * Set once in onCreate from invokeNativeFunction; loadImages reads it, so it has to be set
     * before the first loadImages call.
     */
    public String baseUrl;
    /**
     * Replaced by a new instance in doInBackground and onDestroy; onItemClick passes whichever
     * instance the field holds when the intent is built.
     */
    private ArrayList<ImageItem> imageItems;

    static {
        // Loads the library that implements invokeNativeFunction().
        System.loadLibrary("native-lib");
    }
    public static int totalImageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds rather than sets, and the field is static, so two onCreate calls in one process
        // leave it at twice primaryFileIds.length.
        totalImageCount = totalImageCount + primaryFileIds.length;

        // Request code 1 tags this request in the permission result callback; the request is
        // asynchronous and the steps below go on without its answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        Intent intent = getIntent();
        // A missing extra falls back to 0, which selects primaryFileIds in loadImages.
        category = intent.getIntExtra("arr",0);
        AppController.getInstance().category = category;
        // offset has to be non-negative: Java's % keeps the sign of its left operand, so a
        // negative offset + i gives a negative array index in loadImages.
        offset = AppController.getInstance().randomOffset;

        Toolbar toolbar = findViewById(R.id.toolbar);

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerid));
        adContainer.addView(adView);
        loadBannerAd();

        unityBannerContainer = findViewById(R.id.unitybanner);

        gridView = findViewById(R.id.my_grid_art);

        // Has to run before loadImages, since every URL is baseUrl followed by a file id.
        baseUrl = invokeNativeFunction();
        setSupportActionBar(toolbar);

        // The list has to exist before loadImages, which starts by clearing it.
        imageItems = new ArrayList<>();
        // This synchronous build fills the grid at once; LoadImagesTask later rebuilds items from
        // the same category, offset and baseUrl, so the rebound list has the same URLs in the same
        // order.
        loadImages();

        bindAdapter();

        // Unity banner of 320 by 50 for the id in R.string.ubi, placed in the unitybanner
        // container before loading.
        unityBannerView = new BannerView(this, getString(R.string.ubi), new UnityBannerSize(320, 50));
        unityBannerContainer.addView(unityBannerView);
        unityBannerView.load();
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);

        // execute runs onPreExecute on this thread before returning, so progressDialog is already
        // set when onDestroy dismisses it.
        loadImagesTask = new LoadImagesTask();
        loadImagesTask.execute();
        


        // Every callback is empty, so success or failure of the banner load changes nothing in
        // this activity.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reload still running is dropped with its dialog: nothing is bound to the finished views.
        loadImagesTask.cancel(false);
        loadImagesTask.progressDialog.dismiss();
        try {
            imageItems = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread. doInBackground runs on a worker thread
     * and fills a new imageItems list, so the list that the bound adapter shows is never changed
     * off the UI thread; onPostExecute binds the new list.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Created in onPreExecute and not cancelable, so it stays up until onPostExecute or
         * onDestroy dismisses it.
         */
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            imageItems = new ArrayList<>();
            // Reads category, offset and baseUrl, all set in onCreate before execute.
            loadImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The check skips dismissing a dialog that is no longer shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            bindAdapter();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please Wait!!");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Builds a new adapter over the current imageItems list on each call.
     */
    public void bindAdapter() {
        adapter = new ImageGridAdapter(this, imageItems, this);
        // setAdapter swaps the grid's adapter, so the grid rebuilds its cells from the new list.
        gridView.setAdapter(adapter);
    }

    /**
     * Fills imageItems in place with one item per id in the chosen array, each titled "a" with URL
     * baseUrl plus the id. Ids start at index offset and wrap: for an array of 72 ids and offset
     * 70, the order is 70, 71, 0, 1, and so on up to 69.
     */
    private void loadImages() {
        // Clearing first makes a repeated call on the same list replace its items instead of
        // appending a second copy.
        imageItems.clear();
        if (category == 0) {
            for (int i = 0; i < primaryFileIds.length; i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setTitle("a");
                int count = (offset + i)%primaryFileIds.length;
                String fileId = primaryFileIds[count];
                String downloadUrl = baseUrl + fileId;
                imageItem.setUrl(downloadUrl);
                imageItems.add(imageItem);

            }
        }

        else {
            for (int i = 0; i < secondaryFileIds.length; i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setTitle("a");
                int count = (offset + i)%secondaryFileIds.length;
                String fileId = secondaryFileIds[count];
                String downloadUrl = baseUrl + fileId;
                imageItem.setUrl(downloadUrl);
                imageItems.add(imageItem);
            }
        }
        
    }
    
    /**
     * Width in dp is the pixel width divided by density, truncated by the int cast: 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Ad size for the computed width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size is set on the AdView before loadAd is called, because the request is made for
        // that size.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onItemClick(final int position) {
        // Counts every tap, whichever branch below runs.
        adCounter++;
        boolean ad = false;
        if (mInterstitialAd != null) {
            ad = adCounter % 2 == 0;
        }
        // If the placement is ready, DetailActivity opens when the ad finishes, whatever the
        // FinishState, or when it fails to show. If the placement is not ready, DetailActivity
        // opens directly.
        if (UnityAds.isReady(getString(R.string.uii))) {

            // Setting the listener
            IUnityAdsListener adListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    // leave as blank
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    // leave as blank

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                    // Starts loading the same placement again before leaving, so a later tap can
                    // find it ready.
                    UnityAds.load(placementId);
                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                    // imageItems is read when the ad finishes, not at tap time; each ImageItem is
                    // written through its writeToParcel.
                    intent.putParcelableArrayListExtra("data", imageItems);
                    intent.putExtra("pos", position);

                    startActivity(intent);
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                    startActivity(new Intent(MainActivity.this, DetailActivity.class)
                            .putParcelableArrayListExtra("data", imageItems).putExtra("pos", position));
                }
            };
            UnityAds.setListener(adListener);
            // Show the ad:
            UnityAds.show(this, getString(R.string.uii));
        }

        else {
            // Uses the same "data" and "pos" extras as both ad callbacks above.
            Intent intent = new Intent(MainActivity.this, DetailActivity.class);
            intent.putParcelableArrayListExtra("data", imageItems);
            intent.putExtra("pos", position);

            startActivity(intent);
        }
    }



    /**
     * Implemented in native-lib; returns the base URL that the file ids are appended to.
     */
    private native String invokeNativeFunction();

}
