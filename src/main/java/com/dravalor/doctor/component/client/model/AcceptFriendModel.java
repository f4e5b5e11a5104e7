/*
 * Plain data holder for a friend-acceptance message: its type, its message text and the User it
 * concerns.
 */
package com.dravalor.doctor.component.client.model;

public class AcceptFriendModel {
    public String type;
    public String message;
    public User content;

}
