/*
 * Robolectric tests for the app's small helpers: dimension lookup, bitmap saving, the web page's
 * script bridge, time strings, the saved streaming domain, locale number formats, the gift cache's
 * extra field, view bindings and the list error holder. Each test builds the objects it checks and
 * asserts on returned values or on views it inflates.
 */
package com.ixdevex.uplive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.utils.dimens.DimensHelper;
import com.ixdevex.uplive.utils.impl.UtilsTimeServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dimensAreReadFromTheMapsOnceFilled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Backend.await polls until both the dp and px maps are set, so the lookup below never
        // reads a map that is still null.
        DimensHelper.INSTANCE.initOnceDimen();
        Backend.await(() -> PixelUtils.INSTANCE.getDimenDpMap() != null && PixelUtils.INSTANCE.getDimenPxMap() != null);
        // The lookup by resource id must give the same pixel size that converting 8dp directly
        // gives.
        assertEquals(PixelUtils.dip2px(context, 8f), PixelUtils.getDimensionPixelSize(context, R.dimen.checkin_space_width));
    }

    @Test
    public void bitmapIsSavedIntoFoldersItMakes() {
        // The folders a/b do not exist under the cache dir, so the save must create the parent
        // directories; a non-zero file length then shows the PNG bytes were written.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b/shot.png");
        BitmapUtils.INSTANCE.saveBitmapToFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), file.getPath(),
                Bitmap.CompressFormat.PNG);
        assertTrue(file.length() > 0);
    }

    @Test
    public void webPageClosesItsViewAndOtherMessagesDoNothing() {
        AtomicInteger closed = new AtomicInteger();
        // The bridge is given a callback that counts close requests, and only a CLOSE_VIEW message
        // is expected to call it.
        YZHJavascriptInterface bridge = new YZHJavascriptInterface(closed::incrementAndGet);
        bridge.postMessage("{\"type\":\"CLOSE_VIEW\"}");
        bridge.postMessage("{\"type\":\"OTHER\"}");
        // Text that is not JSON must be ignored without throwing, so the count stays at one after
        // all three messages.
        bridge.postMessage("not json");
        assertEquals(1, closed.get());
    }

    @Test
    public void timeTexts() {
        UtilsTimeServiceImpl time = new UtilsTimeServiceImpl();
        // 125 seconds is 2 minutes and 5 seconds, and both parts are padded to two digits.
        assertEquals("02:05", time.getMins(125, true));
        // 3,661,000 ms is 3661 s, which is 1 h 1 min 1 s; the hour is not padded, while minutes
        // and seconds are.
        assertEquals("1:01:01", time.createReadableTimeString(null, 3_661_000));
        // 5 minutes plus 1 ms of elapsed time is reported as 5 minutes.
        assertEquals("5 min ago", time.createRelativeTimeStringByRelativeTime(null, 5 * 60_000 + 1));
    }

    @Test
    public void dnsFallsBackToTheLocalDomainUntilOneIsSaved() {
        // Before anything is saved, the getter returns the LOCAL_DNS default.
        assertEquals(DNSUtils.getLOCAL_DNS(), DNSUtils.getDNS());
        DNSUtils.saveDNS("https://b.streaming.example");
        assertEquals("https://b.streaming.example", DNSUtils.getDNS());
    }

    @Test
    public void numbersFollowTheLocaleOnEitherAndroidVersion() {
        com.ixdevex.uplive.utils.i18n.service.PPI18nService api = com.ixdevex.uplive.utils.i18n.PPI18nUtils.getI18nApi();
        // Under the SDK level Robolectric runs, getI18nApi is expected to hand out the Android N
        // implementation.
        assertTrue(api instanceof com.ixdevex.uplive.utils.i18n.api.AndroidNServiceImpl);
        // The grouping separator follows the locale: a comma for US and a dot for Germany.
        assertEquals("1,234,567", api.numberSeparatorFormat(1234567, java.util.Locale.US));
        assertEquals("1.234.567", api.numberSeparatorFormat(1234567, java.util.Locale.GERMANY));
        // The older implementation is built directly through its factory, so its abbreviation path
        // is tested too.
        com.ixdevex.uplive.utils.i18n.service.PPI18nService old = com.ixdevex.uplive.utils.i18n.version.PPI18nAndroidMFactory
                .create().createI18Api(RuntimeEnvironment.getApplication());
        // 12345 is 12.345 thousand, and one decimal place gives 12.3K.
        assertEquals("12.3K", old.numberAbbFormat(12345, 5, 1, null));
    }

    @Test
    public void cachedGiftListKeepsTheTokenOfItsRequest() {
        com.ixdevex.uplive.model.db.GiftCacheModel cached =
                new com.ixdevex.uplive.model.db.GiftCacheModel(1L, "{}", "{\"token\":\"t-42\"}", 0L, "US");
        // The token is read from the third constructor argument, which holds JSON.
        assertEquals("t-42", cached.getRequestTokenFromExt());
        // Malformed extra JSON yields an empty string instead of an exception.
        assertEquals("", new com.ixdevex.uplive.model.db.GiftCacheModel(1L, "{}", "{broken", 0L, "US").getRequestTokenFromExt());
    }

    @Test
    public void bindingsFindEveryViewOfTheirLayouts() {
        // The application is wrapped in AppTheme so that layouts using theme attributes can
        // inflate.
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(
                new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A null field would mean the binding's id does not match its layout; nested include
        // bindings such as errorView are checked down to their inner views.
        assertTrue(com.ixdevex.uplive.databinding.CommonWebviewBinding.inflate(inflater, null, false).layoutDetail != null);
        assertTrue(com.ixdevex.uplive.databinding.FamilyInviteBinding.inflate(inflater, null, false).errorView.tvErrorText != null);
        assertTrue(com.ixdevex.uplive.databinding.FamilyTransferDialogBinding.inflate(inflater, null, false).swipeRefreshLayout != null);
        assertTrue(com.ixdevex.uplive.databinding.FragmentLeisureBinding.inflate(inflater, null, false).rvLeisure != null);
        assertTrue(com.ixdevex.uplive.databinding.FragmentLeisureNewBinding.inflate(inflater).occidentExchangeCoinLayout.tvExchangeCoin != null);
        assertTrue(com.ixdevex.uplive.databinding.GroupCreateBinding.inflate(inflater, null, false).editGroupName != null);
        assertTrue(com.ixdevex.uplive.databinding.IncludeLoginItem1Binding.inflate(inflater, null, false).loginTypeLayout != null);
    }

    @Test
    public void listErrorShowsTheNetworkErrorAndAsksTheScreenToReload() {
        com.ixdevex.uplive.main.home.MainActivity screen =
                org.robolectric.Robolectric.buildActivity(com.ixdevex.uplive.main.home.MainActivity.class).setup().get();
        java.util.List<Integer> asked = new java.util.ArrayList<>();
        // The anonymous subclass records each message's what code instead of acting on it, so the
        // test sees which request the holder sent.
        unnamed.LiveManager manager = new unnamed.LiveManager(screen) {
            @Override
            public void handleMessage(android.os.Message msg) {
                asked.add(msg.what);
            }
        };
        android.view.View view = android.view.LayoutInflater.from(screen).inflate(R.layout.list_error, null);
        com.ixdevex.uplive.widget.ListErrorHolder holder = new com.ixdevex.uplive.widget.ListErrorHolder(manager, view);
        holder.showNetError();
        android.widget.TextView text = view.findViewById(R.id.txtDes);
        assertEquals(screen.getString(R.string.net_error_refresh), text.getText().toString());
        // A click on the description posts a message to the manager; idling the main looper runs
        // it before the check that exactly one message, code 102, arrived.
        text.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of(102), asked);
        // showLayout hides the error layout again.
        holder.showLayout();
        assertEquals(android.view.View.GONE, view.findViewById(R.id.layoutError).getVisibility());
    }
}
