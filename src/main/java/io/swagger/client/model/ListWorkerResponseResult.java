/*
 * Holds one worker's id, name and photo as plain read-only values, with a toString that prints all
 * three fields for logs and assertion messages.
 */
package io.swagger.client.model;

/**
 * A worker that can be sent to an order.
 */
public class ListWorkerResponseResult {
    private Integer id;
    private String name;
    private String photo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public String toString() {
        // Null fields print as the text null rather than failing, since string concatenation turns
        // a null reference into that word.
        return "ListWorkerResponseResult{id=" + id + ", name=" + name + ", photo=" + photo + "}";
    }
}
