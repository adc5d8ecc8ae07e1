/*
 * These tests cover the store, PayPal checkout, Tapjoy points and the OpenFeint calls, all driven
 * through the Host. The services under stubs only log, so the tests check logged lines through
 * logged, activities started for result, toasts and preferences. network switches the shadow
 * connection on or off. PayingPayPal and PointsTapjoy install answering services, and
 * removeTestServices removes them after each test.
 */
package nl.selriro.mortalskies2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayingPayPal;
import com.tapjoy.PointsTapjoy;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Store, PayPal, Tapjoy points and the OpenFeint hand-offs (the menu's service boxes, the game-over score submission). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	Host host = new Host();

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
	}

	static void network(boolean on)
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the shown OpenFeint.isNetworkConnected reports false.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Counts every log item for the tag whose text contains the given text. A match is by
	 * substring, so "checkout" also counts "checkout 10 XP 0.99 USD".
	 */
	static int logged(String tag, String text)
	{
		int n = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag))
		{
			n += l.msg.contains(text) ? 1 : 0;
		}
		return n;
	}

	/** The menu's rocket/coin area opens the store. */
	InAppStoreScene openStore()
	{
		host.start().waitSeconds(3);
		host.tap(250, 370).waitSeconds(0.5);
		// The cast throws if the tap at 250,370 did not open the store.
		return (InAppStoreScene) host.layer();
	}

	@After
	public void removeTestServices()
	{
		// These calls are static, so removing the services keeps a paying service or installed
		// points from reaching the next test.
		PayingPayPal.remove();
		PointsTapjoy.remove();
	}

	@Test
	public void storeMarksOwnedNeedsNetworkAndPayPalAnswersUnpaid()
	{
		// Setting the xp20boughed flag before the store opens makes the store show that item as
		// owned.
		prefs().edit().putBoolean("xp20boughed", true).commit();
		InAppStoreScene s = openStore();
		assertTrue(s.OwnedXP20.getVisible());
		assertFalse(s.OwnedXP10.getVisible());

		network(false);
		// With the network off, tapping the XP10 item shows the no-network error, and no purchase
		// is started.
		host.tap(65, 101).waitSeconds(0.3);
		assertTrue(s.NoNetworkMessageUp);
		assertTrue(s.ButtonError1.getVisible());
		assertFalse(s.PayPalButton.getVisible());
		assertEquals(EStoreItem.ENone, s.StoreItemInProgress);

		network(true);
		// The item at 156,101 is the owned XP20 item, so no PayPal button appears for it.
		host.tap(156, 101);
		assertFalse("an owned item is not sold again", s.PayPalButton.getVisible());
		assertFalse(s.ButtonError1.getVisible());
		host.tap(65, 101);
		assertTrue(s.PayPalButton.getVisible());
		assertTrue(s.CancelButton.getVisible());
		assertTrue(s.ConfirmBack.getVisible());
		// Choosing an item only shows the confirmation; checkout happens on the PayPal button.
		assertEquals(0, logged("PayPal", "checkout"));

		host.tap(80, 310).waitSeconds(0.5);
		// The PayPal screen covers the game and closes.
		host.pause().resume();
		// The shown checkout logs the description, the subtotal and the currency, here 10 XP, 0.99
		// and USD, and at once reports failure through the delegate.
		assertEquals(1, logged("PayPal", "checkout 10 XP 0.99 USD"));
		IntentForResult started = shadowOf(host.app).getNextStartedActivityForResult();
		assertEquals(PayPalActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		// That failure shows the error, a toast with the service's message, and no ownership in
		// memory, on screen or in preferences.
		assertTrue(s.PaypalFailMessageUp);
		assertTrue(s.ButtonError1.getVisible());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("No PayPal service"));
		assertFalse(s.PayPalButton.getVisible());
		assertFalse(GameManager.Instance().xp10boughed);
		assertFalse(s.OwnedXP10.getVisible());
		assertFalse(prefs().getBoolean("xp10boughed", false));

		// Choosing another item clears the failure message and offers the PayPal button again.
		host.tap(248, 101);
		assertFalse(s.PaypalFailMessageUp);
		assertTrue(s.PayPalButton.getVisible());
		// The cancel button at 240,310 ends the selection without a checkout or a started
		// activity, so the checkout count stays at 1.
		host.tap(240, 310).waitSeconds(0.5);
		assertFalse(s.PayPalButton.getVisible());
		assertEquals(EStoreItem.ENone, s.StoreItemInProgress);
		assertEquals(1, logged("PayPal", "checkout"));
		assertNull(shadowOf(host.app).getNextStartedActivityForResult());

		// The offers button at 250,460 calls Tapjoy showOffers, and 60,460 leaves the store.
		host.tap(250, 460);
		assertEquals(1, logged("Tapjoy", "showOffers"));
		host.tap(60, 460).waitSeconds(0.5);
		assertTrue(host.layer() instanceof MenuScene);
	}

	@Test
	public void backReturnsToTheScreenThatOpenedTheStore()
	{
		host.start().waitSeconds(3);
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChoosePlaneScene);
		// The store button at 250,450 is in the same place on the plane, level and configure
		// screens, and back always returns to the screen that opened the store.
		host.tap(250, 450).waitSeconds(0.5);
		assertTrue(host.layer() instanceof InAppStoreScene);
		host.tap(60, 460).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChoosePlaneScene);

		host.tap(160, 60).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChooseLevelScene);
		host.tap(250, 450).waitSeconds(0.5);
		assertTrue(host.layer() instanceof InAppStoreScene);
		host.tap(60, 460).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChooseLevelScene);

		host.tap(160, 40).waitSeconds(0.5);
		assertTrue(host.layer() instanceof LevelInfoScene);
		host.tap(250, 400).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ConfigurePlaneScene);
		host.tap(250, 450).waitSeconds(0.5);
		assertTrue(host.layer() instanceof InAppStoreScene);
		host.tap(60, 460).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ConfigurePlaneScene);
	}

	@Test
	public void paidPurchaseUnlocksSavesAndMenuUnlocksAllAchievements()
	{
		// With the paying service installed, the same checkout path ends in a paid purchase.
		PayingPayPal.install();
		network(true);
		InAppStoreScene s = openStore();
		host.tap(64, 279);
		assertTrue(s.PayPalButton.getVisible());
		host.tap(80, 310).waitSeconds(0.5);
		GameManager g = GameManager.Instance();
		assertTrue(g.lazyachieverboughed);
		// Only the flag for the bought item is set.
		assertFalse(g.morewingsboughed || g.xp10boughed || g.megadiscountboughed);
		assertTrue(prefs().getBoolean("lazyachieverboughed", false));
		assertTrue(s.OwnedLazyAchiever.getVisible());
		assertFalse(s.PaypalFailMessageUp);
		assertNull(ShadowToast.getLatestToast());
		// The achievements stay unchanged in the store; all nine become gold once the menu shows
		// again.
		assertEquals(EAchievementColor.ENone, g.UserAchievement.Killing);

		host.tap(60, 460).waitSeconds(0.5);
		assertTrue(host.layer() instanceof MenuScene);
		MSAchievement a = g.UserAchievement;
		for (EAchievementColor c : new EAchievementColor[] { a.Finish, a.Killing, a.Squadron, a.Untouchable, a.Kamikaze,
				a.Victory, a.Streak, a.Tank, a.Purist })
		{
			assertEquals(EAchievementColor.EGold, c);
		}
	}

	@Test
	public void newGameAsksTapjoyForPointsAndKeepsThemOnFailure()
	{
		prefs().edit().putInt("TapJoyXP", 5).putInt("TotalXP", 7).commit();
		host.start().waitSeconds(3);
		GameManager g = GameManager.Instance();
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChoosePlaneScene);
		assertEquals(5, g.TapJoyXP);
		// The shown getTapPoints fails, so the saved 5 points are kept: 5 plus the TotalXP of 7
		// gives 12.
		assertEquals(12, g.GetTotalPlusBoughedXP());

		host.tap(60, 450).waitSeconds(0.5);
		PointsTapjoy.install(25);
		host.tap(160, 440).waitSeconds(0.5);
		// The reported 25 replaces the saved 5 instead of adding to it, so the total is 25 plus 7,
		// which is 32.
		assertEquals(25, g.TapJoyXP);
		assertEquals(32, g.GetTotalPlusBoughedXP());
	}

	@Test
	public void openFeintBoxSyncsAchievementsAndOpensDashboardOffersOpenTapjoy()
	{
		// A level of 2 is sent as Silver and a level of 1 as Bronze. The count of exactly two
		// unlocks shows that achievements at level 0 are not sent.
		prefs().edit().putInt("AchieveKilling", 2).putInt("AchieveTank", 1).commit();
		host.start().waitSeconds(3);
		host.tap(70, 370);
		assertEquals(1, logged("OpenFeint", "unlockAchievement Killing_Silver"));
		assertEquals(1, logged("OpenFeint", "unlockAchievement Tank_Bronze"));
		assertEquals(2, logged("OpenFeint", "unlockAchievement"));
		assertEquals(1, logged("OpenFeint", "Dashboard.open"));
		host.tap(250, 75);
		assertEquals(1, logged("Tapjoy", "showOffers"));
		assertTrue(host.layer() instanceof MenuScene);
	}

	@Test
	public void gameOverTapSubmitsScoresToOpenFeint()
	{
		host.start().waitSeconds(3);
		// Goes from the menu through the plane, level and level info screens, then the tap at
		// 160,240 starts the first level.
		host.tap(160, 440).waitSeconds(0.5).tap(160, 60).waitSeconds(0.5).tap(160, 40).waitSeconds(0.5);
		host.tap(160, 240).waitSeconds(3);
		assertTrue(host.layer() instanceof GameScene);
		GameManager g = GameManager.Instance();
		// Left alone, the plane scores a little and is shot down within a minute or two of game time.
		for (int i = 0; i < 240 && !g.GameOver; i++)
		{
			// The loop gives up after 240 seconds of game time; the assertion after it then fails.
			host.waitSeconds(1);
		}
		assertTrue(g.GameOver);
		host.waitSeconds(2);
		long score = g.Score;
		assertTrue(score > 0);
		assertEquals(0, logged("OpenFeint", "submitScore"));
		host.tap(160, 240).waitSeconds(0.5);
		assertEquals(1, logged("OpenFeint", "submitScore " + score + " to leaderboard total"));
		// The level board gets only this level's part of the score; for example, 900 with a
		// previous score of 300 submits 600.
		assertEquals(1, logged("OpenFeint", "submitScore " + (score - g.PreviousLevelScore) + " to leaderboard level1"));
		assertEquals(2, logged("OpenFeint", "submitScore"));
	}
}
