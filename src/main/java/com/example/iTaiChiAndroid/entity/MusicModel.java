/*
 * Describes one music track as a row of the xUtils database table musicModel, with nine string
 * columns and musicId as the primary key through @Id. Values arrive either one field at a time
 * through the setters or all at once from a Map through setData. toString renders every column for
 * logging.
 */
package com.example.iTaiChiAndroid.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Map;

@Table(name = "musicModel")
public class MusicModel {

    @Column(column = "musicId")
    @Id
    public String musicId;

    @Column(column = "musicTitle")
    private String musicTitle;

    @Column(column = "musicImageURL")
    private String musicImageURL;

    @Column(column = "musicSize")
    private String musicSize;

    @Column(column = "musicDuration")
    private String musicDuration;

    @Column(column = "musicAuthor")
    private String musicAuthor;

    @Column(column = "musicDownloaderURL")
    private String musicDownloaderURL;

    @Column(column = "musicIsPopular")
    private String musicIsPopular;

    @Column(column = "musicLikePeople")
    private String musicLikePeople;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicImageURL() {
        return musicImageURL;
    }

    public void setMusicImageURL(String musicImageURL) {
        this.musicImageURL = musicImageURL;
    }

    public String getMusicSize() {
        return musicSize;
    }

    public void setMusicSize(String musicSize) {
        this.musicSize = musicSize;
    }

    public String getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(String musicDuration) {
        this.musicDuration = musicDuration;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public String getMusicDownloaderURL() {
        return musicDownloaderURL;
    }

    public void setMusicDownloaderURL(String musicDownloaderURL) {
        this.musicDownloaderURL = musicDownloaderURL;
    }

    public String getMusicIsPopular() {
        return musicIsPopular;
    }

    public void setMusicIsPopular(String musicIsPopular) {
        this.musicIsPopular = musicIsPopular;
    }

    public String getMusicLikePeople() {
        return musicLikePeople;
    }

    public void setMusicLikePeople(String musicLikePeople) {
        this.musicLikePeople = musicLikePeople;
    }

    /**
     * Copies nine entries by key and stores each value's toString, so a non-string value such as
     * the Integer 240 under musicDuration becomes the text 240. Every key must be present with a
     * non-null value, or a NullPointerException is thrown. Fields assigned before the failing key
     * keep their new values, so the object can end up partly updated.
     */
    public void setData(Map<String, Object> music){
        this.musicId = music.get("musicId").toString();
        this.musicTitle = music.get("musicTitle").toString();
        this.musicImageURL = music.get("musicImageURL").toString();
        this.musicSize = music.get("musicSize").toString();
        this.musicDuration = music.get("musicDuration").toString();
        this.musicAuthor = music.get("musicAuthor").toString();
        this.musicDownloaderURL = music.get("musicDownloaderURL").toString();
        this.musicIsPopular = music.get("musicIsPopular").toString();
        this.musicLikePeople = music.get("musicLikePeople").toString();
    }

    @Override
    public String toString() {
        // Every column prints wrapped in single quotes except musicImageURL, which prints bare,
        // for example musicImageURL=null when unset.
        return "MusicModel{" + "musicId='" + musicId + '\'' + ", musicTitle='" + musicTitle + '\'' + ", musicImageURL=" + musicImageURL + ", musicSize='" + musicSize + '\'' + ", musicDuration='" + musicDuration + '\'' + ", musicAuthor='" + musicAuthor + '\'' + ", musicDownloaderURL='" + musicDownloaderURL + '\'' + ", musicIsPopular='" + musicIsPopular + '\'' + ", musicLikePeople='" + musicLikePeople + '\'' + '}';
    }
}
