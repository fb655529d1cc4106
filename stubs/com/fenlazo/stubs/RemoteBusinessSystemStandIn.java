package com.fenlazo.stubs;

import com.fenlazo.wap.remote.businessinterface.HttpInvokerRequestParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * Stand-in for a remote business system that the WAP gateway registers as a
 * RemoteService row (protocol httpinvoker): it exports HttpInvokerRequestParser
 * over Spring's HTTP invoker at http://127.0.0.1:port/remoting/parser and speaks
 * the gateway's request/response XML. It keeps a to-do list per userid in memory:
 * type "create" adds an entry titled by the request's content (the filter parameter content that
 * the gateway's phone pages send, or a content element), type "tasklist"
 * lists the user's open entries, type "action" closes the entry named by entryid,
 * type "attachment" answers the entry's text as attachment entry<id>.txt (gzip, base64).
 * Plain HTTP at the same address (any request that is not the invoker's serialized call), for the mobile gateway's internal and word (my documents)
 * calls: the request XML in the form field or query parameter requrl is answered by parse();
 * .../treedir?username=u lists the department folders of the documents folder u under the given
 * documents root (default target/documents), .../wordinfo?username=u the documents of the folder
 * that the request XML's dir names, each with its address .../file/u/dir/name, which serves it.
 * Not the real system.
 */
public class RemoteBusinessSystemStandIn extends LoopbackHttpStandIn implements HttpInvokerRequestParser {

    private final Map<String, List<String[]>> entries = Collections.synchronizedMap(new HashMap<String, List<String[]>>());

    private int nextId = 1;

    private final File documents;

    public RemoteBusinessSystemStandIn(int port) throws IOException {
        this(port, new File("target/documents"));
    }

    public RemoteBusinessSystemStandIn(int port, File documents) throws IOException {
        super(port);
        this.documents = documents;
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(this);
        exporter.setServiceInterface(HttpInvokerRequestParser.class);
        exporter.afterPropertiesSet();
        server.createContext("/remoting/parser", exchange -> {
            if ("application/x-java-serialized-object".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                exporter.handle(exchange);
            } else {
                plain(exchange);
            }
        });
    }

    private void plain(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/remoting/parser".length());
        Map<String, String> fields = query(exchange, "UTF-8");
        fields.putAll(form(exchange, "UTF-8"));
        String username = fields.get("username");
        String requrl = fields.get("requrl");
        File folder = new File(documents, username == null ? "" : username);
        Element root = DocumentHelper.createDocument().addElement("response");
        if (path.startsWith("/file/")) {
            File file = new File(documents, path.substring("/file/".length()));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(documents.getCanonicalPath())) {
                reply(exchange, 404, "text/plain", "no document " + path);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            Files.copy(file.toPath(), exchange.getResponseBody());
            exchange.getResponseBody().close();
            return;
        } else if (path.equals("/treedir")) {
            root.addElement("username").setText(username);
            for (File dir : list(folder)) {
                if (dir.isDirectory()) {
                    root.addElement("dir").addAttribute("name", dir.getName());
                }
            }
        } else if (path.equals("/wordinfo")) {
            String dir = "";
            try {
                dir = text(DocumentHelper.parseText(requrl), "//dir");
            } catch (Exception e) {
                // no request XML: the documents folder itself
            }
            root.addElement("username").setText(username);
            root.addElement("dir").setText(dir);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/remoting/parser/file/";
            for (File word : list(new File(folder, dir))) {
                if (word.isFile()) {
                    root.addElement("word").addAttribute("name", word.getName())
                            .addAttribute("size", String.valueOf(word.length()))
                            .addAttribute("url", base + username + "/" + (dir.equals("") ? "" : dir + "/") + word.getName());
                }
            }
        } else {
            reply(exchange, 200, "text/xml; charset=UTF-8", parse(requrl));
            return;
        }
        reply(exchange, 200, "text/xml; charset=UTF-8", root.getDocument().asXML());
    }

    private static List<File> list(File folder) {
        File[] files = folder.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    public synchronized String parse(String requestXml) {
        Document response = DocumentHelper.createDocument();
        Element root = response.addElement("response");
        try {
            Document request = DocumentHelper.parseText(requestXml);
            String type = text(request, "//type");
            String userid = text(request, "//userid");
            root.addElement("sysid").setText(text(request, "//sysid"));
            root.addElement("userid").setText(userid);
            root.addElement("type").setText(type);
            List<String[]> list = entries.get(userid);
            if (list == null) {
                list = new ArrayList<String[]>();
                entries.put(userid, list);
            }
            if ("create".equals(type)) {
                String id = String.valueOf(nextId++);
                String content = text(request, "//filter/param[@name='content']/@value");
                list.add(new String[] {id, content.equals("") ? text(request, "//content") : content});
                root.addElement("entryid").setText(id);
            } else if ("tasklist".equals(type)) {
                Element items = root.addElement("list");
                for (String[] e : list) {
                    items.addElement("item").addAttribute("entryid", e[0]).setText(e[1]);
                }
            } else if ("action".equals(type)) {
                String entryid = text(request, "//entryid");
                boolean found = false;
                for (Iterator<String[]> it = list.iterator(); it.hasNext();) {
                    if (it.next()[0].equals(entryid)) {
                        it.remove();
                        found = true;
                    }
                }
                return result(root, found ? "end" : "error", found ? "ok" : "no entry " + entryid);
            } else if ("attachment".equals(type)) {
                String entryid = text(request, "//entryid");
                for (String[] e : list) {
                    if (e[0].equals(entryid)) {
                        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                        gzip.write(e[1].getBytes("UTF-8"));
                        gzip.close();
                        root.addElement("attachment").addAttribute("name", "entry" + entryid + ".txt")
                                .addElement("file").setText(Base64.getEncoder().encodeToString(zipped.toByteArray()));
                        return response.asXML();
                    }
                }
                return result(root, "error", "no entry " + entryid);
            } else {
                return result(root, "error", "unknown type " + type);
            }
        } catch (Exception e) {
            return result(root, "error", e.getMessage());
        }
        return response.asXML();
    }

    private static String result(Element root, String result, String notion) {
        Element actionResult = root.addElement("actionresult");
        actionResult.addElement("result").setText(result);
        actionResult.addElement("resultnotion").setText(notion == null ? "" : notion);
        if ("error".equals(result)) {
            actionResult.addElement("type").setText("error");
        }
        return root.getDocument().asXML();
    }

    private static String text(Document doc, String xpath) {
        org.dom4j.Node node = doc.selectSingleNode(xpath);
        return node == null ? "" : node.getText();
    }
}
