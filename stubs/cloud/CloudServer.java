/*
 * Stand-in for the cloud OCR, translation and speech-recognition service (not available here):
 * a local JDK HTTP server that hands the work to Debian's tesseract, apertium and pocketsphinx.
 * POST /ocr (picture) and POST /translate?to=en (Spanish text) answer text; POST /asr (16 kHz
 * mono PCM or WAV) answers its words; POST /asr/task answers a task id, GET /asr/task?id= answers
 * 200 with the text once recognised, 202 while pending, 404 for an unknown id.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {
    public static final int PORT = 8766;
    private static HttpServer server;
    private static final Map<String, CompletableFuture<String>> tasks = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start();
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/ocr", ex -> answer(ex, run(ex.getRequestBody().readAllBytes(), ".img",
                "tesseract", "{in}", "-", "-l", "chi_sim+eng")));
        server.createContext("/translate", ex -> answer(ex, run(ex.getRequestBody().readAllBytes(), ".txt",
                "sh", "-c", "apertium -u spa-eng < {in}")));
        server.createContext("/asr/task", CloudServer::task);
        server.createContext("/asr", ex -> answer(ex, asr(ex.getRequestBody().readAllBytes())));
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    private static void task(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            byte[] audio = ex.getRequestBody().readAllBytes();
            String id = UUID.randomUUID().toString();
            tasks.put(id, CompletableFuture.supplyAsync(() -> asr(audio)));
            answer(ex, id);
            return;
        }
        String query = ex.getRequestURI().getQuery();
        CompletableFuture<String> f = query == null ? null : tasks.get(query.replace("id=", ""));
        if (f == null) send(ex, 404, "");
        else if (!f.isDone()) send(ex, 202, "");
        else answer(ex, f.join());
    }

    private static String asr(byte[] audio) {
        return run(audio, ".raw", "pocketsphinx_continuous", "-infile", "{in}", "-logfn", "/dev/null");
    }

    /** Writes input to a temporary file, runs the command on it ({in}) and returns its output. */
    private static String run(byte[] input, String suffix, String... command) {
        File in = null;
        try {
            in = File.createTempFile("cloud", suffix);
            Files.write(in.toPath(), input);
            for (int i = 0; i < command.length; i++) command[i] = command[i].replace("{in}", in.getPath());
            Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return p.waitFor() == 0 ? out.trim() : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) in.delete();
        }
    }

    /** 200 with the text, or 422 when nothing came out. */
    private static void answer(HttpExchange ex, String text) throws IOException {
        send(ex, text.isEmpty() ? 422 : 200, text);
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
