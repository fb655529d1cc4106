package @packageName@.action;

import java.util.ArrayList;
import java.util.Collection;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;

import @packageName@.po.@POName@;
import @packageName@.services.@POName@Service;

/**
 * @moduleCnName@ (generated): list, view, save and delete.
 */
public class @POName@Action extends BaseAction {

    private @POName@Service @firstLowerPoName@Service;

    private @POName@ @firstLowerPoName@ = new @POName@();

    private Collection @firstLowerPoName@s = new ArrayList();

    private Page page = new Page();

    private String id;

    private String idList;

    private String mainId;

    private String tableInfoId;

    public String execute() throws Exception {
        Page result = @firstLowerPoName@Service.get@POName@Page(mainId, page.getCurrentPageNo(), page.getPageSize());
        page.setTotalSize(result.getTotalSize());
        page.setTotalPageCount(result.getTotalPageCount());
        if (result.getResult() != null) {
            @firstLowerPoName@s = (Collection) result.getResult();
        }
        return SUCCESS;
    }

    public String edit() throws Exception {
        if (id != null && id.length() > 0) {
            @firstLowerPoName@ = (@POName@) @firstLowerPoName@Service.findEntityById(@POName@.class, id);
        }
        return INPUT;
    }

    public String save() throws Exception {
        if (@firstLowerPoName@.getId() != null && @firstLowerPoName@.getId().length() == 0) {
            @firstLowerPoName@.setId(null);
        }
        @firstLowerPoName@Service.saveEntity(@firstLowerPoName@);
        return SUCCESS;
    }

    public String delete() throws Exception {
        if (idList != null) {
            @firstLowerPoName@Service.delete@POName@s(idList);
        }
        return SUCCESS;
    }

    public void set@POName@Service(@POName@Service @firstLowerPoName@Service) {
        this.@firstLowerPoName@Service = @firstLowerPoName@Service;
    }

    public @POName@ get@POName@() {
        return @firstLowerPoName@;
    }

    public void set@POName@(@POName@ @firstLowerPoName@) {
        this.@firstLowerPoName@ = @firstLowerPoName@;
    }

    public Collection get@POName@s() {
        return @firstLowerPoName@s;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdList() {
        return idList;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getTableInfoId() {
        return tableInfoId;
    }

    public void setTableInfoId(String tableInfoId) {
        this.tableInfoId = tableInfoId;
    }
}
