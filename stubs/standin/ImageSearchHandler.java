/*
 * Stand-in for the image service (https://rpg-images.example/forum/php/imagescraper/?q=QUERY):
 * searches the image files (png, jpg, jpeg, gif, webp) in the stand-in's data folder and answers,
 * as the body, the https address of the one whose file name shares the most words with the query;
 * 404 when none shares a word. It also serves those files under /img/.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

class ImageSearchHandler implements HttpHandler {
    static final String IMAGE_PATH = "/img/";
    private final File folder;

    ImageSearchHandler(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(IMAGE_PATH)) {
            sendImage(exchange, new File(folder, new File(path.substring(IMAGE_PATH.length())).getName()));
            return;
        }
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String field : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (field.startsWith("q=")) query = URLDecoder.decode(field.substring(2), "UTF-8");
        }
        List<String> wanted = Arrays.asList(words(query));
        File best = null;
        int bestScore = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (!isImage(file)) continue;
                int score = 0;
                for (String word : words(file.getName().replaceFirst("\\.[^.]*$", ""))) {
                    if (!word.isEmpty() && wanted.contains(word)) score++;
                }
                if (score > bestScore) {
                    best = file;
                    bestScore = score;
                }
            }
        }
        if (best == null) {
            FeedbackHandler.answer(exchange, 404, "No image for " + query);
            return;
        }
        FeedbackHandler.answer(exchange, 200, "https://" + exchange.getRequestHeaders().getFirst("Host").replaceFirst(":443$", "")
                + IMAGE_PATH + URLEncoder.encode(best.getName(), "UTF-8").replace("+", "%20"));
    }

    private static String[] words(String text) {
        return text.toLowerCase().split("[^\\p{L}\\p{N}]+");
    }

    private static boolean isImage(File file) {
        return file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)");
    }

    private static void sendImage(HttpExchange exchange, File file) throws IOException {
        if (!isImage(file)) {
            FeedbackHandler.answer(exchange, 404, "No such image");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
    }
}
