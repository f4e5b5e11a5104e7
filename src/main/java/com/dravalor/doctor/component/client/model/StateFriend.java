/*
 * Holds one relationship record between the signed-in account (myPhoneNumber) and another user,
 * with a relation Type, a role, an unread flag and the other user stored as Gson JSON bytes. The
 * constructor serializes the given User into json at once. getUser rebuilds the User from json
 * when only the bytes are set, so records filled in from table columns can still be read and
 * sorted. Records sort by the upper-cased pinyin of the user's realName, with "#" names last.
 * Hashing and equality depend only on the pair of phone numbers.
 */
package com.dravalor.doctor.component.client.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.CharacterParser;
import com.dravalor.doctor.common.Util;

import java.io.Serializable;
import java.util.Set;

public class StateFriend implements Comparable<StateFriend>, Serializable {
    public final static String fileName = "RSFriend";
    public final static String tableName = "user";
    public final static String createTableSQL = "create table " + tableName + " ( unRead text, myPhoneNumber text, role text, phoneNumber text, type text, json blob , content text )";
    public boolean unRead;
    private boolean mDiskCache = true;
    /**
     * Creation time in milliseconds, set by the constructor and returned by getFetchData.
     */
    private Long mFetchTime;

    public StateFriend(User mUser, boolean diskCache) {
        this.mUser = mUser;
        this.mDiskCache = diskCache;
        this.mFetchTime = System.currentTimeMillis();
        this.convertUserModelToJsonBytes();
    }

    public String myPhoneNumber;
    public String phoneNumber;
    public int role;
    public Type type;
    public String content;
    public byte[] json;

    /**
     * Lazily cached key myPhoneNumber + phoneNumber, built on the first hashCode call; changing
     * either number afterwards does not change the hash.
     */
    private Object hashCode;


    private void convertUserModelToJsonBytes() {
        if (mUser != null) {
            String jsonStr = new Gson().toJson(mUser, User.class);
            json = jsonStr.getBytes();
        }
    }

    private User mUser;

    /**
     * Deserializes json only when no User is held, and keeps the result so later calls skip Gson.
     */
    public User getUser() {
        if (mUser == null && json != null) {
            this.mUser = new Gson().fromJson(new String(json), User.class);
        }
        return mUser;
    }

    public boolean isDiskCache() {
        return mDiskCache;
    }

    public long getFetchData() {
        return mFetchTime;
    }

    @Override
    public int compareTo(@NonNull StateFriend another) {
        String l = getPinYinFistLetter();
        String r = another.getPinYinFistLetter();
        // "#" marks a name with no usable pinyin. Two "#" entries are equal, and a single "#"
        // entry sorts after any named one.
        if ("#".equals(l) && "#".equals(r)) {
            return 0;
        } else if ("#".equals(l)) {
            return 1;
        } else if ("#".equals(r)) {
            return -1;
        } else if (r == null || r.equals("")) {
            return 0;
        } else {
            // Only the first byte of each pinyin string is compared; for example "LI" against
            // "WANG" gives 'L' - 'W' = 76 - 87 = -11, so LI sorts first.
            return (int) (l.getBytes()[0] - r.getBytes()[0]);
        }

    }

    /**
     * Returns the whole upper-cased pinyin string, not one letter. It falls back to "#" when
     * realName or the built string fails Util.checkStringUnNull.
     */
    private String getPinYinFistLetter() {
        String pinYinFistLetter = "#";
        String str = getUser().realName;
        if (Util.checkStringUnNull(str)) {
            Set<String> set = CharacterParser.getPinyin(str);
            String res = CharacterParser.makeStringByStringSet(set);
            if (Util.checkStringUnNull(res)) {
                pinYinFistLetter = res;
            }
            pinYinFistLetter = pinYinFistLetter.toUpperCase();
        }
        return pinYinFistLetter;
    }


    public static enum Type {
        CHAT(0),

        REJECT(1),

        VERIFICATION(2),

        ACCEPT(3),

        FRIEND(4),

        BLOCK(5);

        public final int sortOrder;

        Type(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        /**
         * Searches linearly by sortOrder and returns null for an order with no constant, such as
         * 6.
         */
        public static Type getTypeByOrder(int order) {
            Type[] types = Type.values();
            for (Type type : types) {
                if (type.sortOrder == order) {
                    return type;
                }
            }
            return null;
        }
    }


    @Override
    public int hashCode() {
        if (hashCode == null) {
            hashCode = myPhoneNumber + phoneNumber;
        }
        return hashCode.hashCode();
    }


    /**
     * Gives the same value that hashCode returns for a record with these two phone numbers, so a
     * record can be matched without building one.
     */
    public static int getHashCode(String myPhoneNumber, String friendPhoneNumber) {
        return (myPhoneNumber + friendPhoneNumber).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Any two records whose hashCodes match count as equal, which in practice means their
        // concatenated phone-number strings hash alike.
        if (o instanceof StateFriend) {
            if (o.hashCode() == this.hashCode()) {
                return true;
            }
        }
        return false;
    }
}
