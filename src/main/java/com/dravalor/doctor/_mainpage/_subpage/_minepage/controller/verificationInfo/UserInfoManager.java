/*
 * Opens the verification screen that matches the current account. CompanySon users get
 * CompanySonActivity. For every other user type, the doctor type picks the professional, medicine
 * or other screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.content.Context;
import android.content.Intent;

import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;

public class UserInfoManager {

    public static void startUserInfoActivity(Context context){
        RSAuthManager manager = RSAuthManager.getDefault();
        UserType type = manager.getUserType();

        switch (type){
            case CompanySon:{
                Intent intent = new Intent(context, CompanySonActivity.class);
                context.startActivity(intent);
                break;
            }
            default:{
                DoctorType doctorType = manager.getDoctorType();
                // With no doctor type, or a type outside the three cases, nothing is started.
                if(doctorType == null) break;

                switch (doctorType){
                    case PRO_DOCTOR:{
                        Intent intent = new Intent(context, ProVerificationInfoActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                    case MEDICINE_DOCTOR:{
                        Intent intent = new Intent(context, MedicineVerificationInfoActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                    case OTHER:{
                        Intent intent = new Intent(context, OtherBaseInfoActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                }
            }
        }


    }
}
