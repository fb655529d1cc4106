/*
 * Loads skin names and display names from conf/skin.xml, under the directory in the EWAY_HOME
 * system property, into a map that getAllSkins returns. Call init first; until then, or when the
 * file is missing or cannot be read, the map stays empty.
 */
package com.fenlazo.framework.extcomponent.ui.skin;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SkinConfigure
{
    private static Log log = LogFactory.getLog(SkinConfigure.class);

    private Map skins = new HashMap();


    public void init()
    {
    	// The three features turn off external general entities, external parameter entities and
    	// external DTD loading before the file is read.
    	SAXReader saxReader = new SAXReader();
    	try
    	{
    		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	}
    	catch(SAXException e)
    	{
    		// 解析器不支持这些特性时按默认方式读取
    	}
        String xmlFile=(String) System.getProperty("EWAY_HOME") + File.separator + "conf" + File.separator +"skin.xml";
    	Document doc = null;
    	try
    	{
    		File file=new File(xmlFile);
    		// A missing file is not an error: doc stays null and no skins are loaded.
    		if(file.exists()){
    	        doc = saxReader.read(file);
    		} 
    		
    	}
    	catch(DocumentException e)
    	{
    		   Object[] args = { xmlFile };
    		   ExceptionUtil.processException(e, log, "Eway_05_00_0006", args);
    	}
    	if(doc!=null){
	    	List skinList = doc.selectNodes("//skin");
	    	Iterator iter = skinList.iterator();
	    	Element skinElement = null;
	    	while(iter.hasNext())
	    	{
	    		skinElement = (Element)iter.next();
	    		// The key is the text of the name child. A repeated name keeps the display name of
	    		// the last skin element, and calling init again adds to the same map.
	    		skins.put(skinElement.element("name").getText() , skinElement.elementText("displayname"));
	    	}
    	}
    }
    
	public Map getAllSkins() {
		return skins;
	}
}
