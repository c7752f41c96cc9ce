/*
 * Response bean for one bulletin: title, content, type, validity window, flags, operator and
 * timestamps, written only through setters.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class BullentinItem {
    /**
     * The validity window runs from beginValidTime to endValidTime, both Strings that nothing here
     * parses or orders.
     */
    private String beginValidTime;
    private String content;
    private String createTime;
    private String endValidTime;
    private String id;
    /**
     * isCheck and isValid are int flags that their setters store unchecked.
     */
    private int isCheck;
    private int isValid;
    private String operatorId;
    private String title;
    private int type;
    /**
     * updateTime and createTime are separate Strings; neither setter touches the other.
     */
    private String updateTime;

    public void setBeginValidTime(String beginValidTime) {
        this.beginValidTime = beginValidTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndValidTime(String endValidTime) {
        this.endValidTime = endValidTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
