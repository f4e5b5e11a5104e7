/*
 * Same shape as the friend search response: RsBaseModel plus one public searchUserList of User
 * records.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.model;

import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 * 搜索推荐的实体
 */
public class SearchRecommendModel extends RsBaseModel {

    public List<User> searchUserList;

}
