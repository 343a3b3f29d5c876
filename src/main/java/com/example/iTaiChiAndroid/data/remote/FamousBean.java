/*
 * Gson wrapper that unwraps one value, normally a list, read from key "list", or from
 * "favoritesList" if the response uses that key instead.
 */
package com.example.iTaiChiAndroid.data.remote;

import com.google.gson.annotations.SerializedName;

public class FamousBean<T> {

    @SerializedName(value = "list",alternate ="favoritesList" )
    public T javaBean;

    public T getJavaBean() {
        return javaBean;
    }

    public void setJavaBean(T javaBean) {
        this.javaBean = javaBean;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DataBean{");
        sb.append("javaBean=").append(javaBean);
        sb.append('}');
        return sb.toString();
    }
}
