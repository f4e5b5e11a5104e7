/*
 * Classifies a user by the code string in its userType field, with Ghost as the fallback for any
 * missing or unknown code.
 */
package com.dravalor.doctor.component.client;

import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.client.model.User;

/**
 * 用户类型
 */
public enum UserType {
    Ghost,  /*未知*/
    Doctor,
    Company,
    CompanySon;

    /**
     * Code "10" gives Doctor, "4" Company and "5" CompanySon; a null user, a blank code or any
     * other value gives Ghost.
     */
    public static UserType getTypeByUser(User user){
        if (user == null || !Util.checkStringUnNull(user.userType)) {
            return UserType.Ghost;
        }

        UserType result;
        switch (user.userType) {
            case "10":
                result = Doctor;
                break;
            case "4":
                result = Company;
                break;
            case "5":
                result = CompanySon;
                break;
            default:
                result = Ghost;
                break;
        }
        return result;
    }
}
