/*
 * Walks the wealth screens of a seeded account: the totals, the daily-earnings and bills lists, a
 * bill's detail, a withdrawal to a bound card, and the revenue-guidance help page with its
 * JavaScript bridge. Both lists are pull-to-refresh widgets, so list unwraps the inner ListView
 * before adapters are counted or rows built. Some setup is done outside the screens: a card is
 * bound by posting the app's request, and the pay password is written straight into the stored
 * user. The screens are then reopened. Assertions read views, started activities, toasts, the
 * WebView shadow and the last share the share service recorded.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._leadpage.LeadActivity;
import com.dravalor.doctor._leadpage.controller.GuideActivity;
import com.dravalor.doctor._loginpage.controller.RSProtocolActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.webview.JSUtilDelegate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nim.uikit.common.util.string.MD5;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static com.dravalor.doctor.Screens.text;
import static com.dravalor.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M30 my wealth (totals, daily earnings, bills, a bill's detail) and M31 withdraw, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {

    /**
     * The adapter of the returned ListView counts header and footer views too, which callers
     * correct for.
     */
    private static ListView list(android.app.Activity root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    @Test
    public void totalsDailyEarningsBillsAndADetail() {
        TestSupport.login("13800000001");
        MainActivity main = Mine.mineTab();
        click(main, R.id.layout_wealth);
        WealthActivity wealth = next(main, WealthActivity.class);
        // Waiting for the seeded income of 400.00 shows the summary has loaded before the lists
        // are read.
        TestSupport.waitUntil(() -> "400.00".equals(((TextView) wealth.findViewById(R.id.tv_income)).getText().toString()));
        ListView daily = list(wealth, R.id.listview_daily_earning);
        // The adapter count includes header and footer views, so two daily rows with one header
        // and one footer give a count of 4.
        TestSupport.waitUntil(() -> daily.getAdapter() != null && daily.getAdapter().getCount() == 2 + daily.getHeaderViewsCount() + daily.getFooterViewsCount());

        // The second pager tab holds the bills list.
        click(wealth, R.id.tv_wealth_pager_two);
        ListView bills = list(wealth, R.id.listview_incoment);
        TestSupport.waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 3);
        // Position getHeaderViewsCount() is the first bill. The row is built outside the list by
        // getView, so its detail area is clicked directly rather than through an item click.
        View row = bills.getAdapter().getView(bills.getHeaderViewsCount(), null, bills);
        row.findViewById(R.id.layout_billing_detail).performClick();
        BillingDetailsActivity detail = next(wealth, BillingDetailsActivity.class);
        assertTrue(text(detail).contains("收益"));
    }

    @Test
    public void withdrawToABoundCard() {
        TestSupport.login("13800000001");
        BackendServer server = BackendServer.start();
        MainActivity main = Mine.mineTab();
        click(main, R.id.layout_wealth);
        WealthActivity wealth = next(main, WealthActivity.class);
        // The withdraw button gets its listener only once the account data has loaded. Without a
        // bound card, tapping it opens the settings screen rather than the withdraw form.
        TestSupport.waitUntil(() -> wealth.findViewById(R.id.tv_balance_is_proposed).hasOnClickListeners());
        click(wealth, R.id.tv_balance_is_proposed);
        next(wealth, WealthSetting.class);

        // The card is bound through the same request the app sends. The MD5 of 123456 is then
        // stored as the pay password, so the withdraw form has both a card and a password to
        // check.
        Mine.post(Utiles.My_BINDBANKCARD_ONLINE, "bankCardNumber", "6217001234567890123", "name", "张明");
        server.user("13800000001").put("payPassword", MD5.getStringMD5("123456"));
        // Opening wealth again loads fresh data, and a withdrawable balance other than 0.00 shows
        // it has arrived.
        click(main, R.id.layout_wealth);
        WealthActivity again = next(main, WealthActivity.class);
        TestSupport.waitUntil(() -> !"0.00".equals(((TextView) again.findViewById(R.id.tv_withdraw_balance)).getText().toString()));
        click(again, R.id.tv_balance_is_proposed);
        BalanceIsProposedActivity withdraw = next(again, BalanceIsProposedActivity.class);
        ListView cards = withdraw.findViewById(R.id.bank_card_list_bp);
        // Exactly one card is listed; tapping its row selects it for the withdrawal.
        TestSupport.waitUntil(() -> cards.getAdapter().getCount() == 1);
        cards.getAdapter().getView(0, null, cards).performClick();

        // 100000 exceeds the withdrawable balance, so the button refuses with a toast; 100 is
        // accepted next.
        type(withdraw, R.id.et_withdraw_amount, "100000");
        click(withdraw, R.id.btn_withdraw);
        TestSupport.waitToast("提现金额不能大于可提现余额");
        type(withdraw, R.id.et_withdraw_amount, "100");
        // The actual amount follows the typed amount: for 100 it shows 100.00.
        TestSupport.waitUntil(() -> "100.00".equals(((TextView) withdraw.findViewById(R.id.tv_actual_amount)).getText().toString()));
        type(withdraw, R.id.et_pay_password_bp, "123456");
        click(withdraw, R.id.btn_withdraw);
        TestSupport.waitToast("提现申请已提交");
        // A submitted withdrawal finishes the form, which returns control to the Mine tab for the
        // checks below.
        TestSupport.waitUntil(withdraw::isFinishing);

        // the withdrawal is the newest bill, and it goes out with a minus sign in the list and on its detail
        click(main, R.id.layout_wealth);
        WealthActivity after = next(main, WealthActivity.class);
        click(after, R.id.tv_wealth_pager_two);
        ListView bills = list(after, R.id.listview_incoment);
        // Count above 3 includes any header and footer views; the newest bill is again built at
        // position getHeaderViewsCount().
        TestSupport.waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 3);
        View row = bills.getAdapter().getView(bills.getHeaderViewsCount(), null, bills);
        assertEquals("-100 ¥", ((TextView) row.findViewById(R.id.tv_incoment_number)).getText().toString());
        row.findViewById(R.id.layout_billing_detail).performClick();
        BillingDetailsActivity detail = next(after, BillingDetailsActivity.class);
        assertEquals("-100", ((TextView) detail.findViewById(R.id.tv_trade_num)).getText().toString());
    }

    /** The help page of the revenue guidance, with the config served: the page loads and calls the app through its bridge. */
    @Test
    public void helpPageSharesThroughTheBridge() {
        // The launch screen is run on to the guide before login, so the app has been through its
        // start-up path when the help page opens.
        Screens.next(Robolectric.buildActivity(LeadActivity.class).setup().get(), GuideActivity.class);
        TestSupport.login("13800000001");
        MainActivity main = Mine.mineTab();
        click(main, R.id.layout_wealth);
        WealthActivity wealth = next(main, WealthActivity.class);
        click(wealth, R.id.fl_revenue_guidance);
        RSProtocolActivity help = next(wealth, RSProtocolActivity.class);
        WebView web = help.findViewById(R.id.webview);
        // The page comes from the backend domain's /protocol/help.htm.
        assertEquals(BackendServer.DOMAIN + "/protocol/help.htm", shadowOf(web).getLastLoadedUrl());
        // The bridge is fetched from the WebView shadow under the name pages use. It is called as
        // the page would call it: a callNativeShare action with a JSON payload of title, URL and
        // content.
        JSUtilDelegate bridge = (JSUtilDelegate) shadowOf(web).getJavascriptInterface(JSUtilDelegate.RS_ANDROID_JS_OBJECT);
        bridge.jsCallNative("callNativeShare", "{\"shareTitle\":\"收益说明\",\"shareUrl\":\""
                + BackendServer.DOMAIN + "/protocol/help.htm?from=app\",\"shareContent\":\"帮助\"}", null, null, "1");
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getLastShare().contents.get(0);
        assertEquals("收益说明", shared.getTitle());
        // The shared link gains a share flag after the page's own query: help.htm?from=app becomes
        // help.htm?from=app&share=1.
        assertEquals(BackendServer.DOMAIN + "/protocol/help.htm?from=app&share=1", shared.getTargetUrl());
    }
}
