package com.fentetix.secondcalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bumptech.glide.Glide;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import imagehost.ImageHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the Application and activities from the
 * manifest, the image host stand-in, and the lifecycle-process initializer that Robolectric does
 * not install. Statics shared by the single sandbox are reset around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        ImageHost.start();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.fentetix.secondcalender.lifecycle-process");
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopApp() {
        // Plays out any placement left ready, so the next test starts with none.
        String placement = RuntimeEnvironment.getApplication().getString(R.string.uii);
        UnityAds.setListener((IUnityAdsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IUnityAdsListener.class}, (proxy, method, args) -> null));
        while (UnityAds.isReady(placement)) {
            UnityAds.show(null, placement);
        }
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The observers belong to this test's Application; the next test has its own.
        Iterable<Map.Entry<LifecycleObserver, ?>> observers = ReflectionHelpers.getField(ProcessLifecycleOwner.get().getLifecycle(), "mObserverMap");
        List<LifecycleObserver> stale = new ArrayList<>();
        observers.forEach(entry -> stale.add(entry.getKey()));
        stale.forEach(ProcessLifecycleOwner.get().getLifecycle()::removeObserver);
        Glide.tearDown();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    protected Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentetix.secondcalender");
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that {@code from} last asked for. */
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        T next = start(intent);
        // Drops what the new screen asked for as it started (its permission request).
        shadowOf(from).clearNextStartedActivities();
        return next;
    }

    /** Opens the first wallpaper set from the home screen and waits for the grid to load. */
    protected MainActivity openGrid() throws ClassNotFoundException, InterruptedException {
        Activity home = launch();
        home.findViewById(R.id.wallpaper).performClick();
        MainActivity grid = follow(home);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return grid;
    }

    /** Lets the main looper and Glide's threads run until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
