/*
 * Reads per-user configuration records and related lookups through BaseService queries.
 * getWxyyConfigList joins one of three config tables to SxWapProject, marks the projects whose
 * corpId is among the given ids (addCheck), and groups them into fixed-width rows (formatList).
 * The lookups by login name keep the last row their query returns. The mobile lookups build one
 * placeholder per number so the array binds directly as query parameters.
 */
package com.fenlazo.sx.wap.user_config.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserConfig;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig;
import com.fenlazo.sx.wap.user_config.pojo.WapProject;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>类名 ： SxWapUserConfigServiceImpl</p>
 * <p>功能说明 : 全网用户配置Service 实现</p>
 */

public class SxWapUserConfigServiceImpl extends BaseService implements SxWapUserConfigService {

	/**
	 * Rows hold COLUMN_COUNT + 1 entries, so with 2 formatList groups projects three per row.
	 */
	public static final int COLUMN_COUNT = 2;
	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserConfigService#getSxWapUserConfig(java.lang.String)
	 */
	public SxWapUserConfig getSxWapUserConfig(String id) {
		// When convertToNull gives null for the id, this empty entity is returned, so the caller
		// gets a non-null but unpopulated object.
		SxWapUserConfig po = new SxWapUserConfig();
		if(FrameworkUtil.convertToNull(id)!=null){
			po = (SxWapUserConfig)findEntityById(SxWapUserConfig.class, id);
		}
		return po;
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserConfigService#getSxWapUserConfigByLoginName(java.lang.String)
	 */
	public SxWapUserConfig getSxWapUserConfigByLoginName(String loginname) {
		String hql = " from SxWapUserConfig a where a.userId=?";
		SxWapUserConfig po = new SxWapUserConfig();
		List<SxWapUserConfig> list = null;
		if(FrameworkUtil.convertToNull(loginname)!=null){
			list = findByOutQuery(hql,new String[]{loginname});
		}
		if(list != null){
			// If several rows match, the loop leaves po as the last one; if none match, the empty
			// default is returned.
			for(SxWapUserConfig item : list){
				po = item;
			}
		}
		return po;
	}

	
	/**
	 * 获取WapProject信息，如果已经存在，在select字段里面带出
	 * @param flag
	 * @param ids
	 * @return
	 */
	public List getWxyyConfigList(String flag, String[] ids){
		 String tableName = "";
		 String conditions = "";
		 // flag picks the config table and its extra filter; it must be non-null because equals is
		 // called on it, and any other value leaves both strings empty.
		 if(flag.equals("1")){
			 tableName = "WxyySmsConfig";
			 conditions = " and a.VMsgFmt='0' ";
		 } else if(flag.equals("2")){
			 tableName = "WxyyMmsConfig";
			 conditions = " and a.CChargeType='0' ";
		 } else if(flag.equals("3")){
			 tableName = "WxyyWpConfig";
			 conditions = " and a.VMsgFmt='0' ";
		 }
		 String hql = "from "+tableName+" a , SxWapProject b where a.VCorpId = b.corpId "+conditions+" and (b.projectState='接入' or b.projectState='打开') order by b.corpId";
		 // Each row of this two-entity join comes back as Object[], with the config at index 0 and
		 // the SxWapProject at index 1, which is why index 1 is cast below.
		 List result = findByQuery(hql);
		 List projectList = new ArrayList();
		 
		 for(Object aResult : result){
			 Object[] lstResult = (Object[])aResult;
			 SxWapProject po = (SxWapProject)lstResult[1];
			 // checked is "1" when the project's corpId appears in ids, otherwise null.
			 String checked = addCheck( po.getCorpId(), ids );
			 WapProject project = new WapProject(po.getCorpId(), po.getProjectName(), checked);
			 projectList.add(project);
		 }
		 projectList = formatList(projectList);
		return projectList;
	}
	
	/**
	 * Null or empty ids marks nothing; corpid must be non-null since equals is called on it.
	 */
	private String addCheck( String corpid, String[] ids){
		if (null != ids && ids.length > 0){
			for( int i = 0; i < ids.length; i++){
				String id = ids[i];
				if( corpid.equals(id) ){
					return "1";	
				}
			}
		}
		return null;
	}
	
	/**
	 * 格式化项目列表，按照每行COLUMN_COUNT+1个数来分组
	 */
	private List formatList( List list ){
		// Null or empty input is returned unchanged rather than as a list of rows.
		if (null != list && !list.isEmpty() ){
			List columnList = new ArrayList();//每列
			List projectList = new ArrayList();//每行
			int i = 0;
			for(Object ob : list ){
				WapProject po = (WapProject)ob;
				columnList.add(po);
				i++;
				// i counts items in the current row; the third add makes i = 3 > 2, so the row is
				// closed. Example: 7 projects give rows [1,2,3] and [4,5,6], leaving i = 1 with
				// the seventh.
				if( (i) > COLUMN_COUNT ){
					projectList.add(columnList);
					columnList = new ArrayList();
					i = 0;
				}
			}
			//补足最后一行
			if( i <= COLUMN_COUNT && i > 0 ){
				// Pads the last partial row with empty WapProject objects up to three entries; for
				// the seventh project above, i runs 1 then 2, adding two blanks.
				for( ; i <= COLUMN_COUNT; i++ ){
					columnList.add( new WapProject() );	
				}
			}
			// When the count is a multiple of three, columnList is empty here and no extra row is
			// added.
			if( !columnList.isEmpty() ){
				projectList.add(columnList);
			}
			
			return projectList;
		}
		return list;
	}

	public SxWapUserDetailConfig getSxWapUserDetailConfig(String loginname,
			String type,SxWapUserConfig sxWapUserConfig, String corpId) {
		// Returns null, not an empty entity, when nothing matches; sxWapUserConfig must be
		// non-null whenever loginname is not blank, because getId is called on it.
		String hql = " from SxWapUserDetailConfig where userId=? and type=? and sxWapUserConfig.id=? and sysId =?";
		List<SxWapUserDetailConfig> list = null;
		SxWapUserDetailConfig po=null;
		if(FrameworkUtil.convertToNull(loginname)!=null){
			list = findByOutQuery(hql,new String[]{loginname,type, sxWapUserConfig.getId(),corpId});
		}
		if(list != null){
			for(SxWapUserDetailConfig item : list){
				po = item;
			}
		}
		return po;
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserConfigService#getUserByMobile(java.lang.String[])
	 */
	public List getUserByMobile(String[] mobilephone){
		// A null or empty array returns null rather than an empty list.
		if(mobilephone==null||mobilephone.length<=0){
			return null;
		}else{
			// 每个号码一个参数占位符
			String mobiles = "";
			// Example: three numbers give "?,?,?", so each array element binds one placeholder by
			// position.
			for(int i=0;i<mobilephone.length;i++){
				if(mobiles.equals("")){
					mobiles = "?";
				}else{
					mobiles += ",?";
				}
			}
			 String hql = "from com.fenlazo.framework.extcomponent.organization.po.User a where a.mobile in ("+mobiles+") ";
			List list = this.findByOutQuery(hql, mobilephone);
			return list;
		}
	}
	public List getWxyyUserBindPhonesByMobilephone(String[] mobilephone){
		if(mobilephone==null||mobilephone.length<=0){
			return null;
		}else{
			// Builds the same placeholder list as getUserByMobile, but queries WxyyUserBindPhone.
			StringBuilder mobiles = new StringBuilder();
			for(int i=0;i<mobilephone.length;i++){
				if(i>0){
					mobiles.append(",");
				}
				mobiles.append("?");
			}
			String hql = "from WxyyUserBindPhone a where a.mobilephone in ("+mobiles+") ";

			List list = this.findByOutQuery(hql, mobilephone);
			return list;
		}
	}
}
