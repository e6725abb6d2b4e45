/*
 * Adds the team leader's info object as result to the code and message inherited from
 * LogoutResponse.
 */
package io.swagger.client.model;

/**
 * Answer to getWorkerleaderInfo.
 */
public class GetWorkerleaderInfoResponse extends LogoutResponse {
    private GetWorkerleaderInfoResponseResult result;

    public GetWorkerleaderInfoResponseResult getResult() {
        return result;
    }
}
