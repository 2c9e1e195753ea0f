/*
 * Robolectric tests for SettingActivity, reached the way a user reaches it. Each test hosts the
 * app, grants storage, starts the main screen, taps its settings icon and keeps the opened screen
 * in settings. click taps a view by id and returns the next started intent, and chosen unwraps a
 * chooser to the intent inside it. The tests check sharing, rating, legal pages, support mail, the
 * purchase screen, the forgotten-pattern screen, closing and the ad slot.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;
import com.zipoapps.premiumhelper.ui.purchase.PurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ga.g_2;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    SettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        TestApp.host();
        TestApp.grantStorage();
        Activity main = TestApp.start();
        main.findViewById(R.id.iv_setting).performClick();
        // The cast fails setup if the settings icon opens anything other than SettingActivity.
        settings = (SettingActivity) TestApp.next();
    }

    Intent click(int id) {
        settings.findViewById(id).performClick();
        // Returns null when the tap starts no activity, which is why the rating test ignores the
        // result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent chosen(Intent chooser) {
        // The chooser action is asserted first, so a direct start without a chooser fails here
        // rather than as a null later.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAppSendsTheAppsNameAndStoreAddress() {
        String text = chosen(click(R.id.shareApp)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must name the app and contain its store link, which ends in the package
        // name.
        assertTrue(text.contains("Gallery"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.mitenex.videostatus.videosaver"));
    }

    @Test
    public void rateShowsTheRatingDialog() throws Exception {
        click(R.id.rateApp);
        TestApp.idle();
        // Rating shows a fragment tagged RATE_DIALOG instead of starting an activity, so the
        // fragment manager is checked after idling.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG"));
    }

    @Test
    public void privacyAndTermsOpenTheConfiguredAddresses() {
        assertEquals("https://example.com/privacy-policy", click(R.id.privacy).getDataString());
        assertEquals("https://example.com/terms", click(R.id.terms).getDataString());
    }

    @Test
    public void supportWritesToTheSupportAddressAndPremiumUsersToTheVipOne() {
        assertEquals("mailto:support@example.com", chosen(click(R.id.customer_support_layout)).getDataString());
        // Once has_active_purchase is stored as true, the same button mails the VIP address
        // instead, without reopening settings.
        g_2.u_3.a().f.l("has_active_purchase", true);
        assertEquals("mailto:vip-support@example.com", chosen(click(R.id.customer_support_layout)).getDataString());
    }

    @Test
    public void removeAdsOpensThePurchaseScreenWhichLeavesTheAppUnpaid() throws Exception {
        assertEquals("Remove ads", ((TextView) settings.findViewById(R.id.ph_feature_4)).getText().toString());
        Intent purchase = click(R.id.remove_ads_layout);
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase screen is built from the captured intent, and pressing buy there does not
        // complete a purchase, as the toast reports.
        Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get().buyButton.performClick();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        // Recreating rebuilds settings from current state, which shows the remove-ads row stays
        // visible while the app is not premium.
        settings.recreate();
        assertFalse(g_2.u_3.a().isPremium());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.remove_ads_layout).getVisibility());
    }

    @Test
    public void forgotPasswordOpensTheForgottenPatternScreen() {
        assertEquals(Fpassword.class.getName(), click(R.id.forgetPasswordLayout).getComponent().getClassName());
    }

    @Test
    public void aTapOnTheWordBackCloses() {
        // Back is tapped as a word through TestApp.tapWord rather than with a plain click, and it
        // finishes the screen.
        TestApp.tapWord(settings, R.id.iv_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theAdSlotHidesWhenNoAdFills() throws Exception {
        // After idling with no ad filled, the placeholder frame is hidden rather than left empty.
        TestApp.idle();
        assertEquals(View.GONE, settings.findViewById(R.id.fl_adplaceholder).getVisibility());
    }
}
