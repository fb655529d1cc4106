package com.fenlazo.stubs;

import com.fenlazo.wap.remote.businessinterface.HttpInvokerRequestParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * Stand-in for a remote business system that the WAP gateway registers as a
 * RemoteService row (protocol httpinvoker): it exports HttpInvokerRequestParser
 * over Spring's HTTP invoker at http://127.0.0.1:port/remoting/parser and speaks
 * the gateway's request/response XML. It keeps a to-do list per userid in memory:
 * type "create" adds an entry titled by the request's content, type "tasklist"
 * lists the user's open entries, type "action" closes the entry named by entryid,
 * type "attachment" answers the entry's text as attachment entry<id>.txt (gzip, base64).
 * Not the real system.
 */
public class RemoteBusinessSystemStandIn extends LoopbackHttpStandIn implements HttpInvokerRequestParser {

    private final Map<String, List<String[]>> entries = Collections.synchronizedMap(new HashMap<String, List<String[]>>());

    private int nextId = 1;

    public RemoteBusinessSystemStandIn(int port) throws IOException {
        super(port);
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(this);
        exporter.setServiceInterface(HttpInvokerRequestParser.class);
        exporter.afterPropertiesSet();
        server.createContext("/remoting/parser", exporter);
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
                list.add(new String[] {id, text(request, "//content")});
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
