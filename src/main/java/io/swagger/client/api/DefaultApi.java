/*
 * Sends each API call as a Volley string request with a form body built from alternating name and
 * value arguments, and turns the JSON text into the call's model class with Gson. The server root
 * is read from stored preferences once, when an instance is built, and each instance creates its
 * own request queue. The public methods differ only in the path, the model class and the field
 * names they pass to post.
 */
package io.swagger.client.api;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.swagger.client.model.GetRepairOrderByIdResponse;
import io.swagger.client.model.GetWorkerleaderInfoResponse;
import io.swagger.client.model.ListWorkerRepairOrderResponse;
import io.swagger.client.model.ListWorkerResponse;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.WorkerleaderloginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the repair API. Every call is a form POST to basePath + "/" + the call's name; the JSON
 * answer is parsed into the call's response model and delivered on the main thread. A failed
 * connection, an HTTP error or an unreadable answer goes to the error listener.
 */
public class DefaultApi {
    /** Used when no server address is stored under Constant.APPURL. */
    public static final String DEFAULT = "http://localhost:8090";

    /**
     * Fixed when the instance is built; a server address stored later is only used by a new
     * DefaultApi.
     */
    private final String basePath;
    private final RequestQueue queue;
    private final Gson gson = new Gson();

    public DefaultApi() {
        basePath = SpUtils.getString(DrariVioApplication.getInstance(), Constant.APPURL, DEFAULT);
        // Each instance starts its own Volley queue, so keeping one instance avoids creating a
        // queue for every call.
        queue = Volley.newRequestQueue(DrariVioApplication.getInstance());
    }

    public void sendvcode(String phone, Response.Listener<LogoutResponse> listener,
                          Response.ErrorListener errorListener) {
        // Several calls here parse into LogoutResponse, so changing that model changes how all of
        // their answers are read.
        post("sendvcode", LogoutResponse.class, listener, errorListener, "phone", phone);
    }

    public void workerleaderlogin(String phone, String code, Response.Listener<WorkerleaderloginResponse> listener,
                                  Response.ErrorListener errorListener) {
        post("workerleaderlogin", WorkerleaderloginResponse.class, listener, errorListener,
                "phone", phone, "code", code);
    }

    public void getWorkerleaderInfo(String token, Response.Listener<GetWorkerleaderInfoResponse> listener,
                                    Response.ErrorListener errorListener) {
        post("getWorkerleaderInfo", GetWorkerleaderInfoResponse.class, listener, errorListener, "token", token);
    }

    public void listWorker(String token, Response.Listener<ListWorkerResponse> listener,
                           Response.ErrorListener errorListener) {
        post("listWorker", ListWorkerResponse.class, listener, errorListener, "token", token);
    }

    public void sendWorkerToOrder(String token, Integer id, Integer workerId, Response.Listener<LogoutResponse> listener,
                                  Response.ErrorListener errorListener) {
        // Both ids go through String.valueOf in post, so they reach the server as decimal text.
        post("sendWorkerToOrder", LogoutResponse.class, listener, errorListener,
                "token", token, "id", id, "workerId", workerId);
    }

    /** type 0: every order not cancelled, 1: assigned, 2: finished. */
    public void listWorkerRepairOrder(String token, Integer type, Response.Listener<ListWorkerRepairOrderResponse> listener,
                                      Response.ErrorListener errorListener) {
        // type is sent as its decimal text: "0", "1" or "2".
        post("listWorkerRepairOrder", ListWorkerRepairOrderResponse.class, listener, errorListener,
                "token", token, "type", type);
    }

    public void getWorkerRepairOrderById(String token, Integer id, Response.Listener<GetRepairOrderByIdResponse> listener,
                                         Response.ErrorListener errorListener) {
        post("getWorkerRepairOrderById", GetRepairOrderByIdResponse.class, listener, errorListener,
                "token", token, "id", id);
    }

    public void cancelWorkerRepairOrderById(String token, Integer id, Response.Listener<LogoutResponse> listener,
                                            Response.ErrorListener errorListener) {
        post("cancelWorkerRepairOrderById", LogoutResponse.class, listener, errorListener, "token", token, "id", id);
    }

    public void freeOrder(String token, Integer id, Response.Listener<LogoutResponse> listener,
                          Response.ErrorListener errorListener) {
        post("freeOrder", LogoutResponse.class, listener, errorListener, "token", token, "id", id);
    }

    /** amount is the offline payment as typed by the leader. */
    public void toPayOrder(String token, Integer id, String amount, Response.Listener<LogoutResponse> listener,
                           Response.ErrorListener errorListener) {
        // amount is passed on as typed; nothing here checks that it is a number.
        post("toPayOrder", LogoutResponse.class, listener, errorListener, "token", token, "id", id, "amount", amount);
    }

    /**
     * Queues a form POST of the given name/value pairs and parses its answer into type.
     */
    private <T> void post(String path, final Class<T> type, final Response.Listener<T> listener,
                          final Response.ErrorListener errorListener, Object... pairs) {
        // Captured by getParams; a HashMap does not keep the order in which the fields were given.
        final Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Names sit at even indexes and values at odd ones, so "token", "abc", "id", 5 becomes
            // token=abc and id=5; an odd count overruns the array, and a null value becomes the
            // text "null".
            params.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // The call name is appended after a slash, so listWorker goes to basePath + "/listWorker".
        queue.add(new StringRequest(Request.Method.POST, basePath + "/" + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                T answer;
                try {
                    // Gson turns an empty body into null without throwing, so the listener can
                    // receive null.
                    answer = gson.fromJson(body, type);
                } catch (JsonParseException e) {
                    // An unreadable answer is wrapped as a Volley ParseError, so callers handle it
                    // in the same error listener as network and HTTP failures.
                    errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is not reported
                // as a parse error.
                listener.onResponse(answer);
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these fields as the URL-encoded form body of the POST.
                return params;
            }
        });
    }
}
