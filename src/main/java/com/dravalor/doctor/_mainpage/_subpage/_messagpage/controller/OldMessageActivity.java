/*
 * Shows the stored messages of one chat session and filters them by a search word. start passes
 * the session id and type in the intent, and onCreate reads them and asks the message service for
 * the session's list. When the list arrives it is copied into allMessages and search runs. search
 * rebuilds showMessages from allMessages and the current word, and the adapter reads showMessages
 * directly, so the list follows each search.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录: a session's messages, oldest first; 搜索 keeps those whose text holds the word, an empty
 * word shows them all again.
 */
public class OldMessageActivity extends AllActivity {
    private static final String EXTRA_SESSION_ID = "sessionid";
    private static final String EXTRA_SESSION_TYPE = "sessiontype";

    String session;
    SessionTypeEnum sessionType;
    EditText searchText;
    ListView listView;
    TextView nothing;
    /**
     * Every message loaded for the session; replaced as a whole by the query callback.
     */
    List<IMMessage> allMessages = new ArrayList<>();
    /**
     * The subset the list shows; rebuilt by each search call.
     */
    List<IMMessage> showMessages = new ArrayList<>();
    MessageAdapter adapter;

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, OldMessageActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        // The session type enum travels as a Serializable extra and is cast back in onCreate.
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_message_activity);
        settitle("聊天记录", "", null);
        session = getIntent().getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        searchText = (EditText) findViewById(R.id.old_message_search);
        listView = (ListView) findViewById(R.id.old_message_list);
        nothing = (TextView) findViewById(R.id.old_message_nothing);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.old_message_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Asynchronous: until the callback runs, allMessages is empty, so a search pressed earlier
        // shows the empty text. The callback then reruns search with whatever word the box holds.
        NIMClient.getService(MsgService.class).queryMessageList(session, sessionType).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                // Clearing first keeps a repeated result from doubling the list; a null list
                // leaves it empty and the empty text shows.
                allMessages.clear();
                if (messages != null) {
                    allMessages.addAll(messages);
                }
                search();
            }
        });
    }

    /**
     * The word is trimmed. An empty word keeps every message; otherwise a case-sensitive substring
     * match on the text is needed, so messages without text content never match. With the word
     * "ok", "looks ok" is kept and "OK then" is dropped.
     */
    private void search() {
        String word = searchText.getText().toString().trim();
        showMessages.clear();
        for (IMMessage message : allMessages) {
            if (word.equals("") || (message.getContent() != null && message.getContent().contains(word))) {
                showMessages.add(message);
            }
        }
        // Must follow each change to showMessages, since the adapter holds no copy of its own.
        adapter.notifyDataSetChanged();
        nothing.setVisibility(showMessages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return showMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return showMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row but looks its views up on every call. The header is the sender's
         * display name, two spaces, then the send time to the minute, formatted from the message's
         * millisecond timestamp.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OldMessageActivity.this).inflate(R.layout.old_message_item, null);
            }
            IMMessage message = showMessages.get(position);
            TextView from = (TextView) convertView.findViewById(R.id.old_message_from);
            TextView content = (TextView) convertView.findViewById(R.id.old_message_content);
            from.setText(NimUIKit.getUserDisplayName(message.getFromAccount()) + "  "
                    + DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
            content.setText(message.getContent());
            return convertView;
        }
    }
}
