/*
 * Keeps the signed-in user's friend relationships in a local SQLite table named user and mirrors
 * every row in an in-memory synchronized set, each entry keyed by owner phone and friend phone and
 * carrying a type, an unread flag and a note. init must run first: it opens the database, loads
 * all rows into the set and installs a user-lookup adapter for the chat UI kit. Ask, accept, block
 * and delete post to HTTP endpoints and, when the reply's error is "0", write the new state
 * through addAndUpdateStateFriend or deleteFriendFromDataBase, which change both set and table.
 * Changes are announced on EventBus, and a login event or reFetchFriendList starts the background
 * friend and blacklist fetch tasks.
 */
package com.dravalor.doctor.component.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nim.uikit.EventNoteUnReadChange;
import com.netease.nim.uikit.recent.viewholder.MessageDeleFriend;
import com.netease.nim.uikit.userconvent.AuthManager;
import com.netease.nim.uikit.userconvent.IFetchFriendBack;
import com.netease.nim.uikit.userconvent.IFetchFriendListBack;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.common.SqlUtil;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.busevent.EventFriendshipChange;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.client.task.FetchNIM2RSUsersTask;
import com.dravalor.doctor.component.client.task.FetchRSBlackShipTask;
import com.dravalor.doctor.component.client.task.FetchRSFriendShipTask;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class RSFriendsManager {

    private static final String TAG = "RSFriendsManager";

    /**
     * Created only in init; every method that reads or writes the table dereferences it, so
     * calling them before init throws a NullPointerException.
     */
    private FriendDataBaseHelper mFriendsDataBaseHelper;

    /**
     * Read by the list, count and lookup methods without touching the database; it is loaded by
     * cacheDataBase and kept in step with the table by the add and delete methods.
     */
    private Set<StateFriend> synStateFriends = Collections.synchronizedSet(new HashSet<StateFriend>());

    private static RSFriendsManager mRSFriendsManager;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static RSFriendsManager getDefault() {
        if (mRSFriendsManager == null) {
            mRSFriendsManager = new RSFriendsManager();
        }
        return mRSFriendsManager;
    }

    /**
     * The helper must exist before cacheDataBase and showDetail query the table; registering with
     * EventBus is what makes onEventMainThread receive LoginState events.
     */
    public void init(Context context) {
        mFriendsDataBaseHelper = new FriendDataBaseHelper(context, "RSFriend", null, 10);
        EventBus.getDefault().register(this);
        cacheDataBase();
        showDetail();
        initImp();
    }

    /**
     * Both adapter methods convert this module's User into the UI kit's User by serialising it to
     * JSON with Gson and parsing it back, so only fields whose JSON names match carry over.
     */
    private void initImp() {
        AuthManager.set(new AuthManager() {
            @Override
            public void getUserByNIMId(String NIMId, final IFetchFriendBack callBack) {
                RSFriendsManager.this.getUserByNIMId(NIMId, new IFetchUserCallBack() {
                    @Override
                    public void fetchUser(User user) {
                        if (user == null) {
                            callBack.fetchUser(null);
                        } else {
                            String userJson = new Gson().toJson(user, User.class);
                            com.netease.nim.uikit.userconvent.User dfUser =
                                    new Gson().fromJson(userJson, com.netease.nim.uikit.userconvent.User.class);
                            callBack.fetchUser(dfUser);
                        }
                    }
                });
            }

            @Override
            public void getUsersByNIMIds(List<String> NIMIdList, final IFetchFriendListBack callBack) {
                RSFriendsManager.this.getUserByNIMIdList(NIMIdList, new IFetchFriendListCallBack() {
                    @Override
                    public void fetchFriends(Map<String, User> user) {
                        // A null map is passed on as null; a null entry keeps its key with a null
                        // value, so the caller can still see which ids did not resolve.
                        if (user == null) {
                            callBack.fetchUser(null);
                        } else {
                            HashMap<String, com.netease.nim.uikit.userconvent.User> dfMap = new HashMap<>();
                            Set<String> keys = user.keySet();
                            User res;
                            for (String key : keys) {
                                res = user.get(key);
                                if (res == null) {
                                    dfMap.put(key, null);
                                } else {
                                    String userJson = new Gson().toJson(res, User.class);
                                    com.netease.nim.uikit.userconvent.User dfUser =
                                            new Gson().fromJson(userJson, com.netease.nim.uikit.userconvent.User.class);
                                    dfMap.put(key, dfUser);
                                }
                            }
                            callBack.fetchUser(dfMap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Clearing first makes the set an exact copy of the table, with rows for every owner phone,
     * not just the current user's; rows that SqlUtil cannot convert (it returns null) are skipped.
     */
    private void cacheDataBase() {
        synStateFriends.clear();
        SQLiteDatabase sb = mFriendsDataBaseHelper.getWritableDatabase();
        Cursor cursor = sb.query("user", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            StateFriend friend = SqlUtil.copyValueFromCursor(cursor);
            if (friend != null) {
                synStateFriends.add(friend);
            }
        }
        cursor.close();
        sb.close();
    }

    /**
     * Returns only entries owned by the current user (myPhoneNumber equal to the user's phone)
     * whose type matches; with no user or a blank phone the list is empty. showDetail runs first
     * and prints every table row on each call.
     */
    public List<StateFriend> getFriendListByType(StateFriend.Type type) {
        List<StateFriend> userList = new ArrayList<>();
        showDetail();
        User mine = GlobalCfg.getUsr();
        if (mine == null || !Util.checkStringUnNull(mine.phoneNumber)) {
            return userList;
        }
        for (StateFriend key : synStateFriends) {
            if (mine.phoneNumber.equals(key.myPhoneNumber) && key.type == type) {
                userList.add(key);
            }
        }
        return userList;
    }

    /**
     * Counts owned entries whose unRead is true; for example, three rows for this phone with two
     * unread returns 2. Returns 0 when there is no user or the phone is null or empty.
     */
    public int getUnReadNotificationNumber() {
        User mine = GlobalCfg.getUsr();
        int count = 0;
        if (mine == null || mine.phoneNumber == null || "".equals(mine.phoneNumber)) {
            return count;
        }
        for (StateFriend key : synStateFriends) {
            if (mine.phoneNumber.equals(key.myPhoneNumber) && key.unRead) {
                count++;
            }
        }
        return count;
    }

    /**
     * The table update touches only rows owned by the current phone, while the loop clears the
     * flag on every cached entry; the EventNoteUnReadChange post lets listeners refresh their
     * unread badge.
     */
    public void cleanUnReadNotificationNumber() {
        User mine = GlobalCfg.getUsr();
        if (mine == null || mine.phoneNumber == null || "".equals(mine.phoneNumber)) {
            return;
        }
        SQLiteDatabase sb = mFriendsDataBaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("unRead", 0);
        sb.update("user", contentValues, "myPhoneNumber = ?", new String[]{mine.phoneNumber});
        //更新 synStateFriends 内容
        sb.close();
        for (StateFriend friend : synStateFriends) {
            friend.unRead = false;
        }
        EventBus.getDefault().post(new EventNoteUnReadChange());
    }

    /**
     * Upserts each non-null friend by the pair (current user's phone, friend phone), ignoring the
     * entry's own myPhoneNumber in the query. For an existing row the merge keeps unread if either
     * side is unread, keeps the old note when the new one is null, and keeps the type with the
     * higher sortOrder. A single EventFriendshipChange is posted after the whole list.
     */
    public void addAndUpdateStateFriend(List<StateFriend> friends) {
        User mine = GlobalCfg.getUsr();
        if (mine == null || mine.phoneNumber == null || "".equals(mine.phoneNumber)) {
            return;
        }
        SQLiteDatabase sb = mFriendsDataBaseHelper.getWritableDatabase();
        for (StateFriend newData : friends) {
            if (newData == null) {
                continue;
            }
            //查询指定的好友
            Cursor cursor = sb.query("user", null, "myPhoneNumber = ? AND phoneNumber = ?", new String[]{mine.phoneNumber, String.valueOf(newData.phoneNumber)}, null, null, null);
            if (cursor.moveToNext()) {   //数据库中存在，则更新其值
                StateFriend oldData = SqlUtil.copyValueFromCursor(cursor);
                if (oldData == null) {
                    continue;
                }
                //合并新旧数据
                newData.unRead = newData.unRead || oldData.unRead;
                newData.content = newData.content == null ? oldData.content : newData.content;

                // Example: an old row whose type has sortOrder 2 and new data with sortOrder 1
                // gives max(1, 2) = 2, so the stored type stays the sortOrder-2 type.
                newData.type = StateFriend.Type.getTypeByOrder(Math.max(newData.type.sortOrder, oldData.type.sortOrder));

                //更新 synStateFriends 内容
                synStateFriends.remove(newData);
                synStateFriends.add(newData);
                ContentValues contentValues = SqlUtil.copyValueToContentValues(newData);
                if (contentValues == null) {
                    continue;
                }
                // Uses the same owner and friend key as the query above, so it rewrites exactly
                // the rows the lookup found.
                sb.update("user", contentValues, "myPhoneNumber = ? AND phoneNumber = ?", new String[]{mine.phoneNumber, String.valueOf(newData.phoneNumber)});
                Log.i("DATABASE_USER", "UPDATA :" + contentValues.toString());

            } else {   //数据库中不存在，则新增
                //更新 synStateFriends 内容
                synStateFriends.remove(newData);
                synStateFriends.add(newData);
                ContentValues contentValues = SqlUtil.copyValueToContentValues(newData);
                if (contentValues == null) {
                    continue;
                }
                // No existing row matched the key, so the entry is inserted as a new row.
                sb.insert("user", null, contentValues);
                Log.i("DATABASE_USER", "INSERT :" + contentValues.toString());
            }
            // Further rows under the same key mean duplicates; they are only logged, not removed.
            while (cursor.moveToNext()) {
                //检测数据库是否冗余
                Log.e("DATABASE_USER", "ERROR : 数据冗余");
            }
            cursor.close();
        }

        sb.close();
        // Posted even when every item in the list was skipped.
        EventBus.getDefault().post(new EventFriendshipChange());
    }

    /**
     * 获取指定NIMID好友
     *
     * @param NIMid 请求的NIMID
     * @return 找到的对象, 如果找不到则返回为Null
     */
    public StateFriend getUserByNIMID(String NIMid) {
        // An id equal to the current user's neteaseId returns a fresh entry built from the user
        // with both phone fields set to the user's own phone. Any other id is found by a linear
        // scan of the cached set, returning the first match whatever its owner phone. A blank id
        // returns null.
        StateFriend friend = null;
        if (Util.checkStringUnNull(NIMid)) {
            User mine = GlobalCfg.getUsr();
            if (mine == null) {
                return null;
            }
            if (mine.neteaseId.equals(NIMid)) {
                friend = new StateFriend(mine, false);
                friend.phoneNumber = mine.phoneNumber;
                friend.myPhoneNumber = mine.phoneNumber;
                return friend;
            } else {
                User user;
                for (StateFriend key : synStateFriends) {
                    user = key.getUser();
                    if (NIMid.equals(user.neteaseId)) {
                        return key;
                    }
                }
            }
        }
        return null;
    }

    public void getUserByNIMId(String NIMId, IFetchUserCallBack callBack) {
        if (!Util.checkStringUnNull(NIMId) || callBack == null) {
            return;
        }
    }

    /**
     * Resolution runs on the shared Timer thread with no delay; the task receives the live cached
     * set. Nothing is scheduled for a null or empty list or a null callback.
     */
    public void getUserByNIMIdList(List<String> NIMIdList, IFetchFriendListCallBack callBack) {
        if (NIMIdList == null || NIMIdList.size() == 0 || callBack == null) {
            return;
        }
        FetchNIM2RSUsersTask task = new FetchNIM2RSUsersTask(synStateFriends, NIMIdList, callBack);
        timer.schedule(task, 0);
    }


    /**
     * Sends a friend request with the session token as a header. When the reply's error is "0",
     * the friend parsed from jsonFriend is stored as VERIFICATION, owned by the RSAuthManager
     * user, with the verification text as its note, and the callback gets true; any other reply
     * gives false.
     */
    public void askFriend(final String friendAccountId, final String friendPhone, final String verificationInfo, final String jsonFriend, final IAskFriendCallBack callBack) {
        final User mine = GlobalCfg.getUsr();
        if (mine == null) {
            return;
        }
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());

        Map<String, String> para = new HashMap<>();
        para.put("accountId", mine.accountId);
        para.put("phoneNumber", mine.phoneNumber);
        para.put("userType", mine.userType);
        para.put("friendAccountId", friendAccountId);
        para.put("friendNumber", friendPhone);
        para.put("permission2Order", "1");
        para.put("content", verificationInfo);

        HttpManager.getDefault().post(Utiles.USER_FRIEND_ASK, para, heads, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    User mine = RSAuthManager.getDefault().getAuth();
                    User askFriend = new Gson().fromJson(jsonFriend, User.class);
                    StateFriend friend = new StateFriend(askFriend, true);
                    friend.myPhoneNumber = mine.phoneNumber;
                    friend.phoneNumber = askFriend.phoneNumber;
                    friend.type = StateFriend.Type.VERIFICATION;
                    friend.content = verificationInfo;
                    List<StateFriend> list = new ArrayList<>();
                    list.add(friend);
                    addAndUpdateStateFriend(list);
                }
                if (callBack != null) {
                    if (data != null && "0".equals(data.error)) {
                        callBack.ask(true);
                    } else {
                        callBack.ask(false);
                    }
                }
            }

            // The callback is invoked only from successful, so on this path the caller receives no
            // result.
            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * On success, marks the matching owned entry as FRIEND, writes it through
     * addAndUpdateStateFriend and refetches both server lists. Missing user, friend phone or own
     * phone returns before any request.
     */
    public void acceptFriend(final String friendPhoneNumber, final IAcceptFriendCallBack callBack) {
        final User mine = GlobalCfg.getUsr();
        if (mine == null || friendPhoneNumber == null || mine.phoneNumber == null) {
            return;
        }
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());

        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber", mine.phoneNumber);
        paras.put("friendNumber", friendPhoneNumber);

        HttpManager.getDefault().post(Utiles.USER_FRIEND_ACCEPT, paras, heads, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    String minePhone = mine.phoneNumber;
                    for (StateFriend key : synStateFriends) {
                        if (minePhone.equals(key.myPhoneNumber) && friendPhoneNumber.equals(key.phoneNumber)) {
                            key.type = StateFriend.Type.FRIEND;

                            List<StateFriend> friendList = new ArrayList<>();
                            friendList.add(key);
                            // The entry was changed in place, but the merge compares it with the
                            // row still in the table, so the stored type is whichever of FRIEND
                            // and the old type has the higher sortOrder.
                            addAndUpdateStateFriend(friendList);
                            // addAndUpdateStateFriend removes and re-adds on the set being
                            // iterated, so calling next on this iterator again would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    reFetchFriendList();
                }
                if (callBack != null) {
                    if (data != null && "0".equals(data.error)) {
                        callBack.accept(true);
                    } else {
                        callBack.accept(false);
                    }
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * Same flow as acceptFriend with the doBlack flag "BLACK_SET" and the BLOCK type, but no
     * refetch follows.
     */
    public void blockingFriend(final String friendPhoneNumber, final IBlockingFriendCallBack callBack) {
        final User mine = GlobalCfg.getUsr();
        if (mine == null || friendPhoneNumber == null || mine.phoneNumber == null) {
            return;
        }
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());

        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber", mine.phoneNumber);
        paras.put("friendNumber", friendPhoneNumber);
        paras.put("doBlack", "BLACK_SET");

        HttpManager.getDefault().post(Utiles.USER_FRIEND_BLOCKING, paras, heads, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    String minePhone = mine.phoneNumber;
                    for (StateFriend key : synStateFriends) {
                        if (minePhone.equals(key.myPhoneNumber) && friendPhoneNumber.equals(key.phoneNumber)) {
                            key.type = StateFriend.Type.BLOCK;

                            List<StateFriend> friendList = new ArrayList<>();
                            friendList.add(key);
                            // As in acceptFriend, the max-sortOrder merge decides whether BLOCK is
                            // what gets stored.
                            addAndUpdateStateFriend(friendList);
                            break;
                        }
                    }
                }
                if (callBack != null) {
                    if (data != null && "0".equals(data.error)) {
                        callBack.blocked(true);
                    } else {
                        callBack.blocked(false);
                    }
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * On success, takes the first cached entry with this friend phone (any owner or type), copies
     * its user into a UI kit User, posts MessageDeleFriend, deletes the current user's FRIEND row
     * for that phone and refetches both lists.
     */
    public void deleteFriend(final String friendPhoneNumber, final IDeleteFriendCallBack callBack) {
        final User mine = GlobalCfg.getUsr();
        if (mine == null || !Util.checkStringUnNull(friendPhoneNumber) || mine.phoneNumber == null) {
            return;
        }
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());

        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber", mine.phoneNumber);
        paras.put("friendNumber", friendPhoneNumber);

        HttpManager.getDefault().post(Utiles.USER_FRIEND_DELETE, paras, heads, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    User select = null;
                    for (StateFriend key : synStateFriends) {
                        if (friendPhoneNumber.equals(key.phoneNumber)) {
                            select = key.getUser();
                            break;
                        }
                    }
                    com.netease.nim.uikit.userconvent.User delete = new com.netease.nim.uikit.userconvent.User();
                    Util.fieldCopy(delete, select);
                    MessageDeleFriend messageDeleFriend = new MessageDeleFriend(delete);
                    EventBus.getDefault().post(messageDeleFriend);

                    deleteFriendFromDataBase(friendPhoneNumber, StateFriend.Type.FRIEND);

                    reFetchFriendList();
                }
                if (callBack != null) {
                    if (data != null && "0".equals(data.error)) {
                        callBack.deleted(true);
                    } else {
                        callBack.deleted(false);
                    }
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * Starts the server fetches of both the friendship list and the blacklist.
     */
    public void reFetchFriendList() {
        FetchRSFriendShipTask.autoFetchRsFriend();
        FetchRSBlackShipTask.autoFetchRSBlackFriend(1, null);
    }

    /**
     * A java.util.Timer runs its tasks one after another on a single background thread, so the
     * lookup tasks scheduled on it never overlap.
     */
    public static Timer timer = new Timer();

    /**
     * Removes every entry of the given type for all owners, from both set and table; the current
     * user is only required to exist and have a phone. The column is matched against
     * String.valueOf(sortOrder), so rows must store the type in that form.
     */
    public void deleteFriendFromDataBase(StateFriend.Type type) {
        User mine = RSAuthManager.getDefault().getAuth();
        if (mine == null || !Util.checkStringUnNull(mine.phoneNumber)) {
            return;
        }
        if (type == null) {
            return;
        }
        Iterator<StateFriend> iterator = synStateFriends.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().type == type)
                iterator.remove();
        }
        SQLiteDatabase sb = mFriendsDataBaseHelper.getWritableDatabase();
        sb.delete("user", "type = ? ", new String[]{String.valueOf(type.sortOrder)});
        Log.i(TAG, "delete - synSet :" + type + " ALL");
        Log.i(TAG, "delete - dataBase : type = ? " + String.valueOf(type.sortOrder));
        sb.close();
    }
    
    /**
     * Narrower removal: only entries that match the type, the current user's phone and the friend
     * phone, in both set and table.
     */
    public void deleteFriendFromDataBase(String friendPhone, StateFriend.Type type) {
        User mine = RSAuthManager.getDefault().getAuth();
        if (mine == null || !Util.checkStringUnNull(friendPhone)) {
            return;
        }
        if (type == null) {
            return;
        }
        Iterator<StateFriend> iterator = synStateFriends.iterator();
        StateFriend deleteFriend;
        while (iterator.hasNext()) {
            deleteFriend = iterator.next();
            if (deleteFriend.type == type) {
                if (Util.checkStringEquals(mine.phoneNumber, deleteFriend.myPhoneNumber) &&
                        Util.checkStringEquals(friendPhone, deleteFriend.phoneNumber)) {
                    iterator.remove();
                }
            }
        }
        SQLiteDatabase sb = mFriendsDataBaseHelper.getWritableDatabase();
        sb.delete("user", "type = ? and myPhoneNumber = ? and  phoneNumber = ?", new String[]{String.valueOf(type.sortOrder), mine.phoneNumber, friendPhone});
        Log.i(TAG, "delete - synSet : type = " + type.sortOrder+ " AND myPhoneNumber = "+mine.phoneNumber+ " ADN  phoneNumber = "+friendPhone);
        Log.i(TAG, "delete - dataBase : type = " + type.sortOrder+ " AND myPhoneNumber = "+mine.phoneNumber+ " ADN  phoneNumber = "+friendPhone);
        sb.close();
    }

    /**
     * The version passed from init is 10, and an empty onUpgrade means a version change leaves the
     * existing table unchanged.
     */
    private static class FriendDataBaseHelper extends SQLiteOpenHelper {

        private FriendDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No primary key or unique constraint exists, so one row per (myPhoneNumber,
            // phoneNumber) depends on addAndUpdateStateFriend querying before it inserts.
            db.execSQL("create table user " +
                    "( " +
                    "unRead text, " +
                    "myPhoneNumber text, " +
                    "role text, " +
                    "phoneNumber text, " +
                    "type text, " +
                    "json blob , " +
                    "content text " +
                    ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Diagnostic dump that prints every row, decoded by SqlUtil, to standard output; it is called
     * from init and from getFriendListByType.
     */
    public void showDetail() {
        SQLiteDatabase sb = mFriendsDataBaseHelper.getReadableDatabase();
        Cursor cursor = sb.query("user", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            StringBuilder sp = new StringBuilder();
            StateFriend sf = SqlUtil.copyValueFromCursor(cursor);
            if (sf == null) {
                continue;
            }
            sp.append("database------->");
            sp.append("myphone:" + sf.myPhoneNumber +"--");
            sp.append("phoneNumber:" + sf.phoneNumber + "--");
            sp.append("content:" + sf.content + "--");
            sp.append("type:" + sf.type.toString());
            sp.append("role:" + sf.role + "--");
            sp.append("unRead:" + sf.unRead + "-----------");

            sp.append("json:" + new String(sf.json));
            System.out.println(sp);
        }
        cursor.close();
        sb.close();
    }

    /**
     * Runs on the main thread for each posted LoginState once init has registered this instance;
     * only LOGINED starts the friend and blacklist fetches.
     */
    public void onEventMainThread(LoginState change) {
        if (change == LoginState.LOGINED) {
            //拉取好友关系列表
            FetchRSFriendShipTask.autoFetchRsFriend();
            FetchRSBlackShipTask.autoFetchRSBlackFriend(1,null);
        }
    }
}
