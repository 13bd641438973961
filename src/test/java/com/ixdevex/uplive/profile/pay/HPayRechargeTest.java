/*
 * Tests recharging through the IapClient test double, whose static OWNED, RECORDS and CATALOGUE
 * collections setUp clears along with HPayUtils.lastQueryTime. The test registers on the event bus
 * and records every StatEvent in events. signInHome signs in through the real login screen and
 * keeps the home controller so tearDown can destroy it. Tests read the recharge configuration and
 * prices, run a purchase the user leaves unpaid, and check how purchases already owned at sign-in
 * are credited or refused.
 */
package com.ixdevex.uplive.profile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.activity.BridgeActivity;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ProductInfo;
import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.model.mall.CON_TYPE;
import com.ixdevex.uplive.model.mall.MallOrderModel;
import com.ixdevex.uplive.model.mall.RechargeConfigModelListNew;
import com.ixdevex.uplive.profile.model.MallConfigBaseModel;
import com.ixdevex.uplive.widget.FirstRechargeGiftAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.UpServer;
import unnamed.EventBusHelper;
import unnamed.LiveManager;
import unnamed.MallDaoImpl;
import unnamed.RechargeConfigEntry;
import unnamed.StatEvent;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class HPayRechargeTest {
    private UpServer server;
    private UpServer.User ann;
    private ActivityController<MainActivity> home;
    /**
     * Filled by onEvent from the time setUp registers until tearDown unregisters.
     */
    private final List<StatEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(StatEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000000", "secret1", "Ann");
        // These collections are static, so without clearing them a purchase or price from one test
        // would still be there in the next.
        IapClient.OWNED.clear();
        IapClient.RECORDS.clear();
        IapClient.CATALOGUE.clear();
        HPayUtils.lastQueryTime = 0;
        // Registering before sign-in means events raised during sign-in are collected too.
        EventBusHelper.register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first, so events raised while home is torn down are not recorded.
        EventBusHelper.unregister(this);
        if (home != null) {
            home.pause().stop().destroy();
        }
        server.stop();
    }

    /** Signs in on the login screen and opens the home screen it leads to. */
    private MainActivity signInHome() throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself on success. Home is then built from the intent login started.
        Backend.await(login::isFinishing);
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return home.get();
    }

    private static String purchase(String productId, String orderId, String token) {
        // Builds purchase data whose developerPayload carries the server's order id. The ids are
        // joined in without escaping, so they must not hold quotes or backslashes.
        return "{\"productId\":\"" + productId + "\",\"developerPayload\":\"" + orderId
                + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
    }

    @Test
    public void productsAreListedFromTheRechargeConfiguration() throws Exception {
        MainActivity activity = signInHome();
        // Only diamond_60 is in the catalogue, so only the configuration entry for it gets a
        // price.
        IapClient.CATALOGUE.add(new ProductInfo("diamond_60", 0, "US$0.99", 990000, "USD", null));
        RechargeConfigModelListNew[] list = new RechargeConfigModelListNew[1];
        // The callback stores the response in a one-element array, because a lambda can only
        // capture effectively final locals.
        new MallDaoImpl(activity).getRechargeConfig(CON_TYPE.HW, response -> list[0] = response);
        Backend.await(() -> list[0] != null);
        List<RechargeConfigEntry> entries = list[0].getRechargeConfigList();
        assertEquals(2, entries.size());
        // The second entry is the 300 one, and the configuration marks this as a first recharge.
        assertEquals(300, entries.get(1).getConfig().getAmount());
        assertTrue(list[0].isFirstRecharge());

        List<MallConfigBaseModel> models = new ArrayList<>();
        entries.forEach(entry -> models.add(entry.getConfig()));
        boolean[] priced = new boolean[1];
        HPayUtils.queryProducts(activity, models, () -> priced[0] = true);
        Backend.await(() -> priced[0]);
        assertEquals("US$0.99", models.get(0).getPriceShowThird());
        // Entries with no catalogue product keep a null third-party price.
        assertNull(models.get(1).getPriceShowThird());

        RecyclerView rewards = new RecyclerView(activity);
        rewards.setLayoutManager(new LinearLayoutManager(activity));
        rewards.setAdapter(new FirstRechargeGiftAdapter(activity, entries.get(0).getRewards()));
        // A standalone RecyclerView gets exact 800 by 800 specs and a layout so its reward rows
        // are created.
        rewards.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rewards.layout(0, 0, 800, 800);
        View first = rewards.getChildAt(0);
        assertEquals(activity.getString(R.string.exp), ((TextView) first.findViewById(R.id.firstRechargeName)).getText());
        // The first reward of the first entry is shown as the exp string with count x50.
        assertEquals("x50", ((TextView) first.findViewById(R.id.firstRechargeCount)).getText().toString());
    }

    @Test
    public void purchaseLeftUnpaidGrantsNothing() throws Exception {
        MainActivity activity = signInHome();
        MallOrderModel order = new MallOrderModel();
        order.setPayType(CON_TYPE.HW);
        // openOrder returns the server's order id for "hw_60". The purchase is later matched
        // against this id.
        order.setOrderId(server.pay.openOrder(ann, "hw_60"));
        order.setProductId("diamond_60");
        new ThirdPayUtil(null, null).pay(new LiveManager(activity), order, "inapp");

        // ThirdPayUtil.pay starts HPayActivity from the home activity, and the test builds it from
        // that intent.
        Intent payIntent = shadowOf(activity).getNextStartedActivity();
        HPayActivity pay = Robolectric.buildActivity(HPayActivity.class, payIntent).setup().get();
        Backend.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // HPayActivity opens BridgeActivity for a result, and the test answers with whatever
        // result the bridge set, since nothing is paid.
        ShadowActivity.IntentForResult cashier = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(BridgeActivity.class.getName(), cashier.intent.getComponent().getClassName());
        BridgeActivity answer = Robolectric.buildActivity(BridgeActivity.class, cashier.intent).setup().get();
        // receiveResult hands the bridge's result back to the pay screen the way the framework
        // would.
        shadowOf(pay).receiveResult(cashier.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());

        assertEquals(1, events.size());
        // Exactly one StatEvent, carrying code 60000 and the order id.
        assertEquals(60000, events.get(0).getEventCode());
        assertEquals(order.getOrderId(), events.get(0).getOrderId());
        assertTrue(pay.isFinishing());
        // Nothing was bought, so neither the server balance nor the session's diamonds change.
        assertEquals(0, server.pay.balance(ann));
        assertEquals(0, UserSession.getDiamond());
    }

    @Test
    public void ownedPurchaseIsCreditedThenConsumed() throws Exception {
        // The payload carries a real opened order for "hw_300".
        String data = purchase("diamond_300", server.pay.openOrder(ann, "hw_300"), "tok-300");
        // A mutable copy, because the test expects the consumed purchase to be removed from OWNED.
        IapClient.OWNED.put(0, new ArrayList<>(Collections.singletonList(data)));
        // Sign-in alone starts processing the owned purchases.
        signInHome();
        // The purchase is recorded in RECORDS once it has been consumed.
        Backend.await(() -> IapClient.RECORDS.contains(data));
        // The server credits 330 for this order, and the session mirrors the server's balance.
        assertEquals(330, server.pay.balance(ann));
        assertEquals(330, UserSession.getDiamond());
        assertTrue(IapClient.OWNED.get(0).isEmpty());
    }

    @Test
    public void ownedPurchaseOfAnotherOrderIsRefusedAndKept() throws Exception {
        // "HWnotanorder" was never opened on the server, so the credit is refused.
        String data = purchase("diamond_60", "HWnotanorder", "tok-x");
        IapClient.OWNED.put(0, new ArrayList<>(Collections.singletonList(data)));
        signInHome();
        Backend.await(() -> false);
        assertEquals(0, server.pay.balance(ann));
        assertEquals(0, UserSession.getDiamond());
        // A refused purchase is not consumed and stays owned exactly as it was.
        assertEquals(Collections.singletonList(data), IapClient.OWNED.get(0));
    }
}
