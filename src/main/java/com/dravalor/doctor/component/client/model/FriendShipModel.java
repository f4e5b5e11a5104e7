/*
 * Response model whose frilist holds the friends that FetchRSFriendShipTask stores as FRIEND
 * records.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

public class FriendShipModel extends RsBaseModel {
    public List<User> frilist ;
}
