/*
 * Keeps login and profile values in one private SharedPreferences file through a lazily created
 * singleton. Each setter writes a single key and commits it synchronously, and each getter reads
 * that key with a fallback default. Several profile getters turn a stored literal "null" into an
 * empty string, so a value saved that way reads as absent. A second group of methods reads the
 * User object that Hawk stores under "userInfo" instead of the preferences file. setTrainTarget
 * writes its change back to that same Hawk entry.
 */
package com.example.iTaiChiAndroid.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.entity.User;
import com.orhanobut.hawk.Hawk;

public class SharePreferenceUtil {
    /**
     * Resolved while the instance is being built, so MyApplication.getInstance() must already
     * return an application before getInstance here is first called.
     */
    Context context = MyApplication.getInstance().getBaseContext();

    private SharedPreferences sp = context.getSharedPreferences("share_preference", Context.MODE_PRIVATE);
    /**
     * One editor is created once and shared by every setter; each setter commits right after its
     * put, so the value is on disk before the setter returns.
     */
    private SharedPreferences.Editor editor = sp.edit();


    private static SharePreferenceUtil instance;

    public SharePreferenceUtil() {
    }

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SharePreferenceUtil getInstance() {
        if (instance == null)
            instance = new SharePreferenceUtil();
        return instance;
    }


   public void setLoginUserId(String LoginUserId){
        editor.putString("login_user_id", LoginUserId);
        editor.commit();
    }
   public String getLoginUserId(){
       // An empty string means no user id is stored, and isLogined relies on that.
       return sp.getString("login_user_id", "");
   }

    /**
     * The caller chooses the key, so these entries share one key space with the fixed keys used
     * elsewhere in this class.
     */
    public void setGuideImageUrl(String key,String url){
        editor.putString(key, url);
        editor.commit();
    }
    public String getGuideImageUrl(String key){
        return sp.getString(key, "");
    }

    public void setGuideTmpkey(String url){
        editor.putString("guideUrl", url);
        editor.commit();
    }
    public String getGuideTmpkey(){
        return sp.getString("guideUrl", "");
    }

    public void setGuideLinkurl(String url){
        editor.putString("linkurl", url);
        editor.commit();
    }
    public String getGuideLinkurl(){
        return sp.getString("linkurl", "");
    }



    /**
     * Logged in here means only that a non-empty login_user_id is saved; userIsLogin checks the
     * Hawk User instead, so the two checks can disagree.
     */
    public boolean isLogined() {

        boolean flag = !sp.getString("login_user_id", "").equals("");
        return flag;
    }



    public String getLoginUserName(){
        return sp.getString("login_user_name", "");
    }
    public void setLoginUserName(String LoginUserName){
        editor.putString("login_user_name", LoginUserName);
        editor.commit();
    }


    public void setLoginUserPwd(String LoginUserPwd){
        //密码不以明文保存：无处读取它，只清掉旧的
        editor.remove("login_user_pwd");
        editor.commit();
    }
    /**
     * Reads the key that setLoginUserPwd removes, so after any call to that setter this returns an
     * empty string.
     */
    public String getLoginUserPwd(){
        return sp.getString("login_user_pwd", "");
    }

    public void setIsFirstOpen(boolean isFirstOpen){
        editor.putBoolean("is_first_open",isFirstOpen);
        editor.commit();
    }
    public boolean getIsFirstOpen(){
        // Defaults to true, so a fresh install counts as a first open until setIsFirstOpen(false)
        // is saved.
        return sp.getBoolean("is_first_open",true);
    }

    public void setContactContent(String contactContent){
        editor.putString("contact_us", contactContent);
        editor.commit();
    }
    public String getContactContent(){
        return sp.getString("contact_us", "");
    }

