package com.pritator.wap.proxy.model.content;

/**
 * 附件：名称、日期、链接、上传人、说明(邮件中为附件序号)
 */
public class AttachmentModel extends com.fenlazo.mobile.model.bo.content.AttachmentModel {
}
