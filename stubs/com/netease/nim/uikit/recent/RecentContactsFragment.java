// Stand-in for the customised NetEase UIKit's RecentContactsFragment: lists the signed-in account's recent
// contacts (pinned ones first, then the newest), keeps the list and the unread count up to date and reports to
// its RecentContactsCallback.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.Sharedpreference;
import com.netease.nim.uikit.common.ui.ptr.Utils;
import com.netease.nim.uikit.recent.viewholder.MessageDeleFriend;
import com.netease.nim.uikit.recent.viewholder.TeamMess;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

public class RecentContactsFragment extends Fragment {

    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private final Map<String, String> teamNames = new HashMap<>();
    private BaseAdapter adapter;
    private View empty;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            load();
        }
    };

    public RecentContactsFragment() {
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        ListView list = (ListView) view.findViewById(R.id.nim_recent_list);
        empty = view.findViewById(R.id.nim_recent_empty);
        adapter = new RecentAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** the user left a team: its row goes */
    public void onEventMainThread(TeamMess event) {
        remove(event.teamId, SessionTypeEnum.Team);
    }

    /** a friend was deleted: the chat with them goes */
    public void onEventMainThread(MessageDeleFriend event) {
        if (event.user != null && event.user.neteaseId != null) {
            remove(event.user.neteaseId, SessionTypeEnum.P2P);
        }
    }

    private void remove(String contactId, SessionTypeEnum type) {
        for (RecentContact r : new ArrayList<>(items)) {
            if (r.getSessionType() == type && contactId.equals(r.getContactId())) {
                NIMClient.getService(MsgService.class).deleteRecentContact(r);
            }
        }
        load();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        if (recents == null || adapter == null) {
                            return;
                        }
                        show(recents);
                    }
                });
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> teams, Throwable exception) {
                if (teams == null || adapter == null) {
                    return;
                }
                for (Team t : teams) {
                    teamNames.put(t.getId(), t.getName());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void show(List<RecentContact> recents) {
        Set<String> pinned = new HashSet<>();
        if (getActivity() != null) {
            try {
                for (RecentContact r : Sharedpreference.getlist(getActivity(), Utils.STICK)) {
                    if (r != null) {
                        pinned.add(r.getSessionType() + "|" + r.getContactId());
                    }
                }
            } catch (Exception e) {
                // an unreadable pin list pins nothing
            }
        }
        items.clear();
        int unread = 0;
        for (RecentContact r : recents) {
            if (pinned.contains(r.getSessionType() + "|" + r.getContactId())) {
                items.add(r);
            }
        }
        for (RecentContact r : recents) {
            if (!items.contains(r)) {
                items.add(r);
            }
            unread += r.getUnreadCount();
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(unread);
        }
    }

    private String nameOf(RecentContact r) {
        if (r.getSessionType() == SessionTypeEnum.Team) {
            String name = teamNames.get(r.getContactId());
            return name == null || name.length() == 0 ? getString(R.string.nim_team_chat) : name;
        }
        return NimUIKit.getUserDisplayName(r.getContactId());
    }

    private class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_item, parent, false);
            RecentContact r = items.get(position);
            ImageView avatar = (ImageView) row.findViewById(R.id.nim_recent_avatar);
            if (r.getSessionType() == SessionTypeEnum.Team) {
                Utils.Mathnumber(avatar);
            } else {
                // Every P2P row shows the same default drawable in this stub, whereas the NetEase
                // UIKit's recent contacts list loads each contact's own avatar image.
                avatar.setImageResource(R.drawable.nim_avatar_default);
            }
            ((TextView) row.findViewById(R.id.nim_recent_name)).setText(nameOf(r));
            ((TextView) row.findViewById(R.id.nim_recent_digest)).setText(r.getContent());
            TextView unread = (TextView) row.findViewById(R.id.nim_recent_unread);
            unread.setText(String.valueOf(r.getUnreadCount()));
            unread.setVisibility(r.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
