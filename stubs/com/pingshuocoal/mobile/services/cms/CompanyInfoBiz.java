package com.pingshuocoal.mobile.services.cms;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.dom4j.Document;

/**
 * Stand-in for the company-information (CMS) contract of the outside
 * mobile-office library (com.pingshuocoal.mobile.services.cms.CompanyInfoBiz):
 * only the calls com.fenlazo.mobile.services.BizService makes. Not the real library.
 */
public interface CompanyInfoBiz {

    Document getCompanyInfoList(HttpClient client, String serverName, int serverPort) throws IOException;

    /** Keys topic, auth, content, type, level, description, accessory, link, readlist. */
    Map getCompanyInfoDetail(HttpClient client, String url) throws IOException;
}
