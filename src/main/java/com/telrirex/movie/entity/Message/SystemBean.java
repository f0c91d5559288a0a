/*
 * Serializable carrier for one system message: sender and receiver ids, title, content, remark, a
 * type string, a read flag, raw and readable time, an expiry number, and ids linking to a movie,
 * dynamic, topic, report, feedback, recommendation and more, plus an optional attached
 * DynamicDataBean. Fields change only through the setters, which assign without validation, so
 * unset ints read 0, the flag reads false and references read null.
 */
package com.telrirex.movie.entity.Message;

import com.telrirex.movie.entity.community.DynamicDataBean;

import java.io.Serializable;

public class SystemBean implements Serializable {

    private int sender_id;
    private String remark;
    private String msg_type;
    /**
     * Reads false until setIs_read(true) is called.
     */
    private boolean is_read;
    private String content;
    private int movie_id;
    private int base_id;
    private int msg_id;
    private int receiver_id;
    private String title;
    private int dynamic_id;
    /**
     * extra_id has no fixed meaning in this class; it is stored and returned unchanged.
     */
    private int extra_id;
    private String time;
    private String readable_time;
    private int topic_id;
    /**
     * Plain int with no unit fixed here; it reads 0 both when never set and when set to 0, so the
     * two cases cannot be told apart.
     */
    private int expires_in;

    private int auth_id;
    private int fans_id;
    /**
     * Stored as a raw int; no values are defined or checked in this class.
     */
    private int audit_status;
    /**
     * Stays null when never set; callers must check it before use.
     */
    private DynamicDataBean dynamic;

    /**
     * report_id, feedback_id and recommend_id are independent ids; setting one never clears the
     * others, so several may be non-zero at once.
     */
    private int report_id;
    private int feedback_id;
    private int recommend_id;


    public int getSender_id() {
        return sender_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getMsg_type() {
        return msg_type;
    }


    public boolean isIs_read() {
        return is_read;
    }

    public String getContent() {
        return content;
    }

    public int getMovie_id() {
        return movie_id;
    }

    public int getBase_id() {
        return base_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public String getTitle() {
        return title;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getExtra_id() {
        return extra_id;
    }

    public String getTime() {
        return time;
    }

    public String getReadable_time() {
        return readable_time;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getExpires_in() {
        return expires_in;
    }


    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void getTime(String time) {
        this.time = time;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }


    public void setExtra_id(int extra_id) {
        this.extra_id = extra_id;
    }

    /**
     * Overwrites only time; readable_time is separate and must be set on its own if the two should
     * agree.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setReadable_time(String readable_time) {
        this.readable_time = readable_time;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public int getAuth_id() {
        return auth_id;
    }

    public int getFans_id() {
        return fans_id;
    }

    public int getAudit_status() {
        return audit_status;
    }


    public void setAuth_id(int auth_id) {
        this.auth_id = auth_id;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public DynamicDataBean getDynamic() {
        return dynamic;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    public void setDynamic(DynamicDataBean dynamic) {
        this.dynamic = dynamic;
    }

    public void setFeedback_id(int feedback_id) {
        this.feedback_id = feedback_id;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
    }
}
