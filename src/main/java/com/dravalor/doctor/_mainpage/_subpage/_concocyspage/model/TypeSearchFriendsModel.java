/*
 * RsBaseModel subclass whose only added field is a public friendList of User records.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.model;

import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 *   功能描述: 类型查找返回来的实体
 */
public class TypeSearchFriendsModel extends RsBaseModel {

    public List<User> friendList;
}
