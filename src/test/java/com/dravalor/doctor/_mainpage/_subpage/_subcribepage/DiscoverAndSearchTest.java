/*
 * Tests the discovery page (FindActivity) and the article search (SeekActivity) against the
 * backend's seeded doctors, enterprises and articles. newDoctor, rows, row and tapRow come from
 * SubscribeTestBase. Each tap's outcome is read with the shadow's getNextStartedActivity, which
 * hands out started intents in order and consumes them. Lists load asynchronously, so each check
 * first waits for the expected row or adapter.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.FirmAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.FindActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.OfficeActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SeekActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dravalor.doctor.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAndSearchTest extends SubscribeTestBase {
    /**
     * Base of the picture URLs in the backend's article data; the expected viewer lists are built
     * from it.
     */
    private static final String IMG = "http://m.medapp.example/img/";

    /**
     * PullToRefreshListView wraps a plain ListView. getRefreshableView returns that inner list,
     * whose adapter holds the rows.
     */
    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Builds the cell from the grid's adapter with no convertView, so the name can be read whether
     * or not the grid has laid out its children.
     */
    private static String gridName(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_person_name)).getText().toString();
    }

    /** S10: recommended doctors and enterprises, the hot and featured lists; their rows open what they show; the departments and the search open. */
    @Test
    public void discover() {
        newDoctor();
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        GridView grid = (GridView) find.findViewById(R.id.message_grid);
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals("张明", gridName(grid, 0));
        // The item click passes a null view; only the position is needed to pick the doctor.
        grid.performItemClick(null, 0, 0);
        Intent doctor = shadowOf(find).getNextStartedActivity();
        assertEquals(PersonDetialActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("10001", doctor.getStringExtra("INTENT_DATA_USER_A"));

        // The enterprise tab swaps the grid's adapter. Waiting on the adapter's type proves the
        // swap, which a non-zero count would not.
        click(find.findViewById(R.id.firmtext));
        TestSupport.waitUntil(() -> grid.getAdapter() instanceof FirmAdapter);
        assertEquals("华康制药", gridName(grid, 0));
        grid.performItemClick(null, 0, 0);
        Intent company = shadowOf(find).getNextStartedActivity();
        assertEquals(MedicineEnterprises.class.getName(), company.getComponent().getClassName());
        assertEquals("10004", company.getStringExtra("INTENT_DATA_USER_MC_A"));

        ListView hot = list(find, R.id.remeng_listview1);
        // The hot list shows five articles from the backend's data, and tapping the first one
        // opens its detail screen.
        TestSupport.waitUntil(() -> rows(hot) == 5);
        tapRow(hot, 0);
        Intent article = shadowOf(find).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), article.getComponent().getClassName());

        // The featured tab fills a second list. Tapping its second row opens the article whose
        // share id is "3".
        click(find.findViewById(R.id.jinping));
        ListView featured = list(find, R.id.hot_listview);
        TestSupport.waitUntil(() -> rows(featured) == 2);
        tapRow(featured, 1);
        assertEquals("3", shadowOf(find).getNextStartedActivity().getStringExtra("INTENT_POST_DATA_SHARE_ID"));
        // the second picture tapped comes first in the viewer
        ((GridView) row(featured, 1).findViewById(R.id.gridviews)).performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(IMG + "art1.png", IMG + "art3.png"),
                shadowOf(find).getNextStartedActivity().getStringArrayListExtra("bigIconList"));

        // The department icon opens the department picker, and the right-hand bar button opens the
        // search.
        click(find.findViewById(R.id.xuanzeimage));
        assertEquals(OfficeActivity.class.getName(), Screens.started(find));
        click(find.findViewById(R.id.fl_right_click));
        assertEquals(SeekActivity.class.getName(), Screens.started(find));
    }

    /** S11: articles are searched by title, all, doctors' or enterprises'; a blank search is refused. */
    @Test
    public void searchByTitle() {
        newDoctor();
        SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        // A query of only spaces counts as blank, so a toast refuses it and no search is made.
        Screens.type(seek, R.id.findedittext, "  ");
        click(seek.findViewById(R.id.ok_text));
        TestSupport.waitToast("请先输入想搜索的内容");

        Screens.type(seek, R.id.findedittext, "降压");
        click(seek.findViewById(R.id.ok_text));
        ListView list = list(seek, R.id.seeklist);
        // Only one seeded article title matches the query.
        TestSupport.waitUntil(() -> rows(list) == 1);
        assertEquals("新型降压药物研发进展", ((TextView) row(list, 0).findViewById(R.id.person_detial)).getText().toString());
        tapRow(list, 0);
        assertEquals("5", shadowOf(seek).getNextStartedActivity().getStringExtra("INTENT_POST_DATA_SHARE_ID"));
        ((GridView) row(list, 0).findViewById(R.id.gridviews)).performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(IMG + "art4.png", IMG + "art5.png"),
                shadowOf(seek).getNextStartedActivity().getStringArrayListExtra("bigIconList"));
        // The doctors' tab repeats the query over doctors' articles only. None match, so the empty
        // view is shown.
        click(seek.findViewById(R.id.doctortext));
        TestSupport.waitUntil(() -> seek.findViewById(R.id.nothingperson).isShown());
    }
}
