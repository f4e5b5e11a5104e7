/*
 * Checks paging in the doctor search list. With eleven other doctors in the signed-in user's town,
 * the first load shows ten rows, a pull-up adds an eleventh, and a pull-down reloads only the
 * first page. The tall h3000dp qualifier gives the list room to lay out its rows so its last
 * position can become visible. drag() feeds the list a synthetic finger gesture in either
 * direction.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor.component.client.UserType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PullToRefreshPagingTest {

    /** A pull-up on a list of pages asks for the next page; a pull-down loads the first page afresh. */
    @Test
    public void pullUpLoadsTheNextPagePullDownTheFirst() {
        String me = Contacts.doctor("林医生", "拉萨", "拉萨医院");
        for (int i = 0; i < 11; i++) {
            Contacts.doctor("藏医生" + i, "拉萨", "拉萨医院");
        }
        TestSupport.login(me);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDoctorAndCompanyActivity.start(from, UserType.Doctor);
        SearchDoctorAndCompanyActivity activity = Screens.next(from, SearchDoctorAndCompanyActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.main_list);
        ListView list = pull.getRefreshableView();
        // Counts data rows only: the adapter count minus the header and footer views the
        // pull-to-refresh wrapper adds.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);


        // The footer pull is sent only once the last adapter position is visible, so the gesture
        // starts at the bottom of the list.
        TestSupport.waitAdvancing(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        drag(pull, -1);
        // The next page adds the one doctor beyond the first ten, giving 11 rows.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);

        drag(pull, 1);
        // A pull-down replaces the rows with the first page again, so the count falls back from 11
        // to 10.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** A finger drag across the list: down (direction 1) pulls the header, up (-1) the footer. */
    private static void drag(PullToRefreshListView pull, int direction) {
        // Every event shares the down time t, and the moves are spaced 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 150;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px each carry the finger 400 px from y=150: down to 550 for direction
        // 1, or up to -250 for -1. The UP event lands at that same offset 250 ms after the down.
        for (int step = 1; step <= 20; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + direction * step * 20, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + direction * 400, 0));
    }
}
