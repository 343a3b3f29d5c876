package com.example.iTaiChiAndroid.entity;

/** An action of the action library (NewTabSixActivity). */
public class LessonData {

    private String aid;
    private String image;
    private String time;
    private String name;
    private String introduce;
    private String mainpoints;
    private String coach;
    private String video;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMainpoints() {
        return mainpoints;
    }

    public void setMainpoints(String mainpoints) {
        this.mainpoints = mainpoints;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
