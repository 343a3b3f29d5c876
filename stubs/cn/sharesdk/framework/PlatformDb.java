// Stand-in for ShareSDK: the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserGender() {
        return userGender;
    }
}
