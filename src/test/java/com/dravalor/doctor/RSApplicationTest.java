/*
 * Runs under Robolectric, which creates the application so its start-up state can be checked, and
 * starts a local backend before each test. The avatar test logs in a user built from the backend's
 * record, opens TestActivity, and fires avatar clicks through the IM session listener on messages
 * from different senders. avatarOf waits for the started activity and takes it off Robolectric's
 * queue, so each check sees only the intent from its own click. The last test clicks a button on
 * TestActivity and expects the photo picker to be started for a result.
 */
package com.dravalor.doctor;

import android.app.Activity;
import android.content.Intent;

import com.dravalor.doctor._locationpage.NimDemoLocationProvider;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RSApplicationTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
    }

    /** The application sets up images, the IM UIKit and the session listener. */
    @Test
    public void initialisesTheApp() {
        assertNotNull(RSApplication.globeContext);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(NimUIKit.getLocationProvider() instanceof NimDemoLocationProvider);
        assertNotNull(NimUIKit.getSessionListener());
    }

    /** A chat avatar opens the profile that fits the sender; an unknown sender opens nothing. */
    @Test
    public void avatarOpensTheSendersProfile() {
        // The Gson round trip turns the backend's user record into the app's User type. With this
        // login, sender rs10001 counts as the user's own account, as the "mine" extra asserted
        // below shows.
        GlobalCfg.setUser(new Gson().fromJson(new Gson().toJson(backend.user("13800000001")), User.class));
        Activity chat = Robolectric.buildActivity(TestActivity.class).setup().get();

        // A message from the unknown sender "nobody" must start nothing. The final assertNull
        // checks this after each later click has taken its own intent off the queue.
        NimUIKit.getSessionListener().onAvatarClicked(chat, NimCloud.sendMessage("nobody", "rs10001", SessionTypeEnum.P2P, "hi"));
        Intent other = avatarOf(chat, "rs10002");
        assertEquals(PersonDetialActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("rs10002", other.getStringExtra("account"));
        Intent mine = avatarOf(chat, "rs10001");
        assertEquals(PersonDetialActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("mine", mine.getStringExtra(PersonDetialActivity.INTENT_DATA_USER_MIN));
        // Sender rs10004 opens MedicineEnterprises rather than a person profile.
        assertEquals(MedicineEnterprises.class.getName(), avatarOf(chat, "rs10004").getComponent().getClassName());
        // Nothing is left on the queue, so the unknown sender started no activity.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    private static Intent avatarOf(Activity chat, String from) {
        NimUIKit.getSessionListener().onAvatarClicked(chat, NimCloud.sendMessage(from, "rs10001", SessionTypeEnum.P2P, "hi"));
        // The activity start may be posted rather than run at once, so this waits until an intent
        // appears.
        TestSupport.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next avatarOf sees only its own.
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The photo test screen opens the photo picker. */
    @Test
    public void testScreenOpensThePhotoPicker() {
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        Screens.click(test, R.id.test_1);
        // Checks the for-result queue, where startActivityForResult records the picker launch.
        assertEquals(CommonSelectPhotoActivity.class.getName(),
                shadowOf(test).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
