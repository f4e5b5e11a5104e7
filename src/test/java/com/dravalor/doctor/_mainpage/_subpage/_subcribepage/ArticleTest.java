/*
 * Exercises the subscription article screen and its comment screens. Each activity is started
 * directly with Robolectric from an intent carrying a share id and type. A guest is tried first,
 * then accounts made by newDoctor, which start with no likes, collects or follows, so counts can
 * be checked as before plus one. Comments are read through the base class's row and rows helpers
 * on the unwrapped pull-to-refresh list. Pausing and resuming a controller makes its screen show
 * what was written on the screen it opened.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.MineReplyActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dravalor.doctor.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends SubscribeTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its loading is already under
     * way when the controller is returned.
     */
    private static ActivityController<SubscriptionDetailActivity> article(String shareId, String shareType) {
        Intent intent = new Intent().putExtra("INTENT_POST_DATA_SHARE_ID", shareId).putExtra("INTENT_POST_DATA_SHARE_TYPE", shareType);
        return Robolectric.buildActivity(SubscriptionDetailActivity.class, intent).setup();
    }

    private static String text(SubscriptionDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** S2: an article shows its author and page; like, collect and follow work from it; a guest is refused. */
    @Test
    public void articleLikeCollectFollow() {
        SubscriptionDetailActivity guest = article("1", "2").get();
        // Waiting for the author name ensures the article has loaded before the like is tapped.
        TestSupport.waitUntil(() -> "张明".equals(text(guest, R.id.detail_name)));
        click(guest.findViewById(R.id.detail_like_click));
        TestSupport.waitToast("游客无法使用此功能，请先登录");

        newDoctor();
        SubscriptionDetailActivity a = article("1", "2").get();
        TestSupport.waitUntil(() -> "张明".equals(text(a, R.id.detail_name)));
        // The web view loads article 1's share page, addressed by its shareId.
        assertEquals("http://m.medapp.example/share/article.htm?shareId=1",
                shadowOf((WebView) a.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        // The count is read before the tap; the new doctor has not liked the article, so one tap
        // raises it by exactly one.
        int likes = Integer.parseInt(text(a, R.id.detail_like_count));
        click(a.findViewById(R.id.detail_like_click));
        TestSupport.waitUntil(() -> String.valueOf(likes + 1).equals(text(a, R.id.detail_like_count)));
        click(a.findViewById(R.id.detail_collect));
        TestSupport.waitToast("收藏成功");
        // The collect label reads 已收藏 as soon as the success toast has shown.
        assertEquals("已收藏", text(a, R.id.detail_collect));
        click(a.findViewById(R.id.detail_follow));
        TestSupport.waitUntil(() -> "已关注".equals(text(a, R.id.detail_follow)));
    }

    /** S5, S6: write a comment (an empty one is not sent), read it among the others, and reply to it. */
    @Test
    public void writeReadAndReplyToComments() {
        String me = newDoctor();
        ActivityController<SubscriptionDetailActivity> controller = article("4", "1");
        SubscriptionDetailActivity a = controller.get();
        // The comment button reads 评论 followed by the count, so the prefix shows the count has
        // loaded.
        TestSupport.waitUntil(() -> text(a, R.id.detail_comment).startsWith("评论 "));
        // substring(3) drops 评论 and the space: 评论 7 gives 7.
        int before = Integer.parseInt(text(a, R.id.detail_comment).substring(3));
        click(a.findViewById(R.id.detail_comment));
        SubscriptionWriteCommentActivity write;
        if (before == 0) {
            // the first comment of an article is written at once
            write = Screens.next(a, SubscriptionWriteCommentActivity.class);
        } else {
            // With comments present, the tap opens the comment list first, and its write bar leads
            // to the same writing screen.
            SubscriptionCommentActivity list = Screens.next(a, SubscriptionCommentActivity.class);
            click(list.findViewById(R.id.rl_write_comment));
            write = Screens.next(list, SubscriptionWriteCommentActivity.class);
        }
        // Sending with the field empty must leave the screen open; only a send after text is typed
        // finishes it.
        click(write.findViewById(R.id.btn_send_comment));
        assertFalse(write.isFinishing());
        Screens.type(write, R.id.edt_writ_comment, "很实用");
        click(write.findViewById(R.id.btn_send_comment));
        TestSupport.waitUntil(write::isFinishing);
        TestSupport.waitToast("发送成功");

        // Pause and resume make the article reload, so its count shows the new comment.
        controller.pause().resume();
        TestSupport.waitUntil(() -> ("评论 " + (before + 1)).equals(text(a, R.id.detail_comment)));
        click(a.findViewById(R.id.detail_comment));
        // Robolectric only records a started activity, so the intent is taken from the shadow,
        // checked to target the comment list and launched by hand.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SubscriptionCommentActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SubscriptionCommentActivity> commentsController = Robolectric.buildActivity(SubscriptionCommentActivity.class, open).setup();
        SubscriptionCommentActivity comments = commentsController.get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.comment_list)).getRefreshableView();
        // The list shows at most 10 comments here: with 12 before, rows settle at 10; with 0
        // before, at 1.
        TestSupport.waitUntil(() -> rows(list) == Math.min(before + 1, 10));
        // The header gives the total comment count followed by 条回复.
        assertEquals((before + 1) + "条回复", ((TextView) comments.findViewById(R.id.head_mind_text)).getText().toString());
        Spanned title = (Spanned) ((TextView) comments.findViewById(R.id.tv_title)).getText();
        assertEquals("[视频]儿童发热的家庭护理", title.toString());
        // The first colour span ends at 4, which is exactly the four characters of [视频] before the
        // title.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, title.getSpanEnd(span));
        // The newest comment is row 0 and carries the name newDoctor returned.
        assertEquals(me, ((TextView) row(list, 0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("很实用", ((TextView) row(list, 0).findViewById(R.id.tv_comment_reply_content)).getText().toString());

        click(row(list, 0).findViewById(R.id.btn_reply));
        SubscriptionWriteCommentActivity reply = Screens.next(comments, SubscriptionWriteCommentActivity.class);
        // The reply screen's subtitle is 回复, then the commenter's name, a colon and the comment
        // being answered.
        assertEquals("回复" + me + ":很实用", ((TextView) reply.findViewById(R.id.tv_smalltitle)).getText().toString());
        Screens.type(reply, R.id.edt_writ_comment, "谢谢");
        click(reply.findViewById(R.id.btn_send_comment));
        TestSupport.waitUntil(reply::isFinishing);
        // After the resume, row 0 holds the reply as its content, and the comment it answers sits
        // in the quoted field.
        commentsController.pause().resume();
        TestSupport.waitUntil(() -> "谢谢".equals(((TextView) row(list, 0).findViewById(R.id.tv_comment_reply_content)).getText().toString()));
        assertEquals("很实用", ((TextView) row(list, 0).findViewById(R.id.tv_user_reply_data)).getText().toString());

        // 我的回复 names the one written to: the article's author 王芳
        MineReplyActivity mine = Robolectric.buildActivity(MineReplyActivity.class).setup().get();
        TestSupport.waitUntil(() -> Mine.rows(mine, R.id.comm_reply_list).contains("我回复@王芳:很实用"));
    }
}
