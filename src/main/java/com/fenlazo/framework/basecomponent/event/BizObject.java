package com.fenlazo.framework.basecomponent.event;

import java.io.Serializable;

/**
 * A business object that a framework event may carry.
 */
public interface BizObject extends Serializable {
}
