/*
 * Reads the remote project list and builds a client for it. getSxWapProjectObject() looks up the
 * service address in SynchronizationConfig, falling back to a local default address. It makes an
 * XFire proxy only when checkAddress() can open an HTTP connection, and returns null otherwise.
 * getProjectList() turns the XML that the proxy returns into SxWapProject objects. It pairs the
 * nth element of each field tag into the nth project.
 */
package com.fenlazo.sx.wap.project.pojo;

import com.fenlazo.synchronization.address.util.SynchronizationConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ProjectXml {
	
    /**
     * Parses the XML text into projects; any failure is printed and whatever projects were built
     * before it are returned.
     */
    public List<SxWapProject> getProjectList(String xml){  
        List<SxWapProject> list=new ArrayList<SxWapProject>();  
        try {  
    		DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();  
    		// No DTD validation or namespace handling; tag names are matched literally.
    		dbf.setValidating(false);          
    		dbf.setNamespaceAware(false);          
    		dbf.setIgnoringElementContentWhitespace(true);  
    		// 不解析外部实体
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder db=dbf.newDocumentBuilder(); 
    		// The text is encoded as UTF-8 bytes, so the parser reads the characters as given.
    		InputStream ist = new ByteArrayInputStream(xml.getBytes("UTF-8"));
    		InputSource is = new InputSource(ist);
    		
            Document doc=db.parse(is);  
            Element root  =  doc.getDocumentElement();  
            //创建一个NodeList  
            NodeList ID = root.getElementsByTagName("ID");     
            NodeList PROJECT_NAME = root.getElementsByTagName("PROJECT_NAME");     
            NodeList CORPID = root.getElementsByTagName("CORPID");     
            NodeList PROJECT_VERSION = root.getElementsByTagName("PROJECT_VERSION");     
            NodeList PROJECT_CLIENT = root.getElementsByTagName("PROJECT_CLIENT");     
            NodeList PROJECT_OFFICER = root.getElementsByTagName("PROJECT_OFFICER");     
            NodeList PROJECT_USERS = root.getElementsByTagName("PROJECT_USERS");     
            NodeList PROJECT_STATE = root.getElementsByTagName("PROJECT_STATE");     
            NodeList PROJECT_URL = root.getElementsByTagName("PROJECT_URL");     
            NodeList PROJECT_DEFINE = root.getElementsByTagName("PROJECT_DEFINE");     
            NodeList PROJECT_EXPLAIN = root.getElementsByTagName("PROJECT_EXPLAIN");     
            NodeList PROJECT_WEIGHT = root.getElementsByTagName("PROJECT_WEIGHT");     
            NodeList PROJECT_USERID_TYPE = root.getElementsByTagName("PROJECT_USERID_TYPE");     
            NodeList PROJECT_HLTYPE = root.getElementsByTagName("PROJECT_HLTYPE");     
            NodeList PROJECT_NEWOLD = root.getElementsByTagName("PROJECT_NEWOLD");
			// Count comes from ID tags; a record lacking any other tag makes item(i) null and ends
			// parsing through the catch below.
			for (int i = 0; i < ID.getLength(); i++) {
				SxWapProject project = new SxWapProject();
				Element eId = (Element) ID.item(i);
				project.setId(eId.getTextContent());
				Element eName = (Element) PROJECT_NAME.item(i);
				project.setProjectName(eName.getTextContent());
				Element ecorpId = (Element) CORPID.item(i);
				project.setCorpId(ecorpId.getTextContent());
				Element version = (Element) PROJECT_VERSION.item(i);
				project.setProjectVersion(version.getTextContent());
				Element client = (Element) PROJECT_CLIENT.item(i);
				project.setProjectClient(client.getTextContent());
				Element office = (Element) PROJECT_OFFICER.item(i);
				project.setProjectOfficer(office.getTextContent());
				Element user = (Element) PROJECT_USERS.item(i);
				project.setProjectUsers(user.getTextContent());
				Element state = (Element) PROJECT_STATE.item(i);
				project.setProjectState(state.getTextContent());
				Element url = (Element) PROJECT_URL.item(i);
				project.setProjectUrl(url.getTextContent());
				Element define = (Element) PROJECT_DEFINE.item(i);
				project.setProjectDefine(define.getTextContent());
				Element explain = (Element) PROJECT_EXPLAIN.item(i);
				project.setProjectExplain(explain.getTextContent());
				
				Element weight = (Element) PROJECT_WEIGHT.item(i);
				String weights = weight.getTextContent();
				// Absent or literal "null" text gives weight 0; "5" gives 5; text that isn't a
				// whole number throws and stops parsing.
				project.setProjectWeight((weights!=null&&!weights.equals("null"))?Integer.parseInt(weight.getTextContent()):0);
				
				Element usetype = (Element) PROJECT_USERID_TYPE.item(i);
				project.setProjectUseridType(usetype.getTextContent());
				
				Element hltype = (Element) PROJECT_HLTYPE.item(i);
				project.setProjectHltype(hltype.getTextContent());
				
				Element newold = (Element) PROJECT_NEWOLD.item(i);				
				project.setProjectNewold(newold.getTextContent());
				
				list.add(project); 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}         
		return list;
	}

	public static void main(String[] args) { 
	}

	@SuppressWarnings("unchecked")
	public ISxWapProject getSxWapProjectObject() {
		// Proxy calls go to the service address as ISxWapProject methods through XFire's object
		// binding.
		Service service = new ObjectServiceFactory().create(ISxWapProject.class);
        XFire xfire = XFireFactory.newInstance().getXFire();
        XFireProxyFactory factory = new XFireProxyFactory(xfire);
        // Config key whose entry holds the remote service address.
        String key = "dict830a2a9882fe";
        String serviceUrl = "";
        HashMap synMap = new HashMap();
        synMap = SynchronizationConfig.getSynConfigMapByKey(key);
        // An empty config map falls back to the local default address; a non-empty map must
        // contain the key.
        if(synMap.size()!=0){
        	serviceUrl =  synMap.get(key).toString();
        	serviceUrl = serviceUrl.trim();
        	System.out.println("远程访问地址:"+serviceUrl);
        }else{
        	serviceUrl ="http://localhost:7001/WebService/BusinessInfor";
        }
        ISxWapProject project = null;
        
        try {
        	// The proxy is created only if the address answers, so callers must check for null.
        	boolean flat = this.checkAddress(serviceUrl);
			if(flat){
        		project = (ISxWapProject) factory.create(service,serviceUrl);
			}
        	
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return project;	
	}
	/**
	 * 判断webService地址是否可用
	 * @param addurl
	 * @return
	 */
	public boolean checkAddress(String addurl){  
        try {  
              URL url = new URL(addurl);               
              HttpURLConnection con=(HttpURLConnection) url.openConnection();
              con.connect();
              con.getAllowUserInteraction();  
              con.disconnect();
              return true;  
          } catch (IOException e) {  
              return false;  
          } 		  
	}
}
