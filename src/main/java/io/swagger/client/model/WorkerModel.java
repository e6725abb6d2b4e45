package io.swagger.client.model;

/**
 * The worker assigned to an order. rate is a number in a string, null while unrated.
 */
public class WorkerModel {
    private String photo;
    private String name;
    private String phone;
    private Integer ordernum;
    private String rate;
    private String sendordertime;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getOrdernum() {
        return ordernum;
    }

    public String getRate() {
        return rate;
    }

    public String getSendordertime() {
        return sendordertime;
    }
}
