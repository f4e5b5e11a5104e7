/*
 * Checks the subscription tab of the main screen: its banner and title-bar links, the category
 * filter, likes, the row menu's collect and follow, and where each part of a row leads. openFeed
 * builds a fresh MainActivity, switches to the tab, finds the visible tab view under main_content
 * and waits for the expected number of feed rows. title and the tests then read the fields it set.
 * Rows come from the base class's row helper, which lays the list out tall so the wanted child
 * exists. Taps that open screens are checked through the intent the activity recorded, without
 * opening those screens.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._leadpage.controller.SocialActivity;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.FindActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionManger;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.component.image.ShowFullImageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFeedTest extends SubscribeTestBase {
    /**
     * These fields are set by openFeed, which every test calls before using them.
     */
    private FragmentActivity activity;
    /** The 订阅 tab's view (the other tabs have views of the same ids). */
    private View feed;
    private ListView list;

    /** Opens the app's main screen and its 订阅 tab. */
    private void openFeed(int expectedRows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch is a fragment transaction; executing pending transactions makes the tab's
        // view exist before it is searched for.
        click(activity.findViewById(R.id.main_tab_subscription));
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewGroup tabs = activity.findViewById(R.id.main_content);
        // The loop keeps the last visible child of main_content as the feed.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                feed = tabs.getChildAt(i);
            }
        }
        list = ((PullToRefreshListView) feed.findViewById(R.id.notice_ListView)).getRefreshableView();
        // rows leaves out header and footer views, so expectedRows counts articles only.
        TestSupport.waitUntil(() -> rows(list) == expectedRows);
    }

    private String title(int position) {
        return ((TextView) row(list, position).findViewById(R.id.person_detial)).getText().toString();
    }

    /** S1: the banner of the configuration opens the ad page, the title bar the subscriptions and discover; the latest feed lists every article, newest first; 企业订阅 keeps the enterprises' only. */
    @Test
    public void feedByCategory() {
        newDoctor();
        // A configuration with one banner image is installed before the tab opens, so the banner
        // has exactly one page.
        SysConfig config = new SysConfig();
        config.appDomain = BackendServer.DOMAIN;
        config.bannerUrl = new ArrayList<>();
        config.bannerUrl.add(new SysConfig.BannerUrl());
        config.bannerUrl.get(0).urlPic = "http://m.medapp.example/img/art1.png";
        SysConst.setConfig(config);
        openFeed(5);
        ViewGroup banner = (ViewGroup) feed.findViewById(R.id.mainBanner);
        assertEquals(1, banner.getChildCount());
        banner.getChildAt(0).performClick();
        assertEquals(SocialActivity.class.getName(), Screens.started(activity));
        click(feed.findViewById(R.id.title_left));
        assertEquals(SubscriptionManger.class.getName(), Screens.started(activity));
        click(feed.findViewById(R.id.title_right));
        assertEquals(FindActivity.class.getName(), Screens.started(activity));
        // Row 0 is the newest of the five articles.
        assertEquals("高血压患者的日常管理", title(0));
        ((Spinner) feed.findViewById(R.id.spian)).setSelection(2);
        // Index 2 of the spinner is the category that leaves a single article.
        TestSupport.waitUntil(() -> rows(list) == 1);
        assertEquals("新型降压药物研发进展", title(0));
    }

    /** S3: like, then unlike, an article of the feed; a guest is refused. */
    @Test
    public void likeAndUnlike() {
        // openFeed runs before newDoctor here, so the like on row 0 meets the guest refusal.
        openFeed(5);
        click(row(list, 0).findViewById(R.id.third_item));
        TestSupport.waitToast("游客无法使用此功能，请先登录");

        newDoctor();
        // A new MainActivity is built after sign-in so that the feed is loaded as the new doctor.
        openFeed(5);
        View row = row(list, 0);
        TextView count = (TextView) row.findViewById(R.id.person_love);
        // The count is read before the tap, and the same row view serves both taps, so its
        // TextView is watched as it changes.
        int before = Integer.parseInt(count.getText().toString());
        click(row.findViewById(R.id.third_item));
        TestSupport.waitUntil(() -> String.valueOf(before + 1).equals(count.getText().toString()));
        // The like icon switches to the liked drawable, checked by the resource id the drawable
        // was created from.
        assertEquals(R.drawable.comment_user_like, shadowOf(((android.widget.ImageView) row.findViewById(R.id.subscription_user_like)).getDrawable()).getCreatedFromResId());
        click(row.findViewById(R.id.third_item));
        // The second tap takes the count back to its value before the like.
        TestSupport.waitUntil(() -> String.valueOf(before).equals(count.getText().toString()));
    }

    /** S4: the row's menu collects the article, then follows its author, and the feed follows the author. */
    @Test
    public void rowMenuCollectsAndFollows() {
        newDoctor();
        openFeed(5);
        // Row 3's menu button opens a dialog. ShadowDialog.getLatestDialog returns it, and it is
        // fetched again after the second tap.
        click(row(list, 3).findViewById(R.id.up_image));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.leftshoucang));
        TestSupport.waitToast("收藏成功");
        click(row(list, 3).findViewById(R.id.up_image));
        menu = ShadowDialog.getLatestDialog();
        // Before the follow, the menu's follow entry reads 订阅.
        assertEquals("订阅", ((TextView) menu.findViewById(R.id.subdialog)).getText().toString());
        click(menu.findViewById(R.id.subdialog));
        TestSupport.waitToast("关注成功!");
        // the feed now holds the followed enterprise's article only
        TestSupport.waitUntil(() -> rows(list) == 1);
        assertEquals("新型降压药物研发进展", title(0));
    }

    /** S2, S7, S8: a row opens its article, its pictures full screen and its author's profile. */
    @Test
    public void rowOpensArticleImagesAndAuthor() {
        newDoctor();
        openFeed(5);
        // The row body opens the detail with share id 1 and type 2, the same pair ArticleTest
        // opens by hand.
        click(row(list, 0).findViewById(R.id.main_view));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("INTENT_POST_DATA_SHARE_ID"));
        assertEquals("2", detail.getStringExtra("INTENT_POST_DATA_SHARE_TYPE"));

        // article 5 has two pictures: the second one tapped comes first
        click(row(list, 3).findViewById(R.id.image_detail_2));
        // The pictures travel as a string-list extra named bigIconList.
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowFullImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("http://m.medapp.example/img/art4.png", "http://m.medapp.example/img/art5.png"),
                images.getStringArrayListExtra("bigIconList"));

        // The avatar leads to a person profile for row 0 (10001 under INTENT_DATA_USER_A) but to
        // an enterprise page for row 3 (10004 under INTENT_DATA_USER_MC_A). Both the target screen
        // and the extra key depend on the row's author.
        click(row(list, 0).findViewById(R.id.person_image));
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonDetialActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("10001", doctor.getStringExtra("INTENT_DATA_USER_A"));
        click(row(list, 3).findViewById(R.id.person_image));
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicineEnterprises.class.getName(), company.getComponent().getClassName());
        assertEquals("10004", company.getStringExtra("INTENT_DATA_USER_MC_A"));
    }
}