    //Real Name
    public void setRealName(String realName){
        editor.putString("login_real_name", realName);
        editor.commit();
    }
    public String getRealName(){
        // A stored text "null" is handled like a missing value and comes back as ""; getEmail,
        // getFace, getCard, getIsArtist and getArtistID follow the same pattern.
        String realNameStr = sp.getString("login_real_name", "");
        if(realNameStr.equals("null")){
            realNameStr = "";
        }
        return realNameStr;
    }
    //E-mail
    public void setEmail(String email){
        editor.putString("login_email", email);
        editor.commit();
    }
    public String getEmail(){
        String emailStr = sp.getString("login_email", "");
        if(emailStr.equals("null")){
            emailStr = "";
        }
        return emailStr;
    }
    //Sex
    public void setSex(String sex){
        editor.putString("login_sex", sex);
        editor.commit();
    }
    public String getSex(){
        String sexStr ;
        // Only the exact text "1" maps to 女; "0", an empty or missing value, or anything else maps
        // to 男.
        if(sp.getString("login_sex", "").equals("1")){
            sexStr = "女";
        }
        else{
            sexStr = "男";
        }
        return sexStr;
    }
    //Face
    public void setFace(String face){
        editor.putString("login_face", face);
        editor.commit();
    }
    public String getFace(){
        String faceStr = sp.getString("login_face", "");
        if(faceStr.equals("null")){
            faceStr = "";
        }
        return faceStr;
    }
    //Card
    public void setCard(String card){
        editor.putString("login_card", card);
        editor.commit();
    }
    public String getCard(){
        String cardStr = sp.getString("login_card", "");
        if(cardStr.equals("null")){
            cardStr = "";
        }
        return cardStr;
    }
    //isArtist
    public void setIsArtist(String isArtist){
        editor.putString("login_is_artist", isArtist);
        editor.commit();
    }
    public String getIsArtist(){
        String isArtistStr = sp.getString("login_is_artist", "");
        if(isArtistStr.equals("null")){
            isArtistStr = "";
        }
        return isArtistStr;
    }
    //Artist ID
    public void setArtistID(String artistID){
        editor.putString("login_artist_id", artistID);
        editor.commit();
    }
    public String getArtistID(){
        String artistIDStr = sp.getString("login_artist_id", "");
        if(artistIDStr.equals("null")){
            artistIDStr = "";
        }
        return artistIDStr;
    }
    //PrivacySetting
    public void setLoginPrivacySetting(String rateSetting){
        editor.putString("login_privacy_setting", rateSetting);
        editor.commit();
    }
    public String getLoginPrivacySetting(){
        // Defaults to "0" when the key was never set; after clearData it reads "" instead, because
        // clearData stores an empty string rather than removing the key.
        String rateSetting = sp.getString("login_privacy_setting", "0");
        return rateSetting;
    }

    public User getUserInfo(){
        // The Hawk entry is cast to User; when nothing is stored, a fresh User is returned, so
        // this method never returns null.
        User user  = (User) Hawk.get("userInfo");
        if(user==null)
            user=new User();
        return user;
    }


    /**
     * 判断用户是否激活
     * @return  激活true ;//未激活false
     */
    public boolean userIsActive(){
        boolean flag=false;
        User user  = (User) Hawk.get("userInfo");
        // Active only when a stored User exists and its activation flag equals exactly 1; any
        // other value, or no stored User, gives false.
        if(user!=null&&user.getIsActivated()==1){
            flag=true;
        }
        return flag;
    }

    /**
     * 判断用户是否登录
     * @return 登录了true; //未登录false;
     */
    public boolean userIsLogin(){
        boolean flag=false;
        User user  = (User) Hawk.get("userInfo");
        // A user id of 0 counts as not logged in, as does having no stored User.
        if(user!=null&&user.getUId()!=0){
            flag=true;
        }
        return  flag;
    }

    public boolean userIsThirdLogin(){
        boolean flag=false;
        User user  = (User) Hawk.get("userInfo");
        // Any non-zero third-app flag counts as a third-party login.
        if(user!=null&&user.getIsThirdAppLogin()!=0){
            flag=true;
        }
        return  flag;
    }

    public void setTrainTarget(String trainBase,String trainTarget){
        User user = getUserInfo();
        // trainTarget must be an integer string; Integer.parseInt throws NumberFormatException for
        // "" or "2a", and in that case nothing is saved.
        user.setTrainTargetType(Integer.parseInt(trainTarget));
        // The User is written back even when getUserInfo had to create a new empty one, so this
        // can create the "userInfo" entry.
        Hawk.put("userInfo",user);
    }

    /**
     * Only the privacy setting is blanked; the login id, name and every other key stay in place.
     */
    public void clearData(){
        editor.putString("login_privacy_setting", "");
        editor.commit();
    }

}
