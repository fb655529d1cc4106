package @packageName@.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;

/**
 * @moduleCnName@ (generated).
 */
public interface @POName@Service extends IService {

    /** One page of the rows, those of one main record when mainId is given. */
    Page get@POName@Page(String mainId, int pageNo, int pageSize);

    /** idList is ";"-separated. */
    void delete@POName@s(String idList);
}
