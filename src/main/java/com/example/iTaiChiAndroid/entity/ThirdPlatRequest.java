/*
 * Collects a third-party login profile through setters alone; with no getters, its values leave
 * the object only through reflection-based serialization of the private fields.
 */
package com.example.iTaiChiAndroid.entity;

/** The third-party profile sent as thirdAppData (Gson keys = field names). */
public class ThirdPlatRequest {

    private String unionid;
    private String city;
    private String nickname;
    /**
     * Boxed Integer, so an unset sex stays null rather than 0.
     */
    private Integer sex;
    private String openid;
    private String headimgurl;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
