/*
 * Serves a user's daily-plan entries over HTTP. GET and POST both go to processRequest, which
 * reads the kind parameter and either answers with XML or changes data through the
 * DailyplanService fetched from the framework container in init. The query kinds pass the
 * service's list or single entry to one of three string builders. processXML then parses that
 * string and pretty-prints it to the response as UTF-8. The write kinds (create, update, move,
 * delete) send no body, and an id parameter is first checked against the stored entry's owner,
 * taken from SecurityContextService.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyplan.action;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.po.PersonalAction;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.services.DailyplanService;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class DailyplanServlet extends HttpServlet {

    /**
     * Logger named after the runtime class; processXML logs each outgoing XML string at debug
     * level and reports failures through it.
     */
    protected Log log = LogFactory.getLog(this.getClass());
    /**
     * Looked up by name in init and shared by all requests; processRequest uses it for every
     * lookup and write.
     */
    DailyplanService dailyplanService;

    /**
     * Dispatches on kind; a missing or unknown kind does nothing beyond the optional id lookup and
     * leaves the response empty.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        String kind = request.getParameter("kind");
        String loginName = SecurityContextService.getLoginName();
        String startDate = request.getParameter("startDate");
        String endDate = request.getParameter("endDate");
        String id = request.getParameter("id");
        // An empty id skips the lookup and leaves plan null; otherwise the stored entry is loaded
        // so its owner can be checked before any branch runs.
        PersonalAction plan = StringUtils.isEmpty(id) ? null : (PersonalAction) dailyplanService.findEntityById(PersonalAction.class, id);
        // Returns with an empty response when the entry belongs to someone else, unless kind is
        // querybyid and the entry is public. For example, another user's public entry can be read
        // by id but not updated, moved or deleted. When plan is null no check happens here.
        if (plan != null && !loginName.equals(plan.getOwnername()) && !("querybyid".equals(kind) && plan.isPubliced())) {
            return;
        }
        // Both query kinds fetch only the caller's own entries between startDate and endDate; the
        // service gives null instead of an empty list, which both builders accept.
        if ("querydetail".equals(kind) || "query".equals(kind)) {
            List list = dailyplanService.getPersonalActions(loginName, startDate, endDate);
            String xml = null;
            if ("querydetail".equals(kind)) {
                xml = generateQuerydetailXML(list);
            } else {
                xml = generateQueryXML(list);
            }
            processXML(response, xml);
        } else if ("querybyid".equals(kind)) {
            // Loaded through the service query that joins the owner's User row, then rendered as
            // the full single-entry XML.
            PersonalAction personalAction = dailyplanService.getPersonalAction(id);
            String xml = generateQueryByIdXML(personalAction);
            processXML(response, xml);
        } else if ("create".equals(kind) || "update".equals(kind)) {
            // Builds a detached entity from the form, turning each missing or empty parameter into
            // an empty string; for update, the service copies these fields onto the stored entry
            // found by id.
            PersonalAction personalAction = new PersonalAction();
            String content = StringUtils.isEmpty(request.getParameter("content")) ? "" : request.getParameter("content");
            String address = StringUtils.isEmpty(request.getParameter("address")) ? "" : request.getParameter("address");
            String starttime = StringUtils.isEmpty(request.getParameter("starttime")) ? "" : request.getParameter("starttime");
            String endtime = StringUtils.isEmpty(request.getParameter("endtime")) ? "" : request.getParameter("endtime");
            String workdate = StringUtils.isEmpty(request.getParameter("workdate")) ? "" : request.getParameter("workdate");
            String explain = StringUtils.isEmpty(request.getParameter("explain")) ? "" : request.getParameter("explain");
            String allday = StringUtils.isEmpty(request.getParameter("allday")) ? "" : request.getParameter("allday");
            String publiced = StringUtils.isEmpty(request.getParameter("publiced")) ? "" : request.getParameter("publiced");
            String hardnews = StringUtils.isEmpty(request.getParameter("hardnews")) ? "" : request.getParameter("hardnews");
            // The flags are presence checks: any non-empty value, even "false", turns allday,
            // publiced or hardnews on. An all-day entry stores 9999 in both time fields instead of
            // the submitted times.
            if (!allday.equals("")) {
                endtime = "9999";
                starttime = "9999";
                personalAction.setAllday(true);
            }
            if (!publiced.equals("")) {
                personalAction.setPubliced(true);
            }
            if (!hardnews.equals("")) {
                personalAction.setHardnews(true);
            }
            personalAction.setContent(content);
            personalAction.setAddress(address);
            personalAction.setStarttime(starttime);
            personalAction.setEndtime(endtime);
            personalAction.setExplain(explain);
            personalAction.setWorkdate(TimeHelper.transDateStr2Timestamp(workdate));
            // The new entry's owner is the logged-in user; on update the service does not copy
            // this field, so the stored owner is kept.
            personalAction.setOwnername(loginName);
            if ("create".equals(kind))
                dailyplanService.savePersonalAction(personalAction);
            else
                dailyplanService.updatePersonalAction(id, personalAction);
        } else if ("move".equals(kind)) {
            // This branch reads the camel-case workDate parameter, unlike workdate in create and
            // update; the service overwrites only the date and the two times.
            String workDate = request.getParameter("workDate");
            String starttime = StringUtils.isEmpty(request.getParameter("starttime")) ? "" : request.getParameter("starttime");
            String endtime = StringUtils.isEmpty(request.getParameter("endtime")) ? "" : request.getParameter("endtime");
            dailyplanService.updatePersonalActionTime(id, workDate, starttime, endtime);
        } else if ("delete".equals(kind)) {
            // An entry owned by someone else has already returned at the owner check, so only the
            // caller's own entry or an unknown id reaches here.
            dailyplanService.deletePersonalAction(id);
        }

    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    public void init() throws ServletException {
        // Runs once before requests are served; every branch of processRequest depends on the
        // service looked up here by the name dailyplanService.
        dailyplanService = (DailyplanService) Framework.getEngine().getContainer().getComponent("dailyplanService");
    }

    /**
     * Round-trips the builder's string through dom4j so the response is pretty-printed, with the
     * content type and the writer format both set to UTF-8. Any exception while parsing or writing
     * is handed to ExceptionUtil with a fixed code instead of being thrown.
     */
    private void processXML(HttpServletResponse response, String xml) {
        Document document;
        try {
            log.debug("xml = " + xml);
            document = DocumentHelper.parseText(xml);
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            response.setContentType("application/xml; charset=utf-8");
            XMLWriter writer = new XMLWriter(response.getWriter(), format);
            writer.write(document);
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_03_01_0001");
        }
    }

    /**
     * Produces a jobplan root with one empty job element per entry, holding id, content, hardnews,
     * the times and the work date split into day, month and year. escapeXml keeps quotes or
     * ampersands in text fields valid inside attributes. A null list yields just the empty root.
     */
    private String generateQuerydetailXML(List list) {
        System.out.println("11111111111111111111111111111111");

        StringBuffer buf = new StringBuffer();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");

        buf.append("<jobplan>").append("\n");

        if (null != list) {
            for (Object aList : list) {
                PersonalAction pa = (PersonalAction) aList;
                String starttime = pa.getStarttime();
                String endtime = pa.getEndtime();
                Timestamp date = pa.getWorkdate();
                buf.append("<job id=\"").append(pa.getId()).append("\" ");
                buf.append(" content=\"").append(StringEscapeUtils.escapeXml(pa.getContent())).append("\" ");
                buf.append(" hardnews=\"").append(pa.isHardnews()).append("\" ");
                buf.append(" starttime=\"").append(StringEscapeUtils.escapeXml(starttime)).append("\" ")
                        .append(" endtime=\"").append(StringEscapeUtils.escapeXml(endtime)).append("\" ");
                buf.append(" day=\"").append(TimeHelper.getDay(date)).append("\" ")
                        .append(" month=\"").append(TimeHelper.getMonth(date)).append("\" ")
                        .append(" year=\"").append(TimeHelper.getYear(date)).append("\" ")
                        .append("/>\n");
            }
        }
        buf.append("</jobplan>");

        return buf.toString();
    }

    /**
     * Builds a single job root element with the same attributes as the detail list, plus address,
     * explain and publiced.
     */
    private String generateQueryByIdXML(PersonalAction pa) {
        StringBuffer buf = new StringBuffer();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
        String starttime = pa.getStarttime();
        String endtime = pa.getEndtime();
        Timestamp date = pa.getWorkdate();
        buf.append("<job id=\"").append(pa.getId()).append("\" ");
        buf.append(" content=\"").append(StringEscapeUtils.escapeXml(pa.getContent())).append("\" ");
        buf.append(" starttime=\"").append(StringEscapeUtils.escapeXml(starttime)).append("\" ")
                .append(" endtime=\"").append(StringEscapeUtils.escapeXml(endtime)).append("\" ");
        buf.append(" day=\"").append(TimeHelper.getDay(date)).append("\" ").
                append(" month=\"").append(TimeHelper.getMonth(date)).append("\" ")
                .append(" year=\"").append(TimeHelper.getYear(date)).append("\" ");
        buf.append(" address=\"").append(StringEscapeUtils.escapeXml(pa.getAddress())).append("\" ").
                append(" explain=\"").append(StringEscapeUtils.escapeXml(pa.getExplain())).append("\" ").
                append(" publiced=\"").append(String.valueOf(pa.isPubliced())).append("\" ").
                append(" hardnews=\"").append(String.valueOf(pa.isHardnews())).append("\" ").
                append("/>\n");

        return buf.toString();
    }

    /**
     * Reports only which days have entries: the day strings go into a HashSet so duplicates
     * collapse, then are joined with commas into one days attribute. If getDay gives a, a and b,
     * the attribute is a,b or b,a, because HashSet order is not fixed; with no entries it is
     * empty.
     */
    private String generateQueryXML(List list) {
        StringBuffer buf = new StringBuffer();
        Set days = new HashSet();

        if (null != list) {
            for (Object aList : list) {
                PersonalAction pa = (PersonalAction) aList;

                Timestamp date = pa.getWorkdate();
                String day = TimeHelper.getDay(date);
                days.add(day);
            }
        }

        String day2 = "";
        for (Object day1 : days) {
            String day = (String) day1;
            day2 += day + ",";
        }

        // Drops the trailing comma the loop leaves; skipped when no day was added.
        if (!"".equals(day2))
            day2 = day2.substring(0, day2.length() - 1);

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
        buf.append("<job days=\"").append(day2);
        buf.append("\" />");

        return buf.toString();
    }
}
