/*
 * Answers GET and POST alike with an XML tree built by a Tree implementation named in the request.
 * processRequest loads the class given by treeImplClassName, rejects any class not implementing
 * Tree and makes a new instance for the request. It calls the two-argument generateTree when no
 * action is given and the three-argument one otherwise, passing webRoot as the params argument.
 * generateXML turns the returned TreeNode list into XML text, which is then parsed and written
 * pretty-printed as UTF-8. Any failure on the way ends in a 500 status if the response is not yet
 * committed.
 */
package com.fenlazo.framework.extcomponent.tree;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class CommonTreeServlet extends HttpServlet {
    private static final Log log = LogFactory.getLog(CommonTreeServlet.class);
    
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        String treeImplClassName = request.getParameter("treeImplClassName");
        String id = request.getParameter("id");

        String action = request.getParameter("action");
        String webRoot = request.getParameter("webRoot");
        try {
            // Loading with initialize set to false means no static initializer of the named class
            // runs before the Tree check below.
            Class classImpl = Class.forName(treeImplClassName, false, CommonTreeServlet.class.getClassLoader());
            // 只实例化Tree的实现类
            if (!Tree.class.isAssignableFrom(classImpl)) {
                throw new ClassCastException(treeImplClassName);
            }
            // The class needs an accessible no-argument constructor; a fresh instance per request
            // means no tree state is shared between requests.
            Tree treeImpl = (Tree) classImpl.newInstance();
            log.debug("treeImple = " + treeImpl);

            String xml;
            if (action == null) {
                xml = generateXML(treeImpl.generateTree(id, webRoot));
            } else {
                xml = generateXML(treeImpl.generateTree(id, action, webRoot));
            }
            log.debug("xml = " + xml);
            // The built string is parsed back so dom4j can pretty-print it in UTF-8. Any failure
            // from loading, tree building or parsing ends in the catch below, which answers with
            // an error status.
            Document document = DocumentHelper.parseText(xml);
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            // The content type with its charset is set before getWriter, so the writer takes UTF-8
            // as its encoding.
            response.setContentType("application/xml; charset=utf-8");
            XMLWriter writer = new XMLWriter(response.getWriter(), format);
            writer.write(document);
        } catch (Exception e) {
            log.error("构造树Exception:" + e);
            e.printStackTrace(System.out);
            // sendError cannot be used once part of the response has been sent, so a failure
            // during writing is only logged.
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        processRequest(request, response);
    }

    public void init() throws ServletException {
    }

    /**
     * Each TreeNode becomes one self-closing tree element inside the root tree element, so the
     * output is one flat level, and an empty list gives just <tree> and </tree>. text is always
     * written; the other attributes are written only when non-null, in this fixed order.
     */
    private String generateXML(List nodeList) {
        StringBuffer buf = new StringBuffer();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
        buf.append("<tree>").append("\n");

        Iterator iter = nodeList.iterator();
        while (iter.hasNext()) {
            TreeNode node = (TreeNode) iter.next();
            buf.append("<tree text=\"").append(FrameworkUtil.escapeXml(node.getText())).append("\"");
            // 如果节点有动作
            if (node.getAction() != null) {
                // action and src have &amp; turned back into & before escaping, so a value like
                // a.do?x=1&amp;y=2 reaches escapeXml as a.do?x=1&y=2.
                buf.append(" action=\"").append(FrameworkUtil.escapeXml(node.getAction().replace("&amp;", "&"))).append("\"");
            }
            if (node.getTarget() != null) {
                buf.append(" target=\"").append(FrameworkUtil.escapeXml(node.getTarget())).append("\"");
            }
            // 如果节点有图标
            if (node.getSrc() != null) {
                buf.append(" src=\"").append(FrameworkUtil.escapeXml(node.getSrc().replace("&amp;", "&"))).append("\"");
            }
            // 如果节点有图标
            if (node.getIcon() != null) {
                buf.append(" icon=\"").append(FrameworkUtil.escapeXml(node.getIcon())).append("\"");
            }
            // 如果节点有ID
            if (node.getId() != null) {
                buf.append(" id=\"").append(FrameworkUtil.escapeXml(node.getId())).append("\"");
            }
            // 如果节点被选中
            if (node.getChecked() != null) {
                buf.append(" checked=\"").append(FrameworkUtil.escapeXml(node.getChecked())).append("\"");
            }
            // 如果节点是多选树
            if (node.getCheckbox() != null) {
                buf.append(" checkbox=\"").append(FrameworkUtil.escapeXml(node.getCheckbox())).append("\"");
            }
            // 如果节点是单选树
            if (node.getRadio() != null) {
                buf.append(" radio=\"").append(FrameworkUtil.escapeXml(node.getRadio())).append("\"");
            }
            // 是否支持自动展开
            if (node.getAutoExpand() != null) {
                buf.append(" autoExpand=\"").append(FrameworkUtil.escapeXml(node.getAutoExpand())).append("\"");
            }
            // 是否有子节点
            if (node.getHaveChild() != null) {
                buf.append(" haveChild=\"").append(FrameworkUtil.escapeXml(node.getHaveChild())).append("\"");
            }
            buf.append("/>\n");
        }

        buf.append("</tree>");

        return buf.toString();
    }


}
