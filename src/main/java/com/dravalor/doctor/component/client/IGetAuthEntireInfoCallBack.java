package com.dravalor.doctor.component.client;

import com.dravalor.doctor.component.client.model.User;

public interface IGetAuthEntireInfoCallBack {

    void fetch(User user);

}
