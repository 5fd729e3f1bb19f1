package cn.synevel.smartphonegw.dto;

/**
 * Kinds of information items. The labels are given in the comments.
 */
public enum InfoType {
 
	PP,//商铺代金券
	BP,//品牌代金券
	MP,//营销活动
	PI,//商铺资讯
	SI,//品牌资讯
	AI,//营销资讯
	G,//	攻略
	
	
}
