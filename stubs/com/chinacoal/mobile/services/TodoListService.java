package com.chinacoal.mobile.services;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;

/**
 * Stand-in for the to-do list service contract of the outside mobile-office
 * library (com.chinacoal.mobile.services.TodoListService): only the calls
 * com.fenlazo.mobile.services.BizService makes. Not the real library.
 */
public interface TodoListService {

    int getSizeOfTodoList(HttpClient client, String user) throws IOException;

    List<ItemModel> getTodoList(HttpClient client, String user) throws IOException;

    ContentModel getContent(HttpClient client, String link) throws IOException;
}
