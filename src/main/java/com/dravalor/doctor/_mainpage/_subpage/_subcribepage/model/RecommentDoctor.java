/*
 * The friendList reuses the client User model directly instead of a nested row class.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 * 推荐好友
 */

public class RecommentDoctor extends RsBaseModel{
    public List<User> friendList;
}
