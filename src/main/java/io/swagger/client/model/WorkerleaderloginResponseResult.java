package io.swagger.client.model;

/**
 * The access token issued at login.
 */
public class WorkerleaderloginResponseResult {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
