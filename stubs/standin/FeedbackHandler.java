/*
 * Stand-in for the feedback server (https://feedback.example/feedbackapp.php): takes the form the
 * app posts (mail, appname, comments, rating) and appends it, decoded, to feedback.txt in the
 * stand-in's data folder: one "name=value" line per field, a blank line after each message.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;

class FeedbackHandler implements HttpHandler {
    private final File store;

    FeedbackHandler(File store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "POST only");
            return;
        }
        StringBuilder message = new StringBuilder();
        for (String field : readBody(exchange).split("&")) {
            String[] pair = field.split("=", 2);
            message.append(URLDecoder.decode(pair[0], "UTF-8")).append('=')
                    .append(pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8").replace("\n", "\\n") : "").append('\n');
        }
        synchronized (this) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(store, true), "UTF-8")) {
                out.write(message.append('\n').toString());
            }
        }
        answer(exchange, 200, "Feedback stored");
    }

    static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
