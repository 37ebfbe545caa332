/*
 * Runs the shared AdConfigManager against configs built by config(), with HeroGDTAds over the
 * stubbed GDT SDK and a platform named mmy. Each test checks the listener states, kept in arrival
 * order, and lines of the HeroAds log read through ShadowLog. The manager is one object for all
 * tests, so each test calls init again, which drops the platforms and init reports left by the
 * test before it.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.plat.HeroGDTAds;
import com.ss.union.game.sdk.v.ad.VGameAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The library as an app joins it: init, the activity hooks, showAd and hideBanner. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    /**
     * A gdt entry with a placement for every ad type; tests blank one with '' to make that type's
     * gdt load fail.
     */
    private static final String GDT = "appId:'1101',Splash:s,RewardedVideo:r,Inline:i,FullScreenVideo:f,Feed:d,Banner:b";
    private final AdConfigManager manager = AdConfigManager.getInstance();
    private final List<Integer> states = new ArrayList<>();
    /**
     * Records each state in arrival order, so List.of(1, 0) checks count and order together.
     */
    private final IHeroAdsListener listener = states::add;

    @Before
    public void clearNoFill() {
        // mmyRewardFallsBackFromType0ToType3 adds no-fill types to this set; clearing it keeps
        // them out of later tests.
        VGameAd.getAdService().noFillAdTypes.clear();
    }

    /** A config whose every ad type has the same order and banner position. */
    private static String config(String gdt, String order, int bannerPosition) {
        // For order "gdt,mmy" and position 1, each type gets an entry like
        // Banner:{order:[gdt,mmy],bannerPosition:1}. mmy always has an empty platform entry, so
        // its app id and placement ids are empty strings.
        List<String> ads = new ArrayList<>();
        for (String type : new String[]{"Splash", "RewardedVideo", "Inline", "FullScreenVideo", "Feed", "Banner"}) {
            ads.add(type + ":{order:[" + order + "],bannerPosition:" + bannerPosition + "}");
        }
        return "{platforms:{gdt:{" + gdt + "},mmy:{}},ads:{" + String.join(",", ads) + "}}";
    }

    private void init(String config) {
        manager.init(RuntimeEnvironment.getApplication(), config);
        // Idling lets platforms whose init report comes later on the main looper reach
        // initedPlatforms before any ad is asked for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity newActivity() {
        // setup() takes the activity through create, start and resume, which attaches its views to
        // a window; a test that needs detached views uses create() alone.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** init and the main activity's hook; returns the main activity. */
    private Activity start(String config) {
        init(config);
        Activity main = newActivity();
        manager.onMainActivityCreate(main);
        return main;
    }

    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("HeroAds").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void initCreatesEachPlatformAndInitsGdtWithTheAppId() {
        init(config(GDT, "gdt", 1));
        manager.showAd("Inline", listener);
        // The state arrives without idling, because the stubbed interstitial loads and shows
        // synchronously.
        assertEquals(List.of(0), states);
        assertTrue(logged("gdt application init"));
        assertTrue(logged("mmy application init"));
    }

    @Test
    public void platformIsSkippedUntilItReportsInit() {
        // There is no idle here, so the first request finds mmy unreported and gets 1; after the
        // idle mmy has reported, and the second gets 0.
        manager.init(RuntimeEnvironment.getApplication(), config(GDT, "mmy", 1));
        manager.showAd("Inline", listener);
        shadowOf(Looper.getMainLooper()).idle();
        manager.showAd("Inline", listener);
        assertEquals(List.of(1, 0), states);
    }

    @Test
    public void mainActivityGetsTheGdtOverlays() {
        Activity main = start(config(GDT, "gdt", 1));
        // The content view holds three children, among them the banner, feed and splash containers
        // checked below.
        assertEquals(3, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        assertNotNull(main.findViewById(R.id.gdt_bannerContainer));
        assertNotNull(main.findViewById(R.id.gdt_feed_container));
        assertNotNull(main.findViewById(R.id.gdt_splash_container));
    }

    @Test
    public void splashShowsInTheSplashActivity() {
        init(config(GDT, "gdt", 1));
        Activity splash = newActivity();
        manager.onSplashActivityCreate(splash);
        assertNotNull(splash.findViewById(R.id.gdt_splash_container));
        manager.showAd("Splash", listener);
        assertEquals(List.of(0), states);
    }

    @Test
    public void splashIsShownAndReported() {
        start(config(GDT, "gdt", 1));
        manager.showAd("Splash", listener);
        assertEquals(List.of(0), states);
        assertTrue(logged("report gdt Splash exposure"));
        assertTrue(logged("gdt Splash closed"));
    }

    @Test
    public void splashBeforeAnyActivityFailsOverInsteadOfThrowing() {
        // No activity hook has run, so the platforms hold no activity. gdt logs an exception and
        // hands on to mmy, which also fails, giving a single 1.
        init(config(GDT, "gdt,mmy", 1));
        manager.showAd("Splash", listener);
        assertTrue(logged("gdt splash exception"));
        assertTrue(logged("mmy splash"));
        assertEquals(List.of(1), states);
    }

    @Test
    public void rewardIsEarned() {
        start(config(GDT, "gdt", 1));
        manager.showAd("RewardedVideo", listener);
        // The stubbed reward answers its load on the main looper, so no state exists until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), states);
        assertTrue(logged("gdt reward reward"));
    }

    @Test
    public void rewardAskedAgainBeforeTheFirstLoadsShowsEachAd() {
        start(config(GDT, "gdt", 1));
        manager.showAd("RewardedVideo", listener);
        // The second request starts before the first load answers; each still ends in its own 0.
        manager.showAd("RewardedVideo", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 0), states);
    }

    @Test
    public void mmyRewardFallsBackFromType0ToType3() {
        start(config(GDT, "mmy", 1));
        // With type 0 marked no-fill, mmy's reward still succeeds through type 3; once 3 is marked
        // too, the request fails and answers 1.
        VGameAd.getAdService().noFillAdTypes.add(0);
        manager.showAd("RewardedVideo", listener);
        assertTrue(logged("mmy mini reward success"));
        VGameAd.getAdService().noFillAdTypes.add(3);
        manager.showAd("RewardedVideo", listener);
        assertEquals(List.of(0, 1), states);
    }

    @Test
    public void interstitialAndFullScreenAreShown() {
        start(config(GDT, "gdt", 1));
        manager.showAd("Inline", listener);
        manager.showAd("FullScreenVideo", listener);
        assertEquals(List.of(0, 0), states);
        assertTrue(logged("gdt FullScreenVideo closed"));
    }

    @Test
    public void feedIsShownAndRemovedByAClick() {
        Activity main = start(config(GDT, "gdt", 1));
        manager.showAd("Feed", listener);
        assertEquals(List.of(0), states);
        ViewGroup feed = main.findViewById(R.id.gdt_feed_container);
        assertEquals(1, feed.getChildCount());
        // A click on the feed view removes it from the container.
        feed.getChildAt(0).performClick();
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void feedThatFailsToRenderHandsTheRequestOn() {
        init(config(GDT, "gdt,mmy", 1));
        // create() alone leaves the views outside a window, so the stubbed feed view fails to
        // render and the request passes to mmy.
        manager.onMainActivityCreate(Robolectric.buildActivity(Activity.class).create().get());
        manager.showAd("Feed", listener);
        assertTrue(logged("gdt feed rend fail"));
        assertTrue(logged("mmy feed success"));
        assertEquals(List.of(0), states);
    }

    @Test
    public void bannerAtTopHidesOnClickAndIsReplacedAndRemoved() {
        Activity main = start(config(GDT, "gdt", 1));
        manager.showAd("Banner", listener);
        ViewGroup banner = main.findViewById(R.id.gdt_bannerContainer);
        // The position rule sits on the layout params of the container's parent, not on the
        // container itself.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // A click hides the banner but keeps it. The next Banner request leaves one visible child,
        // and hideBanner removes it.
        banner.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, banner.getChildAt(0).getVisibility());
        manager.showAd("Banner", listener);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        manager.hideBanner();
        assertEquals(0, banner.getChildCount());
        assertEquals(List.of(0, 0), states);
    }

    @Test
    public void bannerPositionOtherThan1IsAtTheBottom() {
        Activity main = start(config(GDT, "gdt", 2));
        manager.showAd("Banner", listener);
        View scroll = (View) main.findViewById(R.id.gdt_bannerContainer).getParent();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // getRule gives 0 for a rule that is not set, so this shows the top rule is absent.
        assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void bannerMovedFromBottomToTopKeepsOnlyTheTopRule() throws Exception {
        init(config(GDT, "gdt", 2));
        Activity main = newActivity();
        // init only loads the config. The banner requests go straight to a new HeroGDTAds, outside
        // the waterfall, and their AdConfig carries no order.
        HeroGDTAds gdt = new HeroGDTAds();
        gdt.mainActivityInit(main);
        gdt.showBanner(new AdRequest(new AdConfig("Banner", new JSONObject("{bannerPosition:2}"))), listener);
        // Moving the same banner from position 2 to 1 must drop the bottom rule as it adds the top
        // one.
        gdt.showBanner(new AdRequest(new AdConfig("Banner", new JSONObject("{bannerPosition:1}"))), listener);
        View scroll = (View) main.findViewById(R.id.gdt_bannerContainer).getParent();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void emptyGdtPlacementHandsTheRequestToMmy() {
        // A blank Inline placement makes gdt log error 4001, and the request passes to mmy, which
        // answers 0.
        start(config(GDT.replace("Inline:i", "Inline:''"), "gdt,mmy", 1));
        manager.showAd("Inline", listener);
        assertTrue(logged("gdt errorCode = 4001"));
        assertTrue(logged("mmy inline success"));
        assertEquals(List.of(0), states);
    }

    @Test
    public void whenEveryPlatformFailsTheListenerGets1Once() {
        // With both platforms failing, the listener hears only the single 1 from showNext.
        start(config(GDT.replace("Banner:b", "Banner:''"), "gdt,mmy", 1));
        manager.showAd("Banner", listener);
        assertTrue(logged("mmy banner"));
        assertEquals(List.of(1), states);
    }

    @Test
    public void exposuresClicksAndClosesAreReported() {
        Activity main = start(config(GDT, "gdt", 1));
        manager.showAd("Inline", listener);
        assertTrue(logged("report gdt Inline exposure"));
        assertTrue(logged("gdt Inline closed"));
        manager.showAd("Banner", listener);
        ((ViewGroup) main.findViewById(R.id.gdt_bannerContainer)).getChildAt(0).performClick();
        // Clicking the banner view is reported as a click, and the same click closes the banner.
        assertTrue(logged("report gdt Banner click"));
        assertTrue(logged("gdt banner closed"));
    }
}
