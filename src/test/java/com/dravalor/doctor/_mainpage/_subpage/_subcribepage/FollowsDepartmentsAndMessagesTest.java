/*
 * Tests following and fans, choosing departments, the received replies and likes, and one notice
 * row, all against a shared backend. SubscribeTestBase provides newDoctor, send, rows, row, find
 * and commentAndLikeZhangsArticle. TestSupport.login switches the signed-in user by phone number,
 * so actions can be done as one user and checked as another. Screens load asynchronously, so every
 * check first waits with waitUntil or waitToast.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.OfferTwoActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.OfficeActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionManger;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.RecivePraiseActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.SystemCommentAndReplyActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscribeSnapshotsMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice.NoticeAdapter;
import com.dravalor.doctor.common.Utiles;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowsDepartmentsAndMessagesTest extends SubscribeTestBase {

    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** S9: the people I follow and my fans; unfollowing removes the row, following a fan back is offered. */
    @Test
    public void followsAndFans() {
        // newDoctor signs in a new doctor and returns the name that later appears in the fans row.
        // The phone is kept so the test can sign in as that doctor again.
        String fan = newDoctor();
        String fanPhone = GlobalCfg.getUsr().phoneNumber;
        // The second new doctor becomes the user whose follows and fans are checked.
        newDoctor();
        String myId = GlobalCfg.getUsr().accountId, myPhone = GlobalCfg.getUsr().phoneNumber;
        // send posts key/value pairs to the follow endpoint. With isOrder "0", the signed-in user
        // follows user 10003, as the single follows row then shows.
        send(Utiles.SUBSCRIPTION_IS_ORDER, "orderUserId", "10003", "orderUserName", "王芳", "isOrder", "0");
        TestSupport.login(fanPhone);
        // Signed in as the first doctor, the test follows "me" so that one fan exists, then
        // switches back to "me".
        send(Utiles.SUBSCRIPTION_IS_ORDER, "orderUserId", myId, "orderUserName", "", "isOrder", "0");
        TestSupport.login(myPhone);

        SubscriptionManger manager = Robolectric.buildActivity(SubscriptionManger.class).setup().get();
        ListView follows = list(manager, R.id.guanzhu_listview1);
        TestSupport.waitUntil(() -> rows(follows) == 1);
        assertEquals("王芳", text(row(follows, 0), R.id.name));
        // The row's follow button unfollows, the toast confirms it, and the row is then removed
        // from the list.
        click(row(follows, 0).findViewById(R.id.guanzhu));
        TestSupport.waitToast("取消关注成功");
        TestSupport.waitUntil(() -> rows(follows) == 0);

        // This tab switches the manager from follows to fans, shown in another list.
        click(manager.findViewById(R.id.beantext));
        ListView fans = list(manager, R.id.feng_listview);
        TestSupport.waitUntil(() -> rows(fans) == 1);
        assertEquals(fan, text(row(fans, 0), R.id.name));
        // "+ 关注" is shown because "me" does not follow this fan. Tapping it follows the fan back.
        assertEquals("+ 关注", text(row(fans, 0), R.id.guanzhu));
        click(row(fans, 0).findViewById(R.id.guanzhu));
        TestSupport.waitToast("关注成功");
    }

    /**
     * Reads the signed-in user's "myDepts" field from the backend record, where the chosen
     * department ids are stored.
     */
    private static String savedDepartments() {
        return BackendServer.start().user(GlobalCfg.getUsr().phoneNumber).s("myDepts");
    }

    /** S12: choose a department in a top-level one, leave with back (the choice is saved), remove it again. */
    @Test
    public void chooseDepartments() {
        newDoctor();
        // Utiles.list is static, so choices left by other tests are cleared before the page counts
        // them.
        Utiles.list.clear();
        // The controller is kept so the page can later be paused and resumed to reload its chosen
        // departments.
        ActivityController<OfficeActivity> officeController = Robolectric.buildActivity(OfficeActivity.class).setup();
        OfficeActivity office = officeController.get();
        TestSupport.waitToast("还没预约任何科室");
        GridView all = (GridView) office.findViewById(R.id.offergridview);
        // The grid of all departments has four top-level entries, and tapping the first opens its
        // sub-departments.
        TestSupport.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 4);
        all.performItemClick(null, 0, 0);
        OfferTwoActivity two = Screens.next(office, OfferTwoActivity.class);
        assertEquals("内科", ((TextView) two.findViewById(R.id.social_title)).getText().toString());
        GridView children = (GridView) two.findViewById(R.id.twogridview);
        // The add image of sub-department 1 is tapped in a freshly built cell.
        click(children.getAdapter().getView(1, null, children).findViewById(R.id.jiaimage));
        // Back is sent as a down and up pair. The choice is saved when the screen is left, which
        // the test waits for as "12" in the backend.
        two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.waitUntil(() -> two.isFinishing() && "12".equals(savedDepartments()));

        // Pausing and resuming makes the page reload its chosen departments, which now include the
        // saved one.
        officeController.pause().resume();
        GridView mine = (GridView) office.findViewById(R.id.offergridview2);
        TestSupport.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals("( 1 )", ((TextView) office.findViewById(R.id.numbertext)).getText().toString());
        assertEquals("神经内科", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.dept_name)).getText().toString());
        // Tapping a chosen department removes it, and the counter updates at once, before anything
        // is saved.
        mine.performItemClick(null, 0, 0);
        assertEquals("( 0 )", ((TextView) office.findViewById(R.id.numbertext)).getText().toString());
        // Closing the page saves the now empty choice, so the backend field becomes "".
        click(office.findViewById(R.id.activity_finish));
        assertTrue(office.isFinishing());
        TestSupport.waitUntil(() -> "".equals(savedDepartments()));
        // Reloading with nothing chosen shows the empty toast again.
        officeController.pause().resume();
        TestSupport.waitToast("还没预约任何科室");
    }

    /** S13: a reply received on my article is listed; it can be answered, and opens the article. */
    @Test
    public void receivedReplies() {
        // The helper returns the commenter's name. find looks up the row with that name, because
        // the list can also hold rows of other tests.
        String from = commentAndLikeZhangsArticle();
        SystemCommentAndReplyActivity replies = Robolectric.buildActivity(SystemCommentAndReplyActivity.class).setup().get();
        ListView list = list(replies, R.id.comm_reply_list);
        TestSupport.waitUntil(() -> rows(list) > 0);
        int mine = find(list, R.id.tv_three_pager_name, from);
        assertEquals("一例急性心肌梗死的救治", text(row(list, mine), R.id.tv_three_pager_medical));
        // The row's lower part opens the commented article, whose share id is "2".
        click(row(list, mine).findViewById(R.id.rl_three_pager_last));
        assertEquals("2", shadowOf(replies).getNextStartedActivity().getStringExtra("INTENT_POST_DATA_SHARE_ID"));

        // Reply opens the comment writer. Sending finishes it and shows the success toast.
        click(row(list, mine).findViewById(R.id.tv_three_pager_reply));
        SubscriptionWriteCommentActivity write = Screens.next(replies, SubscriptionWriteCommentActivity.class);
        Screens.type(write, R.id.edt_writ_comment, "谢谢");
        click(write.findViewById(R.id.btn_send_comment));
        TestSupport.waitUntil(write::isFinishing);
        TestSupport.waitToast("发送成功");
    }

    /** S14: a like received on my article is listed and opens the article. */
    @Test
    public void receivedPraise() {
        String from = commentAndLikeZhangsArticle();
        RecivePraiseActivity praise = Robolectric.buildActivity(RecivePraiseActivity.class).setup().get();
        ListView list = list(praise, R.id.comm_reply_list);
        TestSupport.waitUntil(() -> rows(list) > 0);
        int mine = find(list, R.id.tv_rn_pager_name, from);
        assertEquals("赞了这个病例", text(row(list, mine), R.id.tv_rn_pager_text));
        // Here the whole row is tapped, not a child view, to open the liked article.
        click(row(list, mine));
        Intent article = shadowOf(praise).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("INTENT_POST_DATA_SHARE_ID"));
    }

    /** A subscription notice with one picture shows that picture. */
    @Test
    public void noticeRowShowsItsOnlyPicture() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NoticeAdapter adapter = new NoticeAdapter(activity);
        // One notice is parsed from JSON with a single thumbnail and an empty head picture.
        // SetNoticeList hands it to the adapter.
        adapter.SetNoticeList(Collections.singletonList(new Gson().fromJson("{\"accountName\":\"张明\",\"createDate\":\"0\","
                + "\"subscribeInfo\":{\"type\":\"文章\",\"headPicPath\":\"\",\"thumbnailList\":[\"" + BackendServer.DOMAIN + "/img/art1.png\"]}}",
                SubscribeSnapshotsMode.SnapshotList.class)));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_rn).getVisibility());
    }
}
