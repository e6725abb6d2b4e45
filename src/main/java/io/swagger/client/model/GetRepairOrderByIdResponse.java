/*
 * Wraps one order as the result of a lookup by id, beside the inherited code and message.
 */
package io.swagger.client.model;

/**
 * Answer to getWorkerRepairOrderById.
 */
public class GetRepairOrderByIdResponse extends LogoutResponse {
    private OrderModel result;

    public OrderModel getResult() {
        return result;
    }
}
