package com.misaza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.misaza.sdk.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host app's part, under Robolectric: mvn -q test -Dtest=HeroAdsExample [-Dconfig=file] [-Dads="Splash Banner HideBanner"]
 * It starts the library with the config, shows the Splash items in a splash activity and the rest in
 * the main activity (HideBanner hides the banner), and prints each listener state and the library's log.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroAdsExample {
    @Test
    public void run() throws Exception {
        // Prints the library's Log.d lines beside the listener states.
        ShadowLog.stream = System.out;
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("config", "src/test/java/com/misaza/example/config.json"))), "UTF-8");
        // Items are split on runs of whitespace; HideBanner is no ad type and is handled below.
        String[] items = System.getProperty("ads", "Splash RewardedVideo Inline FullScreenVideo Feed Banner HideBanner").trim().split("\\s+");
        AdConfigManager manager = AdConfigManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), config);

        // Splash items run before the main activity exists, as at an app's launch.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        manager.onSplashActivityCreate(splash);
        List<String> rest = new ArrayList<>();
        // All Splash items run first, whatever their place in the list; the rest keep their order.
        for (String item : items) {
            if (item.equals("Splash")) {
                show(manager, item);
            } else {
                rest.add(item);
            }
        }

        // From here the platforms hold the main activity for the remaining items.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        manager.onMainActivityCreate(main);
        for (String item : rest) {
            if (item.equals("HideBanner")) {
                manager.hideBanner();
            } else {
                show(manager, item);
            }
        }
    }

    private static void show(AdConfigManager manager, String adType) {
        manager.showAd(adType, state -> System.out.println(adType + " -> state " + state));
        // Runs posted callbacks, such as the rewarded video's delayed load, before the next item
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
