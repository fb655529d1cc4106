package com.pingshuocoal.mobile.services.cms;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

import com.fenlazo.mobile.services.Application;

/**
 * Stand-in for the outside library's CMS columns: a column is the Domino
 * database "column.nsf" (view vwByDate) on the portal at
 * mobile.portal.url:mobile.portal.port. The list gives one item per document
 * (its topic, linkurl = the document's URL); the detail gives the document's
 * items under the keys BizService reads. Not the real library.
 */
public abstract class CompanyColumn implements CompanyInfoBiz {

    private static final String[] KEYS = {"topic", "auth", "content", "type", "level", "description", "accessory",
            "link", "readlist"};

    private final String database;

    protected CompanyColumn(String database) {
        this.database = database;
    }

    public Document getCompanyInfoList(HttpClient client, String serverName, int serverPort) throws IOException {
        String portal = "http://" + Application.PORTAL_SITE + ":" + Application.PORTAL_PORT;
        Document view = read(client, portal + "/" + database + "/vwByDate?ReadViewEntries");
        Document list = DocumentHelper.createDocument();
        Element items = list.addElement("response").addElement("list");
        for (Object o : view.selectNodes("//viewentry")) {
            Element entry = (Element) o;
            Node topic = entry.selectSingleNode("entrydata[@name='topic']/text");
            items.addElement("item")
                    .addAttribute("linkurl", portal + "/" + database + "/vwByDate/" + entry.attributeValue("unid") + "?OpenDocument")
                    .setText(topic == null ? "" : topic.getText());
        }
        return list;
    }

    public Map getCompanyInfoDetail(HttpClient client, String url) throws IOException {
        Document doc = read(client, url);
        Map detail = new HashMap();
        for (String key : KEYS) {
            Node text = doc.selectSingleNode("//item[@name='" + key + "']/text");
            detail.put(key, text == null ? "" : text.getText());
        }
        return detail;
    }

    private static Document read(HttpClient client, String url) throws IOException {
        GetMethod get = new GetMethod(url);
        try {
            int status = client.executeMethod(get);
            if (status != 200) {
                throw new IOException("The portal answered " + status + " for " + url);
            }
            return DocumentHelper.parseText(new String(get.getResponseBody(), "UTF-8"));
        } catch (DocumentException e) {
            throw new IOException("The portal sent no XML for " + url, e);
        } finally {
            get.releaseConnection();
        }
    }
}
