/*
 * Holds one repair order as read-only fields: the customer's contact and address, times, status,
 * image list, log entries and the assigned worker. Equality and hashing look only at id, so two
 * instances with the same id match in sets and list lookups even when every other field differs.
 * Two orders with null ids are also equal, because Objects.equals treats two nulls as equal.
 * toString prints a short summary and shows the worker only by name.
 */
package io.swagger.client.model;

import java.util.List;
import java.util.Objects;

/**
 * A repair order. status is 0 waiting, 1 assigned, 2 finished. Two orders are equal when their
 * ids are.
 */
public class OrderModel {
    /**
     * The only field used by equals and hashCode; if it changes while the order sits in a HashSet
     * or HashMap, the order can no longer be found there.
     */
    private Integer id;
    private String orderid;
    private String name;
    private String phone;
    private String usertype;
    private String typename;
    private String title;
    private String datetime;
    private String createtime;
    private String fulladdress;
    /**
     * Boxed, so it is null when the status was never set, and unboxing it into an int would then
     * throw.
     */
    private Integer status;
    private List<String> image;
    private List<OrderlogModel> orderlog;
    private WorkerModel worker;

    public Integer getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getTypename() {
        return typename;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public Integer getStatus() {
        return status;
    }

    public List<String> getImage() {
        return image;
    }

    public List<OrderlogModel> getOrderlog() {
        return orderlog;
    }

    public WorkerModel getWorker() {
        return worker;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null, so equals(null) returns false instead of
        // throwing.
        return o instanceof OrderModel && Objects.equals(id, ((OrderModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // A null worker prints as null and is never dereferenced, so orders without a worker still
        // print safely.
        return "OrderModel{id=" + id + ", orderid=" + orderid + ", status=" + status + ", title=" + title
                + ", datetime=" + datetime + ", worker=" + (worker == null ? null : worker.getName()) + "}";
    }
}
