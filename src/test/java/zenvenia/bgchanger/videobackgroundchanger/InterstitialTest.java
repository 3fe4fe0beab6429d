/*
 * Checks how StartActivity.showInter chains the two ad networks before opening a target screen.
 * screenWith puts an AdModel with the chosen enable flags into LauncherActivity's static field
 * before building the screen, so the screen's own ad loads run against it. events reads back the
 * analytics events logged under the FirebaseAnalytics tag. The tests expect every ad load to fail,
 * so they cover the fallback from one network to the other and the opening of the target with and
 * without a request code.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdModel;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.BaseActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private static StartActivity screenWith(int admob, int fb) {
        AdModel model = new AdModel();
        model.isAdmobEnable = admob;
        model.isfbEnable = fb;
        // Set before the build, since creation already starts the loads the flags allow, as the
        // first test's events show.
        LauncherActivity.adModel = model;
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the posted load replies, so a failed load is already logged before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Only the first space-separated word, the event name, is kept; anything after it is
            // dropped.
            events.add(item.msg.split(" ")[0]);
        }
        return events;
    }

    private static Intent target(BaseActivity screen) {
        return new Intent(screen, EditActivity.class);
    }

    /** AdMob first: no AdMob ad, so Facebook is tried; its failure opens the target for its result. */
    @Test
    public void admobFirstFallsBackToFacebookThenOpensTarget() {
        StartActivity screen = screenWith(1, 1);
        // With both flags on, creation loaded AdMob only, and its error has already come in.
        assertEquals(List.of("AdmobInterLoading", "AdmobInterError"), events());
        screen.showInter(target(screen), 1111, BaseActivity.AD_ADMOB);
        // While the Facebook load is pending, the ad dialog is up and nothing has been started.
        assertTrue(screen.dialogAd.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // Draining the looper delivers the Facebook stub's posted "No fill" error, which should
        // close the dialog and start the target.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.dialogAd.isShowing());
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1111, opened.requestCode);
        assertEquals(EditActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(List.of("AdmobInterLoading", "AdmobInterError", "FbInterLoading", "FbInterError"), events());
    }

    /** Facebook first with request code 0: a plain start once the Facebook load fails. */
    @Test
    public void facebookFirstOpensTargetAfterItsFailure() {
        StartActivity screen = screenWith(0, 1);
        screen.showInter(target(screen), 0, BaseActivity.AD_FB);
        // With Facebook first, the start waits for its posted error instead of happening inside
        // showInter.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Activity.startActivity goes through startActivityForResult with code -1, so Robolectric
        // also queues the plain start there.
        assertEquals(-1, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    /** No Facebook and no AdMob ad ready: the target opens at once, whichever network is first. */
    @Test
    public void withoutReadyAdTargetOpensAtOnce() {
        // AdMob has failed and Facebook is off, so both calls are expected to start the target
        // inside showInter, with no looper idle.
        StartActivity screen = screenWith(1, 0);
        screen.showInter(target(screen), 5, BaseActivity.AD_ADMOB);
        assertEquals(5, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        screen.showInter(target(screen), 6, BaseActivity.AD_FB);
        assertEquals(6, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertFalse(screen.dialogAd.isShowing());
    }
}
