// A stand-in for the app's API server, used by tests and local runs; not part of the app. It keeps
// leaders, workers and orders from stub-data.json in memory and answers the calls of
// io.swagger.client.api.DefaultApi: form POSTs to /<call name>, answered with
// {"code":..,"message":..,"result":..}. SMS codes are printed to standard output instead of sent.
package com.drarivio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * In-memory API server. Order status: 0 waiting, 1 assigned, 2 finished, 3 cancelled.
 */
public class ApiServer {
    public static final int WAITING = 0, ASSIGNED = 1, FINISHED = 2, CANCELLED = 3;

    public static class Leader {
        public String phone, name;
    }

    public static class Worker {
        public int id;
        public String name, photo, phone, rate;
        public int ordernum;
    }

    public static class Log {
        public String title, content, createtime;
    }

    /** One order as kept by the server; workerId, sendordertime and paid are set as it moves on. */
    public static class OrderState {
        public int id, status;
        public String leader, orderid, name, phone, usertype, typename, title, datetime, createtime, fulladdress;
        public List<String> image = new ArrayList<>();
        public List<Log> orderlog = new ArrayList<>();
        public Integer workerId;
        public String sendordertime, paid;
    }

    private static class Data {
        List<Leader> leaders;
        List<Worker> workers;
        List<OrderState> orders;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer server;

    private ApiServer() {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/stub-data.json"),
                StandardCharsets.UTF_8), Data.class);
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API stand-in listening on http://localhost:" + api.port());
        Thread.currentThread().join();
    }

    /** Starts a server with fresh data on localhost; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Issues a fresh access token for a leader's phone (null for any other phone). */
    public synchronized String login(String phone) {
        if (leader(phone) == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** The live state of an order, or null. */
    public synchronized OrderState order(int id) {
        for (OrderState o : data.orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + port());
        byte[] body;
        String type;
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            body = png(path);
            type = "image/png";
        } else {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject answer = call(path.substring(1), p, base);
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers one API call, or null for an unknown call name. */
    private synchronized JsonObject call(String name, Map<String, String> p, String base) {
        String phone = p.get("phone");
        switch (name) {
            case "sendvcode":
                if (leader(phone) == null) {
                    return answer(400, "该手机号不是班组长账号", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return answer(200, "", null);
            case "workerleaderlogin":
                if (p.get("code") == null || !p.get("code").equals(codes.get(phone))) {
                    return answer(400, "验证码错误", null);
                }
                JsonObject token = new JsonObject();
                token.addProperty("accessToken", login(phone));
                return answer(200, "", token);
            case "getWorkerleaderInfo": case "listWorker": case "listWorkerRepairOrder":
            case "getWorkerRepairOrderById": case "sendWorkerToOrder": case "cancelWorkerRepairOrderById":
            case "freeOrder": case "toPayOrder":
                break;
            default:
                return null;
        }
        Leader leader = leader(tokens.get(p.get("token")));
        if (leader == null) {
            return answer(401, "登录已失效，请重新登录", null);
        }
        if (name.equals("getWorkerleaderInfo")) {
            return answer(200, "", gson.toJsonTree(leader));
        }
        if (name.equals("listWorker")) {
            JsonArray list = new JsonArray();
            for (Worker w : data.workers) {
                list.add(workerJson(w, base));
            }
            return answer(200, "", list);
        }
        if (name.equals("listWorkerRepairOrder")) {
            Integer type = number(p.get("type"));
            if (type == null || type < 0 || type > 2) {
                return answer(400, "订单类型错误", null);
            }
            JsonArray list = new JsonArray();
            for (OrderState o : data.orders) {
                if (o.leader.equals(leader.phone) && (type == 0 ? o.status != CANCELLED : o.status == type)) {
                    list.add(orderJson(o, base));
                }
            }
            return answer(200, "", list);
        }
        // The remaining calls act on one of the leader's orders.
        Integer id = number(p.get("id"));
        OrderState o = id == null ? null : order(id);
        if (o == null || !o.leader.equals(leader.phone)) {
            return answer(404, "订单不存在", null);
        }
        switch (name) {
            case "getWorkerRepairOrderById":
                return answer(200, "", orderJson(o, base));
            case "sendWorkerToOrder":
                Worker w = worker(number(p.get("workerId")));
                if (w == null) {
                    return answer(404, "员工不存在", null);
                }
                if (o.status != WAITING && o.status != ASSIGNED) {
                    return answer(400, "订单当前状态不能派单", null);
                }
                o.workerId = w.id;
                o.sendordertime = now();
                return change(o, ASSIGNED, "已派单", "已派遣" + w.name + "（" + w.phone + "）");
            case "cancelWorkerRepairOrderById":
                if (o.status != WAITING && o.status != ASSIGNED) {
                    return answer(400, "订单当前状态不能取消", null);
                }
                return change(o, CANCELLED, "已取消", "订单已取消");
            case "freeOrder":
                if (o.status != ASSIGNED) {
                    return answer(400, "订单当前状态不能完成", null);
                }
                return change(o, FINISHED, "已完成", "本次维修免费");
            default: // toPayOrder
                String amount = p.get("amount") == null ? "" : p.get("amount").trim();
                if (!amount.matches("\\d+(\\.\\d{1,2})?")) {
                    return answer(400, "请输入正确的金额", null);
                }
                if (o.status != ASSIGNED) {
                    return answer(400, "订单当前状态不能支付", null);
                }
                o.paid = new BigDecimal(amount).toPlainString();
                return change(o, FINISHED, "已完成", "线下支付" + o.paid + "元");
        }
    }

    /** Sets the status, appends a log entry and answers success. */
    private JsonObject change(OrderState o, int status, String title, String content) {
        o.status = status;
        Log log = new Log();
        log.title = title;
        log.content = content;
        log.createtime = now();
        o.orderlog.add(log);
        return answer(200, "", null);
    }

    private JsonObject answer(int code, String message, JsonElement result) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("message", message);
        a.add("result", result);
        return a;
    }

    private JsonObject orderJson(OrderState o, String base) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        for (String internal : new String[]{"leader", "workerId", "sendordertime", "paid"}) {
            j.remove(internal);
        }
        JsonArray images = new JsonArray();
        for (String i : o.image) {
            images.add(url(base, i));
        }
        j.add("image", images);
        Worker w = worker(o.workerId);
        if (w != null) {
            JsonObject wj = workerJson(w, base);
            wj.addProperty("sendordertime", o.sendordertime);
            j.add("worker", wj);
        }
        return j;
    }

    private JsonObject workerJson(Worker w, String base) {
        JsonObject j = gson.toJsonTree(w).getAsJsonObject();
        j.addProperty("photo", url(base, w.photo));
        return j;
    }

    /** Relative paths of the data file are served by this server; absolute URLs are kept. */
    private static String url(String base, String path) {
        return path.startsWith("http") ? path : base + "/" + path;
    }

    private Leader leader(String phone) {
        for (Leader l : data.leaders) {
            if (l.phone.equals(phone)) {
                return l;
            }
        }
        return null;
    }

    /** The live state of a worker, or null. */
    public Worker worker(Integer id) {
        for (Worker w : data.workers) {
            if (id != null && w.id == id) {
                return w;
            }
        }
        return null;
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> p = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** A small solid-colour PNG whose colour follows from the image's path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
