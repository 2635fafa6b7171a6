/*
 * Drives the main game page as Unity's scripts would and checks what reaches Unity through the
 * log. Each show call should send a fixed sequence of SDKManager messages carrying the caller's
 * param, and each close should empty what AdUtil placed over the game. The AdUtil singleton keeps
 * its state across tests, so every test first resets its instance fields from a freshly built
 * instance. Ad views are added directly to the window's decor view, which is where addedView
 * counts from. Dialog ads are found through ShadowDialog instead.
 */
package com.dalvilix.milib;

import static com.dalvilix.milib.AppTestSupport.app;
import static com.dalvilix.milib.AppTestSupport.click;
import static com.dalvilix.milib.AppTestSupport.id;
import static com.dalvilix.milib.AppTestSupport.logged;
import static com.dalvilix.milib.AppTestSupport.setMetaData;
import static com.dalvilix.milib.AppTestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldetor.wdxxsj2.mi.resources.R;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** UWD as Unity's scripts call it, at 2x density so that dp and px differ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UWDTest {

    /**
     * Kept so that a test can drive the page on through pause, stop and destroy.
     */
    private ActivityController<UWD> controller;
    /**
     * One test replaces this page with a second one built from the same intent.
     */
    private UWD uwd;

    /**
     * AdUtil is a singleton that outlives a test in Robolectric's shared class loader; each test
     * starts it afresh, as a new app process would.
     */
    @Before
    public void openMainPage() throws Exception {
        // setAccessible lets reflection call the no-argument constructor whatever its visibility.
        Constructor<AdUtil> constructor = AdUtil.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AdUtil fresh = constructor.newInstance();
        for (Field field : AdUtil.class.getDeclaredFields()) {
            // Only instance fields are copied; static fields are left alone, so getInstance keeps
            // returning the same object, now with fresh values.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                // Copies references, so the singleton takes over the fresh instance's field
                // objects, and that instance is not used again.
                field.set(AdUtil.getInstance(), field.get(fresh));
            }
        }
        Intent mainPage = new Intent("com.dalvilix.milib.action.MainPage").setPackage(app().getPackageName());
        // setup runs create, start and resume, and that shows the login dialog the first two tests
        // read.
        controller = Robolectric.buildActivity(UWD.class, mainPage).setup();
        uwd = controller.get();
    }

    private static String sent(String event, int param) {
        // For example, sent("onAdReady", 1) is SDKManager.onAdReady({"param":1}), the form
        // UnityPlayer.UnitySendMessage logs for game object SDKManager with a JSON message.
        return "SDKManager." + event + "({\"param\":" + param + "})";
    }

    /** The views AdUtil adds over the game, the newest last. */
    private View addedView(int fromLast) {
        ViewGroup decor = (ViewGroup) uwd.getWindow().getDecorView();
        // Counts from the end: with five children, fromLast 0 is index 4 and fromLast 3 is index
        // 1.
        return decor.getChildAt(decor.getChildCount() - 1 - fromLast);
    }

    private static int dp(int dp) {
        // xhdpi means density 2.0, so dp2px exactly doubles: dp(10) is 20 px.
        return dp * 2;
    }

    @Test
    public void loginSuccessKeepsTheSession() throws Exception {
        // The login dialog was already shown during setup, so the latest dialog is that one.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        click(login, DialogInterface.BUTTON_POSITIVE);

        // session is read by reflection to prove that a positive click stored a login result.
        Field session = UWD.class.getDeclaredField("session");
        session.setAccessible(true);
        assertNotNull(session.get(uwd));
        // Success opens no further dialog, unlike a cancel, which brings up the exit dialog.
        assertSame(login, ShadowDialog.getLatestDialog());
        assertFalse(uwd.isFinishing());
    }

    @Test
    public void loginCancelShowsExitOnlyDialogThatEndsTheApp() {
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        click(login, DialogInterface.BUTTON_NEGATIVE);

        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(login, exit);
        assertTrue(exit.isShowing());
        // The exit dialog hides its negative button, so leaving is the only choice.
        assertEquals(View.GONE, exit.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(uwd.isFinishing());
        // Confirming finishes the page and kills the process; Robolectric only records the kill.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bannerPlacedByMetaDataReportsToUnityAndCloses() {
        // The meta-data keys carry the param, as the _2 keys in the next test show, so this banner
        // is placed by the manifest's values for 1.
        uwd.showBanner("banner_example", 1);

        // The banner's container is the newest view on the decor.
        ViewGroup banner = (ViewGroup) addedView(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // Margins and width are set in dp and converted, so 10 dp becomes 20 px at this density.
        assertEquals(dp(10), params.bottomMargin);
        assertEquals(dp(600), params.width);
        assertEquals(1, banner.getChildCount());
        // Clicking the ad view inside the container is what sends onAdClick.
        banner.getChildAt(0).performClick();
        // Comparing the exact list also shows that nothing else was sent, and that ready comes
        // before show.
        assertEquals(Arrays.asList(sent("onAdReady", 1), sent("onAdShow", 1), sent("onAdClick", 1)), unity());

        uwd.closeBanner();
        // Closing removes the ad view, but the container itself stays attached to the decor.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerFallsBackOnBadPositionAndFillsTheWidthOnMinusOne() {
        // A position value that, as the test name says, is rejected; the banner then falls back to
        // gravity 6 with no bottom margin.
        setMetaData("banner_position_2", "81*0*10*0");
        // A width of -1 means fill the parent's width; 90 is the height.
        setMetaData("banner_size_2", "-1*90");
        uwd.showBanner("banner_example", 2);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addedView(0).getLayoutParams();
        assertEquals(6, params.gravity);
        assertEquals(0, params.bottomMargin);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
    }

    @Test
    public void bannerWithoutAdIdReachesUnityAsFailed() {
        // An empty ad id sends only onAdFailed, with no ready or show first; only the param
        // reaches Unity, not the failure message.
        uwd.showBanner("", 1);

        assertEquals(Arrays.asList(sent("onAdFailed", 1)), unity());
    }

    @Test
    public void interstitialShowsFullScreenAndReportsToUnity() {
        uwd.showInterstitialAd("interstitial_example", 3);
        // An interstitial is shown as a dialog, not as a view on the decor.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        // cancel dismisses the dialog as Back would, and idling the main looper then runs the
        // callbacks that send complete and close.
        ad.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // onAdComplete is sent before onAdClose even though the ad was never clicked.
        assertEquals(Arrays.asList(sent("onAdReady", 3), sent("onAdShow", 3), sent("onAdComplete", 3),
                sent("onAdClose", 3)), unity());
    }

    @Test
    public void rewardVideoRewardReachesUnityAsComplete() {
        uwd.showRewardVideo("reward_example", 4);
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ad.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(sent("onAdReady", 4), sent("onAdShow", 4), sent("onAdClick", 4),
                sent("onAdComplete", 4), sent("onAdClose", 4)), unity());
    }

    @Test
    public void nativeInterstitialShowsCardOverMaskAndItsCloseButtonCloses() {
        uwd.showNativeInterstitialAd("native_example", 5);

        // The mask was added just before the native card's container, so it is second from last.
        View mask = addedView(1);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The card shows the local sample ad's title, description and button text.
        assertEquals("示例广告 1", ((TextView) uwd.findViewById(id("tv_ad_title"))).getText().toString());
        assertEquals("这是一条本地示例广告。", ((TextView) uwd.findViewById(id("tv_ad_desc"))).getText().toString());
        assertEquals("立即体验", ((TextView) uwd.findViewById(id("tv_ad_button"))).getText().toString());
        assertEquals(Arrays.asList(sent("onAdReady", 5), sent("onAdShow", 5)), unity());

        // The card's own close button sends onAdClose and removes the card; the mask is hidden,
        // not removed.
        uwd.findViewById(id("iv_close")).performClick();
        assertTrue(unity().contains(sent("onAdClose", 5)));
        assertNull(uwd.findViewById(id("tv_ad_title")));
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void nativeCardClickAndCloseCallTakeItAway() {
        uwd.showNativeInterstitialAd("native_example", 5);
        // Clicking the card itself also removes it.
        uwd.findViewById(id("rl_ad_container")).performClick();
        assertNull(uwd.findViewById(id("rl_ad_container")));

        // Shown again after a click closed it, so the card can appear a second time; the close
        // call then removes it and hides the mask, which is still second from last.
        uwd.showNativeInterstitialAd("native_example", 5);
        uwd.closeNativeInterstitialAd();
        assertNull(uwd.findViewById(id("rl_ad_container")));
        assertEquals(View.GONE, addedView(1).getVisibility());
    }

    @Test
    public void nativeCardLabelFollowsInteractionTypeAndNullTitleHides() throws Exception {
        uwd.showNativeInterstitialAd("native_example", 5);
        Field adData = AdUtil.class.getDeclaredField("mINativeAdData");
        adData.setAccessible(true);
        // Replaces the loaded ad data with one whose title is null, so that the next show rebuilds
        // the card from this data.
        adData.set(AdUtil.getInstance(), new MMFeedAd(null, "desc", " ", 1));
        Method show = AdUtil.class.getDeclaredMethod("show", Context.class, int.class, AdListener.class);
        show.setAccessible(true);
        // show is private, so it is called by reflection with the page, the same param and no
        // listener.
        show.invoke(AdUtil.getInstance(), uwd, 5, null);

        // With this data the button reads 打开 instead of the sample's 立即体验.
        assertEquals("打开", ((TextView) uwd.findViewById(id("tv_ad_button"))).getText().toString());
        assertEquals(View.GONE, uwd.findViewById(id("tv_ad_title")).getVisibility());
    }

    @Test
    public void templateInterstitialShowsOverMaskAndCloses() {
        uwd.showNativeTemplateInterstitialAd("template_example", 6);

        // The template container is the newest view, with the mask just under it.
        ViewGroup container = (ViewGroup) addedView(0);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, addedView(1).getVisibility());
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList(sent("onAdReady", 6), sent("onAdShow", 6), sent("onAdClick", 6)), unity());
        // Closing empties the container and hides the mask, which stays on the decor.
        uwd.closeNativeTemplateInterstitialAd();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, addedView(1).getVisibility());
    }

    @Test
    public void privacyPageShowsAgeTipForTypeOneElseThePolicy() {
        uwd.showPrivacyDialog(1);
        // Type 1 starts PrivacyActivity; the started intent is taken and built so its texts can be
        // read.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(uwd).getNextStartedActivity()).setup().get();
        assertEquals("适龄提示", ((TextView) page.findViewById(id("privacy_title_text"))).getText().toString());
        assertEquals(app().getString(R.string.age_tip),
                ((TextView) page.findViewById(id("privacy_content_text"))).getText().toString());

        // Any other type, here 2, shows the privacy policy text instead of the age tip.
        uwd.showPrivacyDialog(2);
        page = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(uwd).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(id("privacy_title_text"))).getText().toString());
        assertTrue(((TextView) page.findViewById(id("privacy_content_text"))).getText().toString().startsWith("隐私政策"));
        // The page's close image finishes it.
        page.findViewById(id("privacy_close_image")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void quitEndsTheAppOnlyOnConfirm() {
        uwd.onQuitGame();
        // A negative answer only dismisses the confirm, and the game keeps running.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(uwd.isFinishing());

        uwd.onQuitGame();
        // A positive answer logs code=10001 under WD_UWD, then finishes the page and kills the
        // process.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("WD_UWD", "code=10001"));
        assertTrue(uwd.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void destroyReleasesTheAdsAdUtilHolds() {
        uwd.showBanner("banner_example", 1);
        // The banner container is taken before the interstitial opens, since a dialog does not
        // change the decor's children.
        ViewGroup banner = (ViewGroup) addedView(0);
        uwd.showInterstitialAd("interstitial_example", 3);
        Dialog interstitial = ShadowDialog.getLatestDialog();

        // Destroying the page must make AdUtil release its ads: the banner container empties and
        // the interstitial dialog closes.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void adsShowOnANewMainPageOnceTheFirstIsDestroyed() {
        uwd.showBanner("banner_example", 1);
        uwd.showNativeInterstitialAd("native_example", 5);
        uwd.showNativeTemplateInterstitialAd("template_example", 6);
        // All three ads are still up when the first page is destroyed.
        controller.pause().stop().destroy();

        // A second main page is built from the same intent, and the same show calls must now place
        // the ads on it rather than on the dead page's views.
        uwd = Robolectric.buildActivity(UWD.class, uwd.getIntent()).setup().get();
        uwd.showBanner("banner_example", 1);
        uwd.showNativeInterstitialAd("native_example", 5);
        uwd.showNativeTemplateInterstitialAd("template_example", 6);
        // The game's own view, then the banner, the mask and the two interstitial containers.
        assertEquals(5, ((ViewGroup) uwd.getWindow().getDecorView()).getChildCount());
        // addedView(3) is the banner container, holding one ad.
        assertEquals(1, ((ViewGroup) addedView(3)).getChildCount());
        // findViewById searches the new page, so the native card was attached there.
        assertNotNull(uwd.findViewById(id("tv_ad_title")));
        // The template container is newest and holds its one ad.
        assertEquals(1, ((ViewGroup) addedView(0)).getChildCount());
    }
}
