/*
 * Signs in 13800000001 through RSAuthManager against the local backend and waits for the NIM
 * client to reach LOGINED. It then sends three custom notifications, of types 1, 5 and 10, from
 * rs10002 to the signed-in user's NetEase id. The checks expect one unread friend notification,
 * one unread system note, and a status bar notification with id 123 whose text is the type 10
 * message.
 */
package com.dravalor.doctor.component.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dravalor.doctor.GlobalCfg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The server's custom notifications reach the signed-in user as unread marks and a status bar note. */
@RunWith(RobolectricTestRunner.class)
public class ServerNotificationsTest {
    @Test
    public void friendRequestSystemNoteAndBarNoteArrive() {
        BackendServer.start();
        RSAuthManager.getDefault().authLoading("13800000001", "123456", null);
        waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        // The recipient id comes from the stored user, so it is read only after the login has
        // finished.
        String me = GlobalCfg.getUsr().neteaseId;

        NimCloud.sendCustomNotification("rs10002", me, "{\"type\":\"1\",\"message\":\"我想和您做朋友\",\"content\":"
                + "{\"accountId\":\"10002\",\"phoneNumber\":\"13800000002\",\"userType\":\"10\",\"realName\":\"李华\",\"neteaseId\":\"rs10002\"}}");
        NimCloud.sendCustomNotification("rs10002", me, "{\"type\":\"5\",\"message\":\"\",\"content\":\"\"}");
        NimCloud.sendCustomNotification("rs10002", me, "{\"type\":\"10\",\"message\":\"明天门诊停诊\",\"content\":\"\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait only watches the status bar, which gets the last of the three notifications;
        // the counts asserted below rely on the two earlier ones having been handled by then.
        waitUntil(() -> shadowOf(nm).size() == 1);

        assertEquals(1, RSFriendsManager.getDefault().getUnReadNotificationNumber());
        assertEquals(1, NIMNotificationManager.getDefault().getUnReadCountSystemNote());
        Notification note = shadowOf(nm).getNotification(123);
        assertEquals("明天门诊停诊", shadowOf(note).getContentText());
    }
}
