/*
 * Holds the signed-in user's account, profile and body measurements, filled from server JSON by
 * field name; Serializable lets the whole object go into an Intent extra. uId, token, levelName
 * and the two is-flags can only be read here, password and trainBaseType can only be set, and all
 * other fields have getter and setter pairs.
 */
package com.example.iTaiChiAndroid.entity;

import java.io.Serializable;

/** The signed-in user, as the server sends it in data.user (Gson keys = field names). */
public class User implements Serializable {

    /**
     * Read through two getters, getUId and getuId, which return this same value.
     */
    private int uId;
    /**
     * Has a getter only; this class never assigns it, so its value comes from the server's user
     * data.
     */
    private String token;
    private String nickName;
    private String headImgURL;
    private String email;
    private String mobile;
    /**
     * No getter exists, so only serialization of the object reads this value back out.
     */
    private String password;
    private String city;
    private String userDescription;
    private String levelName;
    /**
     * A primitive int, so a sex absent from the JSON stays 0, whereas ThirdPlatRequest uses a
     * nullable Integer.
     */
    private int sex;
    /**
     * A plain long carried through unchanged; nothing here converts it to or from a date.
     */
    private long birthdate;
    private int height;
    private int weight;
    private int chestCircumference;
    private int waistCircumference;
    private int buttocks;
    /**
     * Stored as set; changing height or weight does not update it, so the three can disagree
     * unless all are set together.
     */
    private float BMI;
    /**
     * Int flags passed through as received; this class gives their values no meaning.
     */
    private int isActivated;
    private int isThirdAppLogin;
    private int trainTargetType;
    private int trainBaseType;

    public int getUId() {
        return uId;
    }

    public int getuId() {
        return uId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgURL() {
        return headImgURL;
    }

    public void setHeadImgURL(String headImgURL) {
        this.headImgURL = headImgURL;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getChestCircumference() {
        return chestCircumference;
    }

    public void setChestCircumference(int chestCircumference) {
        this.chestCircumference = chestCircumference;
    }

    public int getWaistCircumference() {
        return waistCircumference;
    }

    public void setWaistCircumference(int waistCircumference) {
        this.waistCircumference = waistCircumference;
    }

    public int getButtocks() {
        return buttocks;
    }

    public void setButtocks(int buttocks) {
        this.buttocks = buttocks;
    }

    public float getBMI() {
        return BMI;
    }

    public void setBMI(float BMI) {
        this.BMI = BMI;
    }

    public int getIsActivated() {
        return isActivated;
    }

    public int getIsThirdAppLogin() {
        return isThirdAppLogin;
    }

    public int getTrainTargetType() {
        return trainTargetType;
    }

    public void setTrainTargetType(int trainTargetType) {
        this.trainTargetType = trainTargetType;
    }

    public void setTrainBaseType(int trainBaseType) {
        this.trainBaseType = trainBaseType;
    }
}
