package com.dravalor.doctor.component.client.model;

import java.io.Serializable;

public class Token implements Serializable {
    public String hash_code;
    public String key;
}
