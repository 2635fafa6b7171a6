/*
 * A smoke run that asserts nothing and fails only if a step throws, for example when the manifest
 * has no launcher or no activity answers the main-page action. The launcher activity and the main
 * page are built separately, so nothing waits for the splash to hand over.
 */
package com.dalvilix.milib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, run by `mvn -B test -Dtest=AppStart`. Robolectric stands for Android and this
 * class for Unity's scripts: it starts the manifest's launcher activity, opens the main page by its
 * action and calls each public UWD method once, as the game's C# would. The log goes to stdout,
 * so the Unity messages show (tag Unity).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set first so that logging during the launcher's start-up also reaches stdout.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null if the manifest declares no launcher, and the run
        // then fails inside resolve.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the launcher through create, start and resume, but its delayed move to the
        // main page is never awaited.
        Robolectric.buildActivity(resolve(launcher), launcher).setup();

        // setPackage keeps the action from matching activities of other packages.
        Intent mainPage = new Intent("com.dalvilix.milib.action.MainPage").setPackage(app.getPackageName());
        UWD uwd = (UWD) Robolectric.buildActivity(resolve(mainPage), mainPage).setup().get();
        uwd.showBanner("banner_example", 1);
        uwd.closeBanner();
        uwd.showInterstitialAd("interstitial_example", 2);
        uwd.showRewardVideo("reward_example", 3);
        uwd.showNativeInterstitialAd("native_example", 4);
        uwd.closeNativeInterstitialAd();
        uwd.showNativeTemplateInterstitialAd("template_example", 5);
        uwd.closeNativeTemplateInterstitialAd();
        uwd.showPrivacyDialog(1);
        // onQuitGame only opens its confirm dialog, and nothing presses a button on it, so the
        // process is not killed here.
        uwd.onQuitGame();
    }

    /** The activity class that Android would start for the intent, from the manifest. */
    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        // resolveActivity gives null when no activity matches, and the activityInfo access then
        // throws NullPointerException, failing the run.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        return Class.forName(name).asSubclass(Activity.class);
    }
}
