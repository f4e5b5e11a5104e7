/*
 * Shows an account's achievements in four collapsible sections: meetings, books, prizes and
 * patents. Tapping a section header posts a request with the account id and token. When the reply
 * carries error "0" and a non-empty list, the callback fills that section's list view with a new
 * adapter and calls SetAnimation to toggle the section open or shut. The four view arrays and
 * isExpand share one index order (0 meeting, 1 thesis/book, 2 prize, 3 patent), and onClick, the
 * request methods and SetAnimation all depend on it. onCreateView must run before any tap, because
 * the callbacks write into the views that initView looks up.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.AchievementModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.BookContributeModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PatentContributeModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PrizeContributeModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.achievement.BookAdapter;
import com.dravalor.doctor._mainpage._subpage._minepage.service.achievement.MeetingAdapter;
import com.dravalor.doctor._mainpage._subpage._minepage.service.achievement.ParentAdapter;
import com.dravalor.doctor._mainpage._subpage._minepage.service.achievement.PrizeAdapter;
import com.dravalor.doctor._mainpage._subpage._minepage.wediget.ListViewForScrollView;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.ExpandAnimation;

import java.util.HashMap;

public class AchievementFrament extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. initView finds every child through it, so it has to be
     * assigned first.
     */
    private View v;

    /**
     * Set by getAchFragment, or read back from the arguments when the field is still null.
     */
    private String accountId;
    //标志点击展开、收缩动画按钮
    private ImageView[] ClickImageTriggerAnimation = new ImageView[4];
    //触发展开、收缩动画布局
    private LinearLayout[] TriggerAnimationLayout = new LinearLayout[4];
    //开始展开、收缩动画布局
    private RelativeLayout[] ClickStartAnimation = new RelativeLayout[4];
    //判断是否展开
    private boolean[] isExpand = new boolean[4];
    //请求会议成果、学术专著的ListView
    private ListViewForScrollView viewForScrollView,bookview,prizeview,parentview;
    /**
     * Every successful fetch replaces these four adapters with new ones rather than updating the
     * existing ones.
     */
    private ParentAdapter parentAdapter;
    private PrizeAdapter prizeAdapter;
    private BookAdapter bookAdapter;
    private MeetingAdapter meetingAdapter;

    /**
     * One HttpManager instance sends all four requests.
     */
    private HttpManager AchieveHttp = HttpManager.getDefault();

    /**
     * The account id is kept in this field and in the fragment arguments. Every request sends it
     * as the "accountId" parameter.
     */
    public static AchievementFrament getAchFragment(String accountId) {
        AchievementFrament ach = new AchievementFrament();
        ach.accountId = accountId;
        Bundle args = new Bundle();
        args.putString("accountId", accountId);
        // The arguments bundle keeps the id available if the fragment is later built through its
        // no-arg constructor, where the field starts out null.
        ach.setArguments(args);
        return ach;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the arguments when the field is null, for example after the fragment was
        // recreated without the factory.
        if (accountId == null && getArguments() != null) {
            accountId = getArguments().getString("accountId");
        }
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container.
        v = inflater.inflate(R.layout.achievement_frament, null);
        // Must follow inflation, because initView reads children of v.
        initView();
        return v;
    }

    private void initView() {
        //获取触发展开的布局
        TriggerAnimationLayout[0] = (LinearLayout) v.findViewById(R.id.layout_more_meeting);
        TriggerAnimationLayout[1] = (LinearLayout) v.findViewById(R.id.layout_more_thesis);
        TriggerAnimationLayout[2] = (LinearLayout) v.findViewById(R.id.layout_more_prize);
        TriggerAnimationLayout[3] = (LinearLayout) v.findViewById(R.id.layout_more_patent);
        //获取点击展开、收缩动画的按钮
        ClickImageTriggerAnimation[0] = (ImageView) v.findViewById(R.id.image_layout_expend);
        ClickImageTriggerAnimation[1] = (ImageView) v.findViewById(R.id.image_layout_expend_thesis);
        ClickImageTriggerAnimation[2] = (ImageView) v.findViewById(R.id.image_layout_expend_prize);
        ClickImageTriggerAnimation[3] = (ImageView) v.findViewById(R.id.image_layout_expend_patent);
        //获取按钮父布局
        ClickStartAnimation[0] = (RelativeLayout) v.findViewById(R.id.rl_meeting);
        ClickStartAnimation[1] = (RelativeLayout) v.findViewById(R.id.rl_thesis);
        ClickStartAnimation[2] = (RelativeLayout) v.findViewById(R.id.rl_prize);
        ClickStartAnimation[3] = (RelativeLayout) v.findViewById(R.id.rl_patent);
        //为按钮注册监听事件
        for (int i = 0; i < 4; i++) {
            ClickStartAnimation[i].setOnClickListener(this);
        }

        // The list views are held in separate fields, not in an array. The meeting list is
        // viewForScrollView, and the patent list is parentview.
        viewForScrollView = (ListViewForScrollView) v.findViewById(R.id.meeting_list_view);
        bookview = (ListViewForScrollView) v.findViewById(R.id.thesis_list_view);
        parentview = (ListViewForScrollView) v.findViewById(R.id.patent_list_view);
        prizeview = (ListViewForScrollView) v.findViewById(R.id.prize_list_view);
    }

    /**
     * 会议成果
     */
    private void initAchievementData() {
        // Each call builds fresh maps, so every tap sends a new request with the current token.
        HashMap<String, String> Params = new HashMap<>();
        HashMap<String, String> Header = new HashMap<>();
        Params.put("accountId", accountId);
        Header.put("token", GlobalCfg.getToken_Key());
        AchieveHttp.post(Utiles.GET_CONTRIBUTE_ONLINE_M, Params, Header, new IRsCallBack<AchievementModel>() {
            @Override
            public void successful(AchievementModel data, String json) {
                // This callback has no branch for null data, so a null model shows nothing, unlike
                // the other three sections.
                if (data != null) {
                    // Only error "0" with at least one meeting fills the list. Any other error
                    // code, or an empty list, shows the toast instead.
                    if (data.error.equals("0") && data.meetingList.size() > 0) {
                    meetingAdapter = new MeetingAdapter(getActivity());
                    meetingAdapter.SetMeetingData(data.meetingList);
                    viewForScrollView.setAdapter(meetingAdapter);
                    // Toggles rather than always expanding. A second tap that returns data
                    // collapses the meeting section again.
                    SetAnimation(0);
                    } else {
                        Util.showToast(getActivity(), "尚未参加过任何会议", 500);
                    }
                }
            }

            @Override
            public boolean fail(AchievementModel data, String json) {
                // The fail callback shows nothing to the user here. The same holds for the other
                // three requests.
                return false;
            }
        }, AchievementModel.class);
    }


    /**
     * 学术专著
     */
    private void initAchiBookData() {
        HashMap<String, String> Params = new HashMap<>();
        HashMap<String, String> Header = new HashMap<>();
        Params.put("accountId", accountId);
        Header.put("token", GlobalCfg.getToken_Key());
        AchieveHttp.post(Utiles.GET_CONTRIBUTE_ONLINE_B, Params, Header, new IRsCallBack<BookContributeModel>() {
            @Override
            public void successful(BookContributeModel data, String json) {
                // Null data here leads to the network-problem toast in the else branch.
                if (data != null) {
                    // The book list is shown only for error "0" with at least one book. Otherwise
                    // the "no academic books" toast appears.
                    if (data.error.equals("0") && data.bookList.size() > 0) {
                        bookAdapter = new BookAdapter(getActivity());
                        bookAdapter.SetBookData(data.bookList);
                        bookview.setAdapter(bookAdapter);
                        // Index 1 is the thesis/book section in all four arrays.
                        SetAnimation(1);
                    } else {
                        Util.showToast(getActivity(), "暂无学术专著", 500);
                    }
                } else {
                    Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(BookContributeModel data, String json) {
                return false;
            }
        }, BookContributeModel.class);
    }

    /**
     * 所获奖项
     */
    private void initAchiPrizeData() {
        HashMap<String, String> Params = new HashMap<>();
        HashMap<String, String> Header = new HashMap<>();
        Params.put("accountId", accountId);
        Header.put("token", GlobalCfg.getToken_Key());
        AchieveHttp.post(Utiles.GET_CONTRIBUTE_ONLINE_P, Params, Header, new IRsCallBack<PrizeContributeModel>() {
            @Override
            public void successful(PrizeContributeModel data, String json) {
                if (data != null) {
                    // The model field is named priseList. Its items go to PrizeAdapter.
                    if (data.error.equals("0") && data.priseList.size() > 0) {
                        prizeAdapter = new PrizeAdapter(getActivity());
                        prizeAdapter.SetPrizeData(data.priseList);
                        prizeview.setAdapter(prizeAdapter);
                        // Index 2 is the prize section.
                        SetAnimation(2);
                    } else {
                        Util.showToast(getActivity(), "暂无所获奖项", 500);
                    }
                } else {
                    Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(PrizeContributeModel data, String json) {
                return false;
            }
        }, PrizeContributeModel.class);
    }

    /**
     * 专利信息
     */
    private void initAchiPatentData() {
        HashMap<String, String> Params = new HashMap<>();
        HashMap<String, String> Header = new HashMap<>();
        Params.put("accountId", accountId);
        Header.put("token", GlobalCfg.getToken_Key());
        AchieveHttp.post(Utiles.GET_CONTRIBUTE_ONLINE_T, Params, Header, new IRsCallBack<PatentContributeModel>() {
            @Override
            public void successful(PatentContributeModel data, String json) {
                if (data != null) {
                    // Patent entries use ParentAdapter and parentview.
                    if (data.error.equals("0") && data.patentList.size() > 0) {
                        parentAdapter = new ParentAdapter(getActivity());
                        parentAdapter.SetParntData(data.patentList);
                        parentview.setAdapter(parentAdapter);
                        // Index 3 is the patent section.
                        SetAnimation(3);
                    } else {
                        Util.showToast(getActivity(), "暂无专利信息", 500);
                    }
                } else {
                    Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(PatentContributeModel data, String json) {
                return false;
            }
        }, PatentContributeModel.class);
    }

    @Override
    public void onClick(View v) {
        // Each header id maps to one request. Expansion happens only later, in that request's
        // callback, and only when data arrives.
        switch (v.getId()) {
            case R.id.rl_meeting:
                initAchievementData();
                break;
            case R.id.rl_thesis:
                initAchiBookData();
                break;
            case R.id.rl_prize:
                initAchiPrizeData();
                break;
            case R.id.rl_patent:
                initAchiPatentData();
                break;
        }
    }

    /**
     * Animation
     */
    private void SetAnimation(int i) {
        // Trace for the meeting section: on the first successful fetch isExpand[0] is false, so
        // the layout expands, the arrow turns from 0 to 180 degrees, and the flag becomes true.
        // The next successful fetch takes the else branch, contracts the layout, turns the arrow
        // back from 180 to 0, and sets the flag to false.
        if (!isExpand[i]) {
            ExpandAnimation expandAni = new ExpandAnimation(TriggerAnimationLayout[i], 500);
            expandAni.expand();//触发展开动画效果
            // Clears any earlier rotation on the arrow before the new one starts.
            ClickImageTriggerAnimation[i].clearAnimation();
            // The pivot at 0.5 of the view's own width and height spins the arrow about its
            // centre.
            RotateAnimation animation = new RotateAnimation(0f,
                    +180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            // Keeps the arrow at its final angle once the animation ends. Without this it would
            // snap back to its original orientation.
            animation.setFillAfter(true);
            ClickImageTriggerAnimation[i].startAnimation(animation);
        } else {
            ExpandAnimation expandAni = new ExpandAnimation(TriggerAnimationLayout[i], 500);
            expandAni.contract();//触发收缩动画效果
            ClickImageTriggerAnimation[i].clearAnimation();
            RotateAnimation animation = new RotateAnimation(+180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            ClickImageTriggerAnimation[i].startAnimation(animation);
        }
        // The flag flips after both branches, so it always records the state this call animated
        // to.
        isExpand[i] = !isExpand[i];
    }

}
