/*
 * Sets up a doctor account on the in-process backend and posts a collected article and a
 * discussion reply through the app's own HTTP client. It then opens the collection and reply lists
 * from the Mine tab and waits for those entries. A second test opens the recommend screen and
 * checks that its send button leads to a share call.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor.common.Utiles;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static org.junit.Assert.assertNotNull;

/** Rows of the Mine tab: M16 my collection, M17 my replies, M19 recommend the app. */
@RunWith(RobolectricTestRunner.class)
public class MineRowsTest {

    @Test
    public void collectionAndRepliesOpenTheirArticles() {
        Mine.account("15800000701", "10");
        TestSupport.login("15800000701");
        // Mine.post reads the signed-in user's phone, type and token, so it works only after the
        // login above.
        Mine.post(Utiles.SUBSCRIPTION_COLLECT, "subscribeId", "3", "Type", "2", "isCollect", "0");
        Mine.post(Utiles.My_POSTDISSCUSS_ONLINE, "subscribeId", "1", "replyId", "0", "discussContent", "很有帮助", "type", "2");
        MainActivity main = Mine.mineTab();

        click(main, R.id.mine);
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        TestSupport.waitUntil(() -> Mine.rows(collection, R.id.collection_list).contains("缺血性脑卒中的早期识别"));
        ListView list = ((PullToRefreshListView) collection.findViewById(R.id.collection_list)).getRefreshableView();
        // The adapter index is offset by the header count because the list view counts its header
        // rows. The row is built by the adapter and clicked without being laid out.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.layout_is_collection).performClick();
        next(collection, SubscriptionDetailActivity.class);

        // The next row is clicked on main again, and next reads what main started.
        click(main, R.id.mine_reply);
        MineReplyActivity replies = next(main, MineReplyActivity.class);
        TestSupport.waitUntil(() -> Mine.rows(replies, R.id.comm_reply_list).contains("很有帮助"));
    }

    @Test
    public void recommendOpensTheSharePanel() {
        TestSupport.login("13800000002");
        MainActivity main = Mine.mineTab();
        click(main, R.id.tuijian);
        RecommendedAwardActivity award = next(main, RecommendedAwardActivity.class);
        click(award, R.id.image_send_recommended_code);
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        // A non-null last share shows that the click reached the share service.
        assertNotNull(service.getLastShare());
    }
}
