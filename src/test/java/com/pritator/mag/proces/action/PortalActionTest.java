/*
 * Runs the portal and trend-news actions against a local web server on port 8019, which is started
 * once for the class and stopped after it. Links go into and come out of the actions
 * Base64-encoded, so every expected URL is built with b64. The tests cover the channel list, a
 * paged article list, an article, trend pages and a failed fetch. They also cover the refusal of
 * links to another host, and the server's request log shows that such a link was never fetched.
 */
package com.pritator.mag.proces.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Base64;

import org.htmlparser.util.ParserException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.stubs.WebSitesStandIn;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/**
 * The portal and trend-news readers on the stand-in sites (settings mag.portal.url, mag.trend.url).
 */
public class PortalActionTest extends ApplicationTestCase {

    private static WebSitesStandIn sites;

    @BeforeClass
    public static void startSites() throws Exception {
        sites = new WebSitesStandIn(8019);
        sites.start();
    }

    @AfterClass
    public static void stopSites() {
        sites.stop();
    }

    /**
     * Returns the action itself rather than its content, because the portal and trend actions are
     * of different classes (PortalAction and PortalDRC) and each caller casts to its own.
     */
    private static Object run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        ActionProxy proxy = runAction("/mag", name, request);
        return proxy.getAction();
    }

    /**
     * getBytes uses the platform default charset; every URL encoded here is ASCII, so the result
     * does not depend on it.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    @Test
    public void portalChannelsArticlesAndAnArticleAreRead() throws Exception {
        String channels = ((PortalAction) run("portalChannel")).getContent();
        assertTrue(channels, channels.contains("<channel url=\"" + b64("http://127.0.0.1:8019/portal/main/0info.jsp?ch=2") + "\">通知公告</channel>"));
        // Splitting on the tag start gives one more piece than there are channels, hence the minus
        // one: exactly two channels are expected.
        assertEquals(2, channels.split("<channel ").length - 1);
        String list = ((PortalAction) run("portalArticleList", "url", b64("http://127.0.0.1:8019/portal/main/0info.jsp?ch=2"), "page", "2")).getContent();
        assertTrue(list, list.contains("<title>频道2文章3</title><date>2010-01-03</date><url>"
                + b64("http://127.0.0.1:8019/portal/main/article.jsp?ch=2&id=3") + "</url>"));
        String article = ((PortalAction) run("portalArticleDetail", "url", b64("http://127.0.0.1:8019/portal/main/article.jsp?ch=2&id=3"))).getContent();
        assertTrue(article, article.contains("<div id=\"Aty\">频道2文章3</div>"));
        assertTrue(article, article.contains("<p>第二段 3</p>"));
    }

    @Test
    public void trendNewsPagesAndAnArticleAreRead() throws Exception {
        String page = ((PortalDRC) run("trendArticleList", "channel", "2", "page", "3")).getContent();
        assertTrue(page, page.contains("totalpage=\"3\" currentpage=\"3\""));
        assertTrue(page, page.contains("<title>wngzdt动态5</title><date>2010-02-05</date>"));
        String article = ((PortalDRC) run("trendArticleDetail", "url", b64("http://127.0.0.1:8019/trend/wngzdt/a5.htm"))).getContent();
        assertTrue(article, article.contains("<div id=\"i_content\"><p>正文 5</p></div>"));
        // requests is shared by every test of the class, so this only shows that the file was
        // fetched at some point since the server started.
        assertTrue(sites.requests.contains("/trend/wngzdt/index_2.htm"));
    }

    @Test(expected = ParserException.class)
    public void anArticleListThatCannotBeFetchedFailsTheRequest() throws Exception {
        // A page that cannot be fetched comes out of the action as the parser's ParserException,
        // not as an error reply.
        run("portalArticleList", "url", b64("http://127.0.0.1:8019/portal/main/missing.jsp?ch=2"), "page", "1");
    }

    @Test
    public void linksToAnotherHostAreNotFetched() throws Exception {
        int before = sites.requests.size();
        for (String name : new String[] {"portalArticleDetail", "trendArticleDetail"}) {
            try {
                run(name, "url", b64("http://localhost:8019/portal/main/article.jsp?id=1"));
                fail(name);
            } catch (IllegalArgumentException expected) {
                assertEquals("url", expected.getMessage());
            }
        }
        // An unchanged request count shows that the refusal comes before any fetch.
        assertEquals(before, sites.requests.size());
    }
}
