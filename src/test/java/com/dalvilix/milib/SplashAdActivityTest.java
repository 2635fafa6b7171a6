/*
 * Launches the splash activity and checks the path it takes. A first launch shows the consent
 * dialog and saves nothing until the user answers. A later launch reads the stored flag and skips
 * the dialog. After consent it requests permissions, starts the ad SDK, shows a splash view and,
 * once the main looper's clock has moved on, opens the main page. Manifest meta-data edits pick
 * the shortcut paths, and getNextStartedActivity removes intents from a queue, so the order of
 * those calls inside a test matters.
 */
package com.dalvilix.milib;

import static com.dalvilix.milib.AppTestSupport.app;
import static com.dalvilix.milib.AppTestSupport.id;
import static com.dalvilix.milib.AppTestSupport.logged;
import static com.dalvilix.milib.AppTestSupport.setMetaData;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private static SplashAdActivity launch(Intent intent) {
        // setup runs create, start and resume, so the consent dialog and the splash view already
        // exist when it returns.
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    private static boolean agreed() {
        // Mode 0 is MODE_PRIVATE; the flag reads false until consent is saved.
        return app().getSharedPreferences("xiaomi_wd_sdk", 0).getBoolean("agree_protocol", false);
    }

    private static void agreedBefore() {
        // commit writes synchronously, so the flag is stored before the launch that reads it.
        app().getSharedPreferences("xiaomi_wd_sdk", 0).edit().putBoolean("agree_protocol", true).commit();
    }

    private static int splashViews(Activity splash) {
        // 1 means a splash ad view was added to the container, 0 means none was.
        return ((ViewGroup) splash.findViewById(id("fl_container"))).getChildCount();
    }

    private static void assertMainPageOpened(SplashAdActivity splash) {
        // Removes the next started intent from the queue, so this must run after any earlier
        // started intent has been taken.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent is checked through the manifest, so this holds whether it names UWD by class
        // or by action.
        assertEquals(UWD.class.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchConsentDialogShowsBothTextsAndCloseGoesBack() {
        launch(launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(id("tips_text"));
        TextView detail = dialog.findViewById(id("privacy_content_text"));
        // The two clickable spans in the tip text open the privacy policy and the user agreement,
        // in that order.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);

        links[0].onClick(tips);
        assertTrue(detail.getText().toString().startsWith("隐私政策"));
        assertEquals(View.VISIBLE, dialog.findViewById(id("privacy_detail_layout")).getVisibility());
        links[1].onClick(tips);
        assertTrue(detail.getText().toString().startsWith("用户协议"));

        // Closing the detail view goes back to the tip text and leaves the dialog open, so the
        // user still has to agree or refuse.
        dialog.findViewById(id("close_image")).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(id("privacy_tip_layout")).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(id("privacy_detail_layout")).getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeSavesReportsAsksPermissionsStartsSdkShowsSplashThenMainPage() {
        SplashAdActivity splash = launch(launcher());
        // Agreeing triggers all the steps asserted below, in one click.
        ShadowDialog.getLatestDialog().findViewById(id("agree_button")).performClick();

        assertTrue(agreed());
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The permissions requested, in this order, come from the manifest.
        assertArrayEquals(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_PHONE_STATE"}, request.requestedPermissions);
        // The trailing comma in the text pins the full app id, so a longer id that merely starts
        // with these digits would not match.
        assertTrue(logged("MiMoNewSdk", "appId=2882303761,"));
        assertEquals(1, splashViews(splash));
        // The permission request is the first activity started; the main page waits for the splash.
        assertEquals(request.requestedPermissions.length, shadowOf(splash).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length);
        // Nothing else has started yet, because the main page waits for the splash to end.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving the main looper's clock forward 3 s runs the delayed work that ends the splash.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertMainPageOpened(splash);
    }

    @Test
    public void refuseClosesTheAppUnsaved() {
        SplashAdActivity splash = launch(launcher());
        ShadowDialog.getLatestDialog().findViewById(id("refuse_button")).performClick();

        assertTrue(splash.isFinishing());
        // Refusing finishes the splash and kills the process; Robolectric only records the kill.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(agreed());
        // With no consent the SDK is never started, so no init line is logged.
        assertFalse(logged("MiMoNewSdk", "init"));
    }

    @Test
    public void laterLaunchSkipsDialogAndReportsConsentAgain() {
        agreedBefore();
        SplashAdActivity splash = launch(launcher());

        assertNull(ShadowDialog.getLatestDialog());
        // Consent is reported again on every launch, not only on the first.
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        // Permissions are requested only in the same step as a fresh consent.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, splashViews(splash));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertMainPageOpened(splash);
    }

    @Test
    public void splashOnDemandOnlyFinishes() {
        agreedBefore();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The true argument marks a splash shown on demand from another activity; the intent it
        // starts is taken from the game activity and used to build the splash.
        SplashAdActivity.start(game, true);
        SplashAdActivity splash = launch(shadowOf(game).getNextStartedActivity());

        assertEquals(1, splashViews(splash));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // An on-demand splash only closes itself and opens no main page.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appIdWithoutUnderscoreSkipsTheSdkToTheMainPage() {
        agreedBefore();
        // This replaces the manifest's app id; with an id that has no underscore the SDK is never
        // started.
        setMetaData("miAdAppId", "2882303761");
        SplashAdActivity splash = launch(launcher());

        assertFalse(logged("MiMoNewSdk", "init"));
        // The main page opens at once, without idling the main looper.
        assertMainPageOpened(splash);
    }

    @Test
    public void emptySplashIdGoesStraightToMainPage() {
        agreedBefore();
        // With no splash ad id, no splash view is added and the main page opens without any delay.
        setMetaData("splashAd_id", "");
        SplashAdActivity splash = launch(launcher());

        assertEquals(0, splashViews(splash));
        assertMainPageOpened(splash);
    }

    @Test
    public void broughtToFrontOnlyFinishes() {
        // Android adds FLAG_ACTIVITY_BROUGHT_TO_FRONT when an existing task is brought forward,
        // and the splash then finishes before it shows any consent dialog.
        SplashAdActivity splash = launch(launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
