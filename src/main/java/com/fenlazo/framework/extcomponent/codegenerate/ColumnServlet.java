/*
 * Answers GET and POST the same way. It looks up the columns of the table named in the tablename
 * parameter through TableColumnReader and writes them as one line of text.
 */
package com.fenlazo.framework.extcomponent.codegenerate;

import com.fenlazo.framework.extcomponent.codegenerate.util.TableColumnReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ColumnServlet extends HttpServlet {
    private static final String CONTENT_TYPE = "text/xml;charset=utf-8";

    public void init() throws ServletException {
    }

    //Writes the column names of the requested table, separated by "|"
    private void readColumn(HttpServletRequest request, HttpServletResponse response) throws IOException{
    	String tableName = request.getParameter("tablename");
    	String columnNames = "";
    	response.setContentType(CONTENT_TYPE);
    	request.setCharacterEncoding("utf-8");
    	TableColumnReader read = new TableColumnReader();
    	String[] columns = read.readColumnOfTable(tableName);
    	// Each name gets a trailing bar, and the last bar is cut off below: {"ID", "NAME"} becomes
    	// "ID|NAME|" and then "ID|NAME".
    	for(int i=0;i<columns.length;i++){
    		columnNames += columns[i] + "|";
    	}
    	// With no columns the string stays empty, so this guard keeps substring from being called
    	// with -1, and an empty body is written.
    	if(columnNames.length() > 0){
    		columnNames = columnNames.substring(0,columnNames.length()-1);
    	}
    	response.getWriter().write(columnNames);
    }
    
    //Process the HTTP Get request
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	readColumn(request,response);
    }    

    //Process the HTTP Post request
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        readColumn(request,response);
    }
}
