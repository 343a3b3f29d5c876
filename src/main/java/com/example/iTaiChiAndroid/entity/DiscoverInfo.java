/*
 * Carries one discover item as a mutable bean: an image URL, a title, a subtitle, an int collect
 * marker and an int id. Each is read and written through its own getter and setter, and toString
 * renders all five fields for logging.
 */
package com.example.iTaiChiAndroid.entity;

public class DiscoverInfo {

    private String informationImgURL;
    private String informationTitle;
    private String informationSubTitle;
    private int isCollect;
    private int informationId;

    public String getInformationImgURL() {
        return informationImgURL;
    }

    public void setInformationImgURL(String informationImgURL) {
        this.informationImgURL = informationImgURL;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getInformationSubTitle() {
        return informationSubTitle;
    }

    public void setInformationSubTitle(String informationSubTitle) {
        this.informationSubTitle = informationSubTitle;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    @Override
    public String toString() {
        // Builds text like DiscoverInfo{informationImgURL='a.png', informationTitle='T',
        // informationSubTitle='null', isCollect=0, informationId=7}. String fields sit in single
        // quotes and ints do not. An unset string prints as null because StringBuffer appends the
        // word null for a null String.
        final StringBuffer sb = new StringBuffer("DiscoverInfo{");
        sb.append("informationImgURL='").append(informationImgURL).append('\'');
        sb.append(", informationTitle='").append(informationTitle).append('\'');
        sb.append(", informationSubTitle='").append(informationSubTitle).append('\'');
        sb.append(", isCollect=").append(isCollect);
        sb.append(", informationId=").append(informationId);
        sb.append('}');
        return sb.toString();
    }
}
