/*
 * Single callback that delivers a User object to the implementer.
 */
package com.example.iTaiChiAndroid.interfaces;

import com.example.iTaiChiAndroid.entity.User;

public interface UpdateDataInterface {
    void getUser(User user);
}
