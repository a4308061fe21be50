/*
 * Menu screen whose buttons either open a web page in a Custom Tab or start MainActivity with a
 * chosen option, putting a Unity Ads placement in front of either action when one is ready.
 * openUrl and openMainActivity share that pattern: if the placement named by R.string.uii is
 * ready, a listener is installed that runs the action once the ad finishes or errors; otherwise
 * the action runs at once. onCreate wires the buttons, loads an adaptive Google Mobile Ads banner
 * and a fixed Unity banner, and sets AppController's randomOffset. Back presses show an exit
 * dialog instead of closing the screen.
 */
package com.fentetix.secondcalender;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.Random;

public class ChooseOption extends AppCompatActivity  {
    private LinearLayout gameButton;
    private LinearLayout gameButton2;
    private LinearLayout wallpaperButton;
    private LinearLayout wallpaperButton2;
    ImageView quizButton;
    ImageView quizButtonSecond;
    private FrameLayout adContainer;
    private AdView adView;
    RelativeLayout unityBannerLayout;
    private BannerView unityBannerView;
    /**
     * Set to 0 or 1 by the two wallpaper buttons and sent to MainActivity as the "arr" extra; the
     * constructor starts it at 0.
     */
    int selectedOption;


    static {
        // AppController loads the same library too; repeated calls for a library that is already
        // loaded are ignored.
        System.loadLibrary("native-lib");
    }
    public ChooseOption(){
        selectedOption=0;
    }
    public void openUrl(String urlLink){
        // Only the placement in R.string.uii is checked; if it is not ready yet, the link opens
        // without an ad.
        if(UnityAds.isReady(this.getString(R.string.uii))) {

            // The link to open is captured here. It opens when the ad finishes, whatever the
            // FinishState, or when it fails to show.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    // Reloads the placement that just finished, so a later button press can again
                    // show an ad before its action.
                    UnityAds.load(s);
                    new CustomTabsIntent.Builder().build().launchUrl(ChooseOption.this,Uri.parse(urlLink));
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    new CustomTabsIntent.Builder().build().launchUrl(ChooseOption.this,Uri.parse(urlLink));
                }
            });
            // show() returns before the ad ends, so in this branch only the listener above opens
            // the link.
            UnityAds.show(this, getString(R.string.uii));
        }
        else {
            // Without a ready ad the tab opens directly; if launching throws, the user is sent to
            // MainActivity with no "arr" extra instead.
            try{
                new CustomTabsIntent.Builder().build().launchUrl(ChooseOption.this,Uri.parse(urlLink));
            }catch (Exception e){
                startActivity(new Intent(this,MainActivity.class));
            }

        }

    }
    public void openMainActivity(){
       // nextInt(76) yields 0 to 75, so randomOffset lands in 5..80; it is stored on the shared
       // AppController before MainActivity starts and replaces the value set in onCreate.
       AppController.getInstance().randomOffset=(new Random()).nextInt(76) + 5;

        if (UnityAds.isReady(this.getString(R.string.uii))) {
            // As in openUrl, the listener reads selectedOption when the callback runs, not when
            // the ad starts.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    UnityAds.load(s);
                    startActivity(new Intent(ChooseOption.this,MainActivity.class).putExtra("arr",selectedOption));
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    startActivity(new Intent(ChooseOption.this,MainActivity.class).putExtra("arr",selectedOption));
                }
            });
            UnityAds.show(this, getString(R.string.uii));
        } else {
            startActivity(new Intent(this,MainActivity.class).putExtra("arr",selectedOption));
        }
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back action with a dialog; because it is cancelable, pressing back
        // or tapping outside just closes it and leaves the screen as it was.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.app_name);
        builder1.setIcon(R.drawable.icon);
        builder1.setCancelable(true);
        builder1.setMessage("Do you want to exit?");
        builder1.setPositiveButton("More apps",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Opens a store search for the publisher name held in R.string.moreapps.
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+getString(R.string.moreapps))));
                    }
                });
        builder1.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, then System.exit ends the process.
                        ChooseOption.this.finishAffinity();
                        System.exit(0);
                        dialog.dismiss();
                    }
                });

        Dialog alert11 = builder1.create();
        alert11.show();
        // The background is applied after show(), once the dialog's window is on screen.
        alert11.getWindow().setBackgroundDrawableResource(R.color.dialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);
        gameButton=findViewById(R.id.gamebutton);
        gameButton2=findViewById(R.id.gamebutton2);
        wallpaperButton=findViewById(R.id.wallpaper);
        quizButton=findViewById(R.id.quiz);
        quizButtonSecond=findViewById(R.id.quiz1);
        wallpaperButton2=findViewById(R.id.wallpaper2);
        // The two quiz buttons and gameButton2 open the same link; only gameButton opens a
        // different one.
        quizButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://quizzop.com/?id=YOUR_PARTNER_ID");
            }
        });
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://quizzop.com/?id=YOUR_PARTNER_ID");
            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openUrl("https://www.gamezop.com/?id=YOUR_PARTNER_ID");
            }
        });

        gameButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openUrl("https://quizzop.com/?id=YOUR_PARTNER_ID");
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option is set before the call because openMainActivity reads selectedOption
                // only when it builds the intent.
                selectedOption=0;
               openMainActivity();
            }
        });
        wallpaperButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption=1;
                openMainActivity();
            }
        });
        // The AdView is created in code and added to the container before its size and request are
        // set.
        adContainer=findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(this.getString(R.string.bannerid));
        adContainer.addView(adView);
        // A banner as wide as the screen in dp, as on the grid.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density)));
        // The request goes out only after the adaptive size is set; for example, a screen 1080 px
        // wide at density 2.625 asks for a 411 dp banner, since the int cast truncates 411.4.
        adView.loadAd(new AdRequest.Builder().build());
        unityBannerLayout=findViewById(R.id.unitybanner);
        // A Unity banner of fixed 320 x 50 size for the placement in R.string.ubi, added to its
        // own layout and loaded at once.
        unityBannerView = new BannerView(this, getString(R.string.ubi), new UnityBannerSize(320, 50));
        unityBannerLayout.addView(unityBannerView);
        unityBannerView.load();
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        // nextInt(71) yields 0 to 70, so randomOffset is 10..80 here until openMainActivity draws
        // a new value.
        AppController.getInstance().randomOffset=(new Random()).nextInt(71) + 10;
        // Glide.with(this) ties both image loads to this activity's lifecycle.
        Glide.with(this).load(R.drawable.con1).into((ImageView) this.findViewById(R.id.gamegif));
        Glide.with(this).load(R.drawable.quizzop).into((ImageView) this.findViewById(R.id.gamegif2));


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
