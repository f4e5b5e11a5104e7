/*
 * Screen for choosing friends to chat with as a group. It either creates a new team chat from the
 * picks or adds them to an existing team, depending on which id the starting intent carries. The
 * sorted friend list is shown in mSelectFriends. A selection listener mirrors checked rows into
 * the gridView adapter, and that adapter's contents become the account list sent to the NIM team
 * service. The search box, the letter side bar, and a drag overlay on dragReceive all act on the
 * same dataList. Rows can be unchecked by dragging a grid item, whose position comes in through
 * onEventMainThread.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._concocyspage.event.EventDragTarget;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.GroupChatCheckSimpleAdapter;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.GroupChatSelectSimpleAdapter;
import com.dravalor.doctor._mainpage._subpage._concocyspage.wediget.SideBar;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.toast.DarkProgressToast;
import com.dravalor.doctor.component.wediget.toast.ProgressToast;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GroupChatSelectActivity extends AbsActivity {

    /**
     * Only one of the two id extras is read. When both are present, the friend id takes precedence
     * in getDataFromIntent.
     */
    public static final String INTENT_DATE_NIM_FRIEND_ID = "INTENT_DATE_NIM_FRIEND_ID";
    public static final String INTENT_DATA_NIM_TEAM_ID = "INTENT_DATA_NIM_TEAM_ID";
    public static final String INTENT_DATA_CREATE_CHAT ="INTENT_DATA_CREATE_CHAT";

    private String intentDateFriendId;
    private String intentDateTeamId;

    @Bind(R.id.grout_chat_select_contain)
    GridView gridView;
    @Bind(R.id.friend_all)
    ListView mSelectFriends;
    @Bind(R.id.user_search_info)
    EditText editText;
    @Bind(R.id.create_team_chat)
    TextView createGroupChat;
    @Bind(R.id.show_letter)
    TextView letterShow;
    @Bind(R.id.no_content)
    View noContent;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.drag_copy)
    FrameLayout dragCopy;//复制体
    @Bind(R.id.receive_obj)
    FrameLayout dragReceive;//接收
    @Bind(R.id.drag_copy_image)
    ImageView dragCopyImage;
    @Bind(R.id.grid_view_father)
    LinearLayout gridViewFather;

    GroupChatSelectSimpleAdapter mSelectAdapter;
    GroupChatCheckSimpleAdapter mCheckAdapter;

    //Data
    List<StateFriend> dataList;
    /**
     * This list is reused for every search: it is cleared and refilled, then passed to the list
     * adapter.
     */
    private List<StateFriend> searchResult = new ArrayList<>();

    private EventDragTarget mTarget;//拖动的目标View的封装
    /**
     * Prefix of the create button's label. OnItemSelectChange appends the current pick count to
     * it.
     */
    private String buttonMessage;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_select);
        getDataFromIntent();
        init();
    }

    /**
     * The label set here only affects the button text. Whether the create button invites or
     * creates depends on intentDateTeamId being non-empty in onClick. With no id extra, both ids
     * stay null and the screen starts a new team.
     */
    private void getDataFromIntent(){
        Intent intent = getIntent();
        if(intent.hasExtra(INTENT_DATE_NIM_FRIEND_ID)){
            intentDateFriendId = intent.getStringExtra(INTENT_DATE_NIM_FRIEND_ID);
            buttonMessage = "聊天";
        }else if(intent.hasExtra(INTENT_DATA_NIM_TEAM_ID)){
            intentDateTeamId = intent.getStringExtra(INTENT_DATA_NIM_TEAM_ID);
            buttonMessage ="邀请";
        }else {
            buttonMessage="聊天";
        }
    }

    /**
     * Marks rows that must not be picked as INVALID. In the team case the marking happens later,
     * inside the NIM callback, and covers every current member who is also in the friend manager.
     * Through the selection listener, INVALID also removes the row from the grid if it was there.
     */
    private void resetItemSelectState(){
        if(Util.checkStringUnNull(intentDateTeamId)){
            NIMClient.getService(TeamService.class).queryMemberList(intentDateTeamId).setCallback(
                    new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> param) {
                            if(param != null){
                                for (TeamMember member:param) {
                                    StateFriend sf = RSFriendsManager.getDefault().getUserByNIMID(member.getAccount());
                                    if(sf != null)
                                        mSelectAdapter.setItemSelectState(sf, AbsSimpleAdapter.SelectState.INVALID);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            Log.e("NIMClient--Fail", code+"");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Log.e("NIMClient--Throw", exception.toString());
                        }
                    }
            );
        }else if(Util.checkStringUnNull(intentDateFriendId)){
            // The friend goes into the grid as its User, the fixed (undraggable) pick, so locking
            // its row below does not take it out of the picks.
            StateFriend sf = RSFriendsManager.getDefault().getUserByNIMID(intentDateFriendId);
            mCheckAdapter.addData(sf.getUser(), 0);
            mSelectAdapter.setItemSelectState(sf, AbsSimpleAdapter.SelectState.INVALID);
        }
    }

    /**
     * The order matters here. Both adapters must exist before resetItemSelectState runs, because
     * it writes to mSelectAdapter and mCheckAdapter.
     */
    private void init(){
        dataList = RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.FRIEND);
        Collections.sort(dataList);
        if(dataList == null || dataList.size() == 0){
            noContent.setVisibility(View.VISIBLE);
        }else{
            noContent.setVisibility(View.GONE);
        }
        mSelectAdapter = new GroupChatSelectSimpleAdapter(this);
        mSelectAdapter.loadData(dataList);
        mSelectAdapter.setOnItemSelectChangeListener(new OnItemSelectChangeListenerImp());
        mSelectFriends.setAdapter(mSelectAdapter);
        mCheckAdapter = new GroupChatCheckSimpleAdapter(this);
        gridView.setAdapter(mCheckAdapter);
        dragReceive.setOnTouchListener(new OnTouchListenerImp());
        sideBar.setOnTouchingLetterChangedListener(new onTouchingLetterChangedListenerImp());
        // The listener runs on every layout pass of dragReceive. OnGlobalLayoutImp uses it to
        // toggle the side bar.
        dragReceive.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutImp());
        editText.addTextChangedListener(new TextWatcherImp());
        interceptTouchEvent();
        resetItemSelectState();
    }

    /**
     * Turning off the grid's own touch handling leaves drags to the listener on dragReceive.
     */
    private void interceptTouchEvent(){
        gridView.setEnabled(false);
        gridView.setClickable(false);
        gridView.setLongClickable(false);
    }

    //====================================================Listener=============================================

    @OnClick({R.id.activity_finish, R.id.user_search,R.id.create_team_chat})
    public void onClick(View view) {
        // R.id.user_search is bound to this method but has no case, so a tap on it does nothing
        // here.
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.create_team_chat:
                if(Util.checkStringUnNull(intentDateTeamId))
                    addMemberToTeamGroup();
                else
                    P2PChatToTeamChat();
                break;
        }
    }

    /**
     * Does nothing when no one is picked. Otherwise it shows a progress toast and asks the team
     * service to add the picked accounts. Whatever the outcome, it closes the toast and finishes
     * the activity, reporting RESULT_OK only on success.
     */
    private void addMemberToTeamGroup(){
        if(Util.checkStringUnNull(intentDateTeamId)){
            List<String> nimAccounts = getCheckedNimAccounts();
            if(nimAccounts.size() == 0){
                return;
            }
            final ProgressToast toast = new DarkProgressToast(this);
            postRunnableAfterCloseMethods(new Runnable() {
                @Override
                public void run() {
                    toast.showProgress("邀请中...");
                }
            },0);
            NIMClient.getService(TeamService.class).addMembers(intentDateTeamId, nimAccounts).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Log.e("NIM_CREATE_TEAM_CHAT","add_success");
                    toast.cancel();
                    setResult(RESULT_OK);
                    finish();
                }
                @Override
                public void onFailed(int code) {
                    Log.e("NIM_CREATE_TEAM_CHAT", "errorCode:" + code);
                    toast.cancel();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                @Override
                public void onException(Throwable exception) {
                    Log.e("NIM_CREATE_TEAM_CHAT", "Throw:" + exception.toString());
                    toast.cancel();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    }

    /**
     * Creates a normal team named "chat_team" containing the picked accounts, and returns early if
     * there are none. On success the chat opens and this screen finishes. On failure only the
     * toast closes and the user stays on this screen.
     */
    private void P2PChatToTeamChat(){
        List<String> nimAccounts = getCheckedNimAccounts();
        if(nimAccounts.size() == 0){
            return;
        }
        final ProgressToast toast = new DarkProgressToast(this);
        postRunnableAfterCloseMethods(new Runnable() {
            @Override
            public void run() {
                toast.showProgress("新建中");
            }
        },0);
        TeamTypeEnum type = TeamTypeEnum.Normal;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name,"chat_team");
        NIMClient.getService(TeamService.class).createTeam(fields, type, "spe", nimAccounts).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                Log.e("NIM_CREATE_TEAM_CHAT","TeamId:"+param.getId());
                finishToast(true,param);
            }
            @Override
            public void onFailed(int code) {
                finishToast(false,null);
                Log.e("NIM_CREATE_TEAM_CHAT", "errorCode:" + code);
            }
            @Override
            public void onException(Throwable exception) {
                finishToast(false,null);
                Log.e("NIM_CREATE_TEAM_CHAT",   "Throwable:"+exception);
            }

            // Cancelling and navigating are posted 200 ms later on the application handler rather
            // than run directly in the callback.
            private void finishToast(final boolean startChat, final Team team){
                RSApplication.globeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                        if(startChat){
                            NimUIKit.startChatting(GroupChatSelectActivity.this,team.getId(),null, SessionTypeEnum.Team,null,MainActivity.class);
                            finish();
                        }
                    }
                },200);
            }
        });
    }

    /**
     * Matching is on the exact class, so a subclass of StateFriend or User contributes nothing.
     * Grid items are StateFriend when added through a checked row, and User when added for the
     * starting friend. An empty or null grid gives an empty list, which both callers treat as
     * "nothing to do".
     */
    private ArrayList<String> getCheckedNimAccounts(){
        List<Object> dataList = mCheckAdapter.getDataList();
        ArrayList<String> nimAccounts = new ArrayList<String>();
        if(dataList != null){
            for (Object o:dataList){
                Class clazz = o.getClass();
                if(clazz == StateFriend.class){
                    nimAccounts.add(((StateFriend) o).getUser().neteaseId);
                }else if(clazz == User.class){
                    nimAccounts.add(((User)o).neteaseId);
                }
            }
        }
        return nimAccounts;
    }
    //====================================================Event==============================================

    public void onEventMainThread(EventDragTarget target){
        // Keeps only the latest target. The touch listener reads it on ACTION_DOWN and sets it
        // back to null when the finger lifts.
        mTarget = target;
    }

    //=====================================================MobAnalysis=======================================
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //====================================================inner_class========================================

    private class OnItemSelectChangeListenerImp implements AbsSimpleAdapter.OnItemSelectChangeListener<StateFriend> {

        @Override
        public void OnItemSelectChange(int position, StateFriend data, AbsSimpleAdapter.SelectState state) {
            switch (state){
                case CHECKED:
                    mCheckAdapter.addData(data);
                    break;
                case INVALID:
                case UN_CHECKED:
                    mCheckAdapter.removeItem(data);
                    break;
            }
            int selectCount = mCheckAdapter.getCount();
            createGroupChat.setText(buttonMessage+"("+selectCount+")");
        }

    }

    private class onTouchingLetterChangedListenerImp implements SideBar.OnTouchingLetterChangedListener{
        @Override
        public void onTouchingLetterChanged(int type, String s) {
            // The three type codes are handled only as shown: -100 hides the letter bubble, -200
            // shows it empty, and -300 shows the letter and scrolls. Any other code is ignored.
            switch (type) {
                case -100:
                    letterShow.setVisibility(View.GONE);
                    break;
                case -200:
                    letterShow.setVisibility(View.VISIBLE);
                    letterShow.setText("");
                    break;
                case -300:
                    letterShow.setText(s);
                    // A throwaway friend whose name is just the touched letter serves as a probe.
                    // The list scrolls to the first entry that compares at or after it, which only
                    // works because dataList was sorted in init.
                    User usersH = new User();
                    usersH.realName = s;
                    StateFriend sfComparator = new StateFriend(usersH,false);
                    for (int i=0;i<dataList.size();i++) {
                        int re = dataList.get(i).compareTo(sfComparator);
                        if(re >= 0){
                            mSelectFriends.smoothScrollToPosition(i);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    private class TextWatcherImp implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search is a case-sensitive substring match on realName. Friends with no name are
            // matched against a fixed placeholder instead. Clearing the box reloads the full
            // dataList.
            String search = s.toString();
            if(Util.checkStringUnNull(search)) {
                searchResult.clear();
                for (StateFriend sf : dataList) {
                    if(sf != null && sf.getUser() != null){
                        String name = Util.checkStringUnNull(sf.getUser().realName)?sf.getUser().realName:"未命名";
                        if(name.contains(search)){
                            searchResult.add(sf);
                        }
                    }
                }
                mSelectAdapter.loadData(searchResult);
            }else {
                mSelectAdapter.loadData(dataList);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class OnTouchListenerImp implements View.OnTouchListener{

        /**
         * rawX and rawY record the touch position at ACTION_DOWN. fatherX and fatherY record where
         * the copy started: the grid container's position plus the target's translation.
         */
        float rawX,rawY;//ACTION_DOWN,ACTION_UP
        float fatherX,fatherY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // A drag starts only when a grid item has already reported itself through
                    // onEventMainThread. Returning false otherwise means this gesture's later
                    // events are not delivered here.
                    if(mTarget != null){
                        dragCopy.setVisibility(View.VISIBLE);
                        if (!Util.checkStringUnNull(mTarget.userHeadUri)) {
                            Picasso.with(GroupChatSelectActivity.this).load(R.drawable.test_p1).into(dragCopyImage);
                        }
                        rawX = event.getX();
                        rawY = event.getY();
                        // For example, with the container at x = 20 and transX = 100, the copy
                        // starts at 120. If the finger then moves from x = 50 to x = 80,
                        // ACTION_MOVE places it at 120 + 80 - 50 = 150.
                        fatherX = gridViewFather.getX()+ mTarget.transX;
                        fatherY = gridViewFather.getY()+ mTarget.transY;
                        dragCopy.setTranslationX(fatherX);
                        dragCopy.setTranslationY(fatherY);
                    }else {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragCopy.setTranslationX(fatherX + event.getX() - rawX);
                    dragCopy.setTranslationY(fatherY + event.getY() - rawY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragCopy.setVisibility(View.GONE);
                    // This is the straight-line distance from the down point; for example, a move
                    // of 3 by 4 gives 5.
                    float distendce = (float) Math.sqrt(((event.getX()-rawX)*(event.getX()-rawX)+((event.getY()-rawY)*(event.getY()-rawY))));
                    if(distendce >= 0){
                        // Unchecking the row makes the selection listener remove the item from the
                        // grid, which also updates the button count.
                        mSelectAdapter.setItemSelectState(mTarget.stateFriend, AbsSimpleAdapter.SelectState.UN_CHECKED);
                    }
                    mTarget = null;
                    break;
            }
            return true;
        }
    }

    private class OnGlobalLayoutImp implements ViewTreeObserver.OnGlobalLayoutListener{

        /**
         * The tallest height seen so far. It starts at 0, so on the first pass the ratio is 1 and
         * the side bar stays visible.
         */
        int maxHei;

        @Override
        public void onGlobalLayout() {
            // With a maximum of 1000 and a current height of 600, the ratio is 0.6, so the side
            // bar hides; at 900 the ratio is 0.9 and it shows again. If both heights are 0, the
            // ratio is NaN, which fails the comparison and leaves the side bar visible.
            maxHei = Math.max(dragReceive.getHeight(),maxHei);
            float changeRatio = 1.0f *dragReceive.getHeight()/maxHei;
            if(changeRatio < 0.8f){
                //键盘弹出
                sideBar.setVisibility(View.GONE);
            }else {
                sideBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
