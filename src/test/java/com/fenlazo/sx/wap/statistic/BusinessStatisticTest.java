/*
 * Tests the BusinessStatistic chart actions against access-log rows saved through
 * megpRemoteMagService. Each test uses its own business names, and the third also uses its own
 * day, because all tests share one database. Each chart's dataset is read back from the plot on
 * the action. businessStatisticChart draws counts per business between dtBegin and dtEnd.
 * businessAnalysisChart draws counts per day, as a category chart by default or as a time series
 * when dtType is range.
 */
package com.fenlazo.sx.wap.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;
import com.fenlazo.megp.remote.mag.service.MegpRemoteMagService;
import com.fenlazo.test.ApplicationTestCase;

public class BusinessStatisticTest extends ApplicationTestCase {

    /**
     * Passes both bounds as raw text, so a caller can also send text that fails to parse.
     */
    private static BusinessStatistic chart(String begin, String end) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("dtBegin", begin);
        request.addParameter("dtEnd", end);
        return (BusinessStatistic) runAction("/sx", "businessStatisticChart", request).getAction();
    }

    @Test
    public void theBarChartCountsTheAccessesOfEachBusinessInTheRange() throws Exception {
        MegpRemoteMagService log = (MegpRemoteMagService) bean("megpRemoteMagService");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Three rows fall inside the range and the fourth lies exactly on the end bound; the
        // expected counts of 2 and 1 show that the end bound is excluded.
        String[][] rows = {{"stat-oa", "2031-01-02 10:00:00"}, {"stat-oa", "2031-01-03 10:00:00"}, {"stat-mail", "2031-01-03 11:00:00"},
                {"stat-mail", "2031-02-01 00:00:00"}};
        for (String[] r : rows) {
            MegpRemoteMag m = new MegpRemoteMag();
            m.setRemoteBusiness(r[0]);
            m.setRemoteOpepDate(f.parse(r[1]));
            log.saveMegpRemoteMag(m);
        }
        BusinessStatistic action = chart("2031-01-01 00:00:00", "2031-02-01 00:00:00");
        // Each business is both the row key and the column key of the bar dataset, which is why
        // getValue repeats the name.
        CategoryDataset counts = ((CategoryPlot) action.getChart().getPlot()).getDataset();
        assertEquals(2L, counts.getValue("stat-oa", "stat-oa").longValue());
        assertEquals(1L, counts.getValue("stat-mail", "stat-mail").longValue());

        // a range that does not parse draws nothing
        assertNull(chart("2031-01-01", "2031-02-01").getChart());
    }

    @Test
    public void theAnalysisChartsCountEachBusinessByDay() throws Exception {
        MegpRemoteMagService log = (MegpRemoteMagService) bean("megpRemoteMagService");
        java.util.Date now = new java.util.Date();
        for (String business : new String[] {"trend-oa", "trend-oa", "trend-mail"}) {
            MegpRemoteMag m = new MegpRemoteMag();
            m.setRemoteBusiness(business);
            m.setRemoteOpepDate(now);
            log.saveMegpRemoteMag(m);
        }
        // The default analysis chart keys its columns by day in this pattern, so the expected key
        // is formatted from the moment the rows were logged.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(now);
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        BusinessStatistic action = (BusinessStatistic) runAction("/sx", "businessAnalysisChart", request).getAction();
        CategoryDataset days = ((CategoryPlot) action.getChart().getPlot()).getDataset();
        assertEquals(2L, days.getValue("trend-oa", today).longValue());

        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // With dtType range and a single business in bzType, the chart becomes a time series, and
        // its first series is read at the logging day.
        request.addParameter("dtType", "range");
        request.addParameter("bzType", "trend-oa");
        action = (BusinessStatistic) runAction("/sx", "businessAnalysisChart", request).getAction();
        org.jfree.data.time.TimeSeriesCollection series =
                (org.jfree.data.time.TimeSeriesCollection) action.getChart().getXYPlot().getDataset();
        assertEquals(2L, series.getSeries(0).getValue(new org.jfree.data.time.Day(now)).longValue());
    }

    @Test
    public void theTrendOfAllBusinessesKeepsItsLinesBesideALoggedBusinessNoLongerListed() throws Exception {
        com.fenlazo.wap.remote.manage.po.RemoteService kept = new com.fenlazo.wap.remote.manage.po.RemoteService();
        kept.setCorpid("trend-kept");
        kept.setCorpname("trend-kept");
        com.fenlazo.wap.remote.manage.RemoteServiceManager services =
                (com.fenlazo.wap.remote.manage.RemoteServiceManager) bean("remoteServiceManager");
        // trend-kept is registered as a service and trend-gone never is. The chart must still be
        // built and must keep trend-kept's line even though trend-gone has logged accesses.
        services.addRemoteService(kept);
        // A series needs a name: other tests register services without one.
        for (Object o : services.findByQuery("from RemoteService where corpname is null")) {
            com.fenlazo.wap.remote.manage.po.RemoteService nameless = (com.fenlazo.wap.remote.manage.po.RemoteService) o;
            nameless.setCorpname(nameless.getCorpid());
            services.updateRemoteService(nameless);
        }
        MegpRemoteMagService log = (MegpRemoteMagService) bean("megpRemoteMagService");
        // A day of its own: other tests log accesses today.
        java.util.Date day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2032-03-05 12:00:00");
        for (String business : new String[] {"trend-gone", "trend-kept"}) {
            MegpRemoteMag m = new MegpRemoteMag();
            m.setRemoteBusiness(business);
            m.setRemoteOpepDate(day);
            log.saveMegpRemoteMag(m);
        }
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("dtType", "range");
        request.addParameter("dtBegin", "2032-03-05 00:00:00");
        request.addParameter("dtEnd", "2032-03-06 00:00:00");
        // This is the bzType value the test name calls all businesses; its series are named after
        // the registered services, so trend-kept can be looked up by name.
        request.addParameter("bzType", "所有业务");
        BusinessStatistic action = (BusinessStatistic) runAction("/sx", "businessAnalysisChart", request).getAction();
        org.jfree.data.time.TimeSeriesCollection series =
                (org.jfree.data.time.TimeSeriesCollection) action.getChart().getXYPlot().getDataset();
        // One access was logged for trend-kept on that day, so its line has the value 1 there.
        assertEquals(1L, series.getSeries("trend-kept").getValue(new org.jfree.data.time.Day(day)).longValue());
    }
}
