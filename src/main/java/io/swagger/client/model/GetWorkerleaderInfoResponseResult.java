/*
 * Holds the phone and name of the team leader; both getters return null when a field was never
 * set.
 */
package io.swagger.client.model;

/**
 * The logged-in team leader.
 */
public class GetWorkerleaderInfoResponseResult {
    private String phone;
    private String name;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}
