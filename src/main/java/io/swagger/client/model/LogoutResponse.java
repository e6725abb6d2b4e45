package io.swagger.client.model;

/**
 * An answer that carries only a code and a message; the other responses add a result to it.
 */
public class LogoutResponse {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
