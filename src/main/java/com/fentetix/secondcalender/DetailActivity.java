/*
 * Shows a swipeable full-screen gallery of remote images and lets the user save the current one,
 * share it, hand it to a Set As chooser, or set it as wallpaper. onCreate gets a URL prefix from a
 * native call and stores it in the static imagePrefix. It then builds a ViewPager whose page
 * fragments each join that prefix with one entry of primaryIds or secondaryIds, with
 * AppController's category choosing the array. The page listener keeps currentIndex in step with
 * the visible page, and each action handler rebuilds the same URL from currentIndex and reloads
 * the bitmap through Glide before acting on it. On API 24 and newer, wallpaper setting goes
 * through a popup tracked by popupWindow and popupShowing; older devices set it directly.
 */
package com.fentetix.secondcalender;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DetailActivity extends AppCompatActivity {
    /**
     * Static so that the static DetailImageFragment can read it. onCreate sets it from the native
     * call. Each image URL is this prefix followed by one id, so it must be set before any page or
     * action builds a URL.
     */
    public static String imagePrefix;

    static {
        // Runs once when the class is first initialized, before onCreate can call the native
        // method. If the library cannot be loaded, this throws UnsatisfiedLinkError and class
        // loading fails.
        System.loadLibrary("native-lib");
    }

    /**
     * Ids appended to imagePrefix when category is 0. The array index is the page position, so the
     * order of entries fixes which image each page and each action uses. It holds 72 entries, and
     * this length bounds currentIndex through the modulo in setupPager.
     */
    public static String[] primaryIds = {
            "1CcH5ZtqmoAmFUOqpI-4UZMEopu3vhvZh",
            "1VSxvbuRrWdouxI8RR67J_sEqzrq89LM-",
            "1A6lUZVRfxVccOGQ-Pmx-0z57wbgD5fUR",
            "177PIGlyX09sxPdXgSu7Gcq31xb5xktVK",
            "1lBXPBCpPf7ARvzC8YmcAv6VQkSoopU9p",
            "16O4ecj_F0OPxbiIS26dUWATrpML8vYrP",
            "1BXWnsyAASCNsfLo2nY5ljhk8yC9nxK6E",
            "1muLxlpeSsoHuyU6rdKqEuzX1Ls93nfoP",
            "17SKAI_pUdOeCOJEmcDaThyfbf2BLBxHg",
            "1ukoyp5UouT2W2c8TDLy3jy8DI1yYEth2",
            "1srX2mZfjVn1JUUm-duvE0mZ9nFXk3DAi",
            "1RK2nSQwgzzJuNrMT9OiGDlqvfRkoteeG",
            "12JsbvLvkIJp33fcFm58BhWwwJ4iI1qYP",
            "1147WfZtMmoZGwMl14spNYtOCxSsOWyqb",
            "1ffNSyj1IE7gfdbSae4iT8REScPBX6NLK",
            "1yFfBygFRchmn7tMjEkXu4WuxuKojCoDR",
            "1T0F96ui6_AvB_NFjqM1_kzgYZES3Amo1",
            "1nK0oPXXDXcJAEfOWwY5UB75w0zSaubVY",
            "1NIxUvJQszCg1VBUZtHy3hyCWkGtNvX0_",
            "1xeYsTWtFfrF19lpSf32f5HbbvNJdNBpW",
            "1l79aDf6AceqcwtsgSf951atUCw89tD2C",
            "1_0TcWZtpirV_abBnuNi0ED-2in1ke9lv",
            "1NdT1oTmtE_5hdNgxOAYkiME3w1Cx6m_A",
            "1VhafuCny_P7tBxDRzMm3QFwgFVNELzQf",
            "1cx4lIQD2gZ51BAMs2juSD70CplBTSVGW",
            "1AAtTV6n0MhoyGgdeF4BBj6uz7gI00V3p",
            "1_qIMQUEwjLim2jIEuPFTCdGnrPxzjVsm",
            "1DKSvj4f6gqKRB4bXtmmpc5C-t_MHUNZP",
            "1fVIczWU8AldAXUxzDYBDA9gQk-K3gZia",
            "1sEN-kNmiD5OOjr2moSSlpQ6jKMi0pVU4",
            "1NGHuUyQVkSup0uyYP2ywdU-5N0gcA2Kb",
            "1zaBc2TiOb778Sh_uWGmxK1kqKOn1mOl8",
            "1NtIQ4XPDffFE9KcKbyq32oq-sFXexS0X",
            "11DOOgDe5bEiI72aLxiVYd8ELkJvvu53g",
            "1v4rRQ12LP32d7LnRgHuTBpsjTf8L9KV1",
            "1s9qpxw_uUjkQV4UreFkr7JOkvlOzzQCM",
            "1KVZM2sRaDE7nFXrudxXQtuBbqNm5rZUe",
            "1NmFIGwKO23BiqVikEDa5oblPbtASTftf",
            "1htmCrA5BXl2ii_PznfnN-IQNPFly4zAZ",
            "1pEun9fViize_0cA7Be67clRCF-Yq2FcK",
            "1mJ7tb8MYePd7gscLOi6NDkaSdAul3fIk",
            "1CHqQFcQDoYviT_PzSy8VTMzym-NYfq97",
            "1CCzcljqLEVX1HSfhjq6v28Xb0x9tAJXU",
            "1wnKLiUaQTCtcEcsmjw0S2DwLwkLmQMBv",
            "1hLBPDdgryAAAAKHpbWjSU6T-VyngRZMp",
            "1Ya0zGaxfaH3IKEIOH6hLI2W2yBqV1gPz",
            "1E8C_PRmlFx4Hr9LO8LpR-H42P1vidoK-",
            "1A3F87Hi7NKftCGcLqFclu5fnxA0HT9DP",
            "1kylAoLoGs67uPvkJQOF_VyRm7ADG96-9",
            "1wlOyyQhalsybqsDIEIoUd5b2FHuVU5B6",
            "1dt0LofucvKY4ou73YgrOt4LMoiiTZzpt",
            "1clO_VSNIYx1ZzFeEN2gxBVY4qSaQYJnE",
            "17WUWkd8fydflGe5FAWhY6a2J2TXJqZUq",
            "1sZcvzuNdOx2vP3IihRWlM67pGOb_UvNV",
            "1BazLt_vRnTkKmGy6FN6yzlgz2mxhLTDB",
            "1fBMDabW7G4LtOnxfHNTZA5P00SRvSD1J",
            "1ERwYDQk4X9NN3Y1a45hzg3ucMsAxM9xK",
            "1aZ8MzbZd7I9MNik1oLmTbHq4s2jJPJlk",
            "19_4t_FEz59ZBYVudTld4tkR4ulS9P_i2",
            "1TyVKzQ1Na5hj-NCNdTW81C8tdSrWPuJZ",
            "1j46IQd2jvDl-R0zDSevfFDJYD37UYExj",
            "1rGV0xaHOa9zOec-i6b0Rh1AHkOmMEE3c",
            "1S5xivRJDXlxhziySO_8fiZoeJdXmoREn",
            "1EKjzJNV5zrJsFlWd4r29jnSdxiRYHBZz",
            "1inX0fErcMe1_VjNoREYEqhDSnEN_MX-G",
            "1B-cIJiA8yll9VGIIvI8fEvFIn-q3ZxC-",
            "1dMCKGDfpLF3N848sBnP-8ECJOvfa92Se",
            "1oR-QYiFZ248bja3jIMJ5oJoBUQcNTPRd",
            "1hxildTRyRASDBFXjBA7bFLjMUNhA9tLO",
            "1QDNQ0DwLOfNsElDxwYHiJ1VWzxGLG8kW",
            "1KEBK-MjfgPkvn78aOhvISJY66idWTEYP",
            "1ct5Oz32hRPacjs-vb7asqxZcCVO0c69S",
    }
            ;
    /**
     * Ids used for any category other than 0, indexed exactly like primaryIds. It also holds 72
     * entries, and setupPager's modulo uses its length when it is the active array.
     */
    public static String[] secondaryIds = {
            "1CcH5ZtqmoAmFUOqpI-4UZMEopu3vhvZh",
            "1VSxvbuRrWdouxI8RR67J_sEqzrq89LM-",
            "1A6lUZVRfxVccOGQ-Pmx-0z57wbgD5fUR",
            "177PIGlyX09sxPdXgSu7Gcq31xb5xktVK",
            "1lBXPBCpPf7ARvzC8YmcAv6VQkSoopU9p",
            "16O4ecj_F0OPxbiIS26dUWATrpML8vYrP",
            "1BXWnsyAASCNsfLo2nY5ljhk8yC9nxK6E",
            "1muLxlpeSsoHuyU6rdKqEuzX1Ls93nfoP",
            "17SKAI_pUdOeCOJEmcDaThyfbf2BLBxHg",
            "1ukoyp5UouT2W2c8TDLy3jy8DI1yYEth2",
            "1srX2mZfjVn1JUUm-duvE0mZ9nFXk3DAi",
            "1RK2nSQwgzzJuNrMT9OiGDlqvfRkoteeG",
            "12JsbvLvkIJp33fcFm58BhWwwJ4iI1qYP",
            "1147WfZtMmoZGwMl14spNYtOCxSsOWyqb",
            "1ffNSyj1IE7gfdbSae4iT8REScPBX6NLK",
            "1yFfBygFRchmn7tMjEkXu4WuxuKojCoDR",
            "1T0F96ui6_AvB_NFjqM1_kzgYZES3Amo1",
            "1nK0oPXXDXcJAEfOWwY5UB75w0zSaubVY",
            "1NIxUvJQszCg1VBUZtHy3hyCWkGtNvX0_",
            "1xeYsTWtFfrF19lpSf32f5HbbvNJdNBpW",
            "1l79aDf6AceqcwtsgSf951atUCw89tD2C",
            "1_0TcWZtpirV_abBnuNi0ED-2in1ke9lv",
            "1NdT1oTmtE_5hdNgxOAYkiME3w1Cx6m_A",
            "1VhafuCny_P7tBxDRzMm3QFwgFVNELzQf",
            "1cx4lIQD2gZ51BAMs2juSD70CplBTSVGW",
            "1AAtTV6n0MhoyGgdeF4BBj6uz7gI00V3p",
            "1_qIMQUEwjLim2jIEuPFTCdGnrPxzjVsm",
            "1DKSvj4f6gqKRB4bXtmmpc5C-t_MHUNZP",
            "1fVIczWU8AldAXUxzDYBDA9gQk-K3gZia",
            "1sEN-kNmiD5OOjr2moSSlpQ6jKMi0pVU4",
            "1NGHuUyQVkSup0uyYP2ywdU-5N0gcA2Kb",
            "1zaBc2TiOb778Sh_uWGmxK1kqKOn1mOl8",
            "1NtIQ4XPDffFE9KcKbyq32oq-sFXexS0X",
            "11DOOgDe5bEiI72aLxiVYd8ELkJvvu53g",
            "1v4rRQ12LP32d7LnRgHuTBpsjTf8L9KV1",
            "1s9qpxw_uUjkQV4UreFkr7JOkvlOzzQCM",
            "1KVZM2sRaDE7nFXrudxXQtuBbqNm5rZUe",
            "1NmFIGwKO23BiqVikEDa5oblPbtASTftf",
            "1htmCrA5BXl2ii_PznfnN-IQNPFly4zAZ",
            "1pEun9fViize_0cA7Be67clRCF-Yq2FcK",
            "1mJ7tb8MYePd7gscLOi6NDkaSdAul3fIk",
            "1CHqQFcQDoYviT_PzSy8VTMzym-NYfq97",
            "1CCzcljqLEVX1HSfhjq6v28Xb0x9tAJXU",
            "1wnKLiUaQTCtcEcsmjw0S2DwLwkLmQMBv",
            "1hLBPDdgryAAAAKHpbWjSU6T-VyngRZMp",
            "1Ya0zGaxfaH3IKEIOH6hLI2W2yBqV1gPz",
            "1E8C_PRmlFx4Hr9LO8LpR-H42P1vidoK-",
            "1A3F87Hi7NKftCGcLqFclu5fnxA0HT9DP",
            "1kylAoLoGs67uPvkJQOF_VyRm7ADG96-9",
            "1wlOyyQhalsybqsDIEIoUd5b2FHuVU5B6",
            "1dt0LofucvKY4ou73YgrOt4LMoiiTZzpt",
            "1clO_VSNIYx1ZzFeEN2gxBVY4qSaQYJnE",
            "17WUWkd8fydflGe5FAWhY6a2J2TXJqZUq",
            "1sZcvzuNdOx2vP3IihRWlM67pGOb_UvNV",
            "1BazLt_vRnTkKmGy6FN6yzlgz2mxhLTDB",
            "1fBMDabW7G4LtOnxfHNTZA5P00SRvSD1J",
            "1ERwYDQk4X9NN3Y1a45hzg3ucMsAxM9xK",
            "1aZ8MzbZd7I9MNik1oLmTbHq4s2jJPJlk",
            "19_4t_FEz59ZBYVudTld4tkR4ulS9P_i2",
            "1TyVKzQ1Na5hj-NCNdTW81C8tdSrWPuJZ",
            "1j46IQd2jvDl-R0zDSevfFDJYD37UYExj",
            "1rGV0xaHOa9zOec-i6b0Rh1AHkOmMEE3c",
            "1S5xivRJDXlxhziySO_8fiZoeJdXmoREn",
            "1EKjzJNV5zrJsFlWd4r29jnSdxiRYHBZz",
            "1inX0fErcMe1_VjNoREYEqhDSnEN_MX-G",
            "1B-cIJiA8yll9VGIIvI8fEvFIn-q3ZxC-",
            "1dMCKGDfpLF3N848sBnP-8ECJOvfa92Se",
            "1oR-QYiFZ248bja3jIMJ5oJoBUQcNTPRd",
            "1hxildTRyRASDBFXjBA7bFLjMUNhA9tLO",
            "1QDNQ0DwLOfNsElDxwYHiJ1VWzxGLG8kW",
            "1KEBK-MjfgPkvn78aOhvISJY66idWTEYP",
            "1ct5Oz32hRPacjs-vb7asqxZcCVO0c69S",
    };

    /**
     * Clickable rows found in bindViews; onCreate attaches the share, set-as, save and wallpaper
     * handlers to them.
     */
    private LinearLayout shareLayout;
    private LinearLayout setLayout;
    private LinearLayout saveLayout;
    private LinearLayout wallpaperLayout;
    /**
     * Passed as the view argument by every row listener; setboth also draws it into a bitmap
     * through captureView.
     */
    private LinearLayout contentLayout;
    private BannerView bannerView;




    /**
     * Must run after setContentView; otherwise findViewById finds nothing, and the listeners set
     * in onCreate and the pager setup in setupPager would fail.
     */
    public void bindViews() {
        contentLayout = findViewById(R.id.linear);
        shareLayout = findViewById(R.id.cl1);
        setLayout = findViewById(R.id.cl2);
        saveLayout = findViewById(R.id.cl3);
        wallpaperLayout = findViewById(R.id.cl4);

        pager = findViewById(R.id.container);
    }

    /**
     * Downloads the current image at full size and inserts it into the device gallery through
     * MediaStore. The view argument is not read.
     */
    public void OnClickSave(View view) {


        // The id array is chosen by AppController's category: 0 selects primaryIds, anything else
        // selects secondaryIds. currentIndex must already be in range.
        String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex]);
        // A SimpleTarget passed to into() receives the bitmap on the main thread, which is why the
        // toast below is shown directly without runOnUiThread.
        Glide.with(this).asBitmap().load(image_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .override(Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {



                        Date date = new Date();
                        // The pattern gives year, month and day, then hour, minute and second
                        // separated by underscores. Two saves within the same second therefore get
                        // the same title.
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                        String imageFileName = "Image-" + timeStampFormat.format(date) + ".jpg";

                        try {

                            // Writes the bitmap as a new gallery entry titled imageFileName, with
                            // an empty description. The success toast sits after it inside the
                            // try, so any exception skips the toast and is only printed.
                            MediaStore.Images.Media.insertImage(getContentResolver(),resource,imageFileName, "");
                            Toast.makeText(getApplicationContext(), "IMAGE SAVED To GALLERY",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }




                });
     }

    /**
     * Loads the current image, writes it as a PNG into the app's external cache directory, and
     * offers it through an ACTION_ATTACH_DATA chooser so another app can use it.
     */
    public void OnClickSet(View view) {
        Toast.makeText(this, "set", Toast.LENGTH_SHORT).show();
        try {
            String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex]);
            // submit() starts the load without a view target, so results arrive only through the
            // listener. Those callbacks may not run on the main thread, so each toast is posted
            // with runOnUiThread.
            Glide.with(this).asBitmap().load(image_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .override(Target.SIZE_ORIGINAL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "image ready", Toast.LENGTH_SHORT).show());
                            try {
                                // OnClickShare uses the same cache file name, so each set-as or
                                // share overwrites the previous export.
                                final File cachePath = new File(getApplicationContext().getExternalCacheDir(), "logicchip.png");
                                FileOutputStream fos = new FileOutputStream(cachePath);
                                // The quality value 100 has no effect because PNG is lossless.
                                // flush and close complete before the URI is built, so the
                                // receiving app reads a whole file.
                                resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                // The authority must match a FileProvider declared for a path
                                // covering the external cache directory. Otherwise getUriForFile
                                // throws IllegalArgumentException, and the catch below only prints
                                // it.
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.fentetix.secondcalender.provider", cachePath);

                                cachePath.setReadable(true, false);

                                // ACTION_ATTACH_DATA asks the chosen app to attach the image to
                                // something of its own. The mimeType extra repeats the type for
                                // receivers that read it from the extras.
                                Intent n = new Intent(Intent.ACTION_ATTACH_DATA);
                                n.setDataAndType(contentUri, "image/png");
                                n.putExtra("mimeType", "image/png");
                                // The grant lets the chosen app read the content URI without
                                // holding any storage permission itself.
                                n.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Request code 200 is what the activity receives with this
                                // chooser's result.
                                startActivityForResult(Intent.createChooser(n, "Set As"), 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Returning false lets Glide still deliver the bitmap to the future
                            // created by submit().
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "failed to load", Toast.LENGTH_SHORT).show());
                            return false;
                        }


                    }).submit();

        } catch (Exception e) {
            // Catches only exceptions raised while building or starting the request, such as an
            // out-of-range currentIndex. Failures of the load itself arrive in onLoadFailed.
            Toast.makeText(this, "exception  " + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the current image, exports it to the shared cache PNG, and opens a send chooser
     * carrying the image and a promotional text with a store link for this app's package name.
     */
    public void OnClickShare(View view) {

        String image_url = imagePrefix +( AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex])  ;


        Glide.with(this).asBitmap().load(image_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .override(Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            final File cachePath = new File(getApplicationContext().getExternalCacheDir(), "logicchip.png");
                            FileOutputStream fos = null;

                            fos = new FileOutputStream(cachePath);
                            // use the compress method on the BitMap object to write image to the OutputStream

                            resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();

                            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.fentetix.secondcalender.provider", cachePath);

                            // Also marks the file readable by every user on the file system,
                            // besides the read grant carried by the content URI.
                            cachePath.setReadable(true, false);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this awesome Wallpapers App You'll Love it   https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                            // EXTRA_STREAM carries the content URI. Together with the image/png
                            // type, it makes the chooser offer apps that accept PNG images.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                            shareIntent.setType("image/png");
                            startActivity(Intent.createChooser(shareIntent, "Share image via"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {


                        // A failed load is dropped silently; the user sees no message.
                        return false;
                    }
                }).submit();
    }

    /**
     * One pager page, which loads the image whose id index equals its section number into an
     * ImageView. It reads the activity's static imagePrefix and id arrays directly, with no
     * reference to an activity instance.
     */
    public static class DetailImageFragment extends Fragment {

        int sectionNumber;

        /**
         * Packs the position, title and URL into the argument bundle. Only the position is used
         * later, to choose the id in onCreateView.
         */
        public static DetailImageFragment newInstance(int index, String imageTitle, String imageUrl) {
            DetailImageFragment f = new DetailImageFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", index);
            args.putString("image_title", imageTitle);
            args.putString("image_url", imageUrl);
            f.setArguments(args);
            return f;
        }

        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            // Caches the section number whenever arguments are assigned, so newInstance leaves it
            // ready before the view is created. A null bundle throws NullPointerException here.
            this.sectionNumber = args.getInt("section_number");

        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_detail, container, false);

            final ImageView imageView = v.findViewById(R.id.detail_image);


            // sectionNumber must stay below the active id array's length, or the lookup throws
            // ArrayIndexOutOfBoundsException. The page count comes from the item list, so that
            // list must not be longer than the id arrays.
            String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[sectionNumber]:secondaryIds[sectionNumber]);
            // SIZE_ORIGINAL keeps the full downloaded resolution, and DiskCacheStrategy.ALL keeps
            // both source and result on disk. The action handlers request the same URL in the same
            // way, so they can be served from that cache. The placeholder shows while loading, and
            // the error drawable shows if the load fails.
            Glide.with(getActivity())
                    .load(image_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .override(Target.SIZE_ORIGINAL)
                    .error(R.drawable.error)
                    .placeholder(R.drawable.place_holder)
                    .into(imageView);

            return v;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    /**
     * Supplies one DetailImageFragment per list item. As a FragmentPagerAdapter, it calls getItem
     * only when the FragmentManager does not already hold the fragment for that position.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {
        ArrayList<? extends ImageItem> items;

        DetailPagerAdapter(FragmentManager fm, ArrayList<? extends ImageItem> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int pos) {
            // The position doubles as the section number, which ties page i to id index i.
            return DetailImageFragment.newInstance(pos, items.get(pos).getTitle(), items.get(pos).getUrl());
        }

        @Override
        public int getCount() {
            // The page count comes from the item list, not from the id arrays.
            return items.size();
        }

    }

    /**
     * Copied from AppController's randomOffset in onCreate and added to the incoming position to
     * pick the starting page.
     */
    int startOffset;
    /**
     * Index of the visible page and of the id that every action handler loads. setupPager sets it
     * first, and each page selection updates it.
     */
    int currentIndex;
    private ViewPager pager;
    /**
     * Starts empty and is replaced in setupPager by the list passed in the intent.
     */
    private ArrayList<? extends ImageItem> items = new ArrayList<>();

    /**
     * Reads the items and the starting position from the intent and builds the pager. pager must
     * already be bound and startOffset already read, because both are used here.
     */
    public void setupPager() {
        items = getIntent().getParcelableArrayListExtra("data");
       // Shifts the tapped position by startOffset and wraps it into the active id array. For
       // example, pos 5, startOffset 70 and 72 ids give (5 + 70) % 72 = 3. A missing pos extra
       // counts as 0.
       currentIndex = (getIntent().getIntExtra("pos", 0) + startOffset) % (AppController.getInstance().category==0?primaryIds.length:secondaryIds.length);
        setTitle("");
        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), this.items);
        pager.setPageTransformer(true, new FadeScalePageTransformer());
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentIndex);
        // The listener is added after setCurrentItem, so the starting page does not trigger
        // onPageSelected. The title stays empty until the first page change.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page i shows id index i (its fragment's section number), so the actions use i.
                currentIndex = i;
                // items.size() is the page count, so i is always a valid item index here.
                setTitle(items.get(currentIndex).getTitle());
            }
        });
    }

    public void setupHooks() {

    }

    /**
     * Implemented in the library loaded by the static block; its returned string becomes
     * imagePrefix.
     */
    private native String invokeNativeFunctionForDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // imagePrefix is static and is set again on every create. It must be set before
        // setupPager, so the first page fragments build full URLs.
        imagePrefix =invokeNativeFunctionForDetail();
        // Read before setupPager, which adds it to the starting position.
        startOffset = AppController.getInstance().randomOffset;
        bindViews();
        setupPager();
        setupHooks();
        bothButton = findViewById(R.id.both);
        homescreenButton = findViewById(R.id.homescreen);
        lockscreenButton = findViewById(R.id.lockscreen);

        bannerContainer =  findViewById(R.id.unitybanner);

        // Banner of 320 by 50, added to the unitybanner container; its placement id comes from the
        // ubi string resource.
        bannerView = new BannerView(DetailActivity.this, getString(R.string.ubi),
                new UnityBannerSize(320, 50));
        bannerContainer.addView(bannerView);
        bannerView.load();
        UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Every listener callback is empty, so a load failure leaves the ad view blank with no
        // other effect.
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {

                                 }

                                 @Override
                                 public void onAdFailedToLoad(LoadAdError loadAdError) {

                                 }

                                 @Override
                                 public void onAdOpened() {

                                 }

                                 @Override
                                 public void onAdClosed() {

                                 }

                                 @Override
                                 public void onAdClicked() {

                                 }
                             }
        );

        // No handler reads its view argument, so passing contentLayout here does not change any
        // handler's result.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickShare(contentLayout);
            }
        });

        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickSet(contentLayout);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickSave(contentLayout);
            }
        });

        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallPaper(contentLayout);
            }
        });
    }
    /**
     * Created in setWallPaper on API 24 and newer. The popup's three handlers dismiss it and
     * assume it already exists.
     */
    PopupWindow popupWindow;
    /**
     * Mirrors whether popupWindow is on screen. setWallPaper checks it to avoid opening a second
     * popup, and onBackPressed checks it to close the popup before leaving.
     */
    boolean popupShowing = false;

    @Override
    public void onBackPressed()
    {

        // Back first closes an open wallpaper popup, and leaves the activity only when no popup is
        // showing.
        if(popupShowing){
            popupWindow.dismiss();
            popupShowing = false;

        }
        else {

            super.onBackPressed();
        }
    }

    Button bothButton;
    Button homescreenButton;
    Button lockscreenButton;
    /**
     * Container into which onCreate adds the banner view.
     */
    RelativeLayout bannerContainer;
    private AdView adView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the activity's reference to the intent's item list on destroy; the pager
            // adapter still holds its own reference.
            items = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the current image as wallpaper for home and lock screens. It closes the popup and then,
     * on API 24 and newer, loads the bitmap and passes it to the one-argument setBitmap, which on
     * those versions targets both screens.
     */
    public void setboth(View v) {


        // contentLayout must have a non-zero size here; see captureView.
        captureView(contentLayout);

        popupShowing = false;
        // popupWindow must already exist. This holds when the call comes from the popup opened by
        // setWallPaper.
        popupWindow.dismiss();
        try{

            // Below API 24 nothing is loaded here; on those versions setWallPaper sets the
            // wallpaper directly without a popup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex]);
                Glide.with(this).asBitmap().load(image_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                WallpaperManager m = null;
                                try{

                                    m = WallpaperManager
                                            .getInstance(getApplication());
                                    // The toast is posted to the main thread only after setBitmap
                                    // returns. Any failure, such as a SecurityException when the
                                    // wallpaper permission is missing, is only printed.
                                    m.setBitmap(resource);
                                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Wallpaper set succesfully",
                                            Toast.LENGTH_SHORT).show());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        }).submit();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size, at four bytes per
     * pixel; a 1080 by 1920 view takes about 8.3 MB. Before layout the size is 0, and createBitmap
     * then throws IllegalArgumentException.
     */
    public Bitmap captureView(View view) {

        Bitmap b = Bitmap.createBitmap(view.getWidth() , view.getHeight() , Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Same flow as setboth, but the four-argument setBitmap with FLAG_SYSTEM changes only the home
     * screen. The null crop hint uses the whole bitmap, and true allows the wallpaper to be backed
     * up.
     */
    public void setHomescreenWallpaper(View v) {

        popupShowing = false;
        popupWindow.dismiss();
        try{

            // The flag constants and the four-argument setBitmap exist only from API 24, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex]);
                Glide.with(this).asBitmap().load(image_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                WallpaperManager m = null;
                                try{

                                    m = WallpaperManager
                                            .getInstance(getApplication());
                                    m.setBitmap(resource,null,true, WallpaperManager.FLAG_SYSTEM);
                                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Wallpaper set succesfully",
                                            Toast.LENGTH_SHORT).show());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        }).submit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lock-screen counterpart of setHomescreenWallpaper: FLAG_LOCK changes only the lock screen
     * wallpaper and leaves the home screen as it is.
     */
    public void setLOckscreenWallpaper(View v) {


        popupShowing = false;
        popupWindow.dismiss();
        try{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                String image_url = imagePrefix + (AppController.getInstance().category==0?primaryIds[currentIndex]:secondaryIds[currentIndex]);
                Glide.with(this).asBitmap().load(image_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                WallpaperManager m = null;
                                try{

                                    m = WallpaperManager
                                            .getInstance(getApplication());
                                    m.setBitmap(resource,null,true, WallpaperManager.FLAG_LOCK);
                                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Wallpaper set succesfully",
                                            Toast.LENGTH_SHORT).show());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        }).submit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Entry point of the wallpaper row. On API 24 and newer it shows the popup whose buttons
     * choose the target screens; below that it applies the current image directly. While the popup
     * is showing, further taps do nothing.
     */
    public void setWallPaper(View v) {
        if(!popupShowing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup, null);
                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


                // Centered on screen, with a y offset of 430 pixels; popupShowing is set right
                // after so that back and repeated taps see it.
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 430);
                popupShowing = true;
            } else {
                try {
                    String image_url = imagePrefix + (AppController.getInstance().category == 0 ? primaryIds[currentIndex] : secondaryIds[currentIndex]);
                    Glide.with(this).asBitmap().load(image_url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.IMMEDIATE)
                            .override(Target.SIZE_ORIGINAL)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                    WallpaperManager m = null;
                                    try {

                                        m = WallpaperManager
                                                .getInstance(getApplication());
                                        // Before API 24 the one-argument setBitmap changes the
                                        // single system wallpaper.
                                        m.setBitmap(resource);
                                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Wallpaper set succesfully",
                                                Toast.LENGTH_SHORT).show());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).submit();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
