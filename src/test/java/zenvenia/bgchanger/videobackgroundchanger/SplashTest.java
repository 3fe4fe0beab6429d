/*
 * Tests LauncherActivity's splash, which reads ad settings from the database file named by the
 * bgchanger.database system property into the static LauncherActivity.adModel, then opens
 * StartActivity once and finishes. splashFor builds the splash and advances the main looper's fake
 * clock by the given time. The tests expect the start screen to open at three seconds in three
 * cases: when the settings are read, when there is no network, and when the file has no usable
 * settings. The property is captured when the test object is made and restored after each test,
 * since two tests point it at other files.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AdModel;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * JUnit makes a new instance for each test, so this holds the value from before that test
     * changed it.
     */
    private final String database = System.getProperty("bgchanger.database");

    @Before
    public void defaultModel() {
        LauncherActivity.adModel = new AdModel();
    }

    @After
    public void givenDatabase() {
        System.setProperty("bgchanger.database", database);
    }

    private static LauncherActivity splashFor(Duration time) {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // idleFor moves the looper's clock forward and runs whatever falls due, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return splash;
    }

    private static void assertOpensStartScreenOnce(LauncherActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // A second get returning null shows the start screen was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashReadsAdSettingsAndOpensStartScreen() {
        LauncherActivity splash = splashFor(Duration.ofMillis(2900));
        // These are the values stored in the database the property names by default.
        assertEquals("admob-app-id", LauncherActivity.adModel.getAdMobAppID());
        assertEquals("admob-interstitial-id", LauncherActivity.adModel.getAdMobInter());
        assertEquals("fb-interstitial-id", LauncherActivity.adModel.getFbInter());
        assertEquals(1, LauncherActivity.adModel.getIsAdmobEnable());
        assertEquals(1, LauncherActivity.adModel.getIsfbEnable());
        // The interstitial is set up with the id just read, as the first InterstitialAd log
        // message shows.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("admob-interstitial-id"));
        // Back is ignored during the splash: it neither finishes it nor starts anything.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more brings the clock from 2.9 to 3.1 seconds, past the three-second mark at
        // which the start screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpensStartScreenOnce(splash);
    }

    /** Offline, the database can't be read: the timer alone opens the start screen. */
    @Test
    public void withoutNetworkStartScreenOpensAfterThreeSeconds() {
        System.setProperty("bgchanger.database", "/no/such/database.json");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected not to read the database at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LauncherActivity splash = splashFor(Duration.ofSeconds(3));
        // The model still holds its default, so nothing was read.
        assertEquals("", LauncherActivity.adModel.getAdMobInter());
        assertOpensStartScreenOnce(splash);
    }

    /** With a network but no ad settings (none stored, or the read refused), the timer opens the start screen. */
    @Test
    public void withoutAdSettingsStartScreenOpensAfterThreeSeconds() throws Exception {
        File database = File.createTempFile("database", ".json");
        // isfbEnable is stored only under a key named other, where the splash is expected not to
        // look.
        Files.write(database.toPath(), "{\"other\": {\"isfbEnable\": 1}}".getBytes());
        for (String file : new String[]{database.getPath(), "/no/such/database.json"}) {
            System.setProperty("bgchanger.database", file);
            LauncherActivity splash = splashFor(Duration.ofMillis(2900));
            // At 2.9 seconds nothing has opened; the next 100 ms reaches the three-second mark,
            // when it does.
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The flag under other is not taken, so it stays 0; the missing file in the second
            // pass gives the same.
            assertEquals(0, LauncherActivity.adModel.getIsfbEnable());
            assertOpensStartScreenOnce(splash);
        }
    }
}
