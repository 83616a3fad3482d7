/*
 * Drives LoginManager.showRewardVideo against the ad loader, whose static switches decide each
 * load: which units give no fill, whether results are held back for manual delivery, and whether
 * the user skips. Each test collects the callback's codes in results under that list's lock,
 * because retries can arrive after the test thread has moved on. setUp builds AppActivity,
 * releases any ad the singleton manager still holds from an earlier test and clears every switch.
 * tearDown restores the single default unit id.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.webkit.ValueCallback;

import app.config.AppConfig;
import app.login.LoginManager;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final List<Integer> results = new ArrayList<Integer>();
    /**
     * notifyAll wakes awaitResults. The codes arrive in order: 2 comes first, whether the ad plays
     * or is skipped, then 1 after a valid reward or 0 without one.
     */
    private final ValueCallback<Integer> callback = new ValueCallback<Integer>() {
        @Override public void onReceiveValue(Integer value) {
            synchronized (results) {
                results.add(value);
                results.notifyAll();
            }
        }
    };
    private ActivityController<AppActivity> game;
    private LoginManager loginManager;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        loginManager = LoginManager.getInstance(game.get());
        // The manager is a singleton that outlives each activity, so an ad loaded in an earlier
        // test has to be released first.
        loginManager.releaseRewardVideo();
        MMAdRewardVideo.unfilledUnits.clear();
        MMAdRewardVideo.deferLoads = false;
        MMAdRewardVideo.pendingLoads.clear();
        MMRewardVideoAd.userSkips = false;
    }

    @After
    public void tearDown() {
        loginManager.releaseRewardVideo();
        AppConfig.adUnitIds = new ArrayList<String>(Arrays.asList("YOUR_AD_UNIT_ID"));
    }

    private void units(String... ids) {
        // A new mutable list, so the manager sees exactly these ids in this order.
        AppConfig.adUnitIds = new ArrayList<String>(Arrays.asList(ids));
    }

    // 等待回调值达到 count 个
    private List<Integer> awaitResults(int count) throws InterruptedException {
        synchronized (results) {
            // Waits up to 5 s and rechecks at least every 100 ms. wait releases the lock so the
            // callback can add. On timeout it returns what has come, so the assert shows a short
            // list instead of hanging. A count of 0 returns at once.
            long end = System.currentTimeMillis() + 5000;
            while (results.size() < count && System.currentTimeMillis() < end) {
                results.wait(100);
            }
            // A copy, so values that arrive later cannot change the list being asserted.
            return new ArrayList<Integer>(results);
        }
    }

    // 等待其他线程投递的提示
    private String awaitToast() throws InterruptedException {
        // At most 100 rounds of 20 ms, about 2 s. Each round runs the tasks posted to the main
        // looper, where ToastUtil puts the toast. The result is null if no toast came.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playReportsShownThenRewardedClose() {
        loginManager.showRewardVideo(callback);
        // Loads are not deferred here, so the load and every showAd callback run inside the call,
        // and results is full without waiting.
        assertEquals(Arrays.asList(2, 1), results);
    }

    @Test
    public void unfilledUnitFallsBackToNextAfterOneSecond() throws InterruptedException {
        units("a", "b");
        // Unit a fails to load, and b is tried only after a delay of at least 1000 ms, so the test
        // has to wait for the codes.
        MMAdRewardVideo.unfilledUnits.add("a");
        long start = System.currentTimeMillis();
        loginManager.showRewardVideo(callback);
        assertEquals(Arrays.asList(2, 1), awaitResults(2));
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    @Test
    public void noUnitLeftReportsZeroWithToast() throws InterruptedException {
        units("a", "b");
        MMAdRewardVideo.unfilledUnits.addAll(Arrays.asList("a", "b"));
        loginManager.showRewardVideo(callback);
        // Once both units have failed, a single 0 is reported and a toast says no video is
        // available.
        assertEquals(Arrays.asList(0), awaitResults(1));
        assertEquals("暂无视频，请稍后再试...", awaitToast());
    }

    // 预加载与播放各有一次加载在途，依次交付；参数定交付时 "a" 是否无填充
    private void deliverConcurrentLoads(boolean preloadUnfilled, boolean playUnfilled) {
        loginManager.releaseRewardVideo();
        results.clear();
        MMAdRewardVideo.deferLoads = true;
        // With loads deferred, this one call queues two loads, as the next assert checks. Index 0
        // is delivered first.
        loginManager.showRewardVideo(callback);
        MMAdRewardVideo.deferLoads = false;
        assertEquals(2, MMAdRewardVideo.pendingLoads.size());
        // unfilledUnits is reset between deliveries because the loader checks it when a result
        // runs, not when load is called.
        MMAdRewardVideo.unfilledUnits.clear();
        if (preloadUnfilled) MMAdRewardVideo.unfilledUnits.add("a");
        MMAdRewardVideo.pendingLoads.remove(0).run();
        MMAdRewardVideo.unfilledUnits.clear();
        if (playUnfilled) MMAdRewardVideo.unfilledUnits.add("a");
        MMAdRewardVideo.pendingLoads.remove(0).run();
    }

    @Test
    public void playOutlivesConcurrentPreload() throws InterruptedException {
        units("a", "b");
        // 预加载成功后播放加载失败：仍按时重试下一个
        deliverConcurrentLoads(false, true);
        assertEquals(Arrays.asList(2, 1), awaitResults(2));
        // 两条都失败：预加载的重试不取消播放的重试
        deliverConcurrentLoads(true, true);
        assertEquals(Arrays.asList(2, 1), awaitResults(2));
        // 预加载走完列表时不向播放报 0
        units("a");
        deliverConcurrentLoads(true, false);
        // Sleeps past the 1 s retry delay, so a wrong 0 from the preload running out of units
        // would have time to arrive before the check.
        Thread.sleep(1200);
        assertEquals(Arrays.asList(2, 1), awaitResults(2));
    }

    @Test
    public void emptyIdIsSkipped() {
        units("", "b");
        MMAdRewardVideo.unfilledUnits.add("");
        // results is read without waiting, so b must play with no 1 s retry delay after the empty
        // id.
        loginManager.showRewardVideo(callback);
        assertEquals(Arrays.asList(2, 1), results);
    }

    @Test
    public void skippedReplayClickAndPlayError() throws InterruptedException {
        loginManager.showRewardVideo(callback);
        // The first play loaded this ad. The next call replays it, and the test then drives its
        // stored listener by hand.
        MMRewardVideoAd ad = MMRewardVideoAd.lastLoaded;

        // 同一广告再次播放，用户跳过：无奖励
        MMRewardVideoAd.userSkips = true;
        loginManager.showRewardVideo(callback);
        // showAd never fires click or error callbacks, so the test calls them directly. Click adds
        // 4, and the play error adds 0 and a toast.
        ad.interactionListener.onAdClicked(ad);
        ad.interactionListener.onAdError(ad, new MMAdError("play failed"));
        assertEquals(Arrays.asList(2, 1, 2, 0, 4, 0), results);
        assertEquals("奖励视频播放失败，请稍后再试...", awaitToast());
    }

    @Test
    public void releaseDestroysAdAndNextPlayLoadsAgain() throws InterruptedException {
        loginManager.showRewardVideo(callback);
        MMRewardVideoAd ad = MMRewardVideoAd.lastLoaded;
        // destroy runs AppActivity.onDestroy, which releases the ad, and the ad's destroy clears
        // its listener.
        game.destroy();
        assertNull(ad.interactionListener);

        loginManager.showRewardVideo(callback);
        // The released ad is not reused: the next play loads a new one.
        assertNotSame(ad, MMRewardVideoAd.lastLoaded);
        assertEquals(Arrays.asList(2, 1, 2, 1), results);

        // 释放取消待重试，释放后才到的加载失败也不重试
        loginManager.releaseRewardVideo();
        results.clear();
        units("a", "b");
        MMAdRewardVideo.unfilledUnits.add("a");
        MMAdRewardVideo.deferLoads = true;
        loginManager.showRewardVideo(callback);
        MMAdRewardVideo.deferLoads = false;
        // Index 1 is delivered before the release and index 0 after it, so both a retry already
        // scheduled and a failure that arrives late are covered.
        MMAdRewardVideo.pendingLoads.remove(1).run();
        loginManager.releaseRewardVideo();
        MMAdRewardVideo.pendingLoads.remove(0).run();
        // The sleep outlasts the 1 s retry delay, and awaitResults(0) then returns at once, so an
        // empty list means no callback came at all.
        Thread.sleep(1500);
        assertEquals(new ArrayList<Integer>(), awaitResults(0));
    }
}
