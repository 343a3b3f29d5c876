/*
 * Carries one badge as a mutable bean: its id, name, description, an int badgeIsHas marker, a long
 * date, two image URLs and share text. All of these are read and written through plain getters and
 * setters.
 */
package com.example.iTaiChiAndroid.entity;

public class MyBadge {

    private int badgeId;
    /**
     * The accessors are named getBaggeName and setBaggeName after this field, so renaming it
     * changes the methods that callers must call.
     */
    private String baggeName;
    private String badgeDescription;
    private int badgeIsHas;
    /**
     * This is stored as a long with no conversion, so its unit is whatever the caller passes to
     * setBadgeHasDate.
     */
    private long badgeHasDate;
    /**
     * Both image URLs are held side by side, and nothing in this class chooses which one to show.
     */
    private String badgeNotHasImageURL;
    private String badgeHasImageURL;
    private String badgeShareContent;

    public int getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public String getBaggeName() {
        return baggeName;
    }

    public void setBaggeName(String baggeName) {
        this.baggeName = baggeName;
    }

    public String getBadgeDescription() {
        return badgeDescription;
    }

    public void setBadgeDescription(String badgeDescription) {
        this.badgeDescription = badgeDescription;
    }

    public int getBadgeIsHas() {
        return badgeIsHas;
    }

    public void setBadgeIsHas(int badgeIsHas) {
        this.badgeIsHas = badgeIsHas;
    }

    public long getBadgeHasDate() {
        return badgeHasDate;
    }

    public void setBadgeHasDate(long badgeHasDate) {
        this.badgeHasDate = badgeHasDate;
    }

    public String getBadgeNotHasImageURL() {
        return badgeNotHasImageURL;
    }

    public void setBadgeNotHasImageURL(String badgeNotHasImageURL) {
        this.badgeNotHasImageURL = badgeNotHasImageURL;
    }

    public String getBadgeHasImageURL() {
        return badgeHasImageURL;
    }

    public void setBadgeHasImageURL(String badgeHasImageURL) {
        this.badgeHasImageURL = badgeHasImageURL;
    }

    public String getBadgeShareContent() {
        return badgeShareContent;
    }

    public void setBadgeShareContent(String badgeShareContent) {
        this.badgeShareContent = badgeShareContent;
    }
}
