/*
 * Response model whose blackList holds the blocked users that FetchRSBlackShipTask stores as BLOCK
 * records.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

public class BlackShipModel extends RsBaseModel {
    public List<User> blackList;
}
