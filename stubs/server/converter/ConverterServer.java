// Local stand-in for the app's remote ebook-to-PDF conversion service. This is a
// replacement for development and testing, NOT the real server: it accepts the same
// multipart upload on POST /ebook/ebook_converter.php, converts .txt/.html/.epub/.fb2
// to a plain text PDF with PDFBox and serves it from GET /ebook/files/<id>.pdf.
package converter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.*;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jsoup.Jsoup;
import org.jsoup.nodes.*;
import org.jsoup.parser.Parser;
import org.jsoup.select.*;

public class ConverterServer {
    private static final Set<String> BLOCKS = Set.of("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul",
            "ol", "dl", "dt", "dd", "blockquote", "pre", "section", "article", "aside", "header", "footer", "nav",
            "main", "figure", "figcaption", "table", "tr", "td", "th", "caption", "hr", "br", "address", "body",
            // FictionBook structure
            "title", "subtitle", "v", "stanza", "poem", "epigraph", "cite", "text-author", "empty-line", "annotation");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Path dir;

    private ConverterServer(int port) throws IOException {
        dir = Files.createTempDirectory("ebook-converter");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/ebook/ebook_converter.php", ex -> handle(ex, this::convert));
        server.createContext("/ebook/files/", ex -> handle(ex, this::serveFile));
        server.setExecutor(executor);
    }

