// Stand-in for the NetEase UIKit's chat screen (the base of its P2P and team message activities): a plain list of
// a session's messages, a text input, the title bar buttons and input actions of the app's SessionCustomization.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.Sharedpreference;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageActivity extends Activity implements MessageListPanelHelper.LocalMessageObserver {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RECENT = "recent";
    private static final String EXTRA_CUSTOMIZATION = "customization";
    private static final String EXTRA_BACK_TO = "backToClass";
    /** preferences the chat settings screen writes when this chat is gone (team left, partner blocked) */
    private static final String[] CLOSE_KEYS = {"finish", "thisover"};

    protected String account;
    protected SessionTypeEnum sessionType;
    protected RecentContact recent;
    protected SessionCustomization customization;
    private Class<?> backToClass;

    private final List<IMMessage> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView title;
    private EditText input;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact r : changed) {
                if (r.getSessionType() == sessionType && r.getContactId().equals(account)) {
                    loadMessages();
                    return;
                }
            }
        }
    };

    static void start(Context context, Class<? extends MessageActivity> screen, String account, RecentContact recent,
                      SessionTypeEnum sessionType, SessionCustomization customization, Class<?> backToClass) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, sessionType);
        intent.putExtra(EXTRA_RECENT, recent);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        intent.putExtra(EXTRA_BACK_TO, backToClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the chat screen of a P2P or Team session. */
    public static void start(Context context, String account, RecentContact recent, SessionTypeEnum sessionType,
                             SessionCustomization customization, Class<?> backToClass) {
        start(context, sessionType == SessionTypeEnum.Team ? TeamMessageActivity.class : P2PMessageActivity.class,
                account, recent, sessionType, customization, backToClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        Intent intent = getIntent();
        account = intent.getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(EXTRA_TYPE);
        recent = (RecentContact) intent.getSerializableExtra(EXTRA_RECENT);
        customization = (SessionCustomization) intent.getSerializableExtra(EXTRA_CUSTOMIZATION);
        backToClass = (Class<?>) intent.getSerializableExtra(EXTRA_BACK_TO);

        title = (TextView) findViewById(R.id.nim_title);
        input = (EditText) findViewById(R.id.nim_input);
        showTitle();
        addCustomization();
        ListView list = (ListView) findViewById(R.id.nim_message_list);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        findViewById(R.id.nim_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    private void showTitle() {
        if (sessionType == SessionTypeEnum.Team) {
            title.setText(R.string.nim_team_chat);
            NIMClient.getService(TeamService.class).queryTeam(account).setCallback(new RequestCallbackWrapper<Team>() {
                @Override
                public void onResult(int code, Team team, Throwable exception) {
                    if (team != null && !TextUtils.isEmpty(team.getName())) {
                        title.setText(team.getName());
                    }
                }
            });
        } else {
            title.setText(NimUIKit.getUserDisplayName(account));
        }
    }

    private void addCustomization() {
        if (customization == null) {
            return;
        }
        LinearLayout buttons = (LinearLayout) findViewById(R.id.nim_title_buttons);
        if (customization.buttons != null) {
            for (final SessionCustomization.OptionsButton b : customization.buttons) {
                ImageButton view = new ImageButton(this);
                view.setImageResource(b.iconId);
                view.setBackgroundColor(0);
                view.setContentDescription(getString(R.string.nim_more));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.onClick(MessageActivity.this, v, account, recent);
                    }
                });
                buttons.addView(view);
            }
        }
        LinearLayout actions = (LinearLayout) findViewById(R.id.nim_actions);
        if (customization.actions != null) {
            for (final BaseAction a : customization.actions) {
                Button view = new Button(this);
                view.setText(a.getTitleId());
                view.setCompoundDrawablesWithIntrinsicBounds(a.getIconResId(), 0, 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a.onClick();
                    }
                });
                actions.addView(view);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (String key : CLOSE_KEYS) {
            if (key.equals(Sharedpreference.getString(this, key, ""))) {
                Sharedpreference.saveString(this, key, "");
                finish();
                return;
            }
        }
        NimCloud.setChattingAccount(account, sessionType);
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NimCloud.setChattingAccount(null, null);
    }

    @Override
    protected void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClearMessages(String cleared) {
        if (account != null && account.equals(cleared)) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void loadMessages() {
        messages.clear();
        messages.addAll(NimCloud.queryHistory(account, sessionType));
        adapter.notifyDataSetChanged();
    }

    /**
     * Only typed text can be sent in this stub; the NetEase UIKit's chat input panel also sends
     * emoji, voice recordings and picture or file attachments.
     */
    private void send() {
        String text = input.getText().toString().trim();
        String me = NimCloud.getAccount();
        if (text.length() == 0 || me == null) {
            return;
        }
        if (NimCloud.sendMessage(me, account, sessionType, text) != null) {
            input.setText("");
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(MessageActivity.this).inflate(R.layout.nim_message_item, parent, false);
            final IMMessage m = messages.get(position);
            ((TextView) row.findViewById(R.id.nim_message_from)).setText(NimUIKit.getUserDisplayName(m.getFromAccount()));
            ((TextView) row.findViewById(R.id.nim_message_content)).setText(m.getContent());
            View avatar = row.findViewById(R.id.nim_message_avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionEventListener l = NimUIKit.getSessionListener();
                    if (l != null) {
                        l.onAvatarClicked(MessageActivity.this, m);
                    }
                }
            });
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SessionEventListener l = NimUIKit.getSessionListener();
                    if (l != null) {
                        l.onAvatarLongClicked(MessageActivity.this, m);
                    }
                    return true;
                }
            });
            return row;
        }
    }
}
