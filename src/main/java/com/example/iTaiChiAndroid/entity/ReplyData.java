/*
 * Carries one feedback entry's id, reply text and reply time as strings, with a getter and setter
 * for each; nothing here parses or checks the values.
 */
package com.example.iTaiChiAndroid.entity;

/** A feedback entry with its reply (FankuiActivity). */
public class ReplyData {

    private String fid;
    private String reply;
    private String retime;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getRetime() {
        return retime;
    }

    public void setRetime(String retime) {
        this.retime = retime;
    }
}
