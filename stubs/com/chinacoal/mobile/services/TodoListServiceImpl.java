/*
 * Reads a to-do view over HTTP with the caller's HttpClient and maps its XML with dom4j. View
 * entries become ItemModels titled by their subject. A document's subject and body fill a
 * ContentModel, and every other item except unid, form and readers becomes an extra field. The
 * user argument is not used, and a non-200 status or a body that is not XML becomes an
 * IOException.
 */
package com.chinacoal.mobile.services;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.ContentItemModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;
import com.sdic.mobile.services.WorkflowService;

/**
 * Stand-in for the outside library's to-do list service: it reads the to-do view
 * (todo.nsf/vwTodo, items subject and body) of the Domino server at
 * sdic.oa.url:sdic.oa.port with the HttpClient that BizService.login logged in,
 * so the user sees the documents Domino lets them read. Not the real library.
 */
public class TodoListServiceImpl implements TodoListService {

    private static final String VIEW = "/todo.nsf/vwTodo";

    public int getSizeOfTodoList(HttpClient client, String user) throws IOException {
        return read(client, VIEW + "?ReadViewEntries").selectNodes("//viewentry").size();
    }

    public List<ItemModel> getTodoList(HttpClient client, String user) throws IOException {
        List<ItemModel> items = new ArrayList<ItemModel>();
        for (Object o : read(client, VIEW + "?ReadViewEntries").selectNodes("//viewentry")) {
            Element entry = (Element) o;
            ItemModel item = new ItemModel();
            Node subject = entry.selectSingleNode("entrydata[@name='subject']/text");
            item.setTitle(subject == null ? "" : subject.getText());
            item.setUrl(VIEW + "/" + entry.attributeValue("unid") + "?OpenDocument");
            items.add(item);
        }
        return items;
    }

    public ContentModel getContent(HttpClient client, String link) throws IOException {
        Document doc = read(client, link);
        ContentModel content = new ContentModel();
        List<ContentItemModel> others = new ArrayList<ContentItemModel>();
        for (Object o : doc.selectNodes("//item")) {
            Element item = (Element) o;
            String name = item.attributeValue("name");
            if ("subject".equals(name)) {
                content.setTitle(item.elementText("text"));
            } else if ("body".equals(name)) {
                content.setContent(item.elementText("text"));
            } else if (!"unid".equals(name) && !"form".equals(name) && !"readers".equals(name)) {
                others.add(new ContentItemModel(name, item.elementText("text")));
            }
        }
        content.setContentItems(others);
        return content;
    }

    private static Document read(HttpClient client, String path) throws IOException {
        GetMethod get = new GetMethod("http://" + WorkflowService.LOGON_SITE + ":" + WorkflowService.LOGON_PORT + path);
        try {
            int status = client.executeMethod(get);
            if (status != 200) {
                throw new IOException("Domino answered " + status + " for " + path);
            }
            return DocumentHelper.parseText(new String(get.getResponseBody(), "UTF-8"));
        } catch (DocumentException e) {
            throw new IOException("Domino sent no XML for " + path, e);
        } finally {
            get.releaseConnection();
        }
    }
}
