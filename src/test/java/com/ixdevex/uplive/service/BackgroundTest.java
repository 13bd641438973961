/*
 * Checks several background pieces, each test on its own: MainService's screen and network
 * receivers, the call receiver ending a voice chat, the FunctionDuration stack, and the chat-room
 * connection monitor reporting to the server. Broadcast receivers run on the main looper, so each
 * broadcast is followed by idling it before asserting.
 */
package com.ixdevex.uplive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.im.IMAuth;
import com.ixdevex.uplive.chat.utils.chatvoice.ChatVoiceManager;
import com.ixdevex.uplive.utils.NetworkUtils;
import com.ixdevex.uplive.utils.receiver.PhoneCallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void homeStartsTheServiceThatWatchesScreenAndNetwork() throws Exception {
        UpServer server = Backend.start();
        server.addUser("13800000003", "pw3", "Di");
        Activity home = SignedIn.home("13800000003", "pw3");
        // Home starts MainService. The test builds the service from that same intent and creates
        // it so its receivers are registered.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        MainService service = Robolectric.buildService(MainService.class, started).create().get();

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the screen-on broadcast. After it, IMAuth is ready with the session's
        // uid.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IMAuth.INSTANCE.isReady());
        assertEquals(UserSession.getUid(), IMAuth.INSTANCE.getUid());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity broadcast read as offline, so
        // networkIsValiable turns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkUtils.networkIsValiable);
        // No service controller is kept, so onDestroy is called directly before the server stops.
        service.onDestroy();
        server.stop();
    }

    @Test
    public void anOutgoingCallEndsTheVoiceChat() {
        // No server is needed: a call with 42 is started locally, and the outgoing-call broadcast
        // must end it.
        ChatVoiceManager.getInstance().startCall(42);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, PhoneCallUtils reports a call in progress and ChatVoiceManager is
        // no longer in a call.
        assertTrue(PhoneCallUtils.Companion.getInstance().isCalling());
        assertFalse(ChatVoiceManager.getInstance().isInCall());
    }

    @Test
    public void functionTimeFollowsTheFunctionsEnteredAndLeft() {
        com.ixdevex.uplive.utils.durationheart.FunctionType live = com.ixdevex.uplive.utils.durationheart.FunctionType.LIVE_SHOW;
        Intent intent = new Intent();
        // Writes 7 as the page-from value into the intent the activity is built with. get()
        // without setup() gives an activity that has not been created.
        com.ixdevex.uplive.utils.durationheart.FunctionDuration.Companion.setPageFrom(intent, 7);
        Activity room = Robolectric.buildActivity(Activity.class, intent).get();
        // Makes LIVE_SHOW the top of the function stack and records 7 from the intent as where it
        // came from.
        com.ixdevex.uplive.utils.durationheart.FunctionDuration.Companion.changeFunctionType(room, true);
        assertEquals(live, com.ixdevex.uplive.utils.durationheart.FunctionDuration.Companion.getFunctionStackLast());
        assertEquals(Integer.valueOf(7), live.getFunctionFrom());
        // Leaving LIVE_SHOW drops the stack back to OTHER.
        com.ixdevex.uplive.utils.durationheart.FunctionDuration.exitFunction(live);
        assertEquals(com.ixdevex.uplive.utils.durationheart.FunctionType.OTHER,
                com.ixdevex.uplive.utils.durationheart.FunctionDuration.Companion.getFunctionStackLast());
    }

    @Test
    public void chatRoomConnectionIsReportedToTheMonitoring() throws Exception {
        UpServer server = Backend.start();
        com.ixdevex.uplive.montor.ChatRoomIMMonitorReporter reporter =
                new com.ixdevex.uplive.montor.ChatRoomIMMonitorReporter("tcp://127.0.0.1:8000");
        // onStart assigns the report id that the server keys the record by, so it is read right
        // after.
        reporter.onStart();
        String id = reporter.getReportId();
        reporter.onTCPConnect();
        reporter.onTCPConnectFinish();
        // A failed connect with code 5 and "timeout" supplies the error fields checked below.
        reporter.onConnect(false, 5, "timeout");
        reporter.report();
        // report() sends asynchronously, so the test waits until the server has stored the record
        // under that id.
        Backend.await(() -> server.settings.apmRecords.containsKey(id));
        assertEquals("tcp://127.0.0.1:8000", server.settings.apmRecords.get(id).getUrl());
        assertEquals("timeout", server.settings.apmRecords.get(id).getErrorDesc());
        assertEquals(5, server.settings.apmRecords.get(id).getErrorCode());
        server.stop();
    }
}
