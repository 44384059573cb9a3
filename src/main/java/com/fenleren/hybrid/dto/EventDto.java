/*
 * Carries one event row as plain strings with no checks, so any field may be null; the list test
 * binds rows with a null image, link and date.
 */
package com.fenleren.hybrid.dto;

public class EventDto {
    private String title;
    private String msg;
    /**
     * Kept as raw text; the list test expects it formatted, and blanked when it does not parse.
     */
    private String regDate;
    private String imgFile;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
