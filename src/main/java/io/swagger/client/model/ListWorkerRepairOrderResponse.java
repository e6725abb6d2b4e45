/*
 * Adds a list of orders as result to the inherited code and message; getResult hands back the
 * stored list itself, not a copy.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Answer to listWorkerRepairOrder.
 */
public class ListWorkerRepairOrderResponse extends LogoutResponse {
    private List<OrderModel> result;

    public List<OrderModel> getResult() {
        return result;
    }
}
