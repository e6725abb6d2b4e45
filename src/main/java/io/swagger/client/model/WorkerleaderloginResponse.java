/*
 * Adds the login result, which carries the access token, to the code and message inherited from
 * LogoutResponse.
 */
package io.swagger.client.model;

/**
 * Answer to workerleaderlogin.
 */
public class WorkerleaderloginResponse extends LogoutResponse {
    private WorkerleaderloginResponseResult result;

    public WorkerleaderloginResponseResult getResult() {
        return result;
    }
}
