/*
 * Serves calendar meeting requests for mobile clients. Each method reads servlet request
 * parameters, calls a DailyplanService fetched from the framework container, and builds the reply
 * XML by string concatenation into content, which getContent returns. meetingList groups a user's
 * meetings by date, meetingDetail returns records by id, and updateDetail parses posted XML into a
 * PersonalAction and then either updates or saves it. Every method returns SUCCESS, so outcomes
 * are told apart only by the XML text.
 */
package com.pritator.mag.proces.action;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.po.PersonalAction;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.services.DailyplanService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.opensymphony.webwork.ServletActionContext;

import java.io.StringReader;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class MeetingAction extends SecurityAction {

	public DailyplanService dailyplanService;
	
	private String content;

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns SUCCESS with no work; the requests are served by the named methods below.
	 */
	@Override
	public String execute() throws Exception {
		return SUCCESS;
	}
	
	
	public String meetingList() throws Exception{
		String loginName = ServletActionContext.getRequest().getParameter("username");
		String type = ServletActionContext.getRequest().getParameter("type");
		// Start and end both come from the date parameter, so a plain request covers one day; type
		// "list" stretches the end to 9999-12-31.
		String startDate = ServletActionContext.getRequest().getParameter("date");
		String endDate = ServletActionContext.getRequest().getParameter("date");
		// Holds the date of the agenda group currently open; an item whose date differs from it
		// closes that group and opens a new one.
		Timestamp workDatePrevious=new Timestamp((long)1090781184); //默认初始值
		if ("list".equals(type)){
			endDate = "9999-12-31";
		}
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>"+ loginName + "-----" + type + "-----" + startDate + "-------" );
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<response>"
				+"<username>"+loginName+"</username>"
				+"<agendalist>";
		dailyplanService = (DailyplanService)Framework.getEngine().getContainer().getComponent("dailyplanService");
		List list = dailyplanService.getPersonalMeetingActions(loginName, startDate, endDate);
		
		// Grouping only joins neighbouring items, so a date spread through the list appears in
		// several groups. Example: dates A, A, B give an agenda for A with two items, then
		// </agenda><agenda B> with one item. The last item always closes its group, and an empty
		// or null list leaves agendalist empty.
		for (int i=0; list != null && i<list.size(); i++){
			PersonalAction agenda = (PersonalAction)list.get(i);
			if (agenda.getWorkdate().equals(workDatePrevious)){
				xml += "<item id=\""+agenda.getId()+"\"><title>"+agenda.getContent()+"</title>";
				// All-day items show 全天 instead of a start–end range.
				if (agenda.isAllday()){
					xml += "<time>全天</time>";
				} else {
					xml += "<time>"+agenda.getStarttime()+"到"+agenda.getEndtime()+"</time>";
				}
				xml += "</item>";
				if (i==list.size()-1){
					xml += "</agenda>";
				}
			}else{
				if(i!=0){
					xml += "</agenda>";
				}
				
				xml += "<agenda date=\""+agenda.getWorkdate()+"\"><item id=\""+agenda.getId()+"\"><title>"+agenda.getContent()+"</title>";
				if (agenda.isAllday()){
					xml += "<time>全天</time>";
				} else {
					xml += "<time>"+agenda.getStarttime()+"到"+agenda.getEndtime()+"</time>";
				}
				xml += "</item>";
				workDatePrevious = agenda.getWorkdate();
				if (i==list.size()-1){
					xml += "</agenda>";
				}
			}
		}
		xml += "</agendalist>"
			+"</response>";
		this.content = xml;
		System.out.println(xml);
		return SUCCESS;
		
	}
	
	public String meetingDetail() throws Exception{
		String agendaId = ServletActionContext.getRequest().getParameter("id");
		// The id parameter is bound as the single positional HQL parameter.
		String hql = "from PersonalAction a where id=?";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<response>";
		dailyplanService = (DailyplanService)Framework.getEngine().getContainer().getComponent("dailyplanService");
		List list = dailyplanService.findByOutQuery(hql, agendaId);
		// Each matching record adds one agendadetail; with no match, response stays empty.
		if (list!=null && list.size()>0){
			for (int i=0; i<list.size(); i++){
				PersonalAction agenda = (PersonalAction)list.get(i);
				xml += "<agendadetail id=\""+agenda.getId()+"\"><title>"+agenda.getContent()+"</title>";
				if (agenda.isAllday()){
					xml += "<time>全天</time>";
				} else {
					xml += "<time>"+agenda.getStarttime()+"到"+agenda.getEndtime()+"</time>";
				}
				xml += "<place>"+agenda.getAddress()+"</place><detail>"+agenda.getExplain()+"</detail></agendadetail>";
			}
		}
		xml += "</response>";
		this.content = xml;
		return SUCCESS;
	}
	
	public String updateDetail() throws Exception{
		SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd");
		String reqxml = ServletActionContext.getRequest().getParameter("reqxml");
		// reqxml arrives URL-encoded and is decoded as UTF-8 before parsing.
		reqxml = URLDecoder.decode(reqxml, "utf-8");
		String username = ServletActionContext.getRequest().getParameter("username");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<response>";
		dailyplanService = (DailyplanService)Framework.getEngine().getContainer().getComponent("dailyplanService");
		PersonalAction action = new PersonalAction();
		action.setOwnername(username);
		try{
			SAXReader reader = new SAXReader();
			// 禁止DOCTYPE，防止外部实体注入
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(new InputSource(new StringReader(reqxml)));
			Element requestElm = document.getRootElement();
			// Expects an agendadetail child of the root that carries an id attribute; its child
			// elements are copied into the new PersonalAction in document order.
			Element detailEm = requestElm.element("agendadetail");
			String id = detailEm.attribute("id").getText();
			System.out.println("id\t"+id);
			Iterator it = detailEm.elementIterator();
			while(it.hasNext()){
				Element element = (Element)it.next();
				if (element.getName().equals("title")){
					action.setContent(element.getText());
				}
				if (element.getName().equals("date")){
					// Dates must be yyyy-MM-dd; a parse failure is not caught here and leaves the
					// method as an exception.
					action.setWorkdate(new Timestamp(sdfa.parse(element.getText()).getTime()));
				}
				if (element.getName().equals("allday")){
					// The all-day flag sets both times to 9999, but a starttime or endtime element
					// after it still overwrites them, because elements are applied in order.
					if (Boolean.valueOf(element.getText())){
						action.setAllday(Boolean.TRUE);
						action.setStarttime("9999");
						action.setEndtime("9999");
					}else{
						action.setAllday(Boolean.FALSE);
					}
				}
				if (element.getName().equals("starttime")){
					action.setStarttime(element.getText());
				}
				if (element.getName().equals("endtime")){
					action.setEndtime(element.getText());
				}
				if (element.getName().equals("meeting")){
					action.setHardnews(Boolean.valueOf(element.getText()));
				}
				if (element.getName().equals("place")){
					action.setAddress(element.getText());
				}
				if (element.getName().equals("detail")){
					action.setExplain(element.getText());
				}
			}
			// A non-empty id updates that record; an empty id saves a new one.
			if (id!=null && id.length()>0){
				dailyplanService.updatePersonalAction(id, action);
				xml += "会议更新成功!";
			}else{
				id = dailyplanService.savePersonalAction(action);
				xml += "会议添加成功!";
			}
		}catch(DocumentException e){
			xml += "出现错误!";
			e.printStackTrace();
		}
		// The reply is the message text wrapped in response, with no child elements.
		xml += "</response>";
		this.content = xml;
		return SUCCESS;
	}
	
}
