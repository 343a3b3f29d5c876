/*
 * Gives Butter Knife a LoginActivity_ViewBinding for each bind of a LoginActivity, and that
 * binding is the Unbinder it returns.
 */
package com.example.iTaiChiAndroid.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 这个类由 Butter Knife 自动生成 不要对它进行修改.
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
    @Override
    public Unbinder bind(Finder finder, LoginActivity target, Object source) {
        return new LoginActivity_ViewBinding<>(target, finder, source);
    }
}
