/*
 * Extends RsBaseModel with a single public field, searchUserList, a list of User records.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.model;

import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 * 好友搜索结果Model
 */
public class SearchFriendListModel extends RsBaseModel {

    public List<User> searchUserList;

}
