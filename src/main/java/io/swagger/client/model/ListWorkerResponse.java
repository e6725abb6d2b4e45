/*
 * Adds a list of assignable workers as result to the inherited code and message; getResult returns
 * the stored list itself.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Answer to listWorker.
 */
public class ListWorkerResponse extends LogoutResponse {
    private List<ListWorkerResponseResult> result;

    public List<ListWorkerResponseResult> getResult() {
        return result;
    }
}