    public static ConverterServer start(int port) throws IOException {
        ConverterServer s = new ConverterServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (var files = Files.list(dir)) {
            for (Path p : files.toList()) Files.deleteIfExists(p);
            Files.deleteIfExists(dir);
        } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws IOException {
        ConverterServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Converter server listening on " + s.baseUrl());
    }

    // ---- HTTP handling ----

    private interface Handler { void run(HttpExchange ex) throws IOException; }

    private static void handle(HttpExchange ex, Handler h) {
        try (ex) {
            h.run(ex);
        } catch (Exception e) {
            try { sendJson(ex, 500, false, "internal error: " + e, null); } catch (IOException ignored) { }
        }
    }

    private void convert(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) { sendJson(ex, 405, false, "POST required", null); return; }
        String key = ex.getRequestHeaders().getFirst("X-API-Key");
        if (key == null || key.isBlank()) { sendJson(ex, 401, false, "missing X-API-Key", null); return; }
        Matcher bm = BOUNDARY.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find()) { sendJson(ex, 400, false, "multipart/form-data with boundary required", null); return; }
        byte[] body = ex.getRequestBody().readAllBytes();
        String fileName = null, fieldName = null;
        byte[] book = null;
        for (Object[] part : parseMultipart(body, bm.group(1) != null ? bm.group(1) : bm.group(2))) {
            String disposition = (String) part[0];
            Matcher fm = FILENAME.matcher(disposition), nm = NAME.matcher(disposition);
            if (fm.find() && book == null) {
                fileName = fm.group(1) != null ? fm.group(1) : fm.group(2);
                book = (byte[]) part[1];
            } else if (nm.find() && "file".equals(nm.group(1) != null ? nm.group(1) : nm.group(2))) {
                fieldName = new String((byte[]) part[1], StandardCharsets.UTF_8).trim();
            }
        }
        if (book == null) { sendJson(ex, 400, false, "no uploaded file", null); return; }
        String name = fileName.contains(".") || fieldName == null ? fileName : fieldName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        List<String> paragraphs;
        try {
            paragraphs = switch (ext) {
                case "txt" -> textParagraphs(requireText(book));
                case "html", "htm" -> blocks(bodies(parse(requireText(book), false)));
                case "xhtml" -> blocks(bodies(parse(requireText(book), true)));
                case "fb2" -> blocks(parse(requireText(book), true).select("body")); // no <body>: no text
                case "epub" -> epubParagraphs(book);
                default -> null;
            };
        } catch (IOException | RuntimeException e) {
            sendJson(ex, 415, false, "cannot read " + ext + " file: " + e.getMessage(), null);
            return;
        }
        if (paragraphs == null) { sendJson(ex, 415, false, "unsupported format: " + name, null); return; }
        paragraphs.removeIf(String::isEmpty);
        if (paragraphs.isEmpty()) { sendJson(ex, 415, false, "no text found in " + name, null); return; }
        String id = UUID.randomUUID().toString().replace("-", "");
        Files.write(dir.resolve(id + ".pdf"), renderPdf(paragraphs, name));
        sendJson(ex, 200, true, "converted", baseUrl() + "ebook/files/" + id + ".pdf");
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/ebook/files/".length());
        Path file = dir.resolve(id);
        if (!"GET".equals(ex.getRequestMethod())) {
            sendJson(ex, 405, false, "GET required", null);
        } else if (!id.matches("[0-9a-f]{32}\\.pdf") || !Files.isRegularFile(file)) {
            sendJson(ex, 404, false, "not found", null);
        } else {
            send(ex, 200, "application/pdf", Files.readAllBytes(file));
        }
    }

    private static void sendJson(HttpExchange ex, int code, boolean ok, String message, String url) throws IOException {
        String json = "{\"status\":" + ok + ",\"message\":" + quote(message) + ",\"url\":" + (url == null ? "null" : quote(url)) + "}";
        send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Splits a multipart body into {Content-Disposition value, part bytes} pairs, working on raw bytes. */
    private static List<Object[]> parseMultipart(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headerEnd < 0 ? -1 : indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            String disposition = "";
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition"))
                    disposition = line.substring(colon + 1).trim();
            }
            parts.add(new Object[] {disposition, Arrays.copyOfRange(body, headerEnd + 4, end)});
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- text extraction ----

    private static List<String> textParagraphs(byte[] data) {
        String text = new String(data, utf16Bom(data) ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        List<String> out = new ArrayList<>();
        for (String line : text.split("\r\n|\r|\n")) out.add(clean(line));
        return out;
    }

    private static boolean utf16Bom(byte[] d) {
        return d.length > 1 && ((d[0] == (byte) 0xFE && d[1] == (byte) 0xFF) || (d[0] == (byte) 0xFF && d[1] == (byte) 0xFE));
    }

    /** Rejects binary data (NUL bytes) unless the text carries a UTF-16 byte order mark. */
    private static byte[] requireText(byte[] data) throws IOException {
        for (byte b : data) if (b == 0 && !utf16Bom(data)) throw new IOException("binary data, not text");
        return data;
    }

    private static Document parse(byte[] data, boolean xml) throws IOException {
        return Jsoup.parse(new ByteArrayInputStream(data), null, "", xml ? Parser.xmlParser() : Parser.htmlParser());
    }

    private static List<Element> bodies(Document doc) {
        List<Element> bodies = doc.select("body");
        return bodies.isEmpty() ? List.of(doc) : bodies;
    }

    /** Text of block elements under the roots in document order, one paragraph per block. */
    private static List<String> blocks(List<Element> roots) {
        List<String> out = new ArrayList<>();
        StringBuilder buf = new StringBuilder();
        NodeVisitor visitor = new NodeVisitor() {
            public void head(Node node, int depth) {
                if (node instanceof TextNode t) buf.append(t.getWholeText());
                else if (node instanceof Element e && BLOCKS.contains(e.normalName())) flush();
            }
            public void tail(Node node, int depth) {
                if (node instanceof Element e && BLOCKS.contains(e.normalName())) flush();
            }
            void flush() { out.add(clean(buf.toString())); buf.setLength(0); }
        };
        for (Element root : roots) NodeTraversor.traverse(visitor, root);
        out.add(clean(buf.toString()));
        return out;
    }

    private static List<String> epubParagraphs(byte[] data) throws IOException {
        Map<String, byte[]> zip = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) if (!e.isDirectory()) zip.put(e.getName(), in.readAllBytes());
        }
        Element rootfile = byLocalName(xml(zip, "META-INF/container.xml"), "rootfile").stream().findFirst()
                .orElseThrow(() -> new IOException("no rootfile in container.xml"));
        String opfPath = rootfile.attr("full-path");
        Document opf = xml(zip, opfPath);
        String base = opfPath.substring(0, opfPath.lastIndexOf('/') + 1);
        Map<String, Element> manifest = new HashMap<>();
        for (Element item : byLocalName(opf, "item")) manifest.put(item.attr("id"), item);
        List<String> out = new ArrayList<>();
        for (Element ref : byLocalName(opf, "itemref")) {
            Element item = manifest.get(ref.attr("idref"));
            byte[] content = item == null ? null : zip.get(resolve(base, item.attr("href")));
            if (content == null) continue;
            out.addAll(blocks(bodies(parse(content, item.attr("media-type").contains("xml")))));
        }
        return out;
    }

    private static Document xml(Map<String, byte[]> zip, String path) throws IOException {
        byte[] data = zip.get(path);
        if (data == null) throw new IOException("missing " + path + " in epub");
        return parse(data, true);
    }

    private static List<Element> byLocalName(Document doc, String name) {
        return doc.getAllElements().stream().filter(e -> e.tagName().replaceFirst("^.*:", "").equalsIgnoreCase(name)).toList();
    }

    /** Resolves an OPF-relative href (percent-encoded, maybe with a fragment) to a zip entry name. */
    private static String resolve(String base, String href) {
        String path;
        try { path = URI.create(href).getPath(); } catch (IllegalArgumentException e) { path = href.replaceFirst("#.*$", ""); }
        Deque<String> segments = new ArrayDeque<>();
        for (String s : (path.startsWith("/") ? path.substring(1) : base + path).split("/")) {
            if (s.equals("..")) segments.pollLast();
            else if (!s.isEmpty() && !s.equals(".")) segments.addLast(s);
        }
        return String.join("/", segments);
    }

    private static String clean(String s) {
        return s.replaceAll("[\\s\\u00A0\\u2000-\\u200B\\u2028\\u2029\\u3000\\uFEFF]+", " ").trim();
    }

    // ---- PDF rendering ----

    private static byte[] renderPdf(List<String> paragraphs, String title) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        float size = 11, leading = 15, margin = 56;
        PDRectangle a4 = PDRectangle.A4;
        float maxWidth = a4.getWidth() - 2 * margin;
        Map<Integer, Boolean> encodable = new HashMap<>();
        List<String> lines = new ArrayList<>();
        for (String p : paragraphs) {
            StringBuilder safe = new StringBuilder();
            p.codePoints().forEach(cp -> safe.append(encodable.computeIfAbsent(cp, c -> canEncode(font, c)) ? Character.toString(cp) : "?"));
            if (!lines.isEmpty()) lines.add("");
            lines.addAll(wrap(font, safe.toString(), size, maxWidth));
        }
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            doc.getDocumentInformation().setTitle(title);
            PDPageContentStream cs = null;
            float y = 0;
            for (String line : lines) {
                if (cs != null && y < margin) { cs.close(); cs = null; }
                if (cs == null) {
                    if (line.isEmpty()) continue; // no blank line at the top of a page
                    PDPage page = new PDPage(a4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    y = a4.getHeight() - margin - size;
                }
                if (!line.isEmpty()) {
                    cs.beginText();
                    cs.setFont(font, size);
                    cs.newLineAtOffset(margin, y);
                    cs.showText(line);
                    cs.endText();
                }
                y -= leading;
            }
            if (cs != null) cs.close();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static boolean canEncode(PDType1Font font, int codePoint) {
        try { font.encode(Character.toString(codePoint)); return true; } catch (IllegalArgumentException | IOException e) { return false; }
    }

    private static List<String> wrap(PDType1Font font, String text, float size, float maxWidth) throws IOException {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            while (width(font, word, size) > maxWidth) { // hard-break words longer than a line
                int n = word.length() - 1;
                while (n > 1 && width(font, word.substring(0, n), size) > maxWidth) n--;
                if (!line.isEmpty()) lines.add(line);
                lines.add(word.substring(0, n));
                line = "";
                word = word.substring(n);
            }
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(font, candidate, size) > maxWidth) { lines.add(line); line = word; }
            else line = candidate;
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    private static float width(PDType1Font font, String s, float size) throws IOException {
        return font.getStringWidth(s) / 1000 * size;
    }
}
