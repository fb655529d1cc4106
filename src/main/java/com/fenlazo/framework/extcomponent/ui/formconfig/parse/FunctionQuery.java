/*
 * Holds one query definition: its name, the task it refers to, and ordered lists of condition
 * fields and display fields that Digester adds. Each list stays null until its first add.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;
import java.util.List;

public class FunctionQuery {
	  private String name = null;//查询名称
	  private String refrencetask=null;
	  private String sqltemplate  = null; //查询模板
	  private String url          = null;
	  private ArrayList lstConditionField = null;//查询条件
	  private ArrayList lstDisplayField   = null;//查询结果

	public FunctionQuery() {
	  }
      
      public String getName() {
	        return name;
	      }

	      public void setName(String name) {
	        this.name = name;
	      }
      public String getRefrencetask() {
	        return refrencetask;
	      }

	      public void setRefrencetask(String refrencetask) {
	        this.refrencetask = refrencetask;
	      }
	      
	      /**
	       * Digester looks this method up by its exact spelling, so a rename must also change the
	       * matching rule in FunctionConfFactory.
	       */
	      public void addCondtionField(ConditionField conditionfield) {
	        if (lstConditionField == null) {
	          lstConditionField = new ArrayList();
	        }
	        lstConditionField.add(conditionfield);
	      }
	      
	      public void addDisplayField(DisplayField displayfield) {
	          if (lstDisplayField == null) {
	            lstDisplayField = new ArrayList();
	          }
	          lstDisplayField.add(displayfield);
	        }
	      public List getConditionField(){
		        // Returns the live list, or null if no condition fields were parsed.
		        return lstConditionField;
		      }
		      public List getDisplayField(){
			        return lstDisplayField;
			      }

}
