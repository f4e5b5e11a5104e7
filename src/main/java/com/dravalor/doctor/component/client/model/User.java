/*
 * Account profile with personal, professional, certification and address fields, all held as
 * strings; StateFriend stores it as Gson JSON. Users sort by the first pinyin character of
 * realName, with users who have no usable name placed last. Equality and hashing use accountId
 * only, so a HashSet of Users keeps one entry per accountId.
 */
package com.dravalor.doctor.component.client.model;

import android.support.annotation.NonNull;

import com.dravalor.doctor._mainpage._subpage._concocyspage.model.CharacterParser;
import com.dravalor.doctor.common.Util;

import java.io.Serializable;
import java.util.Set;

public class User implements Comparable<User>, Serializable {
    public String accountId;
    public String accountType;
    public String loginPhone;
    public String phoneNumber;
    public String loginEMail;
    public String loginTime;
    public String timeOut;
    public String userType;
    public String accountSex;
    public String createTime;
    public String status;
    public String password;
    public String isFriend;
    public String neteaseId;
    public String realName;
    public String headPicPath;
    public String headPicPathSlt;
    public String headUrl;
    public String position;
    public String belongDept;
    public String belongHospital;
    public String introduction;
    public String personInfro;
    public String educationProf;
    public String workProfess;
    public String academicProf;
    public String specilArea;
    public String certificateType;
    public String certificateNo;
    public String balance;
    public String companyName;
    public String foundingTime;
    public String managementRange;
    public String workpapersphotoUrl;
    public String handUrl;
    public String frontUrl;
    public String certificateUrl;
    public String lineNumber;
    public String provincesCities;
    public String pageSize;
    public String idCard;
    public String detailedAddress;
    public String location;
    public String isFollow;
    public String fans;
    public String follows;
    public String liveTown;
    public String tokenT;
    public String belongHospita;

    @Override
    public int compareTo(@NonNull User another) {
        // "#" means no usable name. Two "#" users compare equal, and a single "#" user sorts after
        // the other user.
        String l = getPinYinFistLetter();
        String r = another.getPinYinFistLetter();

        if ("#".equals(l) && "#".equals(r)) {
            return 0;
        } else if ("#".equals(l)) {
            return 1;
        } else if ("#".equals(r)) {
            return -1;
        } else {
            // Subtracts the first bytes of the two letters; for example 'Z'(90) - 'A'(65) = 25
            // places Z after A.
            int result = (int) (l.getBytes()[0] - r.getBytes()[0]);
            return result;
        }

    }

    /**
     * Returns one character: the first character of the pinyin string built from realName. It
     * falls back to "#" when realName fails Util.checkStringUnNull or the pinyin string is null or
     * empty. Unlike StateFriend's version, the result is not upper-cased.
     */
    public String getPinYinFistLetter() {
        String pinYinFistLetter = "#";
        String str = realName;
        if (Util.checkStringUnNull(str)) {
            Set<String> set = CharacterParser.getPinyin(str);
            String res = CharacterParser.makeStringByStringSet(set);
            if (res != null) {
                pinYinFistLetter = res;
            }
            pinYinFistLetter = pinYinFistLetter == null || pinYinFistLetter.length() < 1 ? "#"
                    : pinYinFistLetter.substring(0, 1);
        }
        return pinYinFistLetter;
    }


    @Override
    public int hashCode() {
        // Every User with a null accountId hashes to 0.
        return accountId == null ? 0 : accountId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof User) {
            User r = (User) o;
            // Equality goes through Util.checkStringEquals on accountId, the same field hashCode
            // uses.
            if (Util.checkStringEquals(this.accountId, r.accountId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
