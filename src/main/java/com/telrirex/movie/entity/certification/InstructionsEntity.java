/*
 * Carries code, msg and an audit_status int through plain accessors, with no checks on any value.
 */
package com.telrirex.movie.entity.certification;

import java.io.Serializable;
import java.util.List;

/**
 * The user's latest certification audit status.
 */
public class InstructionsEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * When unset, audit_status reads as 0, just like code.
     */
    private int audit_status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

}
