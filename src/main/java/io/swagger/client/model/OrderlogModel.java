/*
 * Holds one log entry of an order as three read-only strings: title, content and creation time.
 */
package io.swagger.client.model;

/**
 * One entry of an order's log.
 */
public class OrderlogModel {
    private String title;
    private String content;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
