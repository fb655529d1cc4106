package @packageName@.po;

import java.io.Serializable;

/**
 * @moduleCnName@: one row of table @tableName@ (generated).
 */
public class @POName@ implements Serializable {

    private String id;

@fields@

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

@accessors@
}
