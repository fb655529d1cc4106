package @packageName@.services;

import java.util.StringTokenizer;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.BaseService;

import @packageName@.po.@POName@;

/**
 * @moduleCnName@ (generated).
 */
public class @POName@ServiceImpl extends BaseService implements @POName@Service {

    private static final String MAIN_COLUMN = "@mainTableInfo@";

    public Page get@POName@Page(String mainId, int pageNo, int pageSize) {
        if (MAIN_COLUMN.length() > 0 && FrameworkUtil.convertToNull(mainId) != null) {
            return pagedQuery("from @packageName@.po.@POName@ a where a." + MAIN_COLUMN + "=? order by a.id",
                    new Object[] {mainId}, pageNo, pageSize);
        }
        return pagedQuery("from @packageName@.po.@POName@ a order by a.id", pageNo, pageSize);
    }

    public void delete@POName@s(String idList) {
        StringTokenizer token = new StringTokenizer(idList, ";");
        while (token.hasMoreTokens()) {
            deleteEntityById(@POName@.class, token.nextToken());
        }
    }
}
