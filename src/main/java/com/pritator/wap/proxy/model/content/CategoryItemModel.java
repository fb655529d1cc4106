package com.pritator.wap.proxy.model.content;

/**
 * 列表中的一项：标识、文字、日期、附加信息(邮件中为发件人)、所属分类
 */
public class CategoryItemModel extends com.fenlazo.mobile.model.bo.content.CategoryItemModel {
}
